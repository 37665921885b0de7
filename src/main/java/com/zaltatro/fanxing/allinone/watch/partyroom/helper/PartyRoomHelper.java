/*
 * Interface the host app implements so that party room code can reach features it does not own:
 * photo picking and cover upload, network agents, mic SDK setup, ranking fragments and sharing.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.base.net.agent.NetAgent;
import com.zaltatro.fanxing.allinone.common.base.RoomPresentation;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaHolder;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;

/**
 * 派对房用到的宿主能力：选封面并上传、网络请求、连麦 SDK、排行榜页与分享。
 */
public interface PartyRoomHelper {

    /** 上传封面的结果 */
    interface ShareResultListener {
        /**
         * Receives the uploaded cover's address together with a card id.
         */
        void onSuccess(String url, long cardId);

        void onFailure(Integer statusCode, String content);
    }

    void selectPhoto(Activity activity);

    int getRequestCode();

    void uploadCover(Activity activity, Bitmap cover, ShareResultListener listener);

    /**
     * MicConfigCallback calls this once for each get and each post it sends.
     */
    NetAgent buildNetAgent();

    void initMicSdk(long rid, MicTokenEntity roomInfo);

    int mapMicType(int value);

    Fragment createRankingFragment(int tabPosition);

    void setFragmentVisible(Fragment fragment, boolean visible);

    int getShareStyle();

    void showShareDialog(Activity activity, MediaHolder mcHolder, RoomPresentation presentation);

    int getShareSource();

    int getShareMode();

    void onShareCancel(Activity activity);

    void onShareResult(Activity activity, Intent intent);

    /** 空列表的样式：派对房是深色页面（1，白字） */
    default int getEmptyStyle() {
        // A default method, so an implementer that does not override it gets the dark style.
        return 1;
    }
}
