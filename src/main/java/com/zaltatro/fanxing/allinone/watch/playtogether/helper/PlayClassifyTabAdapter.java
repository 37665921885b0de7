/*
 * Supplies tabs to a tab host. The caller hands in a list of classify tab entities with a source
 * string and, optionally, an extra config, and each position is turned into a title and a
 * fragment. The fragment class is picked from the tab entity's cId. Every fragment gets a bundle
 * with its position, the tab entity, the extra config and the source.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.config.MPSquareExtraConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayClassifyTabEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlayRecommendFragment;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlayTogetherFragment;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlayTogetherFragment2;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.SingDanceFragment;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.TogetherTabFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.ITabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabProvider;

import java.util.ArrayList;
import java.util.List;

public class PlayClassifyTabAdapter implements TabProvider {

    /**
     * Holds the caller's list reference as given; setTabs may pass null, which getCount and getTab
     * then treat as no tabs.
     */
    private List<PlayClassifyTabEntity> mTabs = new ArrayList<>();
    private MPSquareExtraConfig mExtraConfig = new MPSquareExtraConfig();
    private String mFromSource = "";

    public void setTabs(List<PlayClassifyTabEntity> tabs, String fromSource) {
        mTabs = tabs;
        this.mFromSource = fromSource;
    }

    public void setExtraConfig(MPSquareExtraConfig config) {
        this.mExtraConfig = config;
    }

    @Override
    public int getCount() {
        return mTabs != null ? mTabs.size() : 0;
    }

    @Override
    public ITabEntity getTab(int pos) {
        // Negative or out-of-range positions give null instead of throwing, and getTitle and
        // createFragment pass that null on.
        return mTabs != null && pos >= 0 && pos < mTabs.size() ? mTabs.get(pos) : null;
    }

    @Override
    public String getTitle(int pos) {
        ITabEntity entity = getTab(pos);
        return entity != null ? entity.getcName() : null;
    }

    @Override
    public Fragment createFragment(Activity activity, int pos) {
        ITabEntity entity = getTab(pos);
        Fragment fragment = null;
        if (entity == null) {
            return fragment;
        }
        // With no activity no fragment is built and null is returned, the same as for a missing
        // tab.
        if (activity != null) {
            Bundle args = new Bundle();
            args.putInt("KEY_PAGE_INDEX", pos);
            args.putParcelable("KEY_CLASSIFY_TAB", entity);
            args.putParcelable("KEY_PLAY_LIST_CONFIG", mExtraConfig);
            args.putString("from_source", mFromSource);
            // cId 1000, 1001, 1002 and 1004 each map to their own fragment class; any other id,
            // such as 1003, falls through to TogetherTabFragment.
            if (entity.getcId() == 1000) {
                fragment = Fragment.instantiate(activity, PlayRecommendFragment.class.getName(), args);
            } else if (entity.getcId() == 1001) {
                fragment = Fragment.instantiate(activity, PlayTogetherFragment.class.getName(), args);
            } else if (entity.getcId() == 1002) {
                fragment = Fragment.instantiate(activity, SingDanceFragment.class.getName(), args);
            } else if (entity.getcId() == 1004) {
                fragment = Fragment.instantiate(activity, PlayTogetherFragment2.class.getName(), args);
            } else {
                fragment = Fragment.instantiate(activity, TogetherTabFragment.class.getName(), args);
            }
        }
        return fragment;
    }
}
