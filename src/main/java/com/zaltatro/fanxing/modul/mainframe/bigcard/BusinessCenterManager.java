/*
 * Owns at most one live or video business center for a main tab list and decides when its video
 * plays. Each start method first releases the previous center, its playlist helper, its data and
 * every queued handler task, then creates a new center on the given view. List and window
 * callbacks lead either to refreshVisibility, which shows the center and starts playback when the
 * window is visible and enough of the video is on screen, or to stopping and hiding. It also
 * serves the created centers as their BigCardProvider.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.modul.mainframe.bigcard.live.BusinessCenterData;
import com.zaltatro.fanxing.modul.mainframe.bigcard.live.LiveBusinessCenter;
import com.zaltatro.fanxing.modul.mainframe.bigcard.video.VideoBusinessCenter;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BusinessCenter;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.RoomInfo;

public class BusinessCenterManager implements BigCardProvider {

    private AbsMainTabFragment host;

    private String tag = "BigCardBusinessCenterManager";

    private BusinessCenter businessCenter;

    private BusinessCenterData centerData;
    private Mp4PlayHelper playlistHolder;
    private boolean visible;

    private Rect visibleRect =  new Rect();

    /**
     * Runs tasks on the main thread; release drops every task posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only stored and returned for callers; -1 until set.
     */
    private long pendingToken= -1L;

    public BusinessCenterManager(AbsMainTabFragment  host) {
        this.host = host;
    }


    @Override
    public RoomInfo getBusinessCenter() {
        // Never null, because getCenterData creates empty data when none is held.
        return getCenterData();
    }


    public void startLiveBusinessCenter(View anchor, BusinessCenterData cData) {
        Logger.debug(tag, "startLiveBusinessCenter mVisible=" + this.visible);
        if (cData == null || this.host == null) {
            return;
        }

        // release clears centerData, so the new data must be assigned after it.
        release();

        this.centerData = cData;


        LiveBusinessCenter centerHolder = new LiveBusinessCenter(host.getContext(), this);
        centerHolder.attachView(anchor);

        // Starts from the last window visibility without checking whether the video is in sight;
        // playback is not started here.
        centerHolder.setVisible(this.visible);

        businessCenter = centerHolder;

    }

    public void startVideoBusinessCenter(View anchor, BusinessCenterData cData) {
        Logger.debug(tag, "startVideoBusinessCenter mVisible=" + this.visible);
        if (cData == null || this.host == null) {
            return;
        }

        release();
        this.centerData = cData;



        VideoBusinessCenter centerHolder = new VideoBusinessCenter(host.getContext(), this);
        centerHolder.attachView(anchor);
        centerHolder.setVisible(this.visible);

        businessCenter = centerHolder;
    }

    public boolean isLiveCenterShowing() {
        // True for a current live center whether or not it is visible or playing.
        return businessCenter != null && businessCenter instanceof LiveBusinessCenter;
    }

    public boolean isVideoCenterShowing() {
        return businessCenter != null && businessCenter instanceof VideoBusinessCenter;
    }

    public void pause() {
        if (businessCenter != null) {
            businessCenter.stopPlay();
        }
    }



    /**
     * Only stops playback and leaves visibility as it is; onViewHolderDetach uses it.
     */
    public void refreshBusiness() {
        if (businessCenter != null) {
            businessCenter.stopPlay();
        }
    }

    public void release() {
        Logger.debug(tag, "release");
        if (businessCenter != null) {
            businessCenter.stopPlay();
            businessCenter.release();
            businessCenter = null;
        }

        if (playlistHolder != null) {
            playlistHolder.release7();
            playlistHolder = null;
        }

        centerData = null;
        if (handler != null) {
            // A null token removes every callback and message queued on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void detach() {
        // Afterwards isHostInvalid is true, getPlaylist returns null and both start methods return
        // early.
        release();
        host = null;
    }

    public void onUIReset() {
        Logger.debug(tag, "onUIReset");
        if (businessCenter != null && isOutOfSight() == false) {
            refreshVisibility();
        }
    }


    public void onUIRefreshPrepare() {
        Logger.debug(tag, "onUIRefreshPrepare");
        if (businessCenter != null && isOutOfSight() == false) {
            businessCenter.stopPlay();
        }
    }

    public void onWindowVisible(boolean visible, RecyclerView.Adapter adapter) {
        Logger.debug(tag, "onWindowVisible visible=" + visible);
        this.visible = visible;
        if (businessCenter != null) {
            if (visible) {
                refreshVisibility();
            } else {
                // visible is false on this branch, so the center is always hidden, but playback is
                // not stopped here.
                businessCenter.setVisible(visible && !isOutOfSight());
            }
        }
    }

    public void bindViewToBusinessCenter() {
        Logger.debug(tag, ">>>>>>>>bindViewToBusinessCenter");
        if (businessCenter != null) {
            // Visibility is settled before bindView, and bindView runs even when the video is out
            // of sight.
            if (isOutOfSight() == false) {
                refreshVisibility();
            }
            businessCenter.bindView();

        }
    }

    public void onViewHolderDetach() {
        Logger.debug(tag, ">>>>>>>>onViewHolderDetach");
        refreshBusiness();
    }

    public void onViewHolderAttach() {
        Logger.debug(tag, ">>>>>>>>onViewHolderAttach");
        if (businessCenter != null && isOutOfSight() == false) {
            refreshVisibility();
        }
    }

    public void onScrollStateChanged(int scrollState) {
        Logger.debug(tag, "onScrollStateChanged newState=" + scrollState);
        if (businessCenter == null) {
            return;
        }

        // Playback can resume only once scrolling stops; while dragging or settling, onScrolled
        // only stops and hides.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshVisibility();
        }
    }

    /**
     * Callers must check businessCenter first. Playback starts only when the center is stopped, in
     * sight and reports itself visible.
     */
    private void refreshVisibility() {

        businessCenter.setVisible(visible && !isOutOfSight());
        if (businessCenter.isStopped() && !isOutOfSight() && businessCenter.isVisible()) {
            businessCenter.startPlay();
        }
    }

    public void onScrolled(int dx, int dy) {
        if (businessCenter == null) {
            return;
        }
        // Acts only when a visible center has left sight, so later scroll steps do nothing until
        // refreshVisibility shows it again.
        if (businessCenter.isVisible() && isOutOfSight()) {
            if (!businessCenter.isStopped()) {
                businessCenter.stopPlay();
            }
            businessCenter.setVisible(false);
        }
    }

    /**
     * Treats a missing center, a missing, hidden, detached or zero-height video view, and any
     * exception as out of sight.
     */
    public boolean isOutOfSight() {
        Logger.debug(tag, "isOutOfSight");
        if (businessCenter == null) {
            return true;
        }

        try {
            View  videoView = businessCenter.getVideoView();


            if (videoView == null || videoView.getVisibility() != View.VISIBLE
                    || videoView.getParent() == null || !ViewCompat.isAttachedToWindow(videoView)) {
                return true;
            }

            int videoHeigth = videoView.getHeight();
            if (videoHeigth == 0) {
                return true;
            }

            if (visibleRect == null) {
                visibleRect = new Rect();
            }

            // The rect is reused across calls and emptied first, so no earlier result carries
            // over.
            visibleRect.setEmpty();
            // Less than a sixth of the video visible counts as out of sight
            int minHeight = (int) (videoHeigth * 0.16666667f);
            // For a 600 px video, minHeight is 100 and maxHeight 500: 90 visible pixels count as
            // out of sight, 150 as in sight.
            int maxHeight = videoHeigth - minHeight;
            boolean hasRect = videoView.getLocalVisibleRect(visibleRect);
            Logger.debug(tag, "isOutOfSight hasRect=" + hasRect + "; videoRect=" + (visibleRect != null ? visibleRect.toString() : "") +
                    ";outOfSight=" + minHeight + ";height=" + visibleRect.height());
            if (hasRect) {
                if (visibleRect.height() <= minHeight) {
                    return true;
                }
            } else {
                // getLocalVisibleRect returns false when no part of the view is visible; the rect
                // is then still checked by span and against the parent with a maxHeight margin.
                int result = Math.abs(visibleRect.bottom) - Math.abs(visibleRect.top);
                if (result <= minHeight) {
                    return true;
                }

                if (videoView.getParent() == null) {
                    return true;
                }

                View parentView = (View) (videoView.getParent());
                if (parentView == null) {
                    return true;
                }

                int parentHeight = parentView.getHeight();
                if (parentHeight == 0) {
                    return true;
                }

                // Out of sight once the top lies maxHeight or more above the parent, or the bottom
                // maxHeight or more past the parent's height.
                if (visibleRect.top <= -maxHeight) {
                    return true;
                }

                if (visibleRect.bottom >= (parentHeight + maxHeight)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    public void notifyBusinessCenter() {

        if (businessCenter == null) {
            return;
        }

        businessCenter.notifyUpdate();

    }

    public void postDelayedTask(Runnable task, long delay) {
        if (handler != null && task != null) {
            // Removing first means a Runnable is never queued twice; reposting it restarts its
            // delay.
            handler.removeCallbacks(task);
            handler.postDelayed(task, delay);

        }
    }

    public void removeTask(Runnable task) {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void setPendingToken(long pendingToken) {
        this.pendingToken = pendingToken;
    }

    public long getPendingToken() {
        return pendingToken;
    }

    @Override
    public boolean isHostInvalid() {
        // true once detach has run or if the manager was built without a host.
        if (host == null) {
            return  true;
        }

        return  host.isHostInvalid();
    }


    public BusinessCenterData getCenterData() {
        // Created on demand, so after release a call returns fresh empty data rather than null.
        if (this.centerData == null) {
            this.centerData = new BusinessCenterData();
        }
        return this.centerData;
    }

    @Override
    public Mp4PlayHelper getPlaylist() {
        // Null without a host or context; otherwise one helper is built and kept until release.
        if (host == null || host.getContext() == null) {
            return null;
        }

        if (playlistHolder == null) {
            playlistHolder = new Mp4PlayHelper(host.getContext());
        }


        return playlistHolder;
    }
}
