/*
 * Hosts an ad canvas page inside a plain Activity whose lifecycle calls are forwarded here.
 * onBeforeCreate sets the window to portrait, fullscreen and resize-on-keyboard. onAfterCreate
 * parses the JSON ad from the launching intent, builds canvas data and adds an AdCanvasView that
 * fills the content area. The view is kept in one field, and resume, pause, destroy and back are
 * passed to it only when it exists, so a missing or bad ad leaves an empty activity whose
 * callbacks do nothing.
 */
package com.qq.e.comm.plugin.canvas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.plugin.canvas.model.CanvasAdData;
import com.qq.e.comm.plugin.report.ReportUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.canvas.views.canvas.AdCanvasData;
import com.tencent.ad.tangram.canvas.views.canvas.AdCanvasDataBuilderV2;
import com.tencent.ad.tangram.canvas.views.canvas.framework.AdCanvasView;

import org.json.JSONObject;

public class CanvasActivityDelegate implements ACTD {

    private Activity activity;
    private AdCanvasView canvasView;


    public CanvasActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Without an intent there is nothing to show, and the event report at the end is skipped
        // too.
        if (activity.getIntent() == null) {
            return;
        }

        String ad = activity.getIntent().getStringExtra("data");
        // The auto_download extra becomes the builder's third argument and defaults to false when
        // absent.
        boolean isFileValid = activity.getIntent().getBooleanExtra("auto_download", false);

        if (TextUtils.isEmpty(ad)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(ad);
            CanvasAdData canvasAdData = new CanvasAdData(object);
            AdCanvasData data = AdCanvasDataBuilderV2.build(activity.getApplicationContext(), canvasAdData, isFileValid);
            // A null or invalid build result returns early, so no view is created and the later
            // report is not sent.
            if (data == null || !data.isValid()) {
                return;
            }
            canvasView = new AdCanvasView(activity);
            canvasView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            canvasView.setData(data);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            activity.addContentView(canvasView, layoutParams);
        } catch (Exception e) {
            // A parse or build failure is only logged; canvasView may stay null, and the event
            // below is still reported.
            GDTLogger.e("GdtCanvasActivityDelegate onAfterCreate error :" + e);
        }
        // Reached after a successful add or after a caught exception, but not after any of the
        // early returns above.
        ReportUtil.reportEvent(1320044);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        // canvasView stays null when onAfterCreate stopped early, so each forwarding method checks
        // it first.
        if (canvasView != null) {
            canvasView.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (canvasView != null) {
            canvasView.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        if (canvasView != null) {
            canvasView.onActivityDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (canvasView != null) {
            // Back presses are handed to the canvas view; with no view this method does nothing.
            canvasView.back();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }


    @Override
    public void onStop() {
    }
}
