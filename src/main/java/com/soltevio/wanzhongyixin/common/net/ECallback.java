/*
 * Declares a class with no members, so it carries no behaviour.
 */
package com.soltevio.wanzhongyixin.common.net;

public class ECallback {
}
