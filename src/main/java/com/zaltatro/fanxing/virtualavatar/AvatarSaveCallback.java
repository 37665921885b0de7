package com.zaltatro.fanxing.virtualavatar;

/**
 * Handed on with a virtual avatar to save, to the PK delegate that shows it; the delegates that
 * save it tell it the outcome.
 */
public interface AvatarSaveCallback {
}
