package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditHost;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditVideoView;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Video part of the dynamic edit page. A video is ready while the host holds the publish helper of
 * the recorded video (its editor); publishing releases that helper, whose finish callback sends
 * the video. The topics handed in travel with the video.
 */
public class DynamicEditVideoDelegate implements DynamicEditVideoView {
    private final DynamicEditHost host;
    private final SupportChecker checker;
    private final List<String> topics = new ArrayList<>();
    private boolean shown;

    public DynamicEditVideoDelegate(BaseActivity activity, DynamicEditHost host, SupportChecker checker, TopicEditCallback callback) {
        this.host = host;
        this.checker = checker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recorder hands its helper to the host itself; nothing comes back through results.
    }

    @Override
    public void publishWithType(int type, String content) {
        PublishVideoSubHelper editor = host.getEditor();
        if (editor == null) {
            return;
        }
        host.setLoading(true);
        editor.release();
    }

    @Override
    public void setSelectedPaths(List<String> picPaths) {
        topics.clear();
        if (picPaths != null) {
            topics.addAll(picPaths);
        }
    }

    @Override
    public void setVideoPath(String path) {
        // A topic that takes video is refused while another attachment type is chosen.
        if (path != null && !topics.contains(path) && !checker.hasConflict(1)) {
            topics.add(path);
        }
    }

    @Override
    public boolean isReady() {
        return host.getEditor() != null;
    }

    @Override
    public boolean isCancelled() {
        return isReady() && !shown;
    }

    @Override
    public void onBackPressed() {
        finishEdit();
    }

    @Override
    public void release() {
        host.setEditor(null);
        topics.clear();
    }

    @Override
    public void show() {
        shown = true;
    }

    @Override
    public void hide() {
        shown = false;
    }

    @Override
    public void finishEdit() {
        host.setLoading(false);
        host.finishEdit();
    }
}
