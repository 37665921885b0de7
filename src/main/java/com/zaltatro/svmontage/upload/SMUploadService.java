/*
 * Receives start requests that carry an action and handles them one at a time on the IntentService
 * worker thread. Item-video publishing and the whole publish are each handed to the
 * SMUploadManager singleton; any other or missing action does nothing.
 */
package com.zaltatro.svmontage.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 串串 发布的service
 */
public class SMUploadService extends IntentService {

    public SMUploadService() {
        super("SMUploadService");//构造函数为"worker thread"命名
    }

    public static void start(Context context, String action) {
        // The action string chooses the work; IntentService stops itself once its queue is empty.
        Intent serviceIntent = new Intent(context, SMUploadService.class);
        serviceIntent.setAction(action);
        context.startService(serviceIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is treated as having no action and matches neither branch.
        String action = intent != null ? intent.getAction() : null;
        if (Logger.DEBUG) {
            Logger.debug("action: " + action);
        }
        if (TextUtils.equals(action, "lv_item_video_publish")) {
            SMUploadManager.getInstance().publishItemVideos();
        } else if (TextUtils.equals(action, "action_lv_publish")) {
            SMUploadManager.getInstance().publishLv();
        }
    }

}
