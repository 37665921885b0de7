package com.zaltatro.fanxing.modul.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.zaltatro.fanxing.modul.video.delegate.VideoFeedLoader;

/**
 * As a Handler.Callback, every host must also implement handleMessage.
 */
public interface VideoFragmentHost extends Handler.Callback {
    VideoFeedLoader getDelegate();

    Bundle getArguments();

    FragmentManager getChildFragmentManager();

    boolean isVisibleToUser();

    void refresh();

    /** Whether the feed has a next page. */
    boolean hasMore();

    /** Asks for the feed's next page. */
    void loadMore();
}
