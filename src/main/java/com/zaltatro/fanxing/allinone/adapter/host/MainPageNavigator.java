/*
 * Extends AppHostAdapter with the host's page navigation: MV and short-video players, dynamics
 * editing and topics, photo selection and cropping, user profiles, reports, recharge, the message
 * center, settings, H5 mall pages and home-list screens. An implementer must also supply every
 * AppHostAdapter method, because this interface only adds methods and redeclares some. Most
 * methods take a Context or Activity first and return void. Where an outcome is reported, it comes
 * through a callback or listener argument. Many pages are reached through overloads that differ
 * only in their arguments.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页面导航接口
 * 处理应用内页面跳转和参数传递
 */
public interface MainPageNavigator extends AppHostAdapter {
    /**
     * showMvPlayActivity has three overloads: a List<Long> with index, type, id and a boolean; a
     * List<Long> with a List<Integer>, two ints and a long; and a List<MvVideoEntity> with index,
     * count, id and an MvPassParam.
     */
    void showMvPlayActivity(Context context, List<Long> list, int index, int type, long id, boolean flag);
    void showDynamicsFullScreenActivity(Context context, List<DynamicsDetailEntity.DynamicsItem> list, FullScreenActivityParams params);
    void jumpSvMessageCenter(Context context, Bundle bundle);
    void jumpFragmentActivity(Context context, Bundle bundle);
    void showSVAudioCollection(Context context, DynamicsDetailEntity.DynamicsShortVideo video, int type, int index);
    void handleSoundEffectAdapterClick(Context context, int value);
    void clearHomeRoomBiData();
    void handleSoundEffectAdapterContent(int count, TextView textView);
    @Override
    void jumpShowPage(Context context, boolean flag, JSONObject json);
    void showMPFastEnterRoomPage(Context context, String url);
    @Override
    void showUserInfo(Context context, long userId, int type);
    @Override
    void showUserInfo(Context context, long userId, int type, boolean flag1, boolean flag2);
    /**
     * Adds a fourth showUserInfo overload that also carries RoomStarsInfo after the two booleans.
     */
    void showUserInfo(Context context, long userId, int type, boolean flag1, boolean flag2, RoomStarsInfo starsInfo);
    /**
     * Differs from the parent's overload of the same name only in its last argument: a boolean
     * here, an int source there.
     */
    void showUserInfoByKugouId(Context context, long kugouId, int type, boolean flag);
    void startBindPhoneActivity(Activity activity, Intent intent, int requestCode, int type);
    void showRankHourDetail(Context context, boolean flag);
    boolean is64Bit();
    void showSettingPage(Context context);
    void showMessageCenter(Context context);
    @Override
    boolean isForeground();
    void startSvPlayerActivityFromLiveShortVideo(Context context, String data, long data2);
    void showUpdateUserInfoActivity(Activity activity);
    void cancelImageLoad(Context context, ImageView imageView);
    void showMvShareActivity(Context context, MvStatusInfo statusInfo);
    void showAddPlaySongActivity(Context context);
    void showAdvise(Context context);
    void showShortVideoPlayActivity(Context context, String data, List list, long data2);
    void showServiceBrowser(Context context);
    /**
     * Returns void, so any result of handling the Bitmap reaches the caller only through the
     * PhotoCallback.
     */
    void compressBitmap(Activity activity, Bitmap bitmap, PhotoCallback callback);
    boolean isDynamicPhoneBindEnable();
    void showMPSquarePage(Context context, String url);
    void startAllHighLightActivity(Context context);
    int getPhoneBindStatus();
    /**
     * showReportActivity has three overloads: a Bundle, a long with an int, and a long with an int
     * plus RoomStarsInfo.
     */
    void showReportActivity(Context context, Bundle bundle);
    void startDynamicsActivity(Context context);
    String getDefaultDownloadFxAppUrl();
    void h5LoadUrlProxy(Object data, Object data2, String url);
    void jumpKugouVipPage(Activity activity);
    Intent getFxEntranceIntent(Context context);
    void jumpKuwo(String data, String data2);
    void showOcPlaybackPlayActivity(Context context, int data, String data2);
    /**
     * startDynamicEditActivity is overloaded on an int type or on an ArrayList<PhotoEntity>.
     */
    void startDynamicEditActivity(Context context, int type);
    void startDynamicEditActivity(Context context, ArrayList<PhotoEntity> data);
    void startDynamicSettingActivity(Context context);
    void showMvPlayActivity(Context context, List<Long> list1, List<Integer> list2, int data1000, int data1, long data2);
    void showTMELandSelectPhotoPage(Activity activity, int data, boolean data2, boolean data3);
    /**
     * Adds to the parent's two startPhotoGalleryActivity overloads: this one takes string items
     * and two lists of Integer pairs instead of an ArrayList<PhotoInfo>.
     */
    void startPhotoGalleryActivity(Context context, List<String> data1, List<Pair<Integer, Integer>> data2, List<Pair<Integer, Integer>> data3, int data4, int data5, boolean data6, boolean data7);
    void startSongSquareMain(Context context);
    void jumpVoiceCall(Context context);
    /**
     * Returns void; a yes-or-no outcome, if one is reported, comes back through the
     * BoolResultListener.
     */
    void checkPhoneAndStartDynamicEdit(Activity activity, int type, BoolResultListener listener);
    void showUserHightLightVideoEditActivity(Context context, int data1, int data2);
    /**
     * Takes the same int, int, String, String, int sequence as
     * startHomeListActivityFromAllGameHeroList; startHomeListActivityCommon takes a single
     * OpenHomeListActivityEntity instead.
     */
    void startHomeListActivityFromGameHero(Context context, int data, int data2, String data3, String data4, int data5);
    void startMainFrameSVPage(Context context);
    void showMyFollowsList(Context context, int data);
    void showMvPlayActivity(Context context, List<MvVideoEntity> list, int index, int count, long id, MvPassParam passParam);
    void startTopicUnionPage(Activity activity, int data, int data2, String data3);
    void startPkRoomListActivity(Context context, String data);
    void startPhotoMultiSelectForResultBeginFolderMode(Activity activity, int data, int data2, int data3);
    void showTMELandCropImagePage(Activity activity, Uri uri, int requestCode);
    @Override
    void startProxyApplyPage(Context context);
    void startDynamicTopicDetailActivity(Context context, String data, int data1, int data2);
    void showMvOpusListActivity(Context context, long data, long data2);
    void showH5Mall(Context context);
    void startHomeListActivityFromAllGameHeroList(Context context, int data, int data2, String data3, String data4, int data5);
    void showMPMatchPage(Context context, String data, String data2, String data3);
    void showRadioPlayerActivity(Context context, RadioPlayerParamsEntity paramsEntity);
    void showReportActivity(Context context, long data, int data2);
    void showLiveForecastSettingActivity(Context context, int data);
    void showH5VipMall(Context context);
    @Override
    void showHighLightListPlayActivity(Context context, ArrayList<DynamicsDetailEntity.DynamicsItem> list, int index, String type, boolean flag);
    void startShortVideoActivity(Context context);
    void startHomeListActivityCommon(Context context, OpenHomeListActivityEntity entity);
    void showH5SongTicket(Context context, String data);
    void startRechargeForGift(Context context, Bundle data);
    void showMainFrameActivity(Context context, Intent intent);
    void showReportActivity(Context context, long data, int data2, RoomStarsInfo starsInfo);
    void showHomeActivity(Context context);
    void showStarDiamondKingModifyActivity(Context context);
    void startRecentVisitorActivity(Context context, int data);
    void showMainPage(Context context, int data);
    void startSingerInfoDetailActivity(Activity activity, SingerInfoEntity entityData);
    /**
     * Takes nine positional arguments, with two adjacent booleans and several ints and longs in a
     * row, so swapped arguments of the same type still compile.
     */
    void startRecharge(Context context, int data, int data2, long data3, MediaContext mediaContext, long data5, boolean data6, boolean data7, int data8);
}
