/*
 * A contract between a scrolling short-video list and a preview player, covering scroll events, a
 * batch of items to preview and lifecycle signals.
 */
package com.zaltatro.fanxing.shortvideo.playback;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public interface Preloader {

    void onScrolled(RecyclerView recyclerView);

    void setPendingItems(List<ShortVideoPreloader.PreviewItem> items);

    void setEnabled(boolean enabled);

    void onPause();

    void onHidden();

    void onStop();

    void onDestroy();
}
