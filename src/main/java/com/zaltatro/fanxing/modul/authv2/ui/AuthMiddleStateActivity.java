/*
 * Runs one identity verification for each attempt. onCreate reads the certification entity and the
 * source page from the intent, wires up the retry and close buttons, and calls startVerify.
 * startVerify releases any earlier strategy, checks the entity, picks a strategy by channel and
 * passes this activity as the callback. Each outcome then comes back through onSuccess or
 * onFailure. The strategy field is the state that startVerify and onDestroy both release before
 * dropping it.
 */
package com.zaltatro.fanxing.modul.authv2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.event.AuthEvent;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;

/**
 * 认证中间页：拿到认证单（"auth_cert_info"）后按认证渠道做认证，期间显示进度；认证做完发
 * {@link AuthEvent#CANCEL_TYPE}（发起认证的页面据此向服务端核对结果）并关闭，失败时显示原因，
 * 可以重试或关闭。"auth_from_type" 是发起认证的页面。
 */
public class AuthMiddleStateActivity extends BaseUIActivity implements AuthCallback {

    private CertificationEntity certEntity;
    private int fromType;
    private AuthStrategy strategy;
    private TextView stateView;
    private View retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_auth_middle_state_activity);
        certEntity = (CertificationEntity) getIntent().getSerializableExtra("auth_cert_info");
        fromType = getIntent().getIntExtra("auth_from_type", 0);
        stateView = (TextView) findViewById(R.id.fx_auth_middle_state_text);
        retryView = findViewById(R.id.fx_auth_middle_state_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerify();
            }
        });
        findViewById(R.id.fx_auth_middle_state_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startVerify();
    }

    /**
     * The first attempt and every retry come here. The previous strategy is released before a new
     * one is looked up, so a retry does not keep the earlier attempt's strategy.
     */
    private void startVerify() {
        if (strategy != null) {
            strategy.release();
            strategy = null;
        }
        // A missing entity or an empty token fails with code 3 before any strategy is chosen. The
        // retry button then shows, but a retry fails the same way, because the entity comes only
        // from the intent.
        if (certEntity == null || TextUtils.isEmpty(certEntity.certToken)) {
            onFailure(3, "参数不能为空");
            return;
        }
        strategy = findStrategy(certEntity.certChannel);
        if (strategy == null) {
            onFailure(3, "找不到对应的认证方式");
            return;
        }
        retryView.setVisibility(View.GONE);
        stateView.setText(R.string.fx_auth_middle_state_verifying);
        strategy.verify(this, certEntity, this);
    }

    /**
     * Only the "ALI_CLOUD" channel maps to a strategy. Any other channel, or null, gives null,
     * which startVerify reports as a failure.
     */
    private AuthStrategy findStrategy(String certChannel) {
        if ("ALI_CLOUD".equals(certChannel)) {
            return LiveDelegateHolder.getDelegate().getAliAuthStrategy();
        }
        return null;
    }

    @Override
    public void onSuccess() {
        // certEntity is not null here, since startVerify calls verify only after it passes the
        // null and token check.
        EventBus2.getInstance().post(new AuthEvent(AuthEvent.CANCEL_TYPE, fromType, certEntity.transactionId, null));
        finish();
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure reported after finish() is dropped, so the views of a closing page are left
        // untouched.
        if (isFinishing()) {
            return;
        }
        stateView.setText(TextUtils.isEmpty(message) ? getString(R.string.fx_auth_middle_state_failed) : message);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDestroy() {
        // Releasing here lets go of the strategy even when the user closes the page while
        // verification is still running.
        if (strategy != null) {
            strategy.release();
            strategy = null;
        }
        super.onDestroy();
    }
}
