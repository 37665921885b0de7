/*
 * Lets the star hand in a plate name for the team. start puts the current name, its review state
 * and the review message into the intent. onCreate builds the layout in code and fills the input
 * with that name. Submitting posts the token, the kugou id and the trimmed name. A data answer
 * closes the page, while every failure path goes through failed, which clears the submitting flag
 * and shows a toast.
 */
package com.zaltatro.fanxing.allinone.watch.guard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star sets the name that the members of the fans team wear on their plate: the name goes to
 * review, and the page closes once it was handed in. A refused name shows the review's message.
 */
public class SetGuardPlateActivity extends BaseUIActivity {

    /**
     * Intent extra keys written by start and read in onCreate; both sides must use the same keys.
     */
    private static final String EXTRA_NAME = "plate_name";
    private static final String EXTRA_STATE = "plate_state";
    private static final String EXTRA_MSG = "plate_msg";

    private EditText nameInput;
    /**
     * True while a request is in flight, so a second tap sends nothing until an answer or a
     * failure resets it.
     */
    private boolean submitting;

    public static void start(Activity activity, GuardPlateEntity plate) {
        Intent intent = new Intent(activity, SetGuardPlateActivity.class);
        // A null plate sends no extras: the input starts empty and the state reads as the default
        // 0, so no message is shown.
        if (plate != null) {
            intent.putExtra(EXTRA_NAME, plate.plateName);
            intent.putExtra(EXTRA_STATE, plate.state);
            intent.putExtra(EXTRA_MSG, plate.alertMsg);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(true);
        setTitle("设置团称");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView stateView = new TextView(this);
        nameInput = new EditText(this);
        nameInput.setHint("输入团称");
        nameInput.setText(getIntent().getStringExtra(EXTRA_NAME));
        Button submit = new Button(this);
        submit.setText("提交审核");
        root.addView(stateView);
        root.addView(nameInput);
        root.addView(submit);
        setContentView(root);
        // A refused name (state 3) shows why it was refused.
        String msg = getIntent().getStringExtra(EXTRA_MSG);
        if (getIntent().getIntExtra(EXTRA_STATE, 0) == 3 && !TextUtils.isEmpty(msg)) {
            stateView.setText(msg);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty and is turned away in
                // submit.
                submit(nameInput.getText().toString().trim());
            }
        });
    }

    private void submit(String name) {
        if (TextUtils.isEmpty(name)) {
            FxToast.show(this, "请输入团称");
            return;
        }
        // Checked after the empty-name check, so an empty name still gets its warning while a
        // request is running.
        if (submitting) {
            return;
        }
        submitting = true;
        JSONObject params = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // already put.
        try {
            params.put("token", UserSession.getKugouToken());
            params.put("kugouId", UserSession.getKugouId());
            params.put("plateName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FxHttpRequest request = new FxHttpRequest(this);
        request.setNeedBaseUrl(false);
        request.requestPost("https://api.service.example/platform_business_service/star_plate/applyPlate", params,
                new FxHttpRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The answer is split between two callbacks: the fail branch goes through
                        // failed like any other failure, and the data branch closes the page.
                        CoreProtocol.readAnswer(response, new CoreProtocol.FailCallback() {
                            @Override
                            public void onFail(int errorCode, String msg) {
                                failed(msg);
                            }
                        }, new CoreProtocol.DataHandler() {
                            @Override
                            public void onData(JSONObject data) {
                                submitting = false;
                                // The answer can arrive after the page has started finishing; then
                                // it neither shows the toast nor calls finish a second time.
                                if (!isFinishing()) {
                                    FxToast.show(SetGuardPlateActivity.this, "团称已提交审核");
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        failed(errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        failed("网络未连接，请联网后再试");
                    }
                });
    }

    /**
     * Shared by all three failure paths. It resets submitting so the user can try again, and it
     * falls back to a generic message when the given one is empty.
     */
    private void failed(String msg) {
        submitting = false;
        if (!isFinishing()) {
            FxToast.show(this, TextUtils.isEmpty(msg) ? "提交失败，请稍后再试" : msg);
        }
    }
}
