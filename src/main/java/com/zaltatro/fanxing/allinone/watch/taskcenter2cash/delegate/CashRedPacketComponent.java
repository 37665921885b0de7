package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The cash red packet pendant of a page (entry 1: the live tab): shown once the window has focus
 * and the online config has it on, unless another pendant takes its place; its guide shows once.
 */
public class CashRedPacketComponent extends MessageFactory {
    private static final String PREFS = "cash_red_packet";
    private final Fragment page;
    private final int entry;
    private ImageView pendantView;
    private boolean pendantVisible = true;
    private boolean windowFocused;

    public CashRedPacketComponent(Activity activity, DelegateManager manager, Fragment page, int entry) {
        super(activity);
        this.page = page;
        this.entry = entry;
    }

    private boolean isEnabled() {
        return ConfigProvider.getInt("cash_red_packet_entry_" + entry, 0) == 1;
    }

    public void onWindowFocused() {
        windowFocused = true;
        checkShow();
    }

    public void setPendantVisible(boolean visible) {
        pendantVisible = visible;
        checkShow();
    }

    /** Shows or hides the pendant as the config, the window and the other pendants allow. */
    public void checkShow() {
        View root = page.getView();
        boolean show = windowFocused && pendantVisible && isEnabled() && root instanceof ViewGroup;
        if (show && pendantView == null) {
            pendantView = new ImageView(getContext());
            pendantView.setImageResource(R.drawable.fx_main_live_pendant);
            ((ViewGroup) root).addView(pendantView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        if (pendantView != null) {
            pendantView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the guide to the pendant the first time it can; true when it showed now. */
    public boolean tryShowGuide(boolean fromEvent) {
        if (pendantView == null || pendantView.getVisibility() != View.VISIBLE) {
            return false;
        }
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "guide_shown_" + entry;
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        Toast.makeText(getContext(), R.string.fx_main_live_cash_guide, Toast.LENGTH_LONG).show();
        return true;
    }
}
