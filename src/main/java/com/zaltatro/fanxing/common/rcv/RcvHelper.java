/*
 * Runs one risk-control verification flow at a time and reports its outcome to a
 * RecordingCallback. startRecording looks up verification info for an id on the server, then
 * dispatchWash and washByType pick a UI: the official H5 page, a slide captcha, a bind page, the
 * login flow or a server-described dialog. stopRecording skips the lookup and opens the dialog
 * activity from a risk data string. The singleton keeps flow state in instance fields and learns
 * results through bus events it registers for in its constructor. Each flow ends in notifySucceed
 * or notifyFailed, which call back and then clear that state.
 */
package com.zaltatro.fanxing.common.rcv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.log.TraceLog;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.user.idauth.IdAuthResultEvent;
import com.zaltatro.fanxing.common.rcv.account.SignedRequest;
import com.zaltatro.fanxing.common.rcv.account.VerifyCodeRequest;
import com.zaltatro.fanxing.common.rcv.account.VerifyUserInfoRequest;
import com.zaltatro.fanxing.common.rcv.entity.FxRiskEntity;
import com.zaltatro.fanxing.common.rcv.entity.GetVerifyInfoEntity;
import com.zaltatro.fanxing.common.rcv.event.BrowserResultEvent;
import com.zaltatro.fanxing.common.rcv.event.CheckResultEvent;
import com.zaltatro.fanxing.common.rcv.event.LoginCancelEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyCancelEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyPageEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyResultEvent;
import com.zaltatro.fanxing.common.rcv.event.VerifyStepEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.common.rcv.widget.RcvDialogActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.push.websocket.util.UrlCodec;
import com.zaltatro.fanxing.res.ResourceIds;

import org.json.JSONObject;

/**
 * 风控认证: 风控认证引导登录态, 支持官方h5和应用内风控
 */
public class RcvHelper implements com.zaltatro.fanxing.liveapi.account.RcvHelper {

    /**
     * Process-wide switch returned by isEnabled; volatile so a toggle made on one thread is seen
     * by readers on others. The helper's own flow methods do not read it; the session adapter in
     * this document checks it before starting a flow.
     */
    private static volatile boolean sEnabled = false;

    /**
     * Lazy-holder singleton: InstanceHolder is initialised on the first call, so the constructor
     * and its bus registration run then, and class initialisation yields a single instance even
     * under concurrent first calls.
     */
    public static RcvHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * enable rcv engine
     */
    public static void enable() {
        sEnabled = true;
    }

    /**
     * disable rcv engine
     */
    public static void disable() {
        sEnabled = false;
    }

    /**
     * is rcv engine enabled
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * 验证id, 在后续获取校验信息接口与校验接口中作为校验id使用
     */
    private String eid = null;
    /**
     * 验证类型——风控类型
     */
    private volatile int verifyType = -1;
    /**
     * 洗牌回调，结束时回调主位
     */
    private RecordingCallback callback = null;
    /**
     * 是否因为登录态而验证的风控
     */
    private boolean washingByLogin;
    /**
     * 是否在等待登录
     */
    private boolean waitingLogin;
    /**
     * 当前以一个验证风控流程正在验证
     */
    private volatile boolean verifying;

    private static final class InstanceHolder {
        private static final RcvHelper INSTANCE = new RcvHelper();
    }

    /**
     * Registers with the event bus so the onEventMainThread handlers below receive verification,
     * login and browser results; the isRegistered check avoids registering the same object twice.
     */
    private RcvHelper() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    @Override
    public void startRecording(String eid, RecordingCallback callback) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "wash: eid = " + eid + " kgid: " + UserSession.getAccountId());
        }
        // Drops any previous flow's state without notifying its callback, so the most recent
        // caller of startRecording or stopRecording is the one that gets the result.
        reset();
        this.eid = eid;
        this.callback = callback;
        // The callback is stored before this check because notifyFailed returns early on a null
        // callback and would otherwise not report the empty id.
        if (TextUtils.isEmpty(eid)) {
            notifyFailed();
            return;
        }
        // Continues asynchronously; the callback fires later from the request listener or from a
        // bus event.
        requestVerifyInfo(eid);
    }

    @Override
    public void stopRecording(String riskControlData, RecordingCallback callback) {
        Logger.debug("risk_control_verify", "RCVHelper.washFxRisk: riskControlData=" + riskControlData);
        // Same reset as startRecording, but eid stays null here, so isNotWashing is true and
        // verifyUserInfo refuses this flow; a success for it can come through a source that calls
        // notifySucceed directly, such as risk_control_from_fx.
        reset();
        this.callback = callback;
        if (TextUtils.isEmpty(riskControlData)) {
            notifyFailed();
            return;
        }
        FxRiskEntity entity = null;
        // Defaults kept when the data does not parse or its type matches none of the branches
        // below: the generic verify message and the literal button text.
        String dialogCnt = StringUtils2.getString(ResourceIds.Strings.rcv_verify_msg);
        String buttonCnt = "验证";
        // Any exception while parsing or reading entity.type is only logged; the default texts are
        // kept and entity may be null when handed to the dialog.
        try {
            entity = JsonHelper.fromJson(riskControlData, FxRiskEntity.class);
            if (entity.type == FxRiskEntity.TYPE_ANSWER_QUESTION) {
                dialogCnt = StringUtils2.getString(ResourceIds.Strings.rcv_answer_question_msg);
            } else if (entity.type == FxRiskEntity.TYPE_SCAN_FACE) {
                // Scan face, real name and identity all depend on this one scan-face switch; when
                // it is off the flow fails before any UI is shown.
                if (!FxConfig.isRiskSanFaceEnabled()) {
                    notifyFailed();
                    return;
                }
                // A configured message wins and the string resource is the fallback when the
                // config value is empty; the same pattern repeats for the next two types.
                dialogCnt = FxConfig.getRiskScanFaceDialogMsg();
                if (TextUtils.isEmpty(dialogCnt)) {
                    dialogCnt = StringUtils2.getString(ResourceIds.Strings.rcv_scan_face_msg);
                }
                buttonCnt = StringUtils2.getString(ResourceIds.Strings.rcv_scan_face_button);
            } else if (entity.type == FxRiskEntity.TYPE_REAL_NAME) {
                if (!FxConfig.isRiskSanFaceEnabled()) {
                    notifyFailed();
                    return;
                }
                dialogCnt = FxConfig.getRiskRealNameDialogMsg();
                if (TextUtils.isEmpty(dialogCnt)) {
                    dialogCnt = StringUtils2.getString(ResourceIds.Strings.rcv_real_name_msg);
                }
                buttonCnt = StringUtils2.getString(ResourceIds.Strings.rcv_real_name_button);
            } else if (entity.type == FxRiskEntity.TYPE_IDENTITY) {
                if (!FxConfig.isRiskSanFaceEnabled()) {
                    notifyFailed();
                    return;
                }
                dialogCnt = FxConfig.getRiskIdentityDialogMsg();
                if (TextUtils.isEmpty(dialogCnt)) {
                    dialogCnt = StringUtils2.getString(ResourceIds.Strings.rcv_identity_msg);
                }
                buttonCnt = StringUtils2.getString(ResourceIds.Strings.rcv_identity_button);
            }
        } catch (Exception e) {
            Logger.debug("yzl", "washFxRisk error:" + e.toString());
        }
        // The H5 page address comes from server config, falling back to a fixed path on the H5
        // base URL; the raw risk data is then URL-encoded into its query.
        String h5UrlFormat = FxConfigManager.getInstance().getUrl(ApiPaths.FX_RISK_VERIFY_H5);
        if (TextUtils.isEmpty(h5UrlFormat)) {
            h5UrlFormat = AppConfig.getH5BaseUrl() + "/cterm/ssr/ether_viewer/m/views/index.html/id/ZXQwMDAwMTMw";
        }
        //参数
        h5UrlFormat += "?risk-control-type=FX_VERIFY&risk-control-data=" + UrlCodec.encode(riskControlData);
        // Opens the dialog activity with no title, the chosen message and button, the H5 URL and
        // the source tag risk_control_from_fx, which the BrowserResultEvent handler maps straight
        // to notifySucceed.
        startWashActivity(RcvDialogActivity.createIntent(LiveDelegateHolder.getDelegate().getApplication(), null, dialogCnt, buttonCnt, h5UrlFormat, "risk_control_from_fx", entity));
    }

    /**
     * 请求验证信息——调用获取校验信息接口
     *
     * @param rcv_eid 校验
     */
    private void requestVerifyInfo(String rcv_eid) {
        // Asks the server for verification info for this id; a failure response or a null body
        // ends the flow as failed, anything else moves on to dispatchWash.
        new VerifyCodeRequest(LiveDelegateHolder.getDelegate().getApplication()).requestVerifyCode(rcv_eid, "xxxxxx", new SignedRequest.ResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (TraceLog.isEnabled()) {
                    TraceLog.write("risk_control_verify", "RCVHelper", "onSucceed: data: " + data);
                }
                if (data == null) {
                    notifyFailed();
                    return;
                }

                // Fields are copied with opt getters, so missing keys become empty strings, 0 or a
                // null array instead of throwing; a missing v_type gives 0, which after the login
                // check lands in the default dialog branch of washByType.
                GetVerifyInfoEntity entity = new GetVerifyInfoEntity();
                entity.url = data.optString("url");
                entity.v_type = data.optInt("v_type");
                entity.v_type_list = data.optJSONArray("v_type_list");
                entity.verifycode = data.optString("verifycode");
                entity.verifykey = data.optString("verifykey");

                // show stays null when the key is absent, which washByShowDialog treats as
                // failure.
                JSONObject showObject = data.optJSONObject("show");
                if (showObject != null) {
                    entity.show = new GetVerifyInfoEntity.Show();
                    entity.show.butten = showObject.optString("butten");
                    entity.show.is_dialog = showObject.optInt("is_dialog");
                    entity.show.msg = showObject.optString("msg");
                    entity.show.title = showObject.optString("title");
                    entity.show.url = showObject.optString("url");
                }

                dispatchWash(entity);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String data) {
                if (TraceLog.isEnabled()) {
                    TraceLog.write("risk_control_verify", "RCVHelper", "getVerifyInfo#onFailed: errCode:" + errCode + " errMsg:" + errMsg + " data:" + data);
                }
                notifyFailed();
            }
        });
    }

    /**
     * 洗牌前调度
     *
     * @param entity 获取验证码接口返回结果
     */
    private void dispatchWash(GetVerifyInfoEntity entity) {
        // A non-empty list of verification types goes to the official H5 page whenever H5
        // verification is on, without recording v_type; verifyType stays -1, so verifyUserInfo
        // would refuse this flow, while the BrowserResultEvent handler maps that page's source
        // tag, risk_control_from_kg, straight to notifySucceed.
        if (entity.v_type_list != null && entity.v_type_list.length() > 0 && AppConstants.isH5VerifyEnabled()) {
            washByOfficialH5();
            return;
        }
        // Kept in the shared field because verifyUserInfo later sends it with the eid to the
        // server.
        verifyType = entity.v_type;
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "dispatchWash: v_type:" + verifyType);
        }
        washByType(entity);

    }

    /**
     * 根据洗牌flag进行类型化的洗牌
     *
     * @param entity 获取验证码接口返回结果
     */
    private void washByType(GetVerifyInfoEntity entity) {
        // Login gate first: for example a logged-out user with type 31 fails here, while type 23
        // continues to the slide captcha.
        if (!checkLogin(verifyType)) {
            notifyFailed();
            return;
        }
        switch (verifyType) {
            // These types have no in-app path: usage value 6 is recorded and the flow fails at
            // once.
            case 11:
            case 12:
            case 21:
            case 22:
            case 33:
            case 34:
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "6");
                notifyFailed();
                break;
            // Types 13 to 18 and 32 are handed to the official H5 page, which itself fails the
            // flow when H5 verification is off.
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 32:
                washByOfficialH5();
                break;
            case 23:    //打开滑动验证码
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "7");
                // Uses the page URL from the lookup; an empty url fails the flow inside
                // washBySlideCode.
                washBySlideCode(entity.url);
                break;
            case 31:    //跳转绑定页面
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "8");
                washByBindPage31();
                break;
            case 36:    //跳转绑定页面
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "9");
                washByBindPage36();
                break;
            case 37:    //跳转绑定页面
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "10");
                washByBindPage37();
                break;
            case 38:    //调起登录
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "11");
                // Usually reports later, through a UserStateEvent or LoginCancelEvent, rather than
                // here.
                washByLogin();
                break;
            // Any other type, including 0 from a missing v_type, shows the server-described
            // dialog.
            default:
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "12");
                washByShowDialog(entity);
                break;
        }
    }

    /**
     * 官方h5页面验证
     */
    private void washByOfficialH5() {
        if (AppConstants.isH5VerifyEnabled()) {
            String h5UrlFormat = FxConfigManager.getInstance().getUrl(ApiPaths.RISK_VERIFY_H5);
            if (TextUtils.isEmpty(h5UrlFormat)) {
                h5UrlFormat = "https://h5.verify.example/apps/verify/dist/#/index/";
            }
            // The id becomes a path segment, e.g. a format ending in /index/ with eid abc gives
            // .../index/abc/fanxing; the page opens with source risk_control_from_kg.
            String finalUrl = h5UrlFormat + eid + "/fanxing";
            LiveDelegateHolder.getDelegate().showBrowser(LiveDelegateHolder.getDelegate().getApplication(), finalUrl, "risk_control_from_kg", false);
        } else {
            // With H5 verification off no page can be shown here, so the flow fails.
            notifyFailed();
        }

    }

    /**
     * verifyType=23 相关洗牌
     *
     * @param pageUrl 风控时请求页面地址
     */
    private void washBySlideCode(String pageUrl) {
        // The captcha page address can be overridden by the config key rcv_slide_code_url;
        // otherwise it is the captcha path on the H5 base URL.
        String rcv_sdie_code_url = FxConfig.ConfigReader.getString("rcv_slide_code_url", AppConfig.getH5BaseUrl() + "/cterm/captchaVerify/m/views/index.html");
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washBySlidCode: " + rcv_sdie_code_url + "?thisurl=" + pageUrl);
        }
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(rcv_sdie_code_url)) {
            notifyFailed();
            return;
        }
        // The originating page URL is URL-encoded into thisurl; the browser is tagged
        // risk_control_verify, whose success result the BrowserResultEvent handler passes to
        // verifyUserInfo as the appendix.
        String destUrl = rcv_sdie_code_url + "?thisurl=" + UrlCodec.encode(pageUrl);
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washBySlidCode: destUrl:" + destUrl);
        }
        LiveDelegateHolder.getDelegate().showBrowser(LiveDelegateHolder.getDelegate().getApplication(), destUrl, "risk_control_verify", false);
    }

    /**
     * Types 31, 36 and 37 differ only in the type number handed to RcvBindActivity along with the
     * current eid.
     */
    private void washByBindPage31() {
        startWashActivity(RcvBindActivity.createIntent(LiveDelegateHolder.getDelegate().getApplication(), 31, eid));
    }

    private void washByBindPage36() {
        startWashActivity(RcvBindActivity.createIntent(LiveDelegateHolder.getDelegate().getApplication(), 36, eid));
    }

    private void washByBindPage37() {
        startWashActivity(RcvBindActivity.createIntent(LiveDelegateHolder.getDelegate().getApplication(), 37, eid));
    }

    /**
     * 当前未登录且不在登录中时，调用登录流程辅助风控
     * 登录取消时接收{@link LoginCancelEvent}事件进行风控流程中断收尾
     */
    private void washByLogin() {
        // Without a login service this returns without calling back, so the callback and flow
        // state stay held until the next reset.
        if (LiveDelegateHolder.getDelegate().getLoginService() == null) {
            return;
        }
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washByCallLogin: logged in?" + UserSession.hasLoginInfo()
                    + " logging in?" + (LiveDelegateHolder.getDelegate().getLoginService().isLoggingIn() || LiveDelegateHolder.getDelegate().getLoginService().isLoginPending()));
        }
        // Login starts only when no account is logged in and none is in progress or pending;
        // otherwise nothing changes, the login flags stay false and the UserStateEvent handler
        // ignores later state changes for this flow.
        if (!UserSession.hasLoginInfo() &&
                !LiveDelegateHolder.getDelegate().getLoginService().isLoggingIn() && !LiveDelegateHolder.getDelegate().getLoginService().isLoginPending()) {
            // These flags let UserStateEvent continue the flow after login and let
            // LoginCancelEvent fail it; waitingLogin is cleared by whichever of the two arrives
            // first.
            washingByLogin = true;
            waitingLogin = true;
            LiveDelegateHolder.getDelegate().startLogin(LiveDelegateHolder.getDelegate().getApplication(), true);
        }
    }

    /**
     * 展示接口返回的dialog通用处理
     *
     * @param entity 请求获取风控信息返回实体
     */
    private void washByShowDialog(GetVerifyInfoEntity entity) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washByShowDialog: type:" + entity);
        }
        // A dialog needs a show block, a non-empty message and is_dialog exactly 1; anything else
        // fails the flow.
        if (entity == null || entity.show == null) {
            notifyFailed();
            return;
        }
        GetVerifyInfoEntity.Show show = entity.show;
        if (TextUtils.isEmpty(show.msg) || show.is_dialog != 1) {
            notifyFailed();
            return;
        }
        // Title, message, button text and target URL all come from the server; risk_control_verify
        // is the source tag the BrowserResultEvent handler sends on to verifyUserInfo.
        startWashActivity(RcvDialogActivity.createIntent(LiveDelegateHolder.getDelegate().getApplication(), show.title, show.msg, show.butten, show.url, "risk_control_verify", null));
    }

    /**
     * 请求校验用户信息
     *
     * @param appendix 附加验证信息
     */
    private void verifyUserInfo(String appendix) {
        // The server check needs both a verify type and an eid; without them the flow fails, for
        // example after a stopRecording start or an H5 dispatch that left verifyType at -1.
        boolean isNotWashing = isNotWashing();
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "verifyUserInfo: isWashing?" + (isNotWashing ? "N" : "Y"));
        }
        if (isNotWashing) {
            notifyFailed();
            return;
        }
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "verifyUserInfo: is verifying?" + (verifying ? "Y" : "N"));
        }
        // A second call while a request is in flight, e.g. two success events in a row, is dropped
        // without callback and the first request's listener finishes the flow; verifying is
        // cleared only in those listeners, not by reset.
        if (verifying) {
            return;
        }
        verifying = true;
        // Sends the stored type and eid with the appendix: an empty string from step and page
        // events, null after login, or the browser's result text.
        new VerifyUserInfoRequest(LiveDelegateHolder.getDelegate().getApplication()).verifyUserInfo(verifyType, eid, appendix, "xxxxxx", new SignedRequest.ResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                verifying = false;
                if (TraceLog.isEnabled()) {
                    TraceLog.write("risk_control_verify", "RCVHelper", "verifyUserInfo#onSucceed: data: " + data);
                }
                // A passed server check reports success with no extra data.
                notifySucceed(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String data) {
                verifying = false;
                if (TraceLog.isEnabled()) {
                    TraceLog.write("risk_control_verify", "RCVHelper", "verifyUserInfo#onFailed: errCode:" + errCode + " errMsg:" + errMsg + " data:" + data);
                }
                notifyFailed();
            }
        });
    }

    /**
     * VerifyStepEvent and VerifyPageEvent are handled alike: success asks the server to confirm,
     * failure ends the flow. They act whether or not a flow is active, with notifyFailed doing
     * nothing when no callback is held.
     */
    public void onEventMainThread(VerifyStepEvent event) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: " + event);
        }
        if (event.success) {
            verifyUserInfo("");
        } else {
            notifyFailed();
        }
    }

    public void onEventMainThread(VerifyPageEvent event) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: " + event);
        }
        if (event.success) {
            verifyUserInfo("");
        } else {
            notifyFailed();
        }
    }

    /**
     * State changes matter only during a login-driven flow; state 257 continues to the server
     * check and any other state fails the flow.
     */
    public void onEventMainThread(UserStateEvent event) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: " + "IsWashingByLogin?" + washingByLogin);
        }
        if (!washingByLogin) {
            return;
        }
        waitingLogin = false;
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: loginSucceed?" + (event.state == 257));
        }
        if (event.state == 257) {
            verifyUserInfo(null);
        } else {
            notifyFailed();
        }
    }

    /**
     * Fails the flow only while it still waits on the login it started; a cancel after the state
     * event, or outside a login flow, is ignored.
     */
    public void onEventMainThread(LoginCancelEvent event) {
        if (waitingLogin && washingByLogin) {
            if (TraceLog.isEnabled()) {
                TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: loginCanceled.");
            }
            waitingLogin = false;
            notifyFailed();
        }
    }

    /**
     * A cancel from the verification UI fails the current flow, if any.
     */
    public void onEventMainThread(VerifyCancelEvent event) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: " + event);
        }
        notifyFailed();
    }

    /**
     * 验证页面结果回调，按来源分别处理
     */
    public void onEventMainThread(BrowserResultEvent event) {
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "onEventMainThread: " + event);
        }
        // Only successes are split by source: risk_control_verify still needs the server check,
        // while the official H5 and risk-data dialog sources already count as passed. A success
        // from any other source does nothing; a failure from any source fails the flow.
        if (event.success) {
            if (event.from.equals("risk_control_verify")) {
                verifyUserInfo(event.result);
            } else if (event.from.equals("risk_control_from_kg") || event.from.equals("risk_control_from_fx")) {
                notifySucceed(event.result);
            }
        } else {
            notifyFailed();
        }
    }

    /**
     * VerifyResultEvent, CheckResultEvent and IdAuthResultEvent finish the flow directly, with an
     * empty string as the success data.
     */
    public void onEventMainThread(VerifyResultEvent event) {
        if (event.success) {
            notifySucceed("");
        } else {
            notifyFailed();
        }
    }

    public void onEventMainThread(CheckResultEvent event) {
        if (event.success) {
            notifySucceed("");
        } else {
            notifyFailed();
        }
    }

    public void onEventMainThread(IdAuthResultEvent event) {
        if (event.success) {
            notifySucceed("");
        } else {
            notifyFailed();
        }
    }

    /**
     * 通知主位失败，销毁洗牌过程中所有信息
     */
    private void notifyFailed() {
        // Failure is signalled through callback.onComplete; with no callback, e.g. no flow started
        // or one already finished, nothing happens.
        boolean callbackIsNull = callback == null;
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washFailed: callback is null?" + (callbackIsNull ? "Y" : "N"));
        }
        if (callbackIsNull) {
            return;
        }
        callback.onComplete();
        // Resetting after the callback clears callback, so any later failure or success event for
        // this flow finds null and is dropped.
        reset();
    }

    /**
     * 通知主位成功，销毁洗牌过程中所有信息
     */
    private void notifySucceed(String options) {
        boolean callbackIsNull = callback == null;
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "washSucceed: callback is null?" + (callbackIsNull ? "Y" : "N"));
        }
        if (callbackIsNull) {
            return;
        }
        // Success is signalled through callback.onError, carrying the options text: null, empty or
        // a browser result.
        callback.onError(options);
        reset();
    }

    /**
     * Returns the helper to its idle values; verifying is left untouched because only
     * verifyUserInfo's request listeners manage it.
     */
    private void reset() {
        eid = null;
        verifyType = -1;
        callback = null;
        washingByLogin = false;
        waitingLogin = false;
    }

    /**
     * 洗牌是否在工作中(是则 false)
     * 仅需要检查eid(有效)和verifyType(有效)是否是默认值即可
     */
    private boolean isNotWashing() {
        // -1 is the idle verifyType set by reset; either default value means there is nothing for
        // the server to check.
        boolean notWashing = verifyType == -1 || TextUtils.isEmpty(eid);
        if (TraceLog.isEnabled()) {
            TraceLog.write("risk_control_verify", "RCVHelper", "isNotWashing: " + notWashing);
        }
        return notWashing;
    }

    /**
     * 检查是否登录，按照流程需要登录后才能进行洗牌
     * 已登录或类型无须登录时通过
     */
    private boolean checkLogin(int currentType) {
        // Passes when logged in, or for types usable without an account: 23, 32, 38 and 13 to 18,
        // matching the captcha, H5 and login branches of washByType. Example: logged out with type
        // 36 gives false.
        boolean isLogged = UserSession.hasLoginInfo();
        boolean checkPass;
        //已登录或无须登录校验类型
        if (isLogged || currentType == 23 || currentType == 32 || currentType == 38) {
            checkPass = true;
        } else {
            switch (currentType) {
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    checkPass = true;
                    break;
                default:
                    checkPass = false;
            }
        }
        TraceLog.write("risk_control_verify", "RCVHelper", "checkLogin: " + checkPass);
        return checkPass;
    }

    /**
     * Prefers the top activity so the screen opens over the current one; the application context
     * needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
     * non-activity context.
     */
    private void startWashActivity(Intent intent) {
        Context context = LiveDelegateHolder.getDelegate().getTopActivity();
        if (context == null) {
            context = LiveDelegateHolder.getDelegate().getApplication();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
