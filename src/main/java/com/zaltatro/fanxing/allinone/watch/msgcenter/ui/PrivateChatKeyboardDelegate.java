package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The private chat's keyboard and bottom panels: tells the page when the soft keyboard comes and
 * goes (and keeps its height for the next time), hides or shows it, and keeps which panel is open.
 */
public class PrivateChatKeyboardDelegate extends MessageFactory {
    /** A change of the visible height below this is a bar, not the keyboard. */
    private static final int MIN_KEYBOARD_DP = 100;

    private final ChatFragmentBase host;
    private boolean keyboardShown;
    private boolean panelExpanded;
    private int selectedPanel = -1;
    private int chatSource;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public PrivateChatKeyboardDelegate(Activity activity, ChatFragmentBase host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void initArguments(Bundle args) {
        if (args != null) {
            chatSource = args.getInt("jump_source");
        }
    }

    /** Where the chat was opened from, sent along with gifts and gift messages. */
    public int getChatSource() {
        return chatSource;
    }

    private void checkKeyboard() {
        if (rootView == null) {
            return;
        }
        View screen = rootView.getRootView();
        Rect visible = new Rect();
        screen.getWindowVisibleDisplayFrame(visible);
        int height = screen.getHeight() - visible.bottom;
        boolean shown = height > MIN_KEYBOARD_DP * rootView.getResources().getDisplayMetrics().density;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putInt("pref_moblie_liveroom_keyboard_height", height).apply();
            panelExpanded = false;
        }
        host.onKeyboardStateChanged(shown, shown ? height : 0);
    }

    public void hideKeyboard() {
        if (rootView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for the focused input after the delay (once the page has settled). */
    public void showKeyboardDelayed(long delayMillis) {
        if (rootView == null) {
            return;
        }
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View focus = rootView != null ? rootView.findFocus() : null;
                if (focus == null || isHostInvalid()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focus, 0);
                }
            }
        }, delayMillis);
    }

    /** Back closes the keyboard or an open panel first. */
    public boolean onBackKeyPressed() {
        if (keyboardShown) {
            hideKeyboard();
            return true;
        }
        if (panelExpanded) {
            collapsePanel();
            return true;
        }
        return false;
    }

    /** The gift store opens over the page: the keyboard and panels make way. */
    public boolean canShowGift() {
        if (isHostInvalid()) {
            return false;
        }
        hideKeyboard();
        collapsePanel();
        return true;
    }

    public void expandPanel() {
        hideKeyboard();
        panelExpanded = true;
    }

    public void collapsePanel() {
        panelExpanded = false;
        selectedPanel = -1;
    }

    public void selectPanel(int panel) {
        selectedPanel = panel;
        expandPanel();
    }

    public void onKeyboardStateChanged(boolean shown, int height) {
        keyboardShown = shown;
    }

    @Override
    public void release() {
        hideKeyboard();
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.release();
    }
}
