/*
 * Runs a vertical pager of video pages fed by the host's feed loader, reached through
 * dataController.getDelegate(). The adapter builds one fragment per feed entity and picks the
 * fragment class from the entity's recommend and video types. The page listener shows an
 * end-of-feed toast and asks for more data near the end. After each selection it also switches
 * which play fragment is visible and records a visit for the star on screen. Touch points from
 * events become like animations over the root view, but only while the load-more checker reports
 * more data.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimHost;
import com.zaltatro.allinone.watch.dynamic.helper.LikeAnimPresenter;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.TabFragmentAdapter;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.msgcenter.helper.VisitRecordHelper;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.event.PointLabel;
import com.zaltatro.fanxing.modul.video.fragment.VideoFragmentHost;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.modul.video.ui.HandPickVideoFragment;
import com.zaltatro.fanxing.modul.video.ui.VideoAiFragment;
import com.zaltatro.fanxing.modul.video.ui.VideoPartyRoomFragment;
import com.zaltatro.fanxing.modul.video.ui.VideoPlayFragment;
import com.zaltatro.fanxing.modul.video.ui.VideoPlayFragment2;

import java.util.List;

public class VideoPagerDelegate extends BaseDelegate {
    private VerticalViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;
    private VideoFragmentHost dataController;
    /**
     * Star id of the last recorded visit. It stops repeated reports while the same star stays on
     * screen, and it starts at 0.
     */
    private long lastStarId = 0L;
    private LikeAnimHost touchEffectHelper;

    public VideoPagerDelegate(Activity activity, VideoFragmentHost host) {
        super(activity, host);
        this.dataController = host;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The adapter is built on the host's child fragment manager, so the host must be able to
        // supply it when the view is attached.
        this.viewPager = (VerticalViewPager)view.findViewById(R.id.fa_vertical_view_pager);
        this.pagerAdapter = new VideoPagerAdapter(this.dataController.getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        VPStateChangeListener pageChangeListener = new VPStateChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        this.initTouchEffectHelper(view);
    }


    class VPStateChangeListener implements ViewPager.OnPageChangeListener {
        VPStateChangeListener() {
        }

        /**
         * Cleared after the end toast is shown and set again only when scrolling goes idle, so the
         * toast appears at most once per gesture.
         */
        private boolean canShowEndToast = true;
        private boolean dragging = false;
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // All conditions must hold: no more data, the last page is current, the offset is 0
            // pixels, and the user is dragging. For example, with 10 entities and page 9 current,
            // dragging past the end keeps the offset at 0 and shows the toast.
            if(dataController!=null && !dataController.hasMore()&& viewPager.getCurrentItem() == dataController.getDelegate().getCount() - 1 && positionOffsetPixels == 0 && dragging && canShowEndToast)
            {
                canShowEndToast = false;
                FxToast.show(getHostActivity(), "到底啦！去直播间逛逛吧~", Toast.LENGTH_SHORT);
            }
            // Pulling the first page more than 200 pixels counts as having seen the exit guide.
            if (position == 0 && positionOffsetPixels > 200) {
                ExitGuideDelegate.markExitGuideShown(getContext());
            }

        }

        @Override
        public void onPageSelected(final int position) {
            // Cancels like animations still running from the page being left.
            if (touchEffectHelper != null) {
                touchEffectHelper.cancelAll();
            }
            // Posting defers the visibility switch and the visit report until after this selection
            // callback returns.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    updateActiveFragment(position);
                    reportCurrentStar();
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                canShowEndToast = true;
            }
            // True only in the dragging state, so settling or idle turns it off.
            dragging = state == ViewPager.SCROLL_STATE_DRAGGING;

            // Load-more triggers within the last two pages once scrolling is idle. For example,
            // with 10 entities, items 8 and 9 qualify.
            if (viewPager.getCurrentItem() >= dataController.getDelegate().getCount() - 2) {
                if (state == ViewPager.SCROLL_STATE_IDLE && dataController!=null) {
                    dataController.loadMore();
                }
            }

        }

    }

    class VideoPagerAdapter extends TabFragmentAdapter {
        public VideoPagerAdapter(FragmentManager manager) {
            super(manager);

            // Every data set change records the current star again, unless the delegate is hidden.
            registerDataSetObserver(new DataSetObserver()
            {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if(!hidden)
                    {
                        reportCurrentStar();
                    }
                }
            });
        }

        @Override
        public Fragment createItem(int i) {
            // Positions outside the loader's current count, or a missing controller, give no
            // fragment.
            if (dataController != null && i < dataController.getDelegate().getCount()) {
                VideoEntity entity = dataController.getDelegate().getEntity(i);
                Fragment fragment = VideoPagerDelegate.this.createFragment(entity);
                if (fragment != null) {
                    // Arguments are always set by createFragment. The stored index lets
                    // getItemPosition compare against whatever entity is now at that index.
                    fragment.getArguments().putInt("KEY_PAGE_INDEX", i);
                }
                return fragment;
            }

            return null;
        }


        @Override
        public int getCount() {
            return dataController != null ? dataController.getDelegate().getCount() : 0;
        }

        @Override
        public Parcelable saveState() {
            // An empty Bundle replaces the superclass's saved state.
            return new Bundle();
        }

        @Override
        public int getItemPosition(Object object) {
            // A page is kept only if the entity now at its stored index matches its own on
            // recommend type, video type, H5 URL, star id and short video id. Any mismatch or
            // missing entity returns POSITION_NONE, so the pager rebuilds that page; after a
            // removal shifts entities down, the affected pages are recreated.
            if (object instanceof Fragment) {
                Fragment fragment = (Fragment)object;
                if (fragment.getArguments() != null && fragment.getArguments().containsKey(VideoPlayFragment2.VIDEO_ARG_KEY)) {
                    VideoEntity entity = (VideoEntity)fragment.getArguments().getParcelable(VideoPlayFragment2.VIDEO_ARG_KEY);
                    VideoEntity targetEntity = dataController.getDelegate().getEntityAt(fragment.getArguments().getInt("KEY_PAGE_INDEX"));
                    if (entity == null || targetEntity == null) {
                        return POSITION_NONE;
                    }
                    if (entity.recommendType == targetEntity.recommendType && entity.videoType == targetEntity.videoType && TextUtils.equals(entity.h5Url, targetEntity.h5Url)
                            && entity.starInfo.kugouId == targetEntity.starInfo.kugouId && TextUtils.equals(entity.video.shortVideoId, targetEntity.video.shortVideoId)) {
                        return POSITION_UNCHANGED;
                    }
                }
            }
            return POSITION_NONE;
        }

        @Override
        public String getFragmentTag(int i) {
            VideoFeedLoader feedLoader = dataController.getDelegate();
            // Index 0, and entities without a positive star id, fall back to the superclass tag.
            // Otherwise star 123 with short video "abc" gives the tag "fragment123abc".
            if (i > 0 && feedLoader != null && i < feedLoader.getCount()) {
                VideoEntity entity = feedLoader.getEntityAt(i);
                if (entity != null && entity.starInfo.kugouId > 0) {
                    return "fragment" + entity.starInfo.kugouId + entity.video.shortVideoId;
                }
            }

            return super.getFragmentTag(i);
        }

    }

    protected Fragment createFragment(VideoEntity entity) {
        if (entity == null) {
            return null;
        }
        Fragment fragment;
        // Recommend type is checked before video type: 2 gives a party room page and 3 an AI page.
        // For any other recommend type, video type 1 picks VideoPlayFragment and everything else
        // picks the hand-pick page.
        if (entity.recommendType == 2) {
            fragment = new VideoPartyRoomFragment();
        } else if (entity.recommendType == 3) {
            fragment = new VideoAiFragment();
        } else if (entity.videoType == 1) {
            fragment = new VideoPlayFragment();
        } else {
            fragment = new HandPickVideoFragment();
        }

        Bundle arg = new Bundle();
        arg.putParcelable(VideoPlayFragment2.VIDEO_ARG_KEY, entity);
        Bundle hostArgs = dataController.getArguments();
        // Passes the host's classify tab argument through to each page when the host has one.
        if (hostArgs != null && hostArgs.containsKey("KEY_CLASSIFY_TAB")) {
            arg.putParcelable("KEY_CLASSIFY_TAB", hostArgs.getParcelable("KEY_CLASSIFY_TAB"));
        }
        fragment.setArguments(arg);
        return fragment;
    }


    //update previous page and next page's visibility state and current page's visibility state
    private void updateActiveFragment(int position) {
        // Negative positions are ignored.
        if (position < 0) return;
        try {
            Fragment currentFragment = pagerAdapter.getExistingFragment(position);
            Fragment inActiveFragment = null;
            // Every other live play fragment among the host's children is set invisible before the
            // current one is set visible. Exceptions from the lookup or the callbacks are printed
            // and swallowed.
            List<Fragment> fragmentList = dataController.getChildFragmentManager().getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    inActiveFragment = fragmentList.get(i);
                    if (inActiveFragment == null || inActiveFragment.isDetached() ||
                            !(inActiveFragment instanceof BaseVideoPlayFragment)) {
                        continue;
                    }
                    boolean isCurrentFragment = inActiveFragment == currentFragment;
                    if (!isCurrentFragment) {
                        ((BaseVideoPlayFragment)inActiveFragment).onPageVisibleChanged(false);
                    }
                }

                if (null != currentFragment) {
                    ((BaseVideoPlayFragment)currentFragment).onPageVisibleChanged(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onHiddenChanged(boolean hide) {
        // The superclass call comes first, and the focus value is taken from the inherited hidden
        // flag rather than the hide argument.
        super.onHiddenChanged(hide);
        if (this.viewPager != null) {
            Fragment fragment = pagerAdapter.getExistingFragment(this.viewPager.getCurrentItem());
            if (fragment instanceof BaseVideoPlayFragment) {
                BaseVideoPlayFragment playFragment = (BaseVideoPlayFragment)fragment;
                playFragment.onTabFocusChanged(!hidden);
            }
        }
        reportCurrentStar();
    }

    public void onListUpdate(VideoFeedLoader.FeedResult result) {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // A refresh result also jumps back to the first page after the adapter is notified.
        if (result.refresh && this.viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    public void updateStarPage(long starId) {
        if (viewPager != null && dataController != null) {

            // Only a room located after the current page is removed; a room that was not found
            // (-1), or one at or before the current page, is left alone. For example, with page 2
            // current, a room at 5 is removed and a room at 1 is kept.
            int currentPage = viewPager.getCurrentItem();
            int position = dataController.getDelegate().indexOfRoom(starId);
            if (position == -1) {
                return;
            }

            if (currentPage >= position) {
                return;
            }

            boolean removed = dataController.getDelegate().removeRoom(position, starId);
            if (removed && pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }

    private void reportCurrentStar() {
        if (dataController == null) return;

        // A visit is recorded only for a logged-in user, an existing entity on the current page, a
        // delegate that is not hidden, and a star different from the last one recorded.
        if (!UserSession.isLoggedIn()) {
            return;
        }

        VideoEntity entity = dataController.getDelegate().getEntityAt(viewPager.getCurrentItem());
        if (entity == null) return;
        if (hidden) {
            return;
        }

        // lastStarId always stores the star id, even when the record below uses the party room id.
        if (lastStarId == entity.starInfo.kugouId) return;
        lastStarId = entity.starInfo.kugouId;

        // A party room entity records its room id with kind 2; every other entity records its star
        // id with kind 1.
        if (entity.recommendType == 2 && entity.partyRoom != null) {
            VisitRecordHelper.record(getHostActivity().getClass(), entity.starInfo.roomId, 2L);
        } else {
            VisitRecordHelper.record(getHostActivity().getClass(), entity.starInfo.kugouId, 1L);

        }
    }

    public boolean insertVideo(VideoEntity videoEntity) {
        if (viewPager != null && dataController != null) {
            // Returns true and refreshes the adapter only when the loader's removeVideo reports a
            // change. It returns false when the view is not attached or nothing changed.
            boolean removed = dataController.getDelegate().removeVideo(videoEntity);
            if (removed) {
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    private void initTouchEffectHelper(View view) {
        // The animation host is created once, and only when the root view is a ViewGroup;
        // otherwise dispatchTouchPoint does nothing.
        if (touchEffectHelper == null) {
            if (view instanceof ViewGroup) {
                touchEffectHelper = new LikeAnimPresenter();
                touchEffectHelper.setContainer((ViewGroup)view);
            }
        }
    }

    private void dispatchTouchPoint(PointF point) {
        LikeAnimHost helper = touchEffectHelper;
        if (helper != null) {
            if (point != null) {
                helper.showAt(point.x, point.y);
            }
        }
    }

    public void onEventMainThread(PointLabel event) {
        if (isDestroyed()) {
            return;
        }

        if (event == null || event.point == null) {
            return;
        }
        // Without a checker, or when it reports no more data, touch points are ignored.
        if (this.loadMoreChecker == null || !this.loadMoreChecker.hasMore()) {
            return;
        }

        dispatchTouchPoint(event.point);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the animation host after the superclass teardown.
        if (touchEffectHelper != null) {
            touchEffectHelper.release();
        }
    }

    /**
     * Set from outside and gates like animations in onEventMainThread; while it is null, none are
     * shown.
     */
    private LoadMoreChecker loadMoreChecker;

    public void setLoadMoreChecker(LoadMoreChecker loadMoreChecker) {
        this.loadMoreChecker = loadMoreChecker;
    }

    public static interface LoadMoreChecker {
        boolean hasMore();
    }
}
