/*
 * Subclasses the platform Switch with only the two standard constructors, so it behaves and
 * reports checked changes exactly as Switch does.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 开关按钮（系统开关），选中状态变化通过 {@link CompoundButton.OnCheckedChangeListener} 通知
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
