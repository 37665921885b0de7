/*
 * Presenter for the topic collection page. It builds the TopicView and a LifecycleMonitor, reads
 * TopicState from the host, and mirrors the activity lifecycle onto them. A busy flag, set and
 * cleared through handleEvent, stops onResume from showing the panel. openPlayer packs position,
 * page index and topic code into a bundle for the player screen.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.song.mvp.BasePresenter;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;
import com.zaltatro.fanxing.shortvideo.utils.LifecycleMonitor;

import java.util.ArrayList;

/**
 * topic话题页面的presenter
 *
 */
public class TopicCollectionPresenterImpl extends BasePresenter implements TopicContract.PlayerNavigator {
    private TopicContract.TopicView view;
    private LifecycleMonitor monitor;
    private TopicState topicState;
    private boolean busy = false;
    private long pauseTime;
    private long resumeTime;

    public TopicCollectionPresenterImpl(PresenterHost host) {
        super(host);
        // The view is given this presenter, which implements PlayerNavigator.
        this.view = new TopicViewImpl(host, this);
        this.monitor = new LifecycleMonitor();
        this.topicState = host.getState(TopicState.class);
    }

    @Override
    public void onCreate() {
        pauseTime = SystemClock.elapsedRealtime();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
        // While busy (1009 received with no 1010 after it), resuming leaves the panel hidden.
        if (!busy)
            view.setPanelVisible(true);
        monitor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause the panel and the loading indicator are hidden whatever the busy state.
        view.setPanelVisible(false);
        view.hideLoading();
        long duration = SystemClock.elapsedRealtime() - resumeTime;
        if (duration >= 400) {
            pauseTime = SystemClock.elapsedRealtime();
        }
        monitor.onPause();
    }

    @Override
    public void attachView(View root) {
        view.attachView(root);
    }

    @Override
    public void openPlayer(ArrayList<OpusInfo> opusInfoList, int position, int pageIndex) {
        // Returns without opening the player when LoginHelper.isAllowed() is false.
        if (!LoginHelper.isAllowed()) {
            return;
        }

        Bundle bundle = new Bundle();

        // The player gets a source code of 105 and a list source of 5 alongside position, page
        // index and topic code; the list itself is passed as a separate argument.
        bundle.putInt("key.from", 105);
        bundle.putInt("key.position", position);
        bundle.putInt("key.page.index", pageIndex);
        bundle.putString("key.topic.code", topicState.getTopicCode());
        bundle.putInt("key.from.list.source", 5);
        SVPlayerActivity.start(host.getActivity(), bundle, opusInfoList);
    }

    @Override
    public void handleEvent(int requestCode, Bundle arguments) {
        // Code 1 opens the panel with the close icon visible. 1009 sets busy and hides the panel;
        // 1010 clears busy and shows it. Other codes are ignored.
        switch (requestCode) {
            case 1:
                // 打开面板
                view.showPanel(true);
                break;
            case 1009:
                busy = true;
                view.setPanelVisible(false);
                break;
            case 1010:
                busy = false;
                view.setPanelVisible(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Shows the loading indicator before the monitor and base presenter are torn down.
        view.showLoading();
        monitor.onDestroy();
        super.onDestroy();
    }
}
