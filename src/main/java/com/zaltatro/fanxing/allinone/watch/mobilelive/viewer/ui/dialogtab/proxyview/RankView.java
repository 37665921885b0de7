package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.ResIds;

/**
 * The singing hour rank as a page of the song tab: loaded for the room it is set to, with a
 * "more" button that opens the whole rank.
 */
public class RankView extends ProxyView {

    public interface RankListener {
        void onMoreClick();
    }

    private long roomId = -1;
    private RankListener rankListener;

    public RankView(Activity activity) {
        super(activity, ResIds.LayoutRes.song_rank_view);
        getView().findViewById(ResIds.IdRes.song_rank_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankListener != null) {
                    rankListener.onMoreClick();
                }
            }
        });
    }

    /** Loads the rank of the room, unless it is the one already shown. */
    public void setRoomId(long roomId) {
        if (this.roomId == roomId) {
            return;
        }
        this.roomId = roomId;
        load(roomId);
    }

    public void setRankListener(RankListener listener) {
        this.rankListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }
}
