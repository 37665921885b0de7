/*
 * Connects the party room to app services through PartyRoomHelper: photo picking, cover upload,
 * network client setup, mic SDK start, mic type mapping, ranking tabs and the share dialog. Most
 * methods pass work to LiveBase's delegate or to helpers such as ImageUploader and
 * LiveMicController. The one piece of state is the share delegate, which is created on first use
 * and kept afterwards.
 */
package com.zaltatro.fanxing.allinone.provider.partyroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.base.net.agent.NetAgent;
import com.zaltatro.fanxing.allinone.base.net.agent.NetAgentFactory;
import com.zaltatro.fanxing.allinone.common.base.AppInfo;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploader;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaHolder;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;
import com.zaltatro.fanxing.mic.MicHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicConfigCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.core.common.http.HttpAdapter;
import com.zaltatro.fanxing.core.common.http.HttpSwitches;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.livebase.LiveBase;
import com.zaltatro.fanxing.livebase.PrShareDelegate;
import com.zaltatro.fanxing.mic.LiveMicController;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.modul.ranking.ui.RankingFragment;
import com.zaltatro.fanxing.resource.ResourceIds;

public class PartyShareProvider implements PartyRoomHelper {
    /**
     * Built from the first activity and media holder passed to showShareDialog and reused for all
     * later calls.
     */
    private PrShareDelegate shareDelegate;
    @Override
    public void selectPhoto(Activity activity) {
        LiveBase.getDelegate().showSelectPhotoPage(activity, 2,
                false, TakingUserImageUtil.getPhotoOptions(activity));
    }

    @Override
    public int getRequestCode() {
        return ResourceIds.DrawableRes.partyRoomRequest;
    }

    @Override
    public void uploadCover(Activity activity, Bitmap cover, ShareResultListener listener) {
        ImageUploader imageUploadTask = new ImageUploader(activity);
        imageUploadTask.upload("fxmobilecover",
                cover, 100, AppConstants.getCoverUploadParam(), true,
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String flag, String url, long cardid) {
                        if (listener != null) {
                            listener.onSuccess(url, cardid);
                        }
                    }

                    @Override
                    public void onFailure(Integer statusCode, String content) {
                        if (listener != null) {
                            listener.onFailure(statusCode, content);
                        }
                    }
                });
    }

    @Override
    public NetAgent buildNetAgent() {
        // The timeout is half the configured request timeout. Retries are 3 only when both the
        // config and the HTTP switch allow the boost, otherwise 2.
        return NetAgentFactory.create(LiveBase.getDelegate().getApplication())
                .setTimeout(AppConstants.getRequestTimeout() / 2)
                .setRetryCount(AppConstants.isRetryBoostConfigured() && HttpSwitches.isRetryBoostAllowed() ? 3 : 2)
                .setHttpAdapter(new HttpAdapter());
    }

    @Override
    public void initMicSdk(long rid, MicTokenEntity roomInfo) {
        // With no token entity there is no channel or access key, so mic setup does nothing.
        if(roomInfo == null){
            return;
        }
        SdkInitParam param = new SdkInitParam();
        param.std_plat = AppInfo.getPlatform();
        param.std_imei = AppInfo.getImei();
        param.std_kid = UserSession.getKugouId();
        param.std_rid = rid;
        param.android_id = AppInfo.getAndroidId();
        param.channel = AppInfo.getChannel();
        param.version = AppInfo.getVersion();
        param.appid = AppInfo.getAppId();
        // Channel, access key and expiry come from the token entity; the other fields come from
        // app info and the session, or are fixed.
        param.channelId = roomInfo.channelId;
        param.role = 1;
        param.videoAppId = MicHelper.APP_ID;
        param.accessToken = roomInfo.accessKey;
        param.et = roomInfo.expireTime;
        param.layout = 1;
        // 14 is the value mapMicType returns for input 1.
        param.micType = 14;
        param.codec = 1;
        param.multiple_16 = true;
        param.useSdkChangeCheck = false;
        param.enableMixStreamHeart = false;
        param.useSEI = AppConstants.isSeiEnabled();
        // The callback gets this provider, so the config response is handled with access to these
        // helpers.
        LiveMicController.getInstance().preRequestConfig(param, new MicConfigCallback(this));
    }

    @Override
    public int mapMicType(int value) {
        // Maps 0 to 13 and 1 to 14; every other value, including negatives, maps to 15.
        if (value == 0){
            return 13;
        }else if (value == 1){
            return 14;
        }
        return 15;
    }

    @Override
    public Fragment createRankingFragment(int tabPosition) {
        return RankingFragment.newInstance(tabPosition);
    }

    @Override
    public void setFragmentVisible(Fragment fragment, boolean visible) {
        // Only attached TabFragment instances get the focus change; null, detached or other
        // fragments are ignored.
        if (fragment != null && !fragment.isDetached() && fragment instanceof TabFragment) {
            ((TabFragment)fragment).onTabFocusChange(visible);
        }
    }

    @Override
    public int getShareStyle() {
        return 0;
    }

    @Override
    public void showShareDialog(Activity activity, MediaHolder mcHolder,
                                com.zaltatro.fanxing.allinone.common.base.RoomPresentation presentation) {
        // The share delegate is created once and reused afterwards
        if (shareDelegate == null) {
            shareDelegate = LiveBase.getDelegate()
                    .createPrShareDelegate(activity, mcHolder, presentation);
        }
        // If the factory returns null, nothing is shown and the next call tries to create the
        // delegate again.
        if (shareDelegate != null) {
            shareDelegate.onShareComplete();
        }
    }

    @Override
    public int getShareSource() {
        return 0;
    }

    @Override
    public int getShareMode() {
        return 0;
    }

    @Override
    public void onShareCancel(Activity activity) {

    }

    @Override
    public void onShareResult(Activity activity, Intent intent) {
    }
}
