/*
 * Hosts the topic collection page. It reads the topic id from the launching intent and stores it
 * in the presenter's TopicState, then forwards lifecycle callbacks, activity results and events to
 * that presenter. It also drives a lazily created download entry view: onResume, onPause and
 * ShortVideoEntryEvent switch it between shown over the content root and onStart, and onDestroy
 * ends it.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadEntryView;
import com.zaltatro.fanxing.shortvideo.entry.download.ItemStateCallback;
import com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterOwner;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;

/**
 * 话题合辑页
 */
@PageInfoAnnotation(id = 444119383)
public class TopicCollectionActivity extends BaseUIActivity implements PresenterOwner {
    private TopicCollectionPresenter presenter;
    private ItemStateCallback downloader;
    private boolean resumed = false;

    /**
     * 启动话题合辑页
     *
     * @param context Context
     * @param id      话题id
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TopicCollectionActivity.class);
        // This extra key must match the one read in onCreate; if the extra is missing, the topic
        // code stays null.
        intent.putExtra("key.topic.collection.id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_topic_collection_activity);
        StatusBarHelper.apply(this);

        String topicId = getIntent().getStringExtra("key.topic.collection.id");
        presenter = new TopicCollectionPresenter(this);
        // The topic code is stored before presenter.onCreate and attachView, so both already see
        // it.
        presenter.getState(TopicState.class).setTopicCode(topicId);
        presenter.onCreate();
        // Runs after setContentView has inflated the layout, otherwise the root view could not be
        // found.
        presenter.attachView(findView(R.id.fx_topic_collection_rootview));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before updateDownload, so the download entry is shown only while the
        // activity is in the foreground.
        this.resumed = true;
        presenter.onResume();
        updateDownload(resumed);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        presenter.onPause();
        updateDownload(resumed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resumed = false;
        // Ends the download entry before the presenter is destroyed.
        cancelDownload();
        presenter.onDestroy();
    }

    @Override
    public PresenterHost getPresenterHost() {
        return presenter;
    }

    @Override
    public void handleEvent(int requestCode, Bundle arguments) {
        presenter.handleEvent(requestCode, arguments);
    }


    /**
     * 接受事件
     *
     * @param event ShortVideoEntryEvent
     */
    public void onEventMainThread(ShortVideoEntryEvent event) {
        // A show event checks isForeground() rather than resumed and may animate. A hide event
        // goes through updateDownload(false), which calls onStart on an existing entry.
        if (event.show) {
            updateDownloadState(isForeground(), event.animate);
        } else {
            updateDownload(false);
        }
    }

    /**
     * 更新下载状态
     *
     * @param ready boolean
     */
    private void updateDownload(boolean ready) {
        updateDownloadState(ready, false);
    }

    /**
     * 更新下载状态
     *
     * @param ready     boolean
     * @param animation boolean
     */
    private void updateDownloadState(boolean ready, boolean animation) {
        // If an entry already exists, it is shown over the content root when ready and the root is
        // present. Otherwise onStart is called on it.
        if (downloader != null) {
            if (ready && getContentRoot() != null) {
                // Passes the screen height minus the status bar height, for example 1920 - 72 =
                // 1848 px.
                downloader.onProgress(DisplayUtils.getScreenHeight(LoginNavigator.getContext()) - DisplayUtils.getStatusBarHeight(LoginNavigator.getContext()));
                downloader.onViewChanged(getContentRoot(), animation);
            } else {
                downloader.onStart();
            }
        } else {
            // If no entry exists, one is built only when ready and the content root is present.
            // When not ready nothing happens, so no entry is created while paused.
            if (ready) {
                if (getContentRoot() != null) {
                    if (downloader == null) {
                        downloader = new DownloadEntryView();
                    }
                    downloader.onProgress(DisplayUtils.getScreenHeight(LoginNavigator.getContext()) - DisplayUtils.getStatusBarHeight(LoginNavigator.getContext()));
                    downloader.onViewChanged(getContentRoot(), animation);
                }
            }
        }
    }

    /**
     * 取消下载
     */
    private void cancelDownload() {
        // Does nothing if no entry was ever created.
        if (downloader != null) {
            downloader.onEnd();
        }
    }
}
