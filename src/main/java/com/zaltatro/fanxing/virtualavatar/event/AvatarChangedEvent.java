package com.zaltatro.fanxing.virtualavatar.event;

/**
 * Posted when the star's saved avatars changed elsewhere; an open avatar panel closes on it.
 */
public class AvatarChangedEvent {
}
