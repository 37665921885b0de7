/*
 * Implements DynamicsModule as one shared instance that gives other modules access to the dynamics
 * feature. It forwards unread state to ChatConnectionHelper, change notices to
 * DynamicsChangeManager and list merging to DynamicsMerger. It also opens screens: the main tab,
 * the short video player and the photo viewer. To open a short video, it builds the player list
 * with buildOpusList from the short video items of the given entity, then finds the tapped video's
 * index in that list.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;
import com.zaltatro.fanxing.modul.dynamics.DynamicsModule;
import com.zaltatro.fanxing.modul.dynamics.PhoneBindCallback;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsChangeListener;
import com.zaltatro.fanxing.modul.dynamics.DynamicsMerger;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsChangeManager;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class DynamicsModuleImpl implements DynamicsModule {

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once. The JVM's class initialisation guards concurrent first calls.
     */
    public static DynamicsModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void adjustViewHeight(View view, boolean isPagTitleIsFixed) {
        // The view gets the status bar height only when immersive mode is on and the title is
        // fixed; in every other case its height collapses to 0. The view must already have layout
        // params, since their height field is written directly.
        if (StatusBarHelper.isImmersiveEnabled() && isPagTitleIsFixed) {
            view.getLayoutParams().height = StatusBarHelper.getStatusBarHeight();
        } else {
            view.getLayoutParams().height = 0;
        }
    }

    @Override
    public boolean hasNewDynamicsMsg() {
        return ChatConnectionHelper.getInstance().isUnread("main_tab_new_dynamics_msg");
    }

    @Override
    public void setNewDynamicsMsg(boolean state) {
        ChatConnectionHelper.getInstance().setNewDynamicsMsg(state);
    }

    @Override
    public void openDynamicsTab(Context context) {
        Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("mainSubTabCid", 3002);
        context.startActivity(intent);
    }

    @Override
    public void registerListener(DynamicsChangeListener listener) {
        DynamicsChangeManager.getInstance().addListener(listener);
    }

    @Override
    public List<DynamicsDetailEntity.DynamicsItem> mergeDynamicsItems(List<DynamicsDetailEntity.DynamicsItem> sourceItems, List<DynamicsDetailEntity.DynamicsItem> targetItems) {

        // record runs first, on the same two lists that merge then combines; the merged
        // list is what gets returned.
        DynamicsMerger.getInstance().record(sourceItems, targetItems);

        return DynamicsMerger.getInstance().merge(sourceItems, targetItems);
    }

    @Override
    public void deleteDynamic(String id) {
        // Deletion is only broadcast through DynamicsChangeManager; no request is made here.
        DynamicsChangeManager.getInstance().notifyDeleted(id);
    }

    @Override
    public void openShortVideo(Activity activity, DynamicsDetailEntity.DynamicsItem dynamicsItem, boolean filterEffective,
                               final DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity dyEntity, final int source, final boolean isShowLiveRoom) {

        // A missing video entity, an empty video id or a null starInfo ends the call silently,
        // before any event is reported.
        if (dynamicsItem.shortVideoEntity == null || TextUtils.isEmpty(dynamicsItem.shortVideoEntity.id) || starInfo == null) {
            return;
        }

        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_dynamics_short_video_enter");

        // Passing null as the item means no entry gets isShowComment set. A null or empty result
        // stops the call here, after the enter event has already been reported.
        ArrayList<OpusInfo> opusList = buildOpusList(null, dyEntity);

        if (opusList == null || opusList.size() <= 0)
            return;

        // Position stays 0 when no entry shares the tapped video's id, so the player then starts
        // on the first video.
        int position = 0;
        for (int i = 0; i < opusList.size(); i++) {
            OpusInfo opus = opusList.get(i);
            if (!TextUtils.isEmpty(dynamicsItem.shortVideoEntity.id)
                    && dynamicsItem.shortVideoEntity.id.equals(opus.id)) {
                position = i;
                break;
            }
        }

        Bundle bundle = new Bundle();
        // Viewing one's own videos sends from 102 with the session id; anyone else's videos send
        // 103 with the star's id.
        if (UserSession.getKugouId() == starInfo.kugouId) {
            bundle.putInt("key.from", 102);
            bundle.putLong("key.kugou.id", UserSession.getKugouId());
        } else {
            bundle.putInt("key.from", 103);
            bundle.putLong("key.kugou.id", starInfo.kugouId);
        }

        bundle.putInt("key.position", position);
        // Integer division: 45 videos give page index 1, and 29 give 0.
        bundle.putInt("key.page.index", opusList.size() / 30);
        int from = 10;
        // Source 1 maps to 2, source 3 maps to 9, and every other source keeps 10.
        switch (source) {
            case 1:
                from = 2;
                break;
            case 3:
                from = 9;
                break;
        }
        bundle.putInt("key.from.list.source", from);
        bundle.putBoolean("KEY_IS_SHOW_LIVEROOM", isShowLiveRoom);
        bundle.putFloat("key.progress.play", dynamicsItem.getPlayProgress());
        SVPlayerActivity.start(activity, bundle, opusList);
        // The click event is reported after the player is started, for the video at the chosen
        // position.
        OpusInfo opusInfo = opusList.get(position);
        StatisticsReporter.onEvent(activity, "fx3_short_video_list_click", opusInfo.getId(), "", PlayStatistics.buildExtra(opusInfo));
    }

    @Override
    public void previewPhotos(Context context, DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity.DynamicsItem dItem, int position, View view) {

        // One PhotoInfo is built per image, in order, so current_index refers to the same
        // positions as dItem.imgs. imgs must not be null.
        ArrayList<PhotoInfo> data = new ArrayList<>();
        PhotoInfo photoInfo;
        DynamicsDetailEntity.DynamicsPhoto dPhoto;
        int[] location = new int[2];
        for (int i = 0; i < dItem.imgs.size(); i++) {
            dPhoto = dItem.imgs.get(i);

            photoInfo = new PhotoInfo();
            photoInfo.url = dPhoto.url;
            // An id that StringUtils2 cannot parse becomes -1.
            photoInfo.photoId = StringUtils2.parseLong(dPhoto.photoId, -1);

            // Only a MultiImageView supplies start bounds. Its children are looked up with their
            // index as the id, and their screen position and size go into each PhotoInfo for the
            // share animation. For other views, or a missing child, those fields stay unset.
            if (view instanceof MultiImageView) {
                View itemView = view.findViewById(i);

                if (itemView != null) {
                    // One location array is reused across iterations, because its values are
                    // copied into the PhotoInfo right away.
                    itemView.getLocationOnScreen(location);
                    photoInfo.left = location[0];
                    photoInfo.top = location[1];
                    photoInfo.width = itemView.getWidth();
                    photoInfo.height = itemView.getHeight();
                }
            }
            data.add(photoInfo);
        }

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("photo_data", data);
        bundle.putInt("current_index", position);
        bundle.putInt("key_photo_source_id", 16);

        bundle.putBoolean("is_support_delete", false);

        bundle.putBoolean("is_support_share_animation", true);

        FARouterManager.getInstance().startActivity(context, 117115988, bundle);
    }

    @Override
    public void checkPhoneBind(Activity activity, final PhoneBindCallback listener) {
        PhoneBindHelper.checkPhoneBound(activity, new PhoneBindHelper.BindStatusListener() {
            @Override
            public void onUserPhoneBindStatusChange(boolean isPhoneBind) {
                // A null listener is allowed; the bind status is then dropped.
                if (listener != null) {
                    listener.onPhoneBindResult(isPhoneBind);
                }
            }
        });
    }

    private ArrayList<OpusInfo> buildOpusList(DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity dyEntity) {
        // A null entity, a null list or an empty list returns null, while a list with no matching
        // items returns an empty list. openShortVideo treats both as nothing to play.
        if (dyEntity != null && dyEntity.list != null && dyEntity.list.size() > 0) {
            ArrayList<OpusInfo> opuInfoList = new ArrayList<>();
            for (DynamicsDetailEntity.DynamicsItem dynamicsItem : dyEntity.list) {
                // Only items whose contentType is 3 and that carry a shortVideoEntity are copied,
                // so indexes here differ from indexes in dyEntity.list.
                if (dynamicsItem.contentType == 3 && dynamicsItem.shortVideoEntity != null) {
                    OpusInfo opusInfo = new OpusInfo();
                    // Reference comparison: only the very same item object gets isShowComment, not
                    // an equal copy.
                    if (item != null && dynamicsItem == item) {
                        opusInfo.isShowComment = true;
                    }
                    opusInfo.id = dynamicsItem.shortVideoEntity.id;
                    opusInfo.song = dynamicsItem.shortVideoEntity.song;
                    opusInfo.likes = dynamicsItem.shortVideoEntity.likes;
                    // playCnt is narrowed by an int cast.
                    opusInfo.views = (int) dynamicsItem.shortVideoEntity.playCnt;
                    opusInfo.img = dynamicsItem.shortVideoEntity.img;
                    opusInfo.user_id = dynamicsItem.shortVideoEntity.user_id;
                    opusInfo.nick_name = dynamicsItem.shortVideoEntity.nick_name;
                    opusInfo.gif = dynamicsItem.shortVideoEntity.gif;
                    opusInfo.setListCover(dynamicsItem.shortVideoEntity.list_cover);
                    opusInfo.gif_cover = dynamicsItem.shortVideoEntity.gifCover;
                    opusInfo.title = dynamicsItem.shortVideoEntity.title;
                    opusInfo.filename = dynamicsItem.shortVideoEntity.filename;
                    opusInfo.topic_id = dynamicsItem.shortVideoEntity.topic_id;
                    opusInfo.topic_title = dynamicsItem.shortVideoEntity.topic_title;
                    opusInfo.topic_mark = dynamicsItem.shortVideoEntity.topic_mark;
                    opusInfo.kugou_id = dynamicsItem.shortVideoEntity.kugou_id;
                    opusInfo.fans = dynamicsItem.shortVideoEntity.fans;
                    opusInfo.song_cover = dynamicsItem.shortVideoEntity.song_cover;
                    opusInfo.status = dynamicsItem.shortVideoEntity.status;
                    opusInfo.audio_id = dynamicsItem.shortVideoEntity.audio_id;
                    opusInfo.hash = dynamicsItem.shortVideoEntity.hash;
                    opusInfo.star_status = dynamicsItem.shortVideoEntity.star_status;
                    opusInfo.user_audio_id = dynamicsItem.shortVideoEntity.user_audio_id;
                    opusInfo.allow_heyan = dynamicsItem.shortVideoEntity.allow_heyan;
                    opusInfo.heyan_count = dynamicsItem.shortVideoEntity.heyan_count;
                    opusInfo.is_heyan = dynamicsItem.shortVideoEntity.is_heyan;
                    opuInfoList.add(opusInfo);
                }
            }
            return opuInfoList;
        }
        return null;
    }

    private static class SingletonHolder {
        private final static DynamicsModuleImpl INSTANCE = new DynamicsModuleImpl();
    }

}
