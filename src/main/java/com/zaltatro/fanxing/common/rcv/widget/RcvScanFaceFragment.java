package com.zaltatro.fanxing.common.rcv.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.rcv.event.VerifyPageEvent;

/**
 * Stand-in for the face-scan step of a risk-control check (route 322841553): the face verification
 * SDK and camera liveness check are not in this build (README), so the page reports the step as not
 * passed as soon as it is shown, and the check goes on as after a failed scan.
 */
public class RcvScanFaceFragment extends Fragment {
    private boolean reported;

    @Override
    public void onStart() {
        super.onStart();
        if (!reported) {
            reported = true;
            EventBus2.getDefault().post(new VerifyPageEvent(false));
        }
    }
}
