/*
 * Turns a comma-separated tab list from AppConfig2 into the tabs of a fragment pager. Each
 * recognised tag becomes a SearchRankListClassifyEntity holding a fixed title and a numeric type,
 * kept in config order. Each page is a SearchRankFragment that receives that type and title as
 * arguments. The page count and the titles read the same list.
 */
package com.zaltatro.fanxing2.allinone.watch.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchRankListClassifyEntity;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchRankFragment;

import java.util.ArrayList;
import java.util.List;

public class RankPagerAdapter extends FragmentPagerAdapter {
    private int currentTab;
    private Context context;
    private final String TYPE_RECOMMEND = "recommend";
    private final String TYPE_HOUR_RANK = "hour_rank";
    private final String TYPE_NEW_STAR = "new_star";
    private final String TYPE_TOPIC = "topic";
    private final String TYPE_VERTICAL = "vertical";

    private List<SearchRankListClassifyEntity> classifies = new ArrayList<>();


    public RankPagerAdapter(Context context, FragmentManager fm, int currentTab) {
        super(fm);
        this.context = context;
        this.currentTab = currentTab;
        // There is no trimming, so a tag with spaces around it matches no case. For example,
        // "recommend,topic" yields two tabs, with types 0 and 3.
        String[] types = AppConfig2.getSearchRankTabs().split(",");
        classifies = parseClassifies(types);

    }

    /**
     * A null array gives an empty list, so the pager shows zero pages; tags with no entity are
     * skipped, so later tabs move up.
     */
    private List<SearchRankListClassifyEntity> parseClassifies(String[] classifyTags) {
        List<SearchRankListClassifyEntity> list = new ArrayList<>();
        if (classifyTags == null) {
            return list;
        }
        for (String tag : classifyTags) {
            SearchRankListClassifyEntity entity = toClassifyEntity(tag);
            if (entity != null) {
                list.add(entity);
            }
        }
        return list;
    }

    private SearchRankListClassifyEntity toClassifyEntity(String tag) {
        if (tag == null) {
            return null;
        }
        // Matching is exact and case-sensitive; any tag not listed falls through to return null.
        switch (tag) {
            case TYPE_RECOMMEND:
                return new SearchRankListClassifyEntity("推荐", 0);

            case TYPE_HOUR_RANK:
                return new SearchRankListClassifyEntity("热门榜", 1);

            // "new_star" breaks to the null return, so it never produces a tab, and type 2 is
            // never created here.
            case TYPE_NEW_STAR:
                break;

            case TYPE_TOPIC:
                return new SearchRankListClassifyEntity("话题榜", 3);

            case TYPE_VERTICAL:
                return new SearchRankListClassifyEntity("竖屏榜", 4);

        }
        return null;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The pager asks only for positions 0 to getCount()-1, which index straight into
        // classifies.
        return classifies.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(SearchRankFragment.RANK_CLASSIFY_TYPE_KEY, classifies.get(position).getType());
        bundle.putString(SearchRankFragment.RANK_TITLE_KEY, classifies.get(position).getTitle());
        // Fragment.instantiate builds the fragment by class name and sets the bundle as its
        // arguments; FragmentPagerAdapter calls getItem only when no fragment exists yet for that
        // position.
        return Fragment.instantiate(this.context, SearchRankFragment.class.getName(), bundle);
    }

    @Override
    public int getCount() {
        return classifies == null ? 0 : classifies.size();
    }

}
