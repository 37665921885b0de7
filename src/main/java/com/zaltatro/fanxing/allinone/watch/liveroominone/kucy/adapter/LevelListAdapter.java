package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserLevelEntity;

import java.util.ArrayList;

/**
 * The rows of the kucy level page (KucyUserLevelListActivity), bound as KucyUserLevelAdapter binds
 * them: the rank row (its header), spacers, the level rows (level icon and rich value), and in the
 * privilege mode a level's icon row followed by its privileges. A tap on the rank row reaches the
 * page as onRankClick.
 */
public class LevelListAdapter extends KucyUserLevelAdapter {
    public static int localTypeRank = TYPE_HEADER;
    public static int localTypeHeader = TYPE_EMPTY;
    public static int localTypeLevel = TYPE_LEVEL_VALUE;
    public static int localTypePrivilegeHeader = TYPE_EMPTY;
    public static int localTypePrivilege = TYPE_RICH_LEVEL;
    public static int localTypePrivilegeItem = TYPE_NORMAL_LEVEL;

    public LevelListAdapter(Activity activity, boolean levelMode) {
        super(activity);
    }

    public void setData(ArrayList<KucyUserLevelEntity> items) {
        setLevels(items);
    }

    public void setOnLevelActionListener(final OnLevelActionListener listener) {
        if (listener == null) {
            setLevelActionListener(null);
            return;
        }
        setLevelActionListener(new LevelActionListener() {
            @Override
            public void onHeaderClick() {
                listener.onRankClick();
            }

            @Override
            public void onBannerClick() {
            }

            @Override
            public void onDownloadClick() {
            }

            @Override
            public void onOpenKucyClick() {
            }
        });
    }

    /** The level page's actions: the privilege page's entry, the rank row, the rules and a row. */
    public interface OnLevelActionListener {
        void onPrivilegeEntryClick();

        void onRankClick();

        void onRuleClick();

        void onItemClick();
    }
}
