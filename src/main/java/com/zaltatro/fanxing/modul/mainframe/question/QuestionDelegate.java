package com.zaltatro.fanxing.modul.mainframe.question;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import java.util.Map;

/**
 * The question entrance of the live tab (online config): it shows while the tab is focused and
 * counts the rooms that the list has shown since the data last changed.
 */
public class QuestionDelegate extends MessageFactory {
    private boolean tabFocused;
    private boolean showing;
    private int exposedRooms;

    public static boolean isEnabled() {
        return ConfigProvider.getInt("main_question_enabled", 0) == 1;
    }

    public QuestionDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
    }

    public void setTabFocused(boolean focused) {
        tabFocused = focused;
        if (!focused) {
            showing = false;
        }
    }

    public void show() {
        if (tabFocused && rootView != null && !showing) {
            showing = true;
            BiReporter.onEvent(getContext(), "fx_main_question_show", String.valueOf(exposedRooms));
        }
    }

    public void onDataUpdated() {
        exposedRooms = 0;
    }

    public void onExposure(Map<?, ?> exposed) {
        if (exposed != null) {
            exposedRooms += exposed.size();
        }
    }
}
