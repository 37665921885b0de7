/*
 * Turns navigation requests from shared modules into concrete screen launches for this app. Each
 * request is served in one of three ways: a direct Activity start, a call to FARouterManager with
 * a numeric route id and a Bundle, or a forward to AccountJumpHelper. The methods hold no shared
 * state; a few prepare data before launching. Offline short-video items become OpusInfo entries,
 * URL lists become PhotoInfo entries, and the dynamics item list is parked in DynamicsPreloadCache
 * instead of the Bundle. The sound-effect hooks set an adapter label and, outside a live session,
 * show a toast and report a statistics event after a new effect is selected.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsPreloadCache;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFullScreenFragment;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.host.MainPageNavigator;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SoundEffectHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.OfflineShortVideoBean;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.common.user.BindPhoneActivity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.browser.config.PhoneBindConfig;
import com.zaltatro.fanxing.core.modul.browser.helper2.WebViewUrlLoader;
import com.zaltatro.fanxing.core.modul.mount.ui.MountListActivity;
import com.zaltatro.fanxing.core.modul.mount.ui.MountMyListActivity;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsSettingActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoMultiSelectActivity;
import com.zaltatro.fanxing.modul.mainframe.bi.HomeRoomBiHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.VoiceCallHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarDiamondKingModifyActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.RefreshFragment;
import com.zaltatro.fanxing.router.FABundleConstant;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.opus.ui.MvListActivity;
import com.zaltatro.fanxing.shortvideo.opus.ui.ShortVideoListActivity;
import com.zaltatro.fanxing.shortvideo.opus.ui.SongSheetListActivity;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Declares no fields, so every method works only from its arguments and from static or singleton
 * helpers; calls can come in any order and from any screen without setup.
 */
public class ComponentRouteProvider extends FxComponentProvider implements MainPageNavigator {
    public void enterPkliveRoom(Context context, BaseResponse baseResponse, boolean isPk, String pkTips, boolean isKugouPlay) {
    }

    public void enterPkliveRoom(Context context, BaseResponse baseResponse, boolean isPk, String pkTips, boolean isKugouPlay, long mPkid, long mkugouId, boolean foreground, String pkProg) {
    }

    @Override
    public String getClientString() {
        return "fx";
    }

    @Override
    public String getDefaultDownloadFxAppUrl() {
        return null;
    }

    @Override
    public Intent getFxEntranceIntent(Context context) {
        return null;
    }

    @Override
    public String getclientSecId() {
        return "fx-alone-android";
    }

    @Override
    public void jumpKugouVipPage(Activity act) {
    }

    @Override
    public void jumpKuwo(String jumpUrl, String pkTips) {
    }

    public void showImReportActivity(Activity activity, long reportedId, long kugouId) {
    }

    @Override
    public void startPkRoomListActivity(Context context, String source) {
    }

    @Override
    public void jumpSvMessageCenter(Context context, Bundle reportArgs) {
        // The fragment class name is written into the caller's own Bundle under extra_fragment
        // before the generic fragment host is opened, so reportArgs must be non-null and is
        // changed in place for the caller too.
        reportArgs.putString("extra_fragment", RefreshFragment.class.getName());
        AccountJumpHelper.startFragmentActivity(context, reportArgs);
    }

    @Override
    public void showAddPlaySongActivity(Context context) {
        AccountJumpHelper.showAddPlaySongActivity(context);
    }

    @Override
    public void showAdvise(Context context) {
        AccountJumpHelper.showAdvise(context);
    }

    @Override
    public void showBrowser(Context context, String url, String title, boolean backTo, String isNewNavi, String fanxing_back_to) {
        AccountJumpHelper.showBrowserWithBackTo(context, url, backTo, isNewNavi, fanxing_back_to);
    }

    @Override
    public void showBrowser(Context context, String url, String title, boolean showHeadbar, boolean showShareButton, boolean animationSlideIn) {
        AccountJumpHelper.showBrowserWithTitle(context, url, title, showHeadbar, showShareButton, animationSlideIn);
    }

    /**
     * Builds a throwaway Intent to gather the browser options as extras, then passes them and the
     * parsed URI to AccountJumpHelper.
     */
    @Override
    public void showBrowser(Context ctx, String url, String title, boolean needBackBtn, boolean showMoreBtn, boolean canGoBack, boolean isFullScreenNoTitle) {
        // A null context skips the whole launch with no error, unlike the sibling overloads, which
        // forward straight to the helper.
        if (ctx != null) {
            // This Intent is never started itself; it only collects the data URI and extras, and
            // getExtras() turns them into the Bundle that the helper receives.
            Intent intent = new Intent();
            // Uri.parse throws on a null string, so url must be non-null once the context check
            // has passed.
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.putExtra("show_more_button", showMoreBtn);
            intent.putExtra("KEY_FROM_SOURCE", "");
            intent.putExtra("navigation_back", needBackBtn);
            intent.putExtra("can_go_back", canGoBack);
            // The title travels only as the default title extra, which the browser page can
            // replace with its own.
            intent.putExtra("KEY_SET_DEFAULT_TITLE", title);
            intent.putExtra("KEY_FULL_SCREEN_NO_TITLE", isFullScreenNoTitle);
            AccountJumpHelper.showBrowserWithExtras(ctx, intent.getExtras(), uri);
        }
    }

    @Override
    public void showBrowser(Context context, String url, boolean showMoreBtn, boolean needBackBtn, boolean isNewNavi, boolean isFullScreenNoTitle) {
        AccountJumpHelper.showBrowser(context, url, showMoreBtn, needBackBtn, isNewNavi);
    }

    @Override
    public void showFullBrowser(Context context, String url, String title) {
        AccountJumpHelper.showFullBrowser(context, url, title);
    }

    @Override
    public void showH5Mall(Context context) {
        AccountJumpHelper.showH5Mall(context);
    }

    @Override
    public void showH5SongTicket(Context context, String url) {
        AccountJumpHelper.showH5SongTicket(context, url);
    }

    @Override
    public void showH5VipMall(Context context) {
        AccountJumpHelper.showH5VipMall(context);
    }

    @Override
    public void showHomeActivity(Context context) {
        context.startActivity(HomeActivity.createIntent(context, true));
    }

    @Override
    public void showMainFrameActivity(Context context, Intent intent) {
        // setClass replaces any component already on the caller's Intent, so the caller's extras
        // and flags survive but the target is always MainFrameActivity; the passed Intent object
        // is changed as a side effect.
        intent.setClass(context, MainFrameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startMainFrameSVPage(Context context) {
        // Opens the main frame on tab index 1 and marks the visit as coming from a live room.
        Intent intent = new Intent();
        intent.putExtra("main_tabhost_index", 1);
        intent.putExtra("EXTRA_KEY_SV_FROM_LIVE", true);
        // CLEAR_TOP reuses an existing MainFrameActivity in the task and closes the screens above
        // it, instead of stacking a second main frame.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showMainFrameActivity(context, intent);
    }

    @Override
    public void showMainPage(Context context, int position) {
        AccountJumpHelper.showMainPage(context, position);
    }

    @Override
    public void showMessageCenter(Context context) {
        AccountJumpHelper.showMessageCenter(context);
    }

    /**
     * Needs a non-null Activity, because the Activity is both the launch context and the Intent's
     * package source.
     */
    public void showMountListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MountListActivity.class));
    }

    public void showMounMytListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MountMyListActivity.class));
    }

    public void showMvListActivity(Context context, long otherKugouId) {
        MvListActivity.start(context, otherKugouId);
    }

    /**
     * The three showMvPlayActivity overloads below take full MvVideoEntity objects, bare ids with
     * an enable flag, or ids with matching types; each goes to its own AccountJumpHelper entry
     * point.
     */
    @Override
    public void showMvPlayActivity(Context context, List<MvVideoEntity> mvVideoEntityList, int index, int start, long otherKugouId, MvPassParam passParam) {
        AccountJumpHelper.showMvPlayActivityWithEntities(context, mvVideoEntityList, index, start, otherKugouId, passParam);
    }

    @Override
    public void showMvPlayActivity(Context context, List<Long> mvList, int index, int start, long otherKugouId, boolean enabled) {
        AccountJumpHelper.showMvPlayActivity(context, mvList, index, start, otherKugouId, enabled);
    }

    @Override
    public void showMvPlayActivity(Context context, List<Long> mvList, List<Integer> mvTypes, int index, int start, long otherKugouId) {
        AccountJumpHelper.showMvPlayActivityWithTypes(context, mvList, mvTypes, index, start, otherKugouId);
    }

    /**
     * The single-id variant has no list, index or start offset, so the player opens on that one MV
     * alone.
     */
    public void showMvPlayActivity(Context context, long mvId) {
        AccountJumpHelper.showMvPlayActivityById(context, mvId);
    }

    @Override
    public void showMvShareActivity(Context context, MvStatusInfo mvStatusInfo) {
        AccountJumpHelper.showMvShareActivity(context, mvStatusInfo);
    }

    @Override
    public void showMyFollowsList(Context context, int type) {
        AccountJumpHelper.showMyFollowsList(context, type);
    }

    @Override
    public void showRankHourDetail(Context context, boolean isOutside) {
        // The hourly rank detail reuses the general rank detail helper with a fixed rank type,
        // forwarding only isOutside from the caller.
        AccountJumpHelper.showRankDetail(context, 6, isOutside);
    }

    @Override
    public void showReportActivity(Context context, Bundle bundle) {
        AccountJumpHelper.showReportActivityWithBundle(context, bundle);
    }

    @Override
    public void showReportActivity(Context context, long ismyself, int shared, RoomStarsInfo jumpToTarget) {
        AccountJumpHelper.showReportActivityWithStarsInfo(context, ismyself, shared, jumpToTarget);
    }

    @Override
    public void showReportActivity(Context context, long where, int accessory) {
        AccountJumpHelper.showReportActivity(context, where, accessory);
    }

    public void showSearchAcrivityWithDefaultKeyword(Context context, String url, String title, String showTitlebar, int ra_id) {
        AccountJumpHelper.showSearchActivityWithDefaultKeyword(context, url, title, showTitlebar, ra_id);
    }

    @Override
    public void showServiceBrowser(Context context) {
        AccountJumpHelper.showServiceBrowser(context);
    }

    public void showSongSheetListActivity(Context context, long sheetId, int index) {
        SongSheetListActivity.start(context, sheetId);
    }

    /**
     * Checks the context for null here, unlike the plain Activity launches nearby, which
     * dereference their argument directly.
     */
    @Override
    public void showStarDiamondKingModifyActivity(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, StarDiamondKingModifyActivity.class));
        }
    }

    @Override
    public void showUpdateUserInfoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateUserInfoActivity.class));
    }

    @Override
    public void showUserInfo(Context context, long where, int jumpTo) {
        AccountJumpHelper.showUserInfo(context, where, jumpTo);
    }

    @Override
    public void showUserInfo(Context context, long where, int jumpTo, boolean showFollow, boolean showlive) {
        AccountJumpHelper.showUserInfoWithOptions(context, where, jumpTo, showFollow, showlive);
    }

    @Override
    public void showUserInfo(Context context, long where, int jumpTo, boolean showFollow, boolean showlive, RoomStarsInfo accessory) {
        AccountJumpHelper.showUserInfoWithStarsInfo(context, where, jumpTo, showFollow, showlive, accessory);
    }

    /**
     * Alternate name that calls the int-flag showUserInfoByKugouId overload, so both names reach
     * the same helper with the same four values.
     */
    public void showUserInfoByKgId(Context context, long where, int jumpTo, int nTop) {
        showUserInfoByKugouId(context, where, jumpTo, nTop);
    }

    @Override
    public void showUserInfoByKugouId(Context context, long where, int jumpTo, int nTop) {
        AccountJumpHelper.showUserInfoByKugouId(context, where, jumpTo, nTop);
    }

    @Override
    public void showUserInfoByKugouId(Context context, long where, int jumpTo, boolean accessory) {
        AccountJumpHelper.showUserInfoByKugouIdWithFlag(context, where, jumpTo, accessory);
    }

    /**
     * Forwards null as the helper's final argument, so the V2 profile opens without any extra
     * star-info object.
     */
    @Override
    public void showUserInfoV2(Context context, long where, int jumpTo, boolean showFollow, boolean showlive) {
        AccountJumpHelper.showUserInfoV2(context, where, jumpTo, showFollow, showlive, null);
    }

    @Override
    public void startAllHighLightActivity(Context context) {
        AccountJumpHelper.startAllHighLightActivity(context);
    }

    /**
     * Reuses the caller's Intent, with its extras, and retargets it at BindPhoneActivity.
     */
    @Override
    public void startBindPhoneActivity(Activity activity, Intent intent, int enterSrc, int bindPhoneSrc) {
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("source", bindPhoneSrc);
        // enterSrc doubles as the request code: for example enterSrc 5 calls
        // startActivityForResult(intent, 5), so the result comes back in onActivityResult with
        // code 5, while 0 launches without expecting a result.
        if (enterSrc != 0) {
            activity.startActivityForResult(intent, enterSrc);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startDynamicsActivity(Context context) {
        AccountJumpHelper.startDynamicsActivity(context);
    }

    /**
     * Copies id, name and refresh mode from the request entity into a ClassifyTabEntity and adds
     * the entry and origin fields as Bundle strings; the entity must be non-null because its
     * getters are called unchecked.
     */
    @Override
    public void startHomeListActivityCommon(Context context, OpenHomeListActivityEntity openHomeListActivityEntity) {
        ClassifyTabEntity classifyTabEntity = new ClassifyTabEntity();
        classifyTabEntity.setcId(openHomeListActivityEntity.getcId());
        classifyTabEntity.setcName(openHomeListActivityEntity.getcName());
        classifyTabEntity.setRefreshMode(openHomeListActivityEntity.getRefreshMode());
        HomeListConfigEntity homeListConfigEntity = new HomeListConfigEntity();
        // The list screen is opened standalone, so the config turns off the bottom bar.
        homeListConfigEntity.setExistBottomBar(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB", classifyTabEntity);
        bundle.putSerializable("KEY_HOME_LIST_CONFIG", homeListConfigEntity);
        bundle.putInt("KEY_ENTER_SOURCE", openHomeListActivityEntity.getEnterSource());
        bundle.putString("KEY_FROM_CID", openHomeListActivityEntity.getFromCid());
        bundle.putString("KEY_FROM_SUB_CID", openHomeListActivityEntity.getFromSubCid());
        bundle.putString("KEY_FROM_LIST_PAGETYPE", openHomeListActivityEntity.getFrom_listpg_type());
        // Uses the same route id as the game-hero path, but this Bundle carries the origin cid,
        // sub-cid and page type instead of SUB_ID.
        FARouterManager.getInstance().startActivity(context, 350016443, bundle);
    }

    @Override
    public void startHomeListActivityFromAllGameHeroList(Context context, int cId, int subId, String emptyDesc, String cName, int refreshMode) {
        // Both public game-hero entry points share one private builder and differ only in the
        // enter source they pass: 4 here, 3 in the overload below.
        startHomeListActivityFromGameHero(context, cId, subId, emptyDesc, cName, refreshMode, 4);
    }

    @Override
    public void startHomeListActivityFromGameHero(Context context, int cId, int subId, String emptyDesc, String cName, int refreshMode) {
        startHomeListActivityFromGameHero(context, cId, subId, emptyDesc, cName, refreshMode, 3);
    }

    /**
     * Unlike the common path, this one also fixes the display type at 1 and can carry a custom
     * empty-list message.
     */
    private void startHomeListActivityFromGameHero(Context context, int cId, int subId, String emptyDesc, String cName, int refreshMode, int enterSource) {
        ClassifyTabEntity classifyTabEntity = new ClassifyTabEntity();
        classifyTabEntity.setcId(cId);
        classifyTabEntity.setcName(cName);
        classifyTabEntity.setRefreshMode(refreshMode);
        HomeListConfigEntity homeListConfigEntity = new HomeListConfigEntity();
        homeListConfigEntity.setExistBottomBar(false);
        homeListConfigEntity.setDisplayType(1);
        // A null or empty emptyDesc leaves the config's own default empty text in place rather
        // than blanking it.
        if (!TextUtils.isEmpty(emptyDesc)) {
            homeListConfigEntity.setEmptyDesc(emptyDesc);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB", classifyTabEntity);
        bundle.putSerializable("KEY_HOME_LIST_CONFIG", homeListConfigEntity);
        bundle.putInt("KEY_ENTER_SOURCE", enterSource);
        // SUB_ID is only set on this path; screens opened through the common path will not find it
        // in the Bundle.
        bundle.putInt("SUB_ID", subId);
        FARouterManager.getInstance().startActivity(context, 350016443, bundle);
    }

    public void startOpusListActivity(Context context) {
        AccountJumpHelper.startOpusListActivity(context);
    }

    @Override
    public void startProxyApplyPage(Context context) {
        AccountJumpHelper.startProxyApplyPage(context);
    }

    @Override
    public void startRecharge(Context context, int from_amount, int entry, long album_audio_id, MediaContext mediaContext, long channel_id, boolean firstOption, boolean secondOption, int extra) {
        AccountJumpHelper.startRecharge(context, from_amount, entry, album_audio_id, channel_id, firstOption, secondOption, extra);
    }

    @Override
    public void startRechargeForGift(Context context, Bundle bundle) {
        AccountJumpHelper.startRechargeForGift(context, bundle);
    }

    public void startRechargeForExternal(Context context) {
        AccountJumpHelper.startRechargeForExternal(context);
    }

    @Override
    public void startSingerInfoDetailActivity(Activity activity, SingerInfoEntity singerInfo) {
        AccountJumpHelper.startSingerInfoDetailActivity(activity, singerInfo);
    }

    @Override
    public void startSongSquareMain(Context context) {
        AccountJumpHelper.startSongSquareMain(context);
    }

    @Override
    public void startTopicUnionPage(Activity context, int act, int topicId, String bonusTips) {
        AccountJumpHelper.startTopicUnionPage(context, act, topicId, bonusTips);
    }

    /**
     * The web view argument is typed as Object and cast to FAWebView, so passing any other view
     * type throws ClassCastException before the URL is loaded.
     */
    @Override
    public void h5LoadUrlProxy(Object stateLayout, Object fAWebView, String loadDefualt) {
        WebViewUrlLoader.loadUrl(((FAWebView) fAWebView), loadDefualt);
    }

    @Override
    public void jumpFragmentActivity(Context act, Bundle jumpToTarget) {
        AccountJumpHelper.startFragmentActivity(act, jumpToTarget);
    }

    @Override
    public void jumpShowPage(Context isNewIntent, boolean rechargeTab, JSONObject command) {
        AccountJumpHelper.jumpShowPage(isNewIntent, rechargeTab, command);
    }

    public void openZMAuth(Context context, String channel, int quality) {
        AccountJumpHelper.openZMAuth(context, channel, quality);
    }

    @Override
    public void showLiveForecastSettingActivity(Context context, int fromWhere) {
        Bundle bundle = new Bundle();
        bundle.putInt(FABundleConstant.LIVE_FORECAST_FROM_WHERE, fromWhere);
        // Only the caller's fromWhere value goes into the Bundle for the live-forecast settings
        // route.
        FARouterManager.getInstance().startActivity(context, 724337177, bundle);
    }

    @Override
    public void showMvOpusListActivity(Context context, long otherKugouId, long musicToolsDir) {
        Bundle bundle = new Bundle();
        // The Bundle stores the musicToolsDir argument under EXTRA_KUGOU_ID together with a fixed
        // MV type of 2.
        bundle.putLong("EXTRA_KUGOU_ID", musicToolsDir);
        bundle.putInt("EXTRA_MV_TYPE", 2);
        FARouterManager.getInstance().startActivity(context, 832883971, bundle);
    }

    @Override
    public void showDynamicsFullScreenActivity(Context context, List<DynamicsDetailEntity.DynamicsItem> items, FullScreenActivityParams params) {
        // Only params travel in the Bundle; the item list is handed over through
        // DynamicsPreloadCache.
        Bundle bundle = new Bundle();
        bundle.putParcelable(DynamicsFullScreenFragment.EXTRA_PARAMS, params);
        // Copying into a new ArrayList turns a null items argument into an empty list and keeps
        // later changes to the caller's list from reaching the cache.
        ArrayList<DynamicsDetailEntity.DynamicsItem> result = new ArrayList<>();
        if (items != null) {
            result.addAll(items);
        }
        // The cache must be filled before the route starts, because the full-screen fragment reads
        // its list from DynamicsPreloadCache rather than from the Bundle.
        DynamicsPreloadCache.setList(result);
        FARouterManager.getInstance().startActivity(context, 427307831, bundle);
    }

    @Override
    public void showSVAudioCollection(Context currAudio, DynamicsDetailEntity.DynamicsShortVideo audioCache, int audioType, int showPlayList) {
        // A null short-video argument launches nothing.
        if (audioCache != null) {
            AudioEntity audioEntity = new AudioEntity();
            // audio_id arrives as a string and is parsed to int; an empty value leaves the
            // entity's default, while a non-numeric one throws NumberFormatException before the
            // launch.
            if (!TextUtils.isEmpty(audioCache.audio_id)) {
                audioEntity.audio_id = Integer.parseInt(audioCache.audio_id);
            }

            audioEntity.user_audio_id = audioCache.user_audio_id;
            AccountJumpHelper.showSVAudioCollection(currAudio, audioEntity, audioType, showPlayList);
        }
    }

    @Override
    public void showUserHightLightVideoEditActivity(Context context, int viewType, int startType) {
        Bundle bundle = new Bundle();
        bundle.putInt("data_tye", viewType);
        bundle.putInt("data_source", startType);
        FARouterManager.getInstance().startActivity(context, 151767762, bundle);
    }

    @Override
    public void updateCoins() {
        // The coin refresh is forwarded with a null context, so the helper has to work without
        // one.
        AccountJumpHelper.updateCoins((Context) null);
    }

    public void showSVAudioCollection(Context currAudio, AudioEntity audioCache, int audioType, int showPlayList) {
        AccountJumpHelper.showSVAudioCollection(currAudio, audioCache, audioType, showPlayList);
    }

    @Override
    public void handleSoundEffectAdapterContent(int viewType, TextView infoText) {
        if (infoText != null) {
            // View types 0 and 1 show the headphone hint with its tip background.
            if(viewType == 0 || viewType == 1) {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText("耳机");
                infoText.setBackgroundResource(R.drawable.fa_kuishe_effect_item_tips_bg);
            } else {
                // GONE, not INVISIBLE, so the label takes no space; setting it either way also
                // resets a reused adapter view that showed the hint before.
                infoText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleSoundEffectAdapterClick(Context context, int effectIndex) {
        // The effect is selected before the live check, so it changes even while broadcasting;
        // only the toast and the statistics event are skipped during a live session.
        SoundEffectHelper.getInstance().selectEffect(effectIndex);
        if (MobileLiveStaticCache.isLiving()) {
            return;
        }
        // Only effect indexes 0 and 1 show the toast suggesting headphones, with the effect's
        // current name filled in.
        if(effectIndex == 0 || effectIndex == 1) {
            FxToast.show(context, "你当前已切换为" + SoundEffectHelper.getInstance().getCurrentEffectName() + "音效,建议使用耳机,效果更佳哦", 1);
        }
        // The connection state is sent as "1" or "0"; headSetType is filled as type and name
        // joined by a comma only when a headset is connected, and stays empty otherwise.
        int headSetCon = LiveRoomConfig.isHeadsetConnected() ? 1 : 0;
        String headSetType = "";
        if (headSetCon == 1) {
            headSetType = LiveRoomConfig.getHeadsetType() + "," + LiveRoomConfig.getHeadsetName();
        }

        // The event carries the effect id, the connection flag and the headset description as
        // strings, plus the reporter's shared extra parameters.
        StatisticsReporter.onEvent(context, "fx_vipersound_set_click",
                "" + SoundEffectHelper.getInstance().getCurrentEffectId(),
                "" + headSetCon,
                headSetType,
                StatisticsReporter.getExtraParam());
    }

    @Override
    public void startShortVideoActivity(Context context) {
        AccountJumpHelper.startShortVideoActivity(context);
    }

    public void showShortVideoActivity(Context context, long otherKugouId) {
        ShortVideoListActivity.start(context, otherKugouId);
    }

    @Override
    public void showHighLightPlayActivity(Context context, DynamicsDetailEntity.DynamicsItem info, DynamicsDetailEntity.StarInfo SelectPosItem, String tempStartPosition, boolean recordPosition) {
        AccountJumpHelper.showHighLightPlayActivity(context, info, SelectPosItem, tempStartPosition, recordPosition);
    }

    @Override
    public void showHighLightListPlayActivity(Context context, ArrayList<DynamicsDetailEntity.DynamicsItem> list, int SelectPosItem, String tempStartPosition, boolean recordPosition) {
        AccountJumpHelper.showHighLightListPlayActivity(context, list, SelectPosItem, tempStartPosition, recordPosition);
    }

    @Override
    public void showOcPlaybackPlayActivity(Context context, int objectId, String scoe) {
        AccountJumpHelper.showOcPlaybackPlayActivity(context, objectId, scoe);
    }

    @Override
    public void startDynamicEditActivity(Context context, ArrayList<PhotoEntity> selectedList) {
        AccountJumpHelper.startDynamicEditActivity(context, selectedList);
    }

    @Override
    public void startDynamicEditActivity(Context context, int from) {
        AccountJumpHelper.startDynamicEditActivityFrom(context, from);
    }

    @Override
    public void startDynamicSettingActivity(Context context) {
        context.startActivity(new Intent(context, DynamicsSettingActivity.class));
    }

    @Override
    public boolean isDynamicPhoneBindEnable() {
        return PhoneBindConfig.isDynamicPhoneBindEnable();
    }

    @Override
    public int getPhoneBindStatus() {
        return PhoneBindConfig.getPhoneBindStatus();
    }

    @Override
    public void checkPhoneAndStartDynamicEdit(Activity activity, int from, BoolResultListener resultListener) {
        AccountJumpHelper.checkPhoneAndStartDynamicEdit(activity, from, resultListener);
    }

    @Override
    public void startPhotoMultiSelectForResultBeginFolderMode(Activity activity, int requestCode, int folderId, int photoIds) {
        PhotoMultiSelectActivity.startForResultBeginFolderMode(activity, requestCode, folderId, photoIds);
    }

    @Override
    public void showShortVideoPlayActivity(Context context, String videoId, List list, long kugouId) {
        // The raw list is converted first; a null or empty result, for example when no element is
        // an offline short-video item, launches nothing.
        ArrayList<OpusInfo> opusList = convertItem(list);
        if (opusList != null && opusList.size() > 0) {
            // start at the matching video, or at the first one when none matches
            int position = 0;
            // For example, with ids [a, b, c] and videoId b the player starts at position 1; an
            // empty videoId never matches and keeps position 0.
            for (int index = 0; index < opusList.size(); index++) {
                if (!TextUtils.isEmpty(videoId) && videoId.equals(opusList.get(index).id)) {
                    position = index;
                    break;
                }
            }
            Bundle bundle = new Bundle();
            // The source, sort type, page index and list source are fixed values for this entry
            // point; only the start position and kugouId vary.
            bundle.putInt("key.from", 54);
            bundle.putInt("key.position", position);
            bundle.putInt("key.audio.sory.type", 2);
            bundle.putLong("key.kugou.id", kugouId);
            bundle.putInt("key.page.index", 0);
            bundle.putInt("key.from.list.source", 11);
            SVPlayerActivity.start(context, bundle, opusList);
        }
    }

    // Copies the offline short video items of the list into OpusInfo entries; null for an empty list
    private ArrayList<OpusInfo> convertItem(List list) {
        // Returns null for a null or empty list. Elements that are not OfflineShortVideoItem, and
        // items whose short-video info is null, are skipped, so a non-empty input can still give
        // an empty list, which the caller's size check catches.
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList<OpusInfo> result = new ArrayList<>();
        for (Object element : list) {
            if (element instanceof OfflineShortVideoBean.OfflineShortVideoItem) {
                OfflineShortVideoBean.OfflineShortVideoItem item = (OfflineShortVideoBean.OfflineShortVideoItem) element;
                OpusInfo opusInfo = new OpusInfo();
                // The getter is called again for every field, so it is expected to keep returning
                // the same info object during one conversion.
                if (item.getShortVideoInfo() != null) {
                    opusInfo.id = item.getShortVideoInfo().id;
                    opusInfo.song = item.getShortVideoInfo().song;
                    opusInfo.likes = item.getShortVideoInfo().likes;
                    // The play count is narrowed to int; counts above Integer.MAX_VALUE wrap to a
                    // wrong, possibly negative view count.
                    opusInfo.views = (int) item.getShortVideoInfo().playCnt;
                    opusInfo.img = item.getShortVideoInfo().img;
                    opusInfo.user_id = item.getShortVideoInfo().user_id;
                    opusInfo.nick_name = item.getShortVideoInfo().nick_name;
                    opusInfo.gif = item.getShortVideoInfo().gif;
                    opusInfo.setListCover(item.getShortVideoInfo().list_cover);
                    opusInfo.gif_cover = item.getShortVideoInfo().gifCover;
                    opusInfo.title = item.getShortVideoInfo().title;
                    opusInfo.filename = item.getShortVideoInfo().filename;
                    opusInfo.topic_id = item.getShortVideoInfo().topic_id;
                    opusInfo.topic_title = item.getShortVideoInfo().topic_title;
                    opusInfo.topic_mark = item.getShortVideoInfo().topic_mark;
                    // kugou_id is narrowed to int the same way, so ids above the int range do not
                    // survive the copy.
                    opusInfo.kugou_id = (int) item.getShortVideoInfo().kugou_id;
                    opusInfo.fans = item.getShortVideoInfo().fans;
                    opusInfo.song_cover = item.getShortVideoInfo().song_cover;
                    opusInfo.status = item.getShortVideoInfo().status;
                    opusInfo.audio_id = item.getShortVideoInfo().audio_id;
                    opusInfo.hash = item.getShortVideoInfo().hash;
                    opusInfo.star_status = item.getShortVideoInfo().star_status;
                    opusInfo.user_audio_id = item.getShortVideoInfo().user_audio_id;
                    opusInfo.allow_heyan = item.getShortVideoInfo().allow_heyan;
                    opusInfo.heyan_count = item.getShortVideoInfo().heyan_count;
                    opusInfo.is_heyan = item.getShortVideoInfo().is_heyan;
                    result.add(opusInfo);
                }
            }
        }
        return result;
    }

    @Override
    public void showRadioPlayerActivity(Context context, RadioPlayerParamsEntity paramsEntity) {
        AccountJumpHelper.showRadioPlayerActivity(context, paramsEntity);
    }

    @Override
    public void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int currentIndex, int sourceId, boolean supportDelete, boolean supportShareAnimation, boolean supportDrag) {
        // photos must be non-null; an empty list returns without opening the viewer.
        if (photos.size() == 0) {
            return;
        }
        PhotoFullScreenActivity.start(context, photos, currentIndex, sourceId, supportDelete, supportShareAnimation);
    }

    @Override
    public void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int currentIndex, int sourceId, boolean supportDelete, boolean supportShareAnimation, boolean supportDrag, int pageNumMarginTop) {
        // This overload sends everything through the router in one Bundle, including the drag flag
        // and page-number margin, and has no empty-list check, so an empty list still opens the
        // screen.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photo_data", photos);
        bundle.putInt("current_index", currentIndex);
        bundle.putInt("key_photo_source_id", sourceId);
        bundle.putBoolean("is_support_delete", supportDelete);
        bundle.putBoolean("is_support_share_animation", supportShareAnimation);
        bundle.putBoolean("is_support_drag", supportDrag);
        bundle.putInt("new_page_num_view_margin_top", pageNumMarginTop);
        FARouterManager.getInstance().startActivity(context, 117115988, bundle);
    }

    @Override
    public void startPhotoGalleryActivity(Context context, List<String> urls, List<Pair<Integer, Integer>> positions, List<Pair<Integer, Integer>> sizes, int currentIndex, int sourceId, boolean supportDelete, boolean supportShareAnimation) {
        // The URL list decides how many photos there are; a null or empty list opens nothing.
        if (urls == null || urls.size() == 0) {
            return;
        }
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (int index = 0; index < urls.size(); index++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.url = urls.get(index);
            // URL-only photos get photoId -1 because they do not come from a stored photo record.
            photoInfo.photoId = -1;
            // Positions and sizes are optional and may be shorter than urls: with three URLs and
            // two positions, the third photo keeps its default left and top.
            if (positions != null && index < positions.size()) {
                Pair<Integer, Integer> position = positions.get(index);
                photoInfo.left = position.first;
                photoInfo.top = position.second;
            }
            if (sizes != null && index < sizes.size()) {
                Pair<Integer, Integer> size = sizes.get(index);
                photoInfo.width = size.first;
                photoInfo.height = size.second;
            }
            photos.add(photoInfo);
        }
        if (photos.size() == 0) {
            return;
        }
        // The URL-built list goes to the viewer's default-drag launch path rather than the path
        // with an explicit drag flag.
        PhotoFullScreenActivity.startWithDefaultDrag(context, photos, currentIndex, sourceId, supportDelete, supportShareAnimation);
    }

    @Override
    public void startRecentVisitorActivity(Context context, int from) {
        AccountJumpHelper.startRecentVisitorActivity(context, from);
    }

    @Override
    public void startDynamicTopicDetailActivity(Context context, String topicId, int from, int tab) {
        AccountJumpHelper.startDynamicTopicDetailActivity(context, topicId, from, tab);
    }

    @Override
    public void startSvPlayerActivityFromLiveShortVideo(Context context, String videoId, long kugouId) {
        AccountJumpHelper.startSvPlayerActivityFromLiveShortVideo(context, videoId, kugouId);
    }

    @Override
    public void clearHomeRoomBiData() {
        HomeRoomBiHelper.clearExpoRecords();
    }

    @Override
    public void showSettingPage(Context context) {
        // The settings route needs no arguments, so the router is called without a Bundle.
        FARouterManager.getInstance().startActivity(context, 123215426);
    }

    @Override
    public void showMPSquarePage(Context context, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("from_source", fromSource);
        FARouterManager.getInstance().startActivity(context, 648925488, bundle);
    }

    @Override
    public void showMPFastEnterRoomPage(Context context, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("from_source", fromSource);
        FARouterManager.getInstance().startActivity(context, 149016176, bundle);
    }

    @Override
    public void showMPMatchPage(Context context, String code, String title, String fromSource) {
        Bundle bundle = new Bundle();
        // The avatar is added only while user info is present; otherwise the match page gets no
        // args_avatar key but still receives the code, title and source.
        if (UserSession.getUserInfo() != null) {
            bundle.putString("args_avatar", UserSession.getUserInfo().getUserLogo());
        }
        bundle.putString("args_code", code);
        bundle.putString("args_title", title);
        bundle.putString("from_source", fromSource);
        FARouterManager.getInstance().startActivity(context, 248932799, bundle);
    }

    @Override
    public void jumpVoiceCall(Context context) {
        // A null context returns quietly instead of reaching VoiceCallHelper.
        if (context == null) {
            return;
        }

        VoiceCallHelper.startVoiceCall(context);
    }

    @Override
    public void showTMELandSelectPhotoPage(Activity act, int maxCount, boolean isCircleCrop, boolean isSingle) {
        AccountJumpHelper.showTMELandSelectPhotoPage(act, maxCount, isCircleCrop, isSingle);
    }

    @Override
    public void showTMELandCropImagePage(Activity act, Uri uri, int ratioType) {
        AccountJumpHelper.showTMELandCropImagePage(act, uri, ratioType);
    }

    @Override
    public void compressBitmap(Activity act, Bitmap imageUrl, PhotoCallback photoCallback) {
        AccountJumpHelper.compressBitmap(act, imageUrl, photoCallback);
    }

    @Override
    public Class<?> getLiveRoomDynamicFrgClz() {
        return AccountJumpHelper.getLiveRoomDynamicFrgClz();
    }

    @Override
    public boolean is64Bit() {
        return AccountJumpHelper.is64Bit();
    }

    public String getDevEnvHost(String host) {
        return AccountJumpHelper.getDevEnvHost(host);
    }

    /**
     * Glide clear cancels any pending request for the view and releases what it was holding, so a
     * recycled ImageView does not later show an image meant for an earlier item.
     */
    @Override
    public void cancelImageLoad(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * Answers from the ForegroundTracker singleton, so the result matches that tracker's state at
     * the moment of the call.
     */
    @Override
    public boolean isForeground() {
        return ForegroundTracker.getInstance().isForeground();
    }

}
