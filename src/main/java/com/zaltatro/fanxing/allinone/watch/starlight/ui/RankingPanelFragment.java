package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The panel that the room's rank dialog shows in place of its tabs (switchPanel): it is made for
 * the room, its star and user. Nothing in the tree gives it content.
 */
public class RankingPanelFragment extends Fragment {

    public static RankingPanelFragment create(int roomId, long kugouId, long userId) {
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putLong("kugouId", kugouId);
        args.putLong("userId", userId);
        RankingPanelFragment fragment = new RankingPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The dialog shows (true) or hides the panel; the empty panel needs nothing then. */
    public void setExpanded(boolean expanded) {
    }
}
