/*
 * Shows the comment count of a player page's dynamic, and turns taps on the count or the comment
 * entry into a MSG_SHOW_DYNAMIC message carrying that dynamic. The page binds the views, then the
 * details. Visibility and network state decide whether taps go through, and release drops the
 * views and their listeners.
 */
package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

/**
 * The bottom bar of a player page: the comment count of the video's dynamic and the comment entry.
 * A click on either hands the dynamic to the page (message {@link #MSG_SHOW_DYNAMIC}), which
 * shows it with its comments.
 */
public class BottomBarDelegate extends MessageFactory implements View.OnClickListener {
    public static final int MSG_SHOW_DYNAMIC = 7;

    private TextView commentCount;
    private View commentEntry;
    private DynamicDetailEntityV2 detail;
    private boolean pageVisible;
    /**
     * Starts true, so taps work before any network change is reported.
     */
    private boolean connected = true;

    public BottomBarDelegate(Activity activity, PlayerServiceLocator serviceLocator, Handler.Callback page) {
        super(activity, page);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        commentCount = (TextView) view.findViewById(R.id.fx_sv_cpd_comment_count);
        commentEntry = view.findViewById(R.id.fx_sv_cpd_comment_input_tv);
        commentCount.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
    }

    /**
     * A null detail is ignored, so the earlier dynamic and count stay. A detail that arrives
     * before bindView shows no count until the next bindDetail.
     */
    public void bindDetail(SelectedVideoEntity video, StarInfoEntity starInfo, DynamicDetailEntityV2 detail) {
        if (detail == null) {
            return;
        }
        this.detail = detail;
        if (commentCount != null) {
            commentCount.setText(String.valueOf(detail.commentCnt));
        }
    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    public void onNetworkChanged(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped on an off-screen page, while offline, or before any detail arrives.
        if (pageVisible && connected && detail != null) {
            sendMessage(obtainMessage(MSG_SHOW_DYNAMIC, detail));
        }
    }

    /** The page's views go: the bar lets go of them. */
    @Override
    public void release() {
        // bindView sets both views together, so a non-null count view means the entry is there
        // too. After release the detail is kept, but bindDetail no longer writes a count.
        if (commentCount != null) {
            commentCount.setOnClickListener(null);
            commentEntry.setOnClickListener(null);
        }
        commentCount = null;
        commentEntry = null;
    }
}
