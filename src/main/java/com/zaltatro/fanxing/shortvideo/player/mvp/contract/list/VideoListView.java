/*
 * Declares the calls a presenter makes on the paged video list: wiring its listener, building its
 * views, replacing, refreshing or extending its data, moving to a page, and passing on events,
 * loading and network states.
 */
package com.zaltatro.fanxing.shortvideo.player.mvp.contract.list;

import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player page's paged list of videos, one page a video, as its presenter drives it.
 */
public interface VideoListView extends PlayerView {
    /**
     * The list reports page changes, swipes, load requests and page events back through this
     * listener, and asks it for each page's Fragment.
     */
    void setListener(PlayerListener listener);

    void initViews();

    /**
     * current is the index within list of the page to show.
     */
    void setData(ArrayList<OpusInfo> list, int current);

    void updateData(ArrayList<OpusInfo> list, int current);

    void appendData(List<OpusInfo> list);

    void setCurrentItem(int position);

    void clear();

    void dispatchEvent(int what, int arg1, Object obj);

    void setLoading(boolean loading);

    void setNetworkAvailable(boolean available);

    View getContentView();
}
