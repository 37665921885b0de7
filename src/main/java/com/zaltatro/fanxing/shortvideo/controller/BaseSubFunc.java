/*
 * Default base for ISubFunc implementations. It keeps the owning RecordSessionController, a
 * main-looper Handler and the screen width, which is read once at construction. It gives empty
 * onEnter, setVisible and onExit for subclasses to override.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * Base implement of sub function.
 *
 */
public abstract class BaseSubFunc implements ISubFunc {
    private RecordSessionController controller;
    private Handler handler;
    private int screenWidth;

    public BaseSubFunc(RecordSessionController controller) {
        this.controller = controller;
        handler = new Handler(Looper.getMainLooper());
        // The controller must already supply a Context here, since the width is read from it only
        // in the constructor and never refreshed.
        Context context = controller.getContext();
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public RecordSessionController getController() {
        return controller;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void onExit() {
    }
}
