/*
 * Builds the star center page as a list of entry items held by MeCommonItemsView. Feature flags,
 * the session user, the intent's market-power extra and several network requests set each item's
 * visibility, badges and sub texts. Clicks come back through onItemClick by item key, and each key
 * runs some mix of click throttle, login check, statistics event and page jump. The itemManager
 * field is created in onCreate and set to null in onDestroy, so callbacks that check it skip
 * updates after teardown. pendingEvaluationRefresh ties a market-service click to a reload of the
 * evaluation count on the next onPageResume, and onResult from the live-start flow toggles the
 * assistant item's reward tip.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionGrantCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.JsonCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.ObjectCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarManageGuideHelper;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.user.StarSchoolStatusRequest;
import com.zaltatro.fanxing.core.protocol.user.UserIdentityRequest;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartFlowListener;
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.StarmarketProtocol;
import com.zaltatro.fanxing.modul.mainframe.ui.MainMeCommonItemConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.MeCommonItemsView;
import com.zaltatro.fanxing.modul.mainframe.widget.MeCommonItemLayout;
import com.zaltatro.fanxing.modul.mobilelive.kucard.api.KuCardOrderApi;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarSwitch;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarHelper;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarPageJumpHelper;
import com.zaltatro.fanxing.modul.mobilelive.teampk.api.TeamPkApi;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarLeagueInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamPkMessageCount;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.TeamLeagueEvent;
import com.zaltatro.fanxing.modul.verticalscreen.VerticalScreenStudioActivity;
import com.zaltatro.fanxing.router.FABundleConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own item listener, receiving onItemClick and onItemLongClick, and as the live-start
 * flow result receiver through onResult.
 */
@PageInfoAnnotation(id = 379759233)
public class StarCenterActivity extends BaseUIActivity implements LiveStartFlowListener.LiveStartFlowResult, MeCommonItemsView.ItemActionListener {
    /**
     * Fallback page for the short video guide item when no address is configured; the click
     * handler appends a from=1 query before opening it.
     */
    public static final String SUPER_VIDEO_URL = AppConfig.getH5Host() + "/cterm/super_video/m/views/index.html";
    /**
     * Owns every item view and looks them up by string key; it is null before onCreate binds it
     * and after onDestroy releases it.
     */
    private MeCommonItemsView itemManager;
    /**
     * Read once from the intent in onCreate; when it is null or its result is false, the market
     * service item is hidden and no evaluation count is requested.
     */
    private StarmarketHasPowerEntity starMarketPower;
    // set when the business center is opened; the evaluation count is reloaded on the next page resume
    private boolean pendingEvaluationRefresh;
    /**
     * Taken from the session user entity in onCreate and left null when there is none; the
     * assistant item, school status request and card request all depend on it.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Supplies the room id: a missing value or a room id of zero or less hides the assistant item,
     * and the card request sends 0 instead.
     */
    private ExtUserInfo extUserInfo;
    /**
     * Created lazily on the first identity request and reused for later ones.
     */
    private UserIdentityRequest userIdentityRequest;
    /**
     * True while an identity fetch is in flight so a second call returns at once; every callback
     * branch resets it, including the one that runs after the page is gone.
     */
    private boolean isRequestingIdentity;
    /**
     * Stays -1 until a successful, parseable response, and becomes 0 when that response has no
     * userIdentity key.
     */
    private int userIdentity = -1;
    /**
     * Set only when the one-time guide is actually shown, so onDestroy dismisses nothing on later
     * visits.
     */
    private Dialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveMode(true);
        // The layout must be set before the container lookup a few lines below, which binds the
        // item list into this view tree.
        setContentView(R.layout.fx_main_tab_me_star_center);
        // Must run before updateStarMarketService, which reads the market-power extra stored here.
        readIntentExtras();
        UserEntity2 userEntity = UserSession.getUserEntity();
        // User info is captured before the update and request calls below because several of them
        // return early when it is missing.
        if (userEntity != null) {
            loginUserInfo = userEntity.getLoginInfo();
            extUserInfo = userEntity.getExtInfo();
        }
        itemManager = new MeCommonItemsView(this);
        itemManager.bindContainer(findView(R.id.fx_main_me_star_center_container));
        itemManager.setItemActionListener(this);
        // Items have to be bound before any update call, since those calls find layouts by key and
        // do nothing for keys that are not bound.
        itemManager.bindItems(MainMeCommonItemConfig.buildItems());
        updateAssistantItem();
        updateCoLiveItem();
        updateLiveForecastItem();
        updateShortVideoGuideItem();
        requestUserIdentity();
        requestStarSchoolStatus();
        updateStarMarketService();
        requestKuCardPermission();
        // Registration here is paired with the unregister call in onDestroy.
        HomeHelper.getInstance().register(this);
    }

    /**
     * Despite its name this runs on every resume: it logs the entrance show event and reloads the
     * team invite count into the MY_TEAM_KEY sub text.
     */
    private void ensureContentInitialized() {
        StatisticsReporter.onEvent(getHostContext(), "fx_starcenter_myteam_entrance_show");
        TeamPkApi.fetchMessageCount(new ObjectCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleMessageCount(((StarTeamPkMessageCount) baseResponse));
            }

            public void handleMessageCount(StarTeamPkMessageCount messageCount) {
                // A null result or zero invites leaves the current sub text alone; clearing it
                // happens only when the team page is opened.
                if (isPageFinishing() || messageCount == null || messageCount.getInviteCount() == 0) {
                    return;
                }
                MeCommonItemLayout item = itemManager.getItemLayout("MY_TEAM_KEY");
                if (item != null) {
                    // The count is capped for display: 150 invites shows "99+", while 7 shows "7"
                    // through the formatted resource string.
                    item.setSubText(String.format(ViewVisibilityUtil.getStringRes(R.string.fx_mobile_star_center_my_team_unread_message_count), messageCount.getInviteCount() > 99 ? "99+" : messageCount.getInviteCount() + ""));
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be absent, leaving the field null and the market service item hidden.
            starMarketPower = intent.getParcelableExtra("KEY_STARMARKET_HAS_POWER");
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Runs before the evaluation check, so each resume refreshes the invite count whether or
        // not a refresh is pending.
        ensureContentInitialized();
        StatisticsReporter.onEvent(getHostContext(), "fx_homepage_anchorcentre_show");
        // The flag is cleared right after the request starts, so one market-service click causes
        // exactly one reload on return.
        if (pendingEvaluationRefresh) {
            requestNewEvaluationTotal();
            pendingEvaluationRefresh = false;
        }
    }

    private void updateAssistantItem() {
        // The item is shown only when the global feature is on and the logged-in user has a
        // positive room id; otherwise it is hidden and the reward tip is never set.
        if (!FxConfig.isLiveAssistantFuncEnabled()) {
            itemManager.setItemVisible("STAR_ASSISTANT_KEY", false);
            return;
        }
        if (loginUserInfo == null || extUserInfo == null || extUserInfo.getRoomId() <= 0) {
            itemManager.setItemVisible("STAR_ASSISTANT_KEY", false);
            return;
        }
        itemManager.setItemVisible("STAR_ASSISTANT_KEY", true);
        // A reward already pending in HomeHelper is shown at once; later changes arrive through
        // onResult.
        if (HomeHelper.getInstance().isRewardPending()) {
            showRewardTips();
        }
    }

    private void updateCoLiveItem() {
        // Visibility follows the union broadcast flag directly, both on and off.
        itemManager.setItemVisible("CO_LIVE_KEY", FxConfig.isUnionBroadcastEntranceOn());
    }

    private void updateLiveForecastItem() {
        itemManager.setItemVisible("LIVE_FORECAST_KEY", true);
        MeCommonItemLayout item = itemManager.getItemLayout("LIVE_FORECAST_KEY");
        if (item != null) {
            // The red dot defaults to shown until the forecast item is first clicked, which stores
            // false under the same key.
            boolean shouldRedDotShow = PreferenceStore.get("live_forecast_need_red_point", true);
            item.setRedDotVisible(shouldRedDotShow);
        }
    }

    private void updateShortVideoGuideItem() {
        itemManager.setItemVisible("SHORT_VIDEO_GUIDE_KEY",
                AppConstants.isShortVideoGuideEnabled());
    }

    /**
     * Needs the login info for the user id; without it no request is made and the school item
     * keeps the visibility set by buildItems.
     */
    public void requestStarSchoolStatus() {
        if (loginUserInfo == null) {
            return;
        }
        new StarSchoolStatusRequest(this).fetch(loginUserInfo.getKugouId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isPageAlive()) {
                    return;
                }
                if (response != null) {
                    int isStar = response.optInt("isStar", 0);
                    int censored = response.optInt("censored", -1);
                    // The school item shows only when isStar is non-zero and censored is exactly
                    // 1. A missing isStar reads as 0 and a missing censored reads as -1, and
                    // either one hides it.
                    if (isStar == 0 || censored != 1) {
                        itemManager.setItemVisible("KG_LIVE_SCHOOL_KEY", false);
                    } else {
                        itemManager.setItemVisible("KG_LIVE_SCHOOL_KEY", true);
                    }
                }
            }

            // Failures change nothing, so the item keeps its initial visibility.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    public void requestUserIdentity() {
        // The request object is created before the in-flight check, so it exists even when a call
        // is skipped.
        if (userIdentityRequest == null) {
            userIdentityRequest = new UserIdentityRequest(getHostContext());
        }
        if (isRequestingIdentity) {
            return;
        }
        isRequestingIdentity = true;
        userIdentityRequest.fetch(new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                isRequestingIdentity = false;
                // The busy flag is cleared before this check so a response that comes after
                // teardown still allows later requests.
                if (!isPageAlive()) {
                    return;
                }
                try {
                    // Malformed JSON is caught and printed, and userIdentity keeps its previous
                    // value.
                    JSONObject t = new JSONObject(response);
                    GsonUtil.optLong(t, "totalTime", 0L);
                    int tempIdentity = t.optInt("userIdentity", 0);
                    userIdentity = tempIdentity;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetworkError() {
                isRequestingIdentity = false;
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                isRequestingIdentity = false;
            }
        });
    }

    /**
     * Sends platform type, user id, token and client version, then reduces every outcome to one
     * count for showEvaluationBadge: the newTotal value on success (0 when the key is missing) and
     * 0 on a null response, failure or network error.
     */
    private void requestNewEvaluationTotal() {
        HttpClientFactory.newRequest()
                .url("https://service.example/platform/feedback/pk/evaluation/newTotal")
                .configKey(new FxConfigKey("api.fx.feedback.evaluation_new_total"))
                .param("std_plat", String.valueOf(AppFacade.getClientType()))
                .param("std_kid", String.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("appid", String.valueOf(CommonConstants.clientVersion))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            int count = response.optInt("newTotal");
                            showEvaluationBadge(count);
                        } else {
                            // Passing 0 hides the badge and clears the description, so no earlier
                            // count is left on screen.
                            showEvaluationBadge(0);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        showEvaluationBadge(0);
                    }

                    @Override
                    public void onNetworkError() {
                        showEvaluationBadge(0);
                    }
                });
    }

    /**
     * Works from a local copy of itemManager, which onDestroy sets to null, so responses that
     * arrive after teardown return here without touching views.
     */
    private void showEvaluationBadge(int count) {
        MeCommonItemsView itemManager = this.itemManager;
        if (itemManager == null) {
            return;
        }
        MeCommonItemLayout item = itemManager.getItemLayout("STAR_MARKET_SERVICE_KEY");
        if (item == null) {
            return;
        }
        // Counts of 100 or more show a fixed capped text and 1 to 99 use the formatted resource
        // (for example 5 fills the resource with 5). Zero or less hides the badge and empties the
        // text.
        if (count > 0) {
            item.setBadgeVisible(true);
            if (count > 99) {
                item.setDescText("99+条新评价");
            } else {
                item.setDescText(getResources().getString(R.string.fx_star_pk_commen_notice, count));
            }
        } else {
            item.setBadgeVisible(false);
            item.setDescText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemManager != null) {
            // Releasing and clearing the field is what stops pending callbacks that check
            // itemManager from updating views.
            itemManager.release();
            itemManager = null;
        }
        if (guideDialog != null) {
            // Closes the one-time guide if it was opened during this page's life.
            guideDialog.dismiss();
        }
        HomeHelper.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(String itemKey, MeCommonItemLayout item) {
        switch (itemKey) {
            case "STAR_ASSISTANT_KEY":
                StatisticsReporter.onEvent(getHostContext(), "fx_homepage_anchorcentre_assistant");
                AccountJumpHelper.openAssistantPage(this);
                break;
            case "STAR_MARKET_SERVICE_KEY":
                StatisticsReporter.onEvent(getHostContext(), "fx_starmanager_app_usercenter_entrance_click");
                // The red dot is cleared and the page opened first, then the flag is set so that
                // returning to this page reloads the evaluation count in onPageResume.
                clearStarMarketRedDot(item);
                openBusinessCenter();
                pendingEvaluationRefresh = true;
                break;

            case "CO_LIVE_KEY":
                // Throttled so quick repeated taps do not start the studio more than once.
                if (!com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.tryAcquire()) {
                    return;
                }
                StatisticsReporter.onEvent(getHostContext(), "fx_homepage_anchorcentre_unite");
                // Below the required SDK level only a notice dialog is shown and the studio is
                // never opened.
                if (Build.VERSION.SDK_INT < AppConstants.getRequiredSdkVersion()) {
                    DialogUtil.showConfirmDialog(this, null, AppConstants.getUnsupportedMessage(), "我知道了", true, true, null);
                    return;
                }

                // The studio opens only in onAllowed; a denial does nothing.
                com.zaltatro.fanxing.allinone.common.helper.NetworkHelper.checkAndRun((getHostContext()), new PermissionGrantCallback() {
                    @Override
                    public void onAllowed() {
                        VerticalScreenStudioActivity.start(StarCenterActivity.this.getBaseContext());
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case "LIVE_FORECAST_KEY":
                // The cleared state is also stored, so updateLiveForecastItem leaves the dot
                // hidden on later visits.
                if (item != null) {
                    item.setRedDotVisible(false);
                    PreferenceStore.put("live_forecast_need_red_point", false);
                }
                FanxingAppFacade.showLiveForecastSettingActivity(this, FABundleConstant.LIVE_FORECAST_FROM_STAR_CENTER);
                break;
            case "KG_LIVE_SCHOOL_KEY":
                StatisticsReporter.onEvent(getHostContext(), "fx_mine_kugouacademy_click");
                // Logged-out users are sent to login with request code 10, the same code the
                // contract, enterprise and team branches use.
                if (!UserSession.isLogin()) {
                    AccountJumpHelper.startLoginForResult(getHostContext(), 10);
                    return;
                }
                String kgSchoolUrl = FxConfigManager.getInstance().getConfig(ConfigKeys.KG_SCHOOL_URL);
                // An empty configured address falls back to a fixed one.
                if (TextUtils.isEmpty(kgSchoolUrl)) {
                    kgSchoolUrl = "http://academy.example/";
                }
                AccountJumpHelper.openUrl(this, kgSchoolUrl);
                break;
            case "SHORT_VIDEO_GUIDE_KEY":
                if (!com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.tryAcquire()) {
                    return;
                }
                // The configured address wins over SUPER_VIDEO_URL, and the from=1 query is
                // appended to whichever one is used.
                String url = FxConfigManager.getInstance().getConfig(ApiPaths.SHORT_VIDEO_GUIDE_URL);
                if (TextUtils.isEmpty(url)) {
                    url = SUPER_VIDEO_URL;
                }
                if (!TextUtils.isEmpty(url)) {
                    url += "?from=1";
                }
                StatisticsReporter.onEvent(getHostContext(), FAStatisticsKey.fx_entrance_videodrainage_mine_click.getKey(), StatisticsReporter.buildExtras());
                AccountJumpHelper.openUrl(this, url);
                break;
            case "EXCLUSIVE_CONTRACT_KEY":
                // The throttle check comes before the login check, so a throttled tap does not
                // open login either.
                if (!com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.tryAcquire()) {
                    return;
                }
                if (!UserSession.isLogin()) {
                    AccountJumpHelper.startLoginForResult(getHostContext(), 10);
                    return;
                }
                ExclusiveSignLoadingActivity.start(this);
                StatisticsReporter.onEvent(getHostContext(), "fx_exclusive_apply_button_click");
                break;
            case "ENTERPRISE_IDENTIFICATION_KEY":
                if (!com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.tryAcquire()) {
                    return;
                }
                if (!UserSession.isLogin()) {
                    AccountJumpHelper.startLoginForResult(getHostContext(), 10);
                    return;
                }
                String config = FxConfigManager.getInstance().getConfig(new FxConfigKey("html.mfanxing.star.enterprise_identify"));
                // An empty config value falls back to a fixed page under the H5 host.
                AccountJumpHelper.openUrl(this, !TextUtils.isEmpty(config) ? config :
                        AppConfig.getH5Host() + "/ether/df85f8aba8c5.html");
                break;
            case "MY_TEAM_KEY":
                openMyTeam();
                break;
            case "FLOW_CARD":
                // The red dot is hidden before the jump whichever card page ends up opening.
                item.setRedDotVisible(false);
                openKuCardPage();
                break;
        }
    }

    /**
     * Picks the page from the switch config that requestKuCardPermission stores: the card page
     * when it is enabled, otherwise the flow card page for the current user id, logging a
     * different event for each.
     */
    private void openKuCardPage() {
        if (!ClickThrottle.tryAcquire()) {
            return;
        }
        if (KuCardStarHelper.isKuCardEnabled()) {
            KuCardStarPageJumpHelper.openCardPage(this);
            StatisticsReporter.onEvent(this, "fx_liveroom_kuplus_anchorcenter_show");
        } else {
            KuCardStarPageJumpHelper.openFlowCardPage(this, UserSession.getKugouId());
            StatisticsReporter.onEvent(this, "fx_liveroom_kuplus_anchorcenter_pack_click");
        }
    }

    @Override
    public void onItemLongClick(String itemKey, MeCommonItemLayout item) {
    }

    /**
     * After the throttle and login checks it starts the league-info fetch and opens the team page
     * without waiting, clearing the invite sub text at the same moment.
     */
    private void openMyTeam() {
        if (!com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.tryAcquire()) {
            return;
        }
        if (!UserSession.isLogin()) {
            AccountJumpHelper.startLoginForResult(getHostContext(), 10);
            return;
        }
        StatisticsReporter.onEvent(getHostContext(), "fx_starcenter_myteam_entrance_click");
        TeamPkApi.fetchLeagueInfo(new ObjectCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleLeagueInfo(((StarLeagueInfo) baseResponse));
            }

            public void handleLeagueInfo(StarLeagueInfo info) {
                // A finishing page or a null result skips the event.
                if (isPageFinishing() || info == null) {
                    return;
                }
                // An empty league id posts a TeamLeagueEvent with false on the event bus; a
                // non-empty id posts nothing.
                if (TextUtils.isEmpty(info.getId())) {
                    EventBus2.getInstance().post(new TeamLeagueEvent(false));
                }
            }
        });
        itemManager.getItemLayout("MY_TEAM_KEY").setSubText("");
        // The team page receives its address as the intent data, with the more button turned off
        // and an empty source.
        Intent intent = new Intent();
        intent.putExtra("show_more_button", false);
        intent.putExtra("KEY_FROM_SOURCE", "");
        intent.setData(android.net.Uri.parse(TeamPkApi.getTeamPkPageUrl()));
        AccountJumpHelper.startWithIntent(getHostContext(), TeamPkApi.getTeamPkPageClass(), intent);
    }

    private void updateStarMarketService() {
        // Power exists only when the intent supplied an entity whose result is true.
        boolean hasPower = starMarketPower != null && starMarketPower.result;
        MeCommonItemLayout item = itemManager.getItemLayout("STAR_MARKET_SERVICE_KEY");
        if (item != null) {
            item.setVisibility(hasPower ? View.VISIBLE : View.GONE);
            // Only a shown item triggers the show event, the first evaluation count request and
            // the one-time guide.
            if (hasPower) {
                StatisticsReporter.onEvent(getHostContext(), "fx_starmanager_app_usercenter_entrance_show");
                requestNewEvaluationTotal();
                showStarManageGuide(item);
            }
        }
    }

    private void showStarManageGuide(View item) {
        // A stored preference flag limits the guide to one showing; it is written after show, so
        // the guide appears the first time an item is found.
        boolean hasShown = SpHelper.get(this, "HAS_SHOW_STAR_MANAGE_GUIDE", Boolean.valueOf(false));
        if (hasShown) {
            return;
        }
        // The guide is anchored to the market service item view and kept so that onDestroy can
        // dismiss it.
        guideDialog = StarManageGuideHelper.createGuide(this, item);
        guideDialog.show();
        SpHelper.put(this, "HAS_SHOW_STAR_MANAGE_GUIDE", Boolean.valueOf(true));
    }

    private void openBusinessCenter() {
        String defaultUrl = AppConfig.getH5Host() + "/cterm/business_center/m/views/index.html";
        // A non-empty configured address wins over the default page under the H5 host.
        String url = FxConfigManager.getInstance().getConfig(new FxConfigKey("html.mfanxing.business_center"));
        AccountJumpHelper.openUrl(this, !TextUtils.isEmpty(url) ? url : defaultUrl);
    }

    private void clearStarMarketRedDot(MeCommonItemLayout item) {
        if (item == null) {
            return;
        }
        View indicator = item.getIndicatorView();
        // Nothing happens unless the indicator is currently visible, so repeated clicks do not
        // send the read mark again.
        if (indicator == null || indicator.getVisibility() != View.VISIBLE) {
            return;
        }
        item.setRedDotVisible(false);
        // The server is told the item was read, and no callback is passed.
        StarmarketProtocol.markRead(null);
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            showRewardTips();
        } else {
            hideRewardTips();
        }
    }

    private void showRewardTips() {
        // Returns early after onDestroy, when itemManager is null.
        if (itemManager == null) {
            return;
        }
        TextView tipsView = itemManager.getItemLayout("STAR_ASSISTANT_KEY").getValueView();
        tipsView.setText("领取奖励");
        tipsView.setTextColor(getResources().getColor(R.color.fa_white));
        tipsView.setBackgroundResource(R.drawable.fx_star_task_award_tips_bg);
    }

    /**
     * Reverses showRewardTips by emptying the text, restoring the grey color and removing the
     * background (resource 0).
     */
    private void hideRewardTips() {
        if (itemManager == null) {
            return;
        }
        TextView tipsView = itemManager.getItemLayout("STAR_ASSISTANT_KEY").getValueView();
        tipsView.setText("");
        tipsView.setTextColor(getResources().getColor(R.color.fa_c_888888));
        tipsView.setBackgroundResource(0);
    }

    public void requestKuCardPermission() {
        if (!UserSession.isLogin()) return;

        // The switch config is cleared before the request so a stale enabled state does not remain
        // if this request fails or the card turns out to be disabled.
        KuCardStarHelper.setSwitchConfig(null);
        // Without extended user info the request sends room id 0.
        long roomId = extUserInfo != null ? extUserInfo.getRoomId() : 0;
        KuCardOrderApi.enableStarCard(getClass(), roomId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleSwitch(((KuCardStarSwitch) baseResponse));
            }

            public void handleSwitch(KuCardStarSwitch data) {
                if (data == null) {
                    return;
                }

                // Only an enabled switch is stored; a disabled or null one leaves the config
                // cleared, and openKuCardPage then opens the flow card page.
                if (data.enable) {
                    KuCardStarHelper.setSwitchConfig(data);
                    // The itemManager null check skips view updates when the response arrives
                    // after onDestroy.
                    MeCommonItemLayout item = itemManager == null ? null : itemManager.getItemLayout("FLOW_CARD");
                    if (item != null) {
                        // The flow card item is retitled to the card name, its red dot is hidden
                        // and a show event is logged.
                        item.setTitle(getString(R.string.fx_card_name));
                        item.setRedDotVisible(false);
                        StatisticsReporter.onEvent(StarCenterActivity.this, "fx_liveroom_kuplus_anchorcenter_show");
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Only the error code is logged; the item keeps its initial title and the switch
                // config stays cleared.
                Logger.error("requestKuCardPermission", errorCode);
            }

            @Override
            public void onNetworkError() {
            }
        });
    }
}
