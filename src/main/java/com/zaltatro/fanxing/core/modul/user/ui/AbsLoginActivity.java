/*
 * Base screen shared by the login pages. In onCreate it reads the login-origin extras from the
 * launching intent and adds a "settings and help" entry at the top right. Only when a subclass
 * returns true from isPresenterEnabled does it build a LoginPresenter, seed it with those extras
 * and hand it the third-party view stub. After that, activity results and the page shown, hidden
 * and destroyed events are passed on to the presenter, and every pass-through checks it for null
 * first. It also lets the login flow show, hide, check and reset the disclaimer/policy layout, and
 * it reports a close when the user leaves by back press or by sliding.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.config.LogConfig;
import com.zaltatro.fanxing.core.modul.user.presenter.LoginPresenter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStateHolder;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;
import com.zaltatro.fanxing.router.FARouterManager;

public abstract class AbsLoginActivity extends BaseUIActivity {
    private LoginPolicyLayout loginPolicyLayout; //登录免责声明布局
    private boolean fromRecommendAward; //是否来自推荐有礼
    private int recommendGiftId; //推荐有礼 礼物id
    private boolean fromLoginSource; //登录来源为1时为true
    private boolean openToKugou;
    private LoginPresenter loginPresenter;
    private LoginStateHolder loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screenshots and screen recording are blocked only when debug logging is off, so debug
        // builds can still capture this page.
        if (!LogConfig.getInstance().isDebugEnabled())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 防录屏和截图
        setContentView(R.layout.fx_abs_login_activity);
        setFullScreenStatusBar(true);
        loginHelper = new LoginStateHolder();
        // A missing extra defaults to 0, so only an explicit source value of 1 makes this true.
        fromLoginSource = getIntent().getIntExtra("key.login.source", 0) == 1;
        fromLoginSource = getIntent().getIntExtra("key.login.source", 0) == 1;
        openToKugou = getIntent().getBooleanExtra("key.open.to.kugou", false);
        fromRecommendAward = getIntent().getBooleanExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD", false);
        recommendGiftId = getIntent().getIntExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD_GIFTID", 0);
        addSettingsEntry();
        // The presenter shares the LoginStateHolder created above, so both see the same login
        // state; when it is not enabled the field stays null.
        if (isPresenterEnabled()) {
            loginPresenter = new LoginPresenter(this, loginHelper, fromLoginSource, openToKugou);
            loginPresenter.setRecommendAward(fromRecommendAward, recommendGiftId);
            // The presenter gets the third-party login view stub and the view id from
            // ensureContentInitialized, which subclasses may override to point at their own
            // loading layout.
            loginPresenter.initThirdParty(findViewCompat(R.id.thirdparty_viewstub), ensureContentInitialized());
        }
        loginPolicyLayout = findViewById(R.id.fx_login_policy_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginPresenter != null)
            loginPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        if (loginPresenter != null)
            loginPresenter.onResume();
    }

    @Override
    protected void onPageHidden() {
        super.onPageHidden();
        if (loginPresenter != null)
            loginPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null)
            loginPresenter.onDestroy();
    }

    /**
     * Default is false, so a subclass that does not override this gets no presenter and all the
     * lifecycle pass-throughs do nothing.
     */
    protected boolean isPresenterEnabled() {
        return false;
    }

    protected int ensureContentInitialized() {
        return R.id.fx_login_loading_layout;
    }

    public LoginPresenter getLoginPresenter() {
        return loginPresenter;
    }

    /**
     * 隐藏登录免责声明布局
     */
    public void hidePolicyLayout() {
        loginPolicyLayout.setVisibility(View.GONE);
    }

    /**
     * @param type 为1时显示隐私协议
     */
    public void showPolicyLayout(int type) {
        loginPolicyLayout.setVisibility(View.VISIBLE);
        // Only type 1 shows the privacy agreement row; any other value hides it while the policy
        // layout itself stays visible.
        loginPolicyLayout.setAgreementVisibility(type == 1 ? View.VISIBLE : View.GONE);
        loginPolicyLayout.refresh();
    }

    /**
     * 检查用户协议有否勾选
     *
     * @param success 检查完成执行{success }.run()
     */
    public boolean checkAgreement(Runnable success) {
        return checkLoginPolicy(success);
    }

    public boolean checkLoginPolicy(Runnable success) {
        // Returns false when the layout was not found; otherwise the layout decides, and success
        // is the action it runs once the check completes.
        return loginPolicyLayout != null && loginPolicyLayout.checkPolicy(this, success);
    }

    /**
     * 重置用户协议
     */
    public void resetLoginPolicy() {
        if (loginPolicyLayout != null)
            loginPolicyLayout.reset();
    }

    private void addSettingsEntry() {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        textView.setPadding(0, 0, 30, 0);
        textView.setText(R.string.fx_setting_and_help);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings/help page through the router by its numeric page id.
                FARouterManager.getInstance().startActivity(AbsLoginActivity.this, 770875649);
            }
        });
        setTopRightView(textView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing is reported on both exit paths, back press here and slide-to-close below, so
        // each counts once per exit.
        LoginStatistics.reportClose(getApplication());
    }

    @Override
    protected void onSlideClosed() {
        super.onSlideClosed();
        LoginStatistics.reportClose(getApplication());
    }
}
