package com.zaltatro.fanxing.allinone.common.helper.keyboard;

/**
 * 软键盘变化的回调，同 {@link KeyboardHeightListener}
 */
public abstract class KeyboardStateListener extends KeyboardHeightListener {
}
