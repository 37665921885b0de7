package com.zaltatro.allinone.watch.dynamic.shineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 点赞按钮：点一下切换选中（已赞）状态并告诉监听者，变为选中时图标弹一下。
 * 选中状态放在 View 的 selected 上，图标用 selector 区分两种状态。
 */
public class ShineButton extends ImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    public interface OnCheckedListener extends OnCheckedChangeListener {
    }

    /**
     * Kept in step with the View's selected state by setChecked, which is the only place that
     * writes it.
     */
    private boolean checked;
    /**
     * One slot shared by all three listener setters, so the last one called replaces any earlier
     * listener.
     */
    private OnCheckedChangeListener listener;

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    /** 只改显示的状态，不通知监听者 */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    /**
     * Same as setChecked, which already leaves the listener uncalled.
     */
    public void setCheckedSilently(boolean checked) {
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean performClick() {
        // The state flips before anything else, so both the animation check and the listener see
        // the new value.
        setChecked(!checked);
        if (checked) {
            // Cancelling first stops a running pop from fighting the jump to 1.4× scale. The icon
            // then shrinks back to 1× over 300 ms, and only when the button becomes checked.
            animate().cancel();
            setScaleX(1.4f);
            setScaleY(1.4f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        // super.performClick runs any click listener before onCheckedChanged. Its result is
        // returned whatever the checked listener does.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return handled;
    }
}
