/*
 * onViewCreated builds every delegate on the hosting SVPlayerActivity and its service locator, so
 * the fragment needs that activity and its video argument. After that, the pager's visibility hint
 * drives playback through onPageSelected and the like and comment parts through setPartsVisible.
 * Resume, pause and configuration changes are forwarded to the play delegate. The dynamic's detail
 * comes back later by callback and is bound only while the view still exists, and onDestroyView
 * tears the delegates down before the view goes.
 */
package com.zaltatro.fanxing.shortvideo.player.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicDetailRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.HotDynamicCache;
import com.zaltatro.fanxing.modul.video.delegate.VideoShareDialogDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.BottomBarDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.DynamicsItemDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.InteractionDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.OpusShareDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.SVShareDialogDelegate;
import com.zaltatro.fanxing.shortvideo.player.delegate.VideoPlayDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

/**
 * One page of the short video player's list: its video ("video.fragment.player.info", at
 * "video.fragment.index" in the list) with its title and author, played through a
 * {@link VideoPlayDelegate} on the page's shared player while the page is the list's current one; a
 * tap pauses or resumes it. A video of a loaded hot dynamic gets its dynamic's detail, as the video
 * card's page does: the like button likes it ({@link InteractionDelegate}) and the comment bar
 * ({@link BottomBarDelegate}) opens the dynamic with its comments ({@link DynamicsItemDelegate}).
 * The share button opens the video's share sheet, as the full-screen dynamic's video page does.
 */
public class PlayerFragment extends Fragment implements Handler.Callback {
    /**
     * Set in onViewCreated and null before then, which setUserVisibleHint checks before forwarding
     * a change.
     */
    private VideoPlayDelegate playDelegate;
    private OpusInfo opus;
    private InteractionDelegate interactionDelegate;
    private BottomBarDelegate bottomDelegate;
    private DynamicsItemDelegate itemDelegate;
    private VideoShareDialogDelegate shareDialog;
    private OpusShareDelegate opusShareDelegate;
    private View rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_sv_player_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The video argument must be present: every later step reads opus, so a missing one fails
        // at the title with a NullPointerException.
        opus = getArguments().getParcelable("video.fragment.player.info");
        rootLayout = view;
        ((TextView) view.findViewById(R.id.fx_sv_player_title)).setText(opus.title);
        ((TextView) view.findViewById(R.id.fx_sv_player_author)).setText(TextUtils.isEmpty(opus.nick_name) ? "" : "@" + opus.nick_name);
        SVPlayerActivity page = (SVPlayerActivity) getActivity();
        playDelegate = new VideoPlayDelegate(page, page.getServiceLocator(), SVPlayerActivity.PAGE_TYPE_LIST);
        playDelegate.onViewCreated(view);
        // The index must match the page's place in the pager, because the adapter's
        // getItemPosition reads it back to decide whether the page keeps its place.
        playDelegate.setPageIndex(getArguments().getInt("video.fragment.index"));
        // The delegate plays the player's own OpusInfo, so the video is converted first, and its
        // link is filled from the hot list when it came without one.
        playDelegate.setOpusInfo(SVPlayerActivity.toPlayerOpus(opus));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDelegate.resumeOrPause();
            }
        });
        interactionDelegate = new InteractionDelegate(page, page.getServiceLocator());
        interactionDelegate.bindView(view);
        bottomDelegate = new BottomBarDelegate(page, page.getServiceLocator(), this);
        bottomDelegate.bindView(view);
        view.findViewById(R.id.fx_svp_cpd_like_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionDelegate.likeByButton(false);
            }
        });
        view.findViewById(R.id.fx_svp_share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // The parts and playback follow the hint at creation too, because setUserVisibleHint
        // forwards only changes and only once playDelegate exists. A page created while already
        // current starts playing here.
        setPartsVisible(getUserVisibleHint());
        requestDynamicDetail();
        if (getUserVisibleHint()) {
            playDelegate.onPageSelected(true);
        }
    }

    private void setPartsVisible(boolean visible) {
        interactionDelegate.setPageVisible(visible);
        bottomDelegate.setPageVisible(visible);
    }

    /** The detail (like state and counts) of the hot dynamic that the video was published in. */
    private void requestDynamicDetail() {
        // Only videos found in the loaded hot dynamic list get a detail; other videos keep their
        // parts without one.
        final HotDynamicEntity.HotDynamicItemEntity item = HotDynamicCache.getInstance().findItem(opus.id);
        if (item == null) {
            return;
        }
        // The star's id comes from starInfo when it is present, else from the item itself. For
        // example, an item whose starInfo.kugouId is 42 asks with 42, whatever its own kugouId is.
        long starKugouId = item.starInfo != null ? item.starInfo.kugouId : item.kugouId;
        DynamicDetailRequester.request(item.id, starKugouId, new DynamicDetailRequester.Callback() {
            @Override
            public void onSuccess(DynamicDetailEntityV2 detail, boolean hasBuy) {
                // The view may be gone when the answer arrives, as after onDestroyView, so a late
                // answer or an empty detail is dropped.
                if (getView() == null || detail == null) {
                    return;
                }
                // A detail without its star takes the one of the cached item.
                if (detail.starInfo == null) {
                    detail.starInfo = item.starInfo;
                }
                interactionDelegate.bindDetail(null, null, detail);
                bottomDelegate.bindDetail(null, null, detail);
            }

            // Failures and network errors are ignored: the parts stay without a detail and nothing
            // is retried.
            @Override
            public void onFail(int errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        }, true);
    }

    /** The comment bar hands on the dynamic (message 7): its page opens with its comments. */
    @Override
    public boolean handleMessage(Message msg) {
        // Only the show-dynamic message that carries a dynamics item is handled here. Any other
        // message returns false, so the Handler falls back to its own handleMessage.
        if (msg.what == BottomBarDelegate.MSG_SHOW_DYNAMIC && msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
            if (itemDelegate == null) {
                itemDelegate = new DynamicsItemDelegate();
                itemDelegate.setSourceType(0);
            }
            itemDelegate.show(getActivity(), (DynamicsDetailEntity.DynamicsItem) msg.obj);
            return true;
        }
        return false;
    }

    /** The share dialog and the opus share delegate are built once; the video's fields are set on each call. */
    private void showShareDialog() {
        // On first use the dialog is attached to the page view, made active and given a listener
        // that does nothing on a click.
        if (shareDialog == null) {
            shareDialog = new VideoShareDialogDelegate(getActivity(), 0);
            shareDialog.onViewCreated(rootLayout);
            shareDialog.setActive(true);
            shareDialog.setShareListener(new SVShareDialogDelegate.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareEntrance entrance) {
                }
            });
        }
        // The opus share delegate also attaches to the page view once. On every tap it then gets
        // the current video and prepare().
        if (opusShareDelegate == null) {
            opusShareDelegate = new OpusShareDelegate(getActivity());
            opusShareDelegate.setActive(true);
            opusShareDelegate.attachView(rootLayout);
        }
        opusShareDelegate.setOpusInfo(opus);
        opusShareDelegate.prepare();
        shareDialog.setAuthorName(opus.nick_name);
        if (!TextUtils.isEmpty(opus.audio_id)) {
            shareDialog.setSongName(opus.song);
        }
        // A topic is wrapped in hashes after the title: the title "Sunset" with the topic "beach"
        // gives "Sunset#beach#".
        String title = opus.title;
        if (!TextUtils.isEmpty(opus.topic_title)) {
            title = title + "#" + opus.topic_title + "#";
        }
        shareDialog.setSubTitle(title);
        shareDialog.setVideoId(opus.id);
        shareDialog.setCoverUrl(opus.list_cover);
        shareDialog.showDialog();
    }

    /** The list's current page plays; the page that it leaves stops. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is measured before super updates the hint, so a repeated call with the same
        // value does nothing.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated the delegate is null and the hint is only stored; onViewCreated
        // then reads it and applies it.
        if (changed && playDelegate != null) {
            playDelegate.onPageSelected(isVisibleToUser);
            setPartsVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause assume that onViewCreated has already set playDelegate, and they
        // forward after the fragment's own handling.
        playDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playDelegate.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        // The delegates are torn down before the view goes. The bottom bar is released before its
        // destroy, and the share dialog is destroyed only if a share tap created it.
        playDelegate.onDestroy();
        interactionDelegate.onDestroy();
        bottomDelegate.release();
        bottomDelegate.onDestroy();
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }
        super.onDestroyView();
    }
}
