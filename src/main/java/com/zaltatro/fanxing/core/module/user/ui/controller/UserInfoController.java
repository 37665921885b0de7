/*
 * Loads a profile page's user data and runs its follow action, reporting every result to the page
 * by posting numbered messages to the Handler given at construction. loadUserInfo fetches the base
 * GuestUserInfo by user id or kugou id and, on success, fans out into independent requests: singer
 * info, medals, lit medals, enterprise tag, fans count, guard details, forecast, titles, gifts and
 * level. Each response either changes the same GuestUserInfo and resends it, or sends its own
 * message code, so the page must accept them in any order. Shared fields track whether the base
 * info and follow status have arrived, whether the follow-button statistic was already sent, and a
 * bitmask of finished guard requests. Follow and unfollow go through onFollowClick, which toggles
 * from the current isFollowing value.
 */
package com.zaltatro.fanxing.core.module.user.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowActionProtocol;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.monitor.ApmRecord;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FollowGuideHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoWithRepreSongEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.HandlerUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.GuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.user.data.remote.medal.MedalProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.GuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardCountProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.SingerInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastApi;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.RecGuideEvent;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.common.utils.CollectionUtils;
import com.zaltatro.fanxing.core.common.config.AppConfig;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.login.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.module.user.entity.KucyGiftEntity;
import com.zaltatro.fanxing.core.module.user.entity.MedalListEntity;
import com.zaltatro.fanxing.core.protocol.me.BlueEnterpriseProtocol;
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.UserMedalEntity;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;
import com.zaltatro.fanxing.modul.setting.protocol.FollowSettingProtocol;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 用户资料加载控制
 */
public class UserInfoController {

    /**
     * Hosting activity. Most callbacks check it for null or finishing before touching state or the
     * UI, and it supplies the context for protocols, toasts and statistics.
     */
    private Activity activity;
    /**
     * Receives every result as a numbered message through HandlerUtils: message 3 carries a user
     * info object, 5 the follow flag, 7 the fans count, and other codes the separate page
     * sections.
     */
    private Handler handler;

    private Dialog loadingDialog;

    /**
     * Chooses which id identifies the target in loadUserInfo: true means userId, false means
     * kugouId. The other id is filled in from the base info response.
     */
    private boolean useUserId;
    private long userId;
    private long kugouId;
    /**
     * True when the target is the logged-in user. It skips the follow-status request and picks the
     * own-titles request. It starts true, but the constructor always overwrites it.
     */
    private boolean isSelf=true;

    /**
     * Set while a base info request is pending, so repeated loadUserInfo calls return early. Each
     * callback clears it unless the activity is already gone.
     */
    private boolean loading;

    /**
     * infoLoaded and followLoaded record which of the two requests has returned, so whichever
     * finishes second sends the follow-button statistic.
     */
    private boolean infoLoaded;
    private boolean followLoaded;
    /**
     * Current follow state toward the target. doFollow reads it to choose between follow and
     * unfollow. It is updated from the follow-status response, a completed follow action, or
     * setFollowState.
     */
    private Boolean isFollowing=false;
    /**
     * Last known fans count. Failure paths resend this value, so the page sees 0 until a request
     * succeeds.
     */
    private int fansCount;

    /**
     * Blocks a second follow action while one is pending; each follow callback clears it.
     */
    private boolean followInProgress;
    /**
     * Ensures the follow-button-shown statistic is sent at most once per controller.
     */
    private boolean followStatsSent=false;

    /**
     * Bitmask of finished guard requests, built from the FLAG_ constants below; tryNotifyAllLoaded
     * compares it against the two detail bits.
     */
    private int loadFlags=0;

    /** 守护数量加载标志位 */
    private static int FLAG_GUARD_COUNT = 1 << 4;
    /** 守护详情加载标志位 */
    private static int FLAG_GUARD_DETAIL = 1 << 8;

    /**是否是守护者*/
    private boolean guardActive;
    /** 小守护详情加载标志位 */
    private static int FLAG_LITTLE_GUARD_DETAIL = 1 << 12;

    /**是否是小守护者*/
    private boolean littleGuardActive;

    /**
     * Compares the given id with the session's matching id to set isSelf, so without a login
     * isSelf is false. For the own profile both ids come from the session, so loadUserInfo's id
     * check passes whichever id was given. Example: useUserId false, longId 42 and session kugou
     * id 42 give isSelf true, and userId is then read from the session.
     */
    public UserInfoController(Activity activity,Handler handler,boolean useUserId,long longId){
        this.useUserId=useUserId;
        this.activity=activity;
        this.handler=handler;

        if(useUserId){
            this.userId=longId;
            this.isSelf=UserSession.isLoggedIn() && UserSession.getUserId()==userId;
        }else{
            this.kugouId=longId;
            this.isSelf=UserSession.isLoggedIn() && UserSession.getKugouId()==kugouId;
        }
        if(isSelf){
            this.userId = UserSession.getUserId();
            this.kugouId = UserSession.getKugouId();
        }


    }

    private Activity getActivity(){
        return activity;
    }

    /**
     * Fetches the base profile and, on success, starts every dependent request; forceFromNet is
     * passed through to the protocol. It does nothing while a load is pending, or when the
     * selected id is zero or negative.
     */
    public void loadUserInfo(boolean forceFromNet) {
        if (loading) {
            return;
        }
        if (useUserId&& userId <= 0) {
            return;
        } else if (!useUserId&& kugouId <= 0) {
            return;
        }
        loading = true;
        infoLoaded = false;
        // A new dialog is built on each load. Every base callback dismisses it through
        // dismissLoadingDialog before checking the activity.
        loadingDialog = new LoadingDialogBuilder(getActivity(), 514957465).setCancelable(true).build();
        final UserInfoProtocol protocol = new UserInfoProtocol(getActivity());
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                onUserInfo((GuestUserInfo) response);
            }

            @Override
            public void onNetworkError() {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loading = false;
                String info = getActivity().getString(R.string.fa_common_no_network);
                // A network error reports the no-network text as message 2 so the page can show
                // it.
                HandlerUtils.sendMessage(handler, 2, info);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loading = false;
                // When the failed response came from cache, the load is started again with
                // forceFromNet false. loading was cleared just above, so the pending guard lets
                // the new call through. Otherwise message 1 reports the failure.
                if (fromCache) {
                    loadUserInfo(false);
                } else {
                    HandlerUtils.sendMessage(handler, 1, "加载失败");
                }
            }

            public void onUserInfo(GuestUserInfo userInfo) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loading = false;
                if (userInfo != null) {
                    infoLoaded = true;
                    // Both ids are taken from the response, so later requests and follow actions
                    // can use the one the caller did not supply.
                    kugouId = userInfo.getKugouId();
                    userId = userInfo.getUserId();

                    // A singer's follow view waits for loadSingerInfo, which calls
                    // refreshFollowView whether the singer request succeeds or fails; other users
                    // refresh at once. infoLoaded is already true here, which the statistic check
                    // in onFollowEntity relies on.
                    boolean isStar = userInfo != null && userInfo.getSingerInfo() != null && userInfo.getSingerInfo().singerId > 0;
                    // 是歌手就请求歌手歌手信息
                    if (isStar) {
                        loadSingerInfo(userInfo);
                    } else {
                        refreshFollowView(userInfo);
                    }
                    // Medals, lit medals and the enterprise tag are requested for every user,
                    // singer or not.
                    loadMedals(userInfo);
                    loadLightMedals(userInfo);
                    loadBlueEnterpriseInfo(userInfo);
                    // Fans count and both guard requests apply only to users with a room.
                    // Otherwise the guard bits stay unset and message 9 is not sent.
                    if (userInfo.getRoomId() > 0) {
                        loadFansCount(userInfo);
                        loadGuardDetail(userInfo.getKugouId());
                        loadLittleGuardDetail(userInfo.getKugouId());
                    }
                    // Forecast, titles, gifts and level run for every user, with or without a
                    // room. They use the kugouId just copied from the response.
                    loadLiveForecast(kugouId, userInfo.getRoomId());
                    loadTitles();
                    loadGifts();
                    loadMyLevel(kugouId);
                } else {
                    HandlerUtils.sendMessage(handler, 1, "加载失败");
                }
            }
        };
        protocol.requestUserInfo(useUserId, forceFromNet, useUserId ? userId : kugouId, callback);
    }

    /**
     * Calls cancel only when the dialog exists and is showing, so a dialog that is already closed
     * is left alone when several callbacks reach here.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Fetches the enterprise brand for the target's kugou id, copies the brand name and a tag flag
     * into the shared user info, and resends message 3. Status 1 shows the tag and any other
     * status hides it. Failures leave the entity unchanged and send nothing.
     */
    private void loadBlueEnterpriseInfo(final GuestUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        BlueEnterpriseProtocol protocol = new BlueEnterpriseProtocol();
        protocol.request(userInfo.getKugouId(), new ResponseCallback() {

            @Override
            public void onSuccess(BaseEntity response) {
                onBlueEnterpriseInfo((BlueEnterpriseInfo) response);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            public void onBlueEnterpriseInfo(BlueEnterpriseInfo response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                userInfo.setBrandName(response.getBandName());
                userInfo.setShowBlueEnterpriseTag(response.getStatus() == 1);
                notifyUserInfo(userInfo);
            }
        });
    }

    /**
     * Requests the live forecast for the target's room and always answers with message 12: the
     * forecast on success, or null on a failure or network error. The activity class is passed
     * only when an activity is present.
     */
    private void loadLiveForecast(long kugouId, int roomId) {
        LiveForecastApi.requestForecast(kugouId, roomId, getActivity() != null ? getActivity().getClass() : null, new RequestCallback() {
            @Override
            public void onSuccess(Object info) {
                onLiveForecast((LiveForecastInfo) info);
            }

            @Override
            public void onNetworkError() {
                HandlerUtils.sendMessage(handler, 12, null);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                HandlerUtils.sendMessage(handler, 12, null);
            }

            public void onLiveForecast(LiveForecastInfo info) {
                HandlerUtils.sendMessage(handler, 12, info);
            }
        });
    }

    /**
     * Fetches the user's medal list and sets the short-video master tag when any medal has id 1,
     * then resends message 3 with the updated entity. Example: medals with ids 3, 1, 7 stop the
     * scan at the second item and show the tag. An empty or null list, or a failed request, clears
     * the tag. Network errors send nothing.
     */
    private void loadMedals(final GuestUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        HttpRequestBuilder.create()
                .get()
                .url("https://service.app.example/fxservice/userspace/getMedalList")
                .configKey(FxUrlKeys.userMedalList)
                .param("source", "1")
                .param("userId", String.valueOf(userInfo.getUserId()))
                .param("kugouId", String.valueOf(userInfo.getKugouId()))
                .param("appid", String.valueOf(AppConfig.appId))
                .param("deviceId", LoginNavigator.getDeviceId())
                .request(new ListResponseCallback<UserMedalEntity>() {
                    @Override
                    public void onNetworkError() {

                    }

                    @Override
                    public void onSuccess(List<UserMedalEntity> list) {
                        if (isActivityGone()) {
                            return;
                        }
                        if (list != null && !list.isEmpty()) {
                            boolean showSvMasterTag = false;
                            for (UserMedalEntity medal : list) {
                                if (medal.medalId == 1) {
                                    showSvMasterTag = true;
                                    break;
                                }
                            }
                            if (showSvMasterTag) {
                                userInfo.setShowSvMasterTag(true);
                            } else {
                                userInfo.setShowSvMasterTag(false);
                            }
                        } else {
                            userInfo.setShowSvMasterTag(false);
                        }
                        notifyUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (isActivityGone()) {
                            return;
                        }
                        userInfo.setShowSvMasterTag(false);
                        notifyUserInfo(userInfo);
                    }
                });
    }

    /**
     * Liveness check used by the medal and level callbacks: the activity must be present and not
     * finishing.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Sends the changed GuestUserInfo as message 3; several loaders call it so the page redraws
     * after each field they set.
     */
    private void notifyUserInfo(GuestUserInfo userInfo) {
        HandlerUtils.sendMessage(handler, 3, userInfo);
    }

    /** Hands the page's user back to it as message 3, so that it redraws from the loaded entity. */
    public void refreshUserInfo(UserInfo userInfo) {
        HandlerUtils.sendMessage(handler, 3, userInfo);
    }

    /**
     * Counts lit medals (medallight 1) in the star and user medal lists, stores the total on the
     * user info and sends message 3. It then sends message 15 with the lit medals themselves. A
     * failure stores 0 and sends an empty MedalListEntity, so the page gets message 15 on every
     * outcome unless the activity is gone.
     */
    private void loadLightMedals(final GuestUserInfo userInfo) {
        final MedalProtocol protocol = new MedalProtocol(getActivity());
        protocol.requestMedals(userInfo.getUserId(), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                onMedals((MedalContainerEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                userInfo.setLightMedalCount(0);
                notifyUserInfoChanged();
                HandlerUtils.sendMessage(handler, 15, new MedalListEntity());
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse the failure path with code 100000, giving the same
                // zero-count result.
                onFail(100000, null);
            }

            public void onMedals(MedalContainerEntity entity) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                int count = 0;
                if (entity != null) {
                    count += countLightMedals(entity.starMedalList);
                    count += countLightMedals(entity.userMedalList);
                }
                userInfo.setLightMedalCount(count);
                notifyUserInfoChanged();
                List<MedalEntity> medalList = collectLightMedals(entity);
                MedalListEntity medalListEntity = new MedalListEntity();
                medalListEntity.setMedalList(medalList);
                HandlerUtils.sendMessage(handler, 15, medalListEntity);
            }

            // Skips null entries. The backward loop gives the same count as a forward one.
            // Example: medallight values 1, 0, 1 count 2.
            private int countLightMedals(List<MedalEntity> medals) {
                int count = 0;
                if (medals != null && !medals.isEmpty()) {
                    for (int i = medals.size() - 1; i >= 0; i--) {
                        if (medals.get(i) != null && medals.get(i).medallight == 1) {
                            count++;
                        }
                    }
                }
                return count;
            }

            private void notifyUserInfoChanged() {
                HandlerUtils.sendMessage(handler, 3, userInfo);
            }

            // Keeps star medals before user medals, each in list order. Example: star list [lit A,
            // unlit B] and user list [lit C] give [A, C], matching a count of 2.
            private List<MedalEntity> collectLightMedals(MedalContainerEntity entity) {
                List<MedalEntity> lightMedalList = new ArrayList<>();
                if (entity == null) {
                    return lightMedalList;
                }
                if (!CollectionUtils.isEmpty(entity.starMedalList)) {
                    for (MedalEntity medal : entity.starMedalList) {
                        if (medal != null && medal.medallight == 1) {
                            lightMedalList.add(medal);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(entity.userMedalList)) {
                    for (MedalEntity medal : entity.userMedalList) {
                        if (medal != null && medal.medallight == 1) {
                            lightMedalList.add(medal);
                        }
                    }
                }
                return lightMedalList;
            }
        });
    }

    /**
     * Requests follow status only for other users, always requests follow settings, and sends
     * message 3. The statistic fires here only if the follow status already arrived as not
     * following; if the status arrives later, onFollowEntity sends it instead.
     */
    private void refreshFollowView(GuestUserInfo userInfo) {
        if (!isSelf) {
            loadFollowStatus();
        }
        loadFollowSettings();
        HandlerUtils.sendMessage(handler, 3, userInfo);
        // 成功收到“关注按钮是否显示的回调”并且不是关注状态才进行上报
        if (!isSelf && !followStatsSent && followLoaded && !isFollowing) {
            followStatsSent = true;
            Statistics.onEvent(activity, "fx3_userinfomation_page_follow_btn_show", userId + "#" + kugouId);
        }
    }

    /**
     * Merges singer details into the user's SingerInfoEntity, creating one if it is absent. The
     * verify message and intro are replaced only by non-empty values. The representative song and
     * avatar are always overwritten, and the avatar becomes an empty string when authorImage is
     * null. Every outcome ends in refreshFollowView unless the activity is gone.
     */
    private void loadSingerInfo(final GuestUserInfo userInfo) {
        new SingerInfoProtocol(getActivity()).requestSingerInfo(userInfo.getUserId(), userInfo.getKugouId(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                onSingerInfo((SingerInfoWithRepreSongEntity) response);
            }

            @Override
            public void onNetworkError() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshFollowView(userInfo);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshFollowView(userInfo);
            }

            public void onSingerInfo(SingerInfoWithRepreSongEntity response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                SingerInfoEntity entity = userInfo.getSingerInfo();
                if (entity == null) {
                    entity = new SingerInfoEntity();
                }
                if (!TextUtils.isEmpty(response.authInfo)) {
                    entity.verifyMsg = response.authInfo;
                }
                if (!TextUtils.isEmpty(response.intro)) {
                    entity.intro = response.intro;
                }
                entity.repreSong = response.repreSong;
                entity.sizable_avatar = response.authorImage != null ? response.authorImage.sizable_avatar : "";
                userInfo.setSingerInfo(entity);
                refreshFollowView(userInfo);
            }
        });
    }

    /**
     * Skipped without a login. It clears followLoaded, then on a non-null response sets
     * isFollowing from isFollow == 1, sends message 5 and marks followLoaded. Failures send
     * nothing and leave followLoaded false, so the statistic cannot fire from refreshFollowView.
     */
    public void loadFollowStatus() {
        if (!UserSession.isLoggedIn()){
            return;// 未登录的状态下不请求
        }
        followLoaded = false;
        final FollowRequest protocol = new FollowRequest(getActivity());
        protocol.fetchFollowState(userId, new NetworkCallback<FollowEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                onFollowEntity((FollowEntity) response);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }

            public void onFollowEntity(FollowEntity entity) {
                if (entity == null) {
                    return;
                }
                isFollowing= entity.isFollow == 1;
                HandlerUtils.sendMessage(handler, 5,isFollowing);
                followLoaded = true;
                // 加载完用户基本信息并成功收到“关注按钮是否显示的回调”并且不是关注状态才进行上报
                if (infoLoaded && !followStatsSent && !isFollowing) {
                    followStatsSent = true;
                    Statistics.onEvent(activity, "fx3_userinfomation_page_follow_btn_show", userId + "#" + kugouId);
                }
                // The follow guide is checked only for users not yet followed, and without the
                // probability check.
                if (!isFollowing){
                    showFollowGuide(false);
                }
            }
        });
    }

    /**
     * Lets the page set the follow state directly, which changes whether the next doFollow follows
     * or unfollows.
     */
    public void setFollowState(boolean isFollowing){
        this.isFollowing=isFollowing;
    }

    /**
     * 查询关注设置
     */
    public void loadFollowSettings() {
        // Queries the target's privacy settings by kugouId. For each list, a value of 1 means
        // shown and any other value means false. Failures and null responses send nothing.
        FollowSettingProtocol protocol = new FollowSettingProtocol(getActivity());
        protocol.queryFollowSettings(kugouId, new RequestCallback<FollowSettingEntity>() {

            @Override
            public void onSuccess(FollowSettingEntity response) {
                onFollowSettings(response);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            public void onFollowSettings(FollowSettingEntity response) {
                if (response == null) {
                    return;
                }
                boolean showFollow = response.isShowFollowList==1;
                boolean showFans=response.isShowFansList==1;
                // Only the viewer's own settings are saved into FollowListHelper. Messages 10
                // and 13 are sent for every user.
                if (kugouId == UserSession.getKugouId()) {
                    FollowListHelper.setShowFollowList(showFollow);
                    FollowListHelper.setShowFansList(showFans);
                }
                HandlerUtils.sendMessage(handler, 10, showFollow);
                HandlerUtils.sendMessage(handler, 13, showFans);
            }
        });
    }

    /**
     * Entry point for the follow button. Without a login it opens the login screen and reports the
     * prompt with the count; otherwise doFollow runs. The kugouId argument is separate from the
     * field, and doFollow uses it for statistics and events, while the request itself uses the
     * userId field.
     */
    public void onFollowClick(Long followId,String roomSource,int count,long kugouId,boolean showFollowGuide,boolean isStar) {
        if (!LoginNavigator.isLoggedIn()) {
            LoginNavigator.startLogin((Context) getActivity());
            FollowGuideHelper.reportLoginRequired("profilepg_btn", count);
        } else {
            doFollow(followId, roomSource, count, kugouId,showFollowGuide,isStar);
        }
    }

    /**
     * Timing and success record for the current follow action; it is replaced on each doFollow and
     * ended in each callback.
     */
    private ApmRecord apmTracker;

    /**
     * Toggles the relationship: follow is 1 when not following and 0 when following, so
     * isFollowing true gives an unfollow. It builds a FollowParam with the profile source,
     * auto-follow flag and BI data, then sends the request for the userId field.
     */
    private void doFollow(final long followId, final String roomSource, final int count, final long kugouId, final boolean showFollowGuide,final boolean isStar) {
        if (followInProgress) {
            return;
        }
        followInProgress = true;
        final int follow = isFollowing ? 0 : 1;
        if (follow == 1) {
            // The APM metrics differ by direction: follow time and rate, or cancel-follow time and
            // rate.
            apmTracker = new ApmRecord(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            apmTracker = new ApmRecord(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME,
                    ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        apmTracker.setType(String.valueOf(99));
        apmTracker.start();
        FollowParamP3Extend followParamP3Extend = new FollowParamP3Extend();
        final FollowParam params = new FollowParam();
        params.setSource("profilepg_btn");
        params.setRoomRecomJson(FollowBiHelper.getRoomRecomJson());
        params.setBiP3(FollowBiHelper.buildFollowBiJson(followParamP3Extend));
        params.setAutoFollow(showFollowGuide);
        FxFollowBiP3Entity biP3Entity = new FxFollowBiP3Entity(kugouId);
        params.setFxFollowBiP3Entity(biP3Entity);
        new FollowActionProtocol(getActivity()).requestFollow(activity, userId, follow, followId, roomSource, params, new NetworkCallback() {

            @Override
            public void onNetworkError() {
                followInProgress = false;
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // Network errors are recorded with code 100000 and show no toast.
                    apmTracker.setError(getErrorType(), "01", 100000);
                    apmTracker.end();
                }
            }

            @Override
            public void onSuccess(String msg) {
                // The in-progress flag is cleared first on every outcome, so the button can start
                // another action afterwards.
                followInProgress = false;
                if (apmTracker != null) {
                    apmTracker.setSuccess(true);
                    apmTracker.end();
                }
                updateFollowState();
                if (follow == 1) {
                    FxToast.show((Context) getActivity(), ResourceUtils.getString(isStar ? R.string.fa_mobile_live_follow_star_success
                            : R.string.fa_mobile_live_follow_user_success), 1);
                    // The live-room follow event is posted only when a live room is open with
                    // this same user as its star.
                    if (!LiveRoomHolder.isNoRoom() && LiveRoomHolder.getUserId() == userId) {
                        EventBus.getDefault().post(new LiveRoomFollowEvent(0, 1));
                    }

                    // Posted for every successful follow, carrying the follow id, the argument
                    // kugou id and the room source.
                    EventBus.getDefault().post(new RecGuideEvent(1, followId, kugouId, roomSource));
                } else {
                    FxToast.show((Context) getActivity(), ResourceUtils.getString(R.string.fa_liveroom_unfollow_success), 1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                followInProgress = false;
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // A null error code is recorded as 200001, so the APM record always carries a
                    // number.
                    if (errorCode == null) {
                        apmTracker.setError(getErrorType(), "01", 200001);
                    } else {
                        apmTracker.setError(getErrorType(), "01", errorCode);
                    }
                    apmTracker.end();
                }

                // For a follow, error code 1111015 is handled like success: a success toast shows
                // and the state updates. On this path the star wording is picked when count is
                // positive.
                if (follow == 1 && errorCode != null && errorCode == 1111015) {
                    FxToast.show((Context) getActivity(), ResourceUtils.getString(count > 0 ? R.string.fa_mobile_live_follow_star_success
                            : R.string.fa_mobile_live_follow_user_success), 1);
                    updateFollowState();
                } else {
                    FxToast.show((Context) getActivity(),
                            FollowListHelper.getFollowFailMessage(follow == 1, errorMsg), 1);
                }
            }

            // Stores the new state, reports it and sends message 5. Only a follow with a positive
            // count reports follow success and may post the market guide event. Every outcome that
            // reaches here posts FollowEvent and the follow statistic.
            private void updateFollowState() {
                isFollowing= (follow == 1);
                UserInfoStaticsUtil.reportFollowResult(isFollowing, kugouId);
                HandlerUtils.sendMessage(handler, 5, isFollowing);
                if (isFollowing && count > 0) {
                    if (params != null) {
                        FollowGuideHelper.reportFollowSuccess(params.getSource(), params.isAutoFollow(), params.getFxFollowBiP3Entity());
                    }
                    if (MarketGuideHelper.shouldShowGuide()) {
                        EventBus.getDefault().post(new ShowMarketGuideEvent());
                    }
                }
                EventBus.getDefault().post(new FollowEvent(follow, userId));
                sendFollowStatistics(follow);
            }
        });
    }

    /**
     * 关注或取消关注统计
     */
    private void sendFollowStatistics(int follow) {
        // The event name depends only on the direction: 1 for follow, anything else for unfollow.
        if (follow == 1) {
            Statistics.onEvent(getActivity(), "fx2_other_info_follow_success");
        } else {
            Statistics.onEvent(getActivity(), "fx2_other_info_unfollow_success");
        }
    }

    /**
     * Overrides the constructor's result; later refreshFollowView and loadTitles calls read it.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Sends message 7 with the fans count, only for users with a room. With NewFansHelper enabled
     * it reads count from the JSON, which gives 0 when the key is absent. Otherwise it uses
     * LittleGuardCountProtocol's count and sets the guard-count bit. Every failure resends the
     * previous fansCount.
     */
    public void loadFansCount(UserInfo userInfo) {
        if (userInfo == null || userInfo.getRoomId() <= 0) {
            return;
        }
        if (NewFansHelper.isEnabled()) {
            NewFansProtocolManager.requestFansCount(userInfo.getKugouId(), new JsonHttpCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    Logger.debug("new_fans", "UserInfoController: onSuccess: ");
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (json == null) {
                        // A null body is handled as a failure, which resends the stored count.
                        onFail(-1, "");
                        return;
                    }
                    fansCount = json.optInt("count");
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    Logger.debug("new_fans", "UserInfoController: onFail: ");
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }

                @Override
                public void onNetworkError() {
                    Logger.debug("new_fans", "UserInfoController: onNetworkError: ");
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }
            });
        } else {
            LittleGuardCountProtocol protocol = new LittleGuardCountProtocol(getActivity());
            protocol.requestCount(userInfo.getKugouId(), new ResponseCallback() {
                @Override
                public void onSuccess(BaseEntity response) {
                    onLittleGuardCount((LittleGuardCountEntity) response);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // tryNotifyAllLoaded checks only the two detail bits, so this bit does not
                    // hold back message 9.
                    loadFlags |= FLAG_GUARD_COUNT;
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }

                @Override
                public void onNetworkError() {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    loadFlags |= FLAG_GUARD_COUNT;
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }

                public void onLittleGuardCount(LittleGuardCountEntity entity) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    loadFlags |= FLAG_GUARD_COUNT;
                    if (entity == null) {
                        onFail(-1, "");
                        return;
                    }
                    fansCount = entity.count;
                    HandlerUtils.sendMessage(handler, 7, fansCount);
                }
            });
        }
    }

    /**
     * Decides whether the target's guard is active and marks the guard-detail bit. A missing
     * target id sets the bit at once, so message 9 is not held back. onStart, onError and a
     * non-null result each set the bit and call tryNotifyAllLoaded.
     */
    private void loadGuardDetail(long targetKuGouId) {
        if (targetKuGouId <= 0) {
            loadFlags |= FLAG_GUARD_DETAIL;
            tryNotifyAllLoaded();
            return;
        }
        GuardDetailProtocol guardDetailProtocol = new GuardDetailProtocol(getActivity());
        guardDetailProtocol.requestDetail(false, targetKuGouId, new BeanFanCallback.ObjectCallback<GuardDetailEntity>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                loadFlags |= FLAG_GUARD_DETAIL;
                tryNotifyAllLoaded();
            }

            @Override
            public void onStart() {
                loadFlags |= FLAG_GUARD_DETAIL;
                tryNotifyAllLoaded();
            }

            @Override
            public void onObjectResult(GuardDetailEntity result, long ts) {
                if (getActivity().isFinishing() || result == null) {
                    return;
                }
                loadFlags |= FLAG_GUARD_DETAIL;
                // guardActive compares endTime with the server timestamp ts, which is stored as
                // currentTime. Example: endTime 100 with ts 100 counts as active; endTime 99 does
                // not.
                result.currentTime = ts;
                guardActive = result.endTime >= result.currentTime;
                tryNotifyAllLoaded();
            }
        });
    }

    /**
     * Needs both the logged-in user's kugou id and the target's. If either is zero or negative,
     * the bit is set without a request.
     */
    private void loadLittleGuardDetail(long targetKuGouId) {
        long sKuGouId = UserSession.getKugouId();
        if (sKuGouId <= 0 || targetKuGouId <= 0) {
            loadFlags |= FLAG_LITTLE_GUARD_DETAIL;
            tryNotifyAllLoaded();
            return;
        }
        new LittleGuardDetailProtocol(getActivity())
                .requestDetail(false, sKuGouId, targetKuGouId, new BeanFanCallback.ObjectCallback<LittleGuardDetailEntity>() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadFlags |= FLAG_LITTLE_GUARD_DETAIL;
                        tryNotifyAllLoaded();
                    }

                    @Override
                    public void onStart() {
                        loadFlags |= FLAG_LITTLE_GUARD_DETAIL;
                        tryNotifyAllLoaded();
                    }

                    @Override
                    public void onObjectResult(LittleGuardDetailEntity result, long ts) {
                        if (getActivity().isFinishing() || result == null) {
                            return;
                        }
                        loadFlags |= FLAG_LITTLE_GUARD_DETAIL;
                        // endTime is in seconds and is scaled to milliseconds before it is
                        // compared with the device clock; for example, endTime 5 becomes 5000 ms.
                        // The guard counts only when status is also 1.
                        boolean isDateActive = result.endTime * 1000L >= System.currentTimeMillis();
                        littleGuardActive = result.status == 1 && isDateActive;
                        tryNotifyAllLoaded();
                    }
                });
    }

    /**
     * The OR leaves loadFlags unchanged only when both detail bits are already set, so message 9
     * goes out once both requests have reported. Any later call also sends it.
     */
    private void tryNotifyAllLoaded() {
        if (loadFlags == (loadFlags
                | FLAG_GUARD_DETAIL
                | FLAG_LITTLE_GUARD_DETAIL)) {
            HandlerUtils.sendEmptyMessage(handler, 9);
        }
    }

    // 满足条件时通知界面展示关注引导
    private void showFollowGuide(boolean checkProbability) {
        // Sends message 11 when FollowGuideHelper allows the guide for the profile button source
        // and the current room id.
        if (FollowGuideHelper.shouldShowFollowGuide("profilepg_btn", LiveRoomConfig.getCurrentRoomId(), checkProbability)) {
            HandlerUtils.sendEmptyMessage(handler, 11);
        }
    }

    /**
     * Message 14 carries the title list, or null on any failure.
     */
    private void notifyTitleList(KucyUserTitleListEntity entity) {
        HandlerUtils.sendMessage(handler, 14, entity);
    }

    /**
     * The own profile uses the logged-in user's title list; other profiles are fetched by the
     * target's kugouId.
     */
    public void loadTitles() {
        if (isSelf) {
            loadMyTitles();
        } else {
            loadUserTitles(kugouId);
        }
    }

    /**
     * The parameter named userId receives the kugou id from loadTitles and is passed straight to
     * StudioApi.
     */
    public void loadUserTitles(long userId) {
        StudioApi.getOtherTitleList(userId, new RequestCallback<KucyUserTitleListEntity>() {
            @Override
            public void onSuccess(KucyUserTitleListEntity entity) {
                onTitleList(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                notifyTitleList(null);
            }

            @Override
            public void onNetworkError() {
                notifyTitleList(null);
            }

            public void onTitleList(KucyUserTitleListEntity entity) {
                notifyTitleList(entity);
            }
        });
    }

    public void loadMyTitles() {
        StudioApi.getTitleList(new RequestCallback<KucyUserTitleListEntity>() {
            @Override
            public void onSuccess(KucyUserTitleListEntity entity) {
                onTitleList(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                notifyTitleList(null);
            }

            @Override
            public void onNetworkError() {
                notifyTitleList(null);
            }

            public void onTitleList(KucyUserTitleListEntity entity) {
                notifyTitleList(entity);
            }
        });
    }

    /**
     * Sends message 16 with the gift summary, or null when the request fails or the entity has no
     * collections.
     */
    public void loadGifts() {
        StudioApi.getGiftCollectionSummary(kugouId, new RequestCallback<KucyGiftEntity>() {
            @Override
            public void onSuccess(KucyGiftEntity response) {
                onGifts(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                HandlerUtils.sendMessage(handler, 16, null);
            }

            @Override
            public void onNetworkError() {
                HandlerUtils.sendMessage(handler, 16, null);
            }

            public void onGifts(KucyGiftEntity entity) {
                if (entity == null || CollectionUtils.isEmpty(entity.collections)) {
                    HandlerUtils.sendMessage(handler, 16, null);
                } else {
                    HandlerUtils.sendMessage(handler, 16, entity);
                }
            }
        });
    }


    /**
     * Sends message 17 with the target's rich level, or -1 when the request fails, the response is
     * null, or the activity is gone.
     */
    public void loadMyLevel(long destKugouId) {
        StudioApi.getOtherLevelInfo(destKugouId, new RequestCallback<KucyMyLevelInfoEntity>() {

            @Override
            public void onSuccess(KucyMyLevelInfoEntity response) {
                KucyMyLevelInfoEntity entity = response;
                if (!isActivityGone() && entity != null) {
                    HandlerUtils.sendMessage(handler, 17, entity.arliveRichLevel);
                    return;
                }
                HandlerUtils.sendMessage(handler, 17, -1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                HandlerUtils.sendMessage(handler, 17, -1);
            }

            @Override
            public void onNetworkError() {
                HandlerUtils.sendMessage(handler, 17, -1);
            }
        });
    }
}
