/*
 * Hosts a video party room page whose behaviour lives in delegates. onCreate takes the VideoEntity
 * from the fragment arguments, and onViewCreated registers the loading, party room, entrance and
 * room play delegates against the inflated layout before handing each video delegate that stored
 * video, so the arguments must be read before the view is set up. Handler messages are fanned out
 * to every AbstractVideoDelegate, and becoming visible fires a BI show event.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.modul.video.delegate.AbstractVideoDelegate;
import com.zaltatro.fanxing.modul.video.delegate.MainVideoEntranceDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoLoadingDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoPartyRoomDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoRoomPlayDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

import java.util.List;

@PageInfoAnnotation(id = 617744724)
public class VideoPartyRoomFragment extends BaseVideoPlayFragment implements Handler.Callback {
    /**
     * Mirrors the last value passed to onPageVisibleChanged.
     */
    private boolean pageVisible;

    /**
     * Read from the arguments in onCreate; stays null when no arguments were supplied, and that
     * null is still handed to the delegates.
     */
    private VideoEntity video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            video = args.getParcelable(VideoPlayFragment2.VIDEO_ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_main_video_room_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDelegates(view);
    }

    /**
     * Each of the four delegates is created only when the helper holds none of that class yet, so
     * a repeated call keeps the earlier instances instead of adding duplicates; each new one binds
     * to the given view before it is registered.
     */
    protected void initDelegates(View view) {
        if (getDelegateHelper().get(VideoLoadingDelegate.class) == null) {
            VideoLoadingDelegate videoLoadingDelegate = new VideoLoadingDelegate(this);
            videoLoadingDelegate.bindViews(view);
            getDelegateHelper().addDelegate(videoLoadingDelegate);
        }
        if (getDelegateHelper().get(VideoPartyRoomDelegate.class) == null) {
            VideoPartyRoomDelegate partyRoomDelegate = new VideoPartyRoomDelegate(this, this);
            partyRoomDelegate.bindViews(view);
            getDelegateHelper().addDelegate(partyRoomDelegate);
        }
        if (getDelegateHelper().get(MainVideoEntranceDelegate.class) == null) {
            MainVideoEntranceDelegate entranceDelegate = new MainVideoEntranceDelegate(this, this);
            entranceDelegate.bindViews(view);
            getDelegateHelper().addDelegate(entranceDelegate);
        }

        if (getDelegateHelper().get(VideoRoomPlayDelegate.class) == null) {
            VideoRoomPlayDelegate roomPlayDelegate = new VideoRoomPlayDelegate(this, this);
            roomPlayDelegate.bindViews(view);
            getDelegateHelper().addDelegate(roomPlayDelegate);
        }

        // 给各代理设置视频
        List<MessageFactory> list = getDelegateHelper().getDelegates();
        // Runs on every call, so delegates kept from an earlier call also receive the current
        // video; MessageFactory entries that are not AbstractVideoDelegate are skipped.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                MessageFactory factory = list.get(i);
                if (factory instanceof AbstractVideoDelegate) {
                    ((AbstractVideoDelegate) factory).setCurrentVideo(video);
                }
            }
        }
    }

    /**
     * Delivers the message to every AbstractVideoDelegate in registration order and returns false,
     * so the Handler treats it as unhandled and its own handleMessage still runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        List<MessageFactory> list = getDelegateHelper().getDelegates();
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            MessageFactory factory = list.get(i);
            if (factory instanceof AbstractVideoDelegate) {
                ((AbstractVideoDelegate) factory).onMessage(msg);
            }
        }
        return false;
    }

    @Override
    public void onPageVisibleChanged(boolean show) {
        pageVisible = show;
        super.onPageVisibleChanged(show);

        // Reports only when the page becomes visible, sending "2" when the tab id is 1 and "1"
        // otherwise.
        if (show) {
            String typeStr = "1";

            if (getTabId() == 1) {
                typeStr = "2";
            }

            BiReporter.onEvent(getContext(), "fx_shortvideo_partyroom_show", typeStr);
        }
    }
}
