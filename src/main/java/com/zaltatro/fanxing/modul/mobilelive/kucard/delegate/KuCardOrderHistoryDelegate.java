/*
 * Shows a full-width popup, 420dp tall, with a tab strip over a two-page ViewPager whose pages are
 * KuCardStarOrderHistorySubView instances. The inner adapter creates each page's sub view on first
 * use and keeps it in a field for reuse. Page changes, popup show and hide, and resume and pause
 * are forwarded to the sub views: the current page gets onShow or onResume, and pages not in view
 * are paused. onDestroy destroys both sub views.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.delegate;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.modul.mobilelive.kucard.ui.KuCardStarOrderHistorySubView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量卡订购记录Delegate
 */
public class KuCardOrderHistoryDelegate extends PopupDialog implements View.OnClickListener {
    /**
     * Cached so the layout is inflated and wired only once.
     */
    private View rootView;

    private ViewPager pager;
    private SmartTabLayout tabLayout;
    private HistoryPagerAdapter pagerAdapter;

    /**
     * The two page objects outlive their views: destroyItem only detaches a view, and
     * instantiateItem reuses these fields.
     */
    private KuCardStarOrderHistorySubView firstSubView;
    private KuCardStarOrderHistorySubView secondSubView;
    /**
     * Filled in instantiateItem, with page 0 inserted at the front and page 1 appended; the
     * lifecycle methods look up the current page by its index in this list.
     */
    private List<KuCardStarOrderHistorySubView> subViews = new ArrayList<>();
    /**
     * Updated in onPageSelected and used by onResume, onPause and onPopupShown to pick which sub
     * view to notify.
     */
    private int currentPage = 0;

    public KuCardOrderHistoryDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isValidCloseClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fa_top_left_layout) {
            hidePopup();
        }
    }

    public void show() {
        if (popup == null) {
            // 420dp is converted to pixels for the popup height; the popup is created only on the
            // first show.
            popup = createPopup(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 420.0F));
        }
        showPopup();
    }

    @Override
    protected View createContentView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fx_mobile_live_kucard_order_history, null);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        View view = rootView.findViewById(R.id.fa_top_left_layout);
        view.setOnClickListener(this);
        pager = rootView.findViewById(R.id.fa_tab_viewpager);
        tabLayout = rootView.findViewById(R.id.fa_tab_group);
        tabLayout.setTabViewSelectTextBold(false);
        pagerAdapter = new HistoryPagerAdapter();
        pager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page gets onShow and every other instantiated page gets onPause, so
                // only the visible list stays active.
                currentPage = position;
                if (subViews == null) {
                    return;
                }
                for (int i = 0; i < subViews.size(); i++) {
                    if (i == position) {
                        KuCardStarOrderHistorySubView pageView = subViews.get(i);
                        pageView.onShow();
                    } else {
                        KuCardStarOrderHistorySubView pageView = subViews.get(i);
                        pageView.onPause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the remembered page, which is 0 on first creation.
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The size check skips the call when the pager has not yet instantiated that page.
        if (subViews.size() > currentPage) {
            KuCardStarOrderHistorySubView pageView = subViews.get(currentPage);
            if (pageView != null) {
                pageView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subViews.size() > currentPage) {
            KuCardStarOrderHistorySubView pageView = subViews.get(currentPage);
            if (pageView != null) {
                pageView.onPause();
            }
        }
    }

    @Override
    protected void onPopupHidden() {
        super.onPopupHidden();
        // Hiding pauses both sub views, whichever page was showing.
        if (firstSubView != null) {
            firstSubView.onPause();
        }
        if (secondSubView != null) {
            secondSubView.onPause();
        }
    }

    @Override
    protected void onPopupShown() {
        super.onPopupShown();
        // On show, only the current page is told to show again.
        if (subViews.size() > currentPage) {
            KuCardStarOrderHistorySubView pageView = subViews.get(currentPage);
            if (pageView != null) {
                pageView.onShow();
            }
        }
    }

    private class HistoryPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        // 获取要滑动的控件
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            KuCardStarOrderHistorySubView subView = null;
            if (position == 0) {
                if (firstSubView == null) {
                    firstSubView = new KuCardStarOrderHistorySubView(getHostActivity(), 0, 0);
                }
                subView = firstSubView;
                subViews.add(0, subView);
            } else {
                if (secondSubView == null) {
                    secondSubView = new KuCardStarOrderHistorySubView(getHostActivity(), 1, 0);
                }
                subView = secondSubView;
                subViews.add(secondSubView);
            }

            View pageView = subView.getView();
            container.addView(pageView);
            // Only page 0 gets onShow on creation because it is the initial page; page 1 is shown
            // later through onPageSelected.
            if (position == 0) {
                subView.onShow();
            }
            return pageView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        // 页标题
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "";
            } else {
                return "";
            }
        }

        // 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the sub view object stays in its field and is reused when
            // the page is instantiated again.
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each sub view is destroyed and its field cleared, so a later instantiateItem would
        // create a fresh one.
        if (firstSubView != null) {
            firstSubView.onDestroy();
            firstSubView = null;
        }
        if (secondSubView != null) {
            secondSubView.onDestroy();
            secondSubView = null;
        }
    }
}
