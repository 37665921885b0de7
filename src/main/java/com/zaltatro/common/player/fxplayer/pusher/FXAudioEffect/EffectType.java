/*
 * Groups integer codes for equalizer presets and voice-change modes, plus index arrays that list
 * each valid code in ascending order.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class EffectType {
	public static final int[] REVERB_INDEX = { 0, 1, 2, 3, 4 };
	/**
	 * Lists the eight codes 0 through 7 that ChangeType defines, so iterating it visits every
	 * voice-change code in order.
	 */
	public static final int[] CHANGE_INDEX = { 0, 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Holds the nine codes 0 through 8 that Eq10Type defines, in ascending order.
	 */
	public static final int[] EQ_INDEX = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	public static class Eq10Type {
		public final static int TYPE_NONE = 0; // 无均衡
		public final static int TYPE_CUSTOM = 1; // 自定义
		public final static int TYPE_POPULATE = 2; // 流行
		public final static int TYPE_BLUE = 3; // 蓝调
		public final static int TYPE_JAZZ = 4; // 爵士
		public final static int TYPE_SLOW = 5; // 慢歌
		public final static int TYPE_ELECTRONICS = 6; // 电子
		public final static int TYPE_ROCK = 7; // 摇滚
		public final static int TYPE_RURAL = 8; // 乡村
	}

	public static class ChangeType {
		public final static int VOICE_DEFAULT = 0; // 原生
		public final static int VOICE_RECORDPLAYER = 1; // 录音机
		public final static int VOICE_NAUGHTY = 2; // 调皮
		public final static int VOICE_MONSTER = 3; // 怪兽
		public final static int VOICE_MAN = 4; // 大叔
		public final static int VOICE_WOMAN = 5; // 萝莉
		public final static int VOICE_HARMONY = 6; // 和声
		public final static int VOICE_FANTASTIC = 7; // 空灵
	}
}
