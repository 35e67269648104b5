/*
 * Declares a class with no members, so it carries no behaviour.
 */
package com.soltevio.wanzhongyixin.common.glide;

public class GlideImageLoader{
}
