package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Stand-in for Matisse's Glide image engine (nothing to load: the stand-in shows no thumbnails).
 */
public class GlideEngine implements ImageEngine {
}
