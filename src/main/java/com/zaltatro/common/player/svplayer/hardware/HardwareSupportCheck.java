package com.zaltatro.common.player.svplayer.hardware;

/**
 * The codec support check of the player under the short-video player's package; isSupport and
 * the other checks are those of fxplayer's HardwareSupportCheck.
 */
public class HardwareSupportCheck extends com.zaltatro.common.player.fxplayer.hardware.HardwareSupportCheck {
}
