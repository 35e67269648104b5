/*
 * Empty like its sibling event class; only its type tells it apart.
 */
package com.soltevio.wanzhongyixin.entity.event;

public class UpdateUserEvent {
}
