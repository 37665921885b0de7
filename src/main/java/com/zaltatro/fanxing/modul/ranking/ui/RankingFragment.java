/*
 * Creates a tab fragment that keeps its tab position in the arguments and shows only a centred
 * text view built in code.
 */
package com.zaltatro.fanxing.modul.ranking.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;

/** One tab of the party room's ranking pages; it shows no list yet. */
public class RankingFragment extends TabFragment {
    private static final String KEY_TAB = "KEY_RANK_TAB";

    /**
     * The position goes into the arguments bundle under KEY_TAB, so the system keeps it when it
     * recreates the fragment.
     */
    public static RankingFragment newInstance(int tabPosition) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TAB, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the activity's context; no layout is inflated.
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        return emptyView;
    }
}
