package com.zaltatro.fanxing.common.user;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyStepEvent;

/**
 * The bind-phone step of a risk-control check (RcvBindActivity): the phone bind page, whose bind
 * result is reported as the check's step.
 */
public class RcvBindPhoneFragment extends BindPhoneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus2.getDefault().register(this);
    }

    public void onEventMainThread(BindPhoneEvent event) {
        EventBus2.getDefault().post(new VerifyStepEvent(event.succeed));
    }

    @Override
    public void onDestroy() {
        EventBus2.getDefault().unregister(this);
        super.onDestroy();
    }
}
