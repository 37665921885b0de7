package com.zaltatro.fanxing.liveapi.dynamic;

import android.content.Intent;

import java.util.List;

/**
 * Editor view made by DynamicEditProvider; the host must forward onActivityResult and
 * onBackPressed to it.
 */
public interface DynamicEditVideoView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Publishes the edited video as a dynamic of the given type with the text content.
     */
    void publishWithType(int type, String content);

    void setSelectedPaths(List<String> picPaths);

    void setVideoPath(String path);

    boolean isReady();

    boolean isCancelled();

    void onBackPressed();

    void release();

    void show();

    void hide();

    void finishEdit();

    default void onDestroy() {
        release();
    }
}
