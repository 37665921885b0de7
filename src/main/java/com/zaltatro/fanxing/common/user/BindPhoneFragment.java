/*
 * Lets the user bind a mobile number in two steps: the send-code button requests a verification
 * code for the typed number, and the bind button sends the number with the typed code. Both
 * buttons share onClick, which checks the number before telling them apart. A successful bind is
 * tracked, posted as a BindPhoneEvent that RcvBindPhoneFragment relays as its check's step, and
 * closes the hosting activity.
 */
package com.zaltatro.fanxing.common.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;
import com.zaltatro.fanxing.core.protocol.account.UpdateLoginMobileProtocol;

import org.json.JSONObject;

/**
 * Binds a mobile number to the logged-in account: the number gets a verification code, and the
 * number with its code is bound. The arguments carry the scene that the bind tracker counts in.
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private String scene;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fx_fragment_bind_phone, container, false);
        // Read here because the trackers in sendCode and bind need it; with no arguments or no
        // "scene" key it stays null, which the trackers receive as is and the success event turns
        // into an empty string.
        scene = getArguments() != null ? getArguments().getString("scene") : null;
        phoneInput = (EditText) root.findViewById(R.id.fx_phone_input);
        codeInput = (EditText) root.findViewById(R.id.fx_code_input);
        root.findViewById(R.id.fx_send_code_btn).setOnClickListener(this);
        root.findViewById(R.id.fx_bind_phone_btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        // The length check runs before the button is known, so both sending a code and binding
        // need exactly 11 characters after trimming; a number typed with inner spaces is longer
        // and is refused.
        if (phone.length() != 11) {
            FxToast.show(getActivity(), "请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.fx_send_code_btn) {
            sendCode(phone);
        } else if (v.getId() == R.id.fx_bind_phone_btn) {
            // Only the bind button needs a code; an empty or all-blank code stops here before any
            // request is sent.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                FxToast.show(getActivity(), "请输入验证码");
                return;
            }
            bind(phone, code);
        }
    }

    private void sendCode(String phone) {
        // The click is tracked before the request, so it counts even when sending fails.
        PhoneBindingTracker.trackNextStepClick(scene);
        new SendMobileCodeProtocol(getActivity()).sendCode(phone, 2, new SendMobileCodeProtocol.SendMobileCodeHandler() {
            @Override
            public void onCount(int leftSeconds) {
                // The reply can arrive after the fragment has left its activity; isAdded keeps the
                // toast from running without an activity.
                if (isAdded()) {
                    FxToast.show(getActivity(), "发送验证码成功");
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (isAdded()) {
                    // An empty server message falls back to the app's own send-failure text.
                    FxToast.show(getActivity(), TextUtils.isEmpty(errorMsg) ? getString(R.string.fx_send_mobile_code_fail) : errorMsg);
                }
            }
        });
    }

    private void bind(final String phone, String code) {
        // Binds the current session user's account; the second argument is always empty here.
        new UpdateLoginMobileProtocol(getActivity()).updateLoginMobile(UserSession.getKugouId(), "", phone, code,
                new UpdateLoginMobileProtocol.UpdateLoginMobileCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Success is tracked with error code 0, while onFailure passes the
                        // server's code.
                        PhoneBindingTracker.trackToBindClick(scene, true, 0);
                        BindPhoneEvent event = new BindPhoneEvent(true);
                        // A null scene goes out as an empty string, so receivers of the event
                        // never see null.
                        event.scene = scene == null ? "" : scene;
                        event.phoneNumber = phone;
                        EventBus2.getInstance().post(event);
                        Activity activity = getActivity();
                        // The activity is finished only if it is still there and not already
                        // finishing; this callback has no isAdded check, so getActivity may be
                        // null here.
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        PhoneBindingTracker.trackToBindClick(scene, false, errorCode);
                        if (isAdded()) {
                            // An empty server message falls back to a generic bind-failure text.
                            FxToast.show(getActivity(), TextUtils.isEmpty(errorMessage) ? "绑定失败，请稍后重试" : errorMessage);
                        }
                    }
                });
    }
}
