/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.soltevio.wanzhongyixin.entity.event;

public class UpdateInfoEvent {
}
