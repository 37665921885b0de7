package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;
import com.zaltatro.fanxing.modul.mainframe.entity.BattleCommentDataEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;

/**
 * The cross-room battle card in the recommend module row: it shows while a battle is on (its
 * info has come), the row is on screen and the list lets it (the list turns it off while it
 * scrolls). A newer battle replaces an older one; the comments go with the battle.
 */
public class BattleDelegate {
    private final LiveHallListener listener;
    private View battleView;
    private CrossbattleInfoEntity battleInfo;
    private BattleCommentDataEntity battleComment;
    private boolean enabled = true;
    private boolean attached;

    public BattleDelegate(LiveHallListener listener) {
        this.listener = listener;
    }

    public void bindViews(View view) {
        battleView = view.findViewById(R.id.fx_battle_layout);
        updateView(false);
    }

    public void updateBattleInfo(CrossbattleInfoEntity info, BattleCommentDataEntity comment, boolean animate) {
        if (info != null && battleInfo != null && info.getTimestamp() < battleInfo.getTimestamp()) {
            return;
        }
        battleInfo = info;
        battleComment = comment;
        updateView(animate);
    }

    public void updateBattleComment(BattleCommentDataEntity comment) {
        battleComment = comment;
    }

    public void onBindView() {
        updateView(false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateView(false);
    }

    public void onViewHolderAttach() {
        attached = true;
        updateView(false);
    }

    public void onViewHolderDetach() {
        attached = false;
    }

    public boolean isShowing() {
        return battleView != null && battleView.getVisibility() == View.VISIBLE;
    }

    /** While the list is not idle the card keeps its state; it only changes once it may. */
    private void updateView(boolean animate) {
        if (battleView == null || !enabled) {
            return;
        }
        boolean show = battleInfo != null && attached;
        boolean wasShowing = isShowing();
        battleView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !wasShowing && animate) {
            battleView.setAlpha(0f);
            battleView.animate().alpha(1f).setDuration(300).start();
        }
    }
}
