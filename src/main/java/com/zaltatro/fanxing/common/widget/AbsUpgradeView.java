package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The button area of the update dialog. Each state is shown in one button style; the content of a
 * style is created once by the subclass and shown while the state uses that style. Clicks reach
 * the listener with the state that was shown.
 */
public abstract class AbsUpgradeView extends FrameLayout implements IUpgradeState {

    /** Told of a click on the content, with the state at the time. */
    interface UpgradeListener {
        void onUpgradeClick(int state, View v);
    }

    protected UpgradeListener upgradeListener;
    /** The state being shown. */
    protected int owner;

    private final SparseArray<View> contentViews = new SparseArray<>();

    public AbsUpgradeView(Context context) {
        super(context);
    }

    public AbsUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setState(int state) {
        onStateChanged(state);
    }

    /**
     * Shows the content of this state's style and hides the others.
     */
    @Override
    public void onStateChanged(int state) {
        owner = state;
        View current = getContentView(state);
        for (int i = 0; i < contentViews.size(); i++) {
            View view = contentViews.valueAt(i);
            if (view != null) {
                view.setVisibility(view == current ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setButtonListener(final ButtonListener listener) {
        upgradeListener = listener == null ? null : new UpgradeListener() {
            @Override
            public void onUpgradeClick(int state, View v) {
                listener.onButtonClick(state, v);
            }
        };
    }

    /**
     * The content of the state's style, created on first use; null when the style has none.
     */
    protected View getContentView(int state) {
        int style = buttonStyle(state);
        if (contentViews.indexOfKey(style) < 0) {
            contentViews.put(style, createContentView(style));
        }
        return contentViews.get(style);
    }

    /**
     * Creates and adds the content of a button style, or returns null when there is none.
     */
    protected abstract View createContentView(int style);

    /** The button style that a state is shown in. */
    abstract int buttonStyle(int state);
}
