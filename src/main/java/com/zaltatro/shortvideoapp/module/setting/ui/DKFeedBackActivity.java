/*
 * Lets the user type feedback and submit it with the type taken from the starting intent. submit
 * checks the text and blocks repeats while a request is out. It then sends the type and text as a
 * JSON string through FeedbackApi. The callbacks clear the block, show the server's answer and
 * close the page only on a success result.
 */
package com.zaltatro.shortvideoapp.module.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackAddEntity;
import com.zaltatro.fanxing.modul.dynamics.protocol.FeedbackApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The short video feedback form. KEY_FEEDBACK_TYPE names the kind of feedback (3 = an appeal
 * against a lost upload right); it is sent with the text through FeedbackApi.
 */
public class DKFeedBackActivity extends Activity {
    public static final String KEY_FEEDBACK_TYPE = "KEY_FEEDBACK_TYPE";

    private int feedbackType;
    private EditText contentView;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_feedback_activity);
        // A missing extra gives type 0.
        feedbackType = getIntent().getIntExtra(KEY_FEEDBACK_TYPE, 0);
        contentView = (EditText) findViewById(R.id.dk_feedback_content);
        findViewById(R.id.dk_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        // Input made only of whitespace counts as empty after trim. This check comes before the
        // submitting flag, so an empty form never blocks a later send.
        if (TextUtils.isEmpty(content)) {
            FxToast.show(this, "\u8bf7\u586b\u5199\u53cd\u9988\u5185\u5bb9");
            return;
        }
        // The flag stays set until one of the three callbacks runs, so taps during a request send
        // nothing more.
        if (submitting) return;
        submitting = true;
        JSONObject params = new JSONObject();
        // put declares the checked JSONException, so it has to be caught; on that path the request
        // still goes out with whatever was put.
        try {
            params.put("type", feedbackType);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new FeedbackApi().addFeedback(params.toString(), new ResponseCallback<DynamicFeedbackAddEntity>() {
            @Override
            public void onSuccess(DynamicFeedbackAddEntity entity) {
                submitting = false;
                if (entity != null && !TextUtils.isEmpty(entity.message)) {
                    FxToast.show(DKFeedBackActivity.this, entity.message);
                }
                // A reply whose result is false keeps the page open with the typed text, so the
                // user can try again.
                if (entity != null && entity.result) {
                    finish();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                submitting = false;
                FxToast.show(DKFeedBackActivity.this, TextUtils.isEmpty(errorMessage) ? "\u63d0\u4ea4\u5931\u8d25" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                submitting = false;
                FxToast.show(DKFeedBackActivity.this, R.string.no_network_tip_toast);
            }
        }, DKFeedBackActivity.class);
    }
}
