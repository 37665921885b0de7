package com.zaltatro.fanxing.common.rcv.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.rcv.event.VerifyCancelEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyPageEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyStepEvent;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

/**
 * The bind page of a risk-control check (types 31, 36 and 37) or of a login that the server wants
 * verified (type 99, with the account's KUGOU_ID and LOGIN_TOKEN). It shows the live delegate's
 * bind-phone page with the intent's extras as arguments, and closes when that page reports its
 * step (RESULT_OK when passed). Leaving it before that cancels the check (VerifyCancelEvent).
 */
public class RcvBindActivity extends BaseActivity {
    public static final String KEY_TYPE = "KEY_RCV_TYPE";
    public static final String KEY_EID = "KEY_RCV_EID";

    private boolean reported;

    public static Intent createIntent(Context context, int type, String eid) {
        Intent intent = new Intent(context, RcvBindActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_EID, eid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus2.getDefault().register(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Fragment page = LiveDelegateHolder.getDelegate().getRcvBindPhoneFragment();
        if (page == null) {
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        page.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        getSupportFragmentManager().beginTransaction().add(container.getId(), page).commit();
    }

    public void onEventMainThread(VerifyStepEvent event) {
        onPageResult(event.success);
    }

    public void onEventMainThread(VerifyPageEvent event) {
        onPageResult(event.success);
    }

    private void onPageResult(boolean success) {
        reported = true;
        setResult(success ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        EventBus2.getDefault().unregister(this);
        if (!reported && isFinishing()) {
            EventBus2.getDefault().post(new VerifyCancelEvent());
        }
        super.onDestroy();
    }
}
