package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's ImageEngine: the stand-in shows no thumbnails, so it has no methods.
 */
public interface ImageEngine {
}
