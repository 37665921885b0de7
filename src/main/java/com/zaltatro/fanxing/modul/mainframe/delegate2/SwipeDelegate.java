/*
 * Drives the main screen's bottom-tab pager, a LazyLoadViewPager with swiping turned off, holding
 * one fragment per MainTab. The constructor takes the host's support FragmentManager; bindView
 * must receive the pager before setup builds the tab array, drops tabs without a fragment class
 * and recomputes the login and play-square indices. Fragments are reused by position tag or
 * instantiated from each tab's class, then handed to a SwipePagerAdapter. Every page change goes
 * through selectTab, which sends the user to login instead when the target tab needs it. onDestroy
 * drops the pager, adapter, listeners and fragments.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;

import java.util.ArrayList;
import java.util.Arrays;

public class SwipeDelegate extends MessageFactory {

	/**
	 * Indexed like tabs and tags; getCurrentFragment reads from here.
	 */
	private Fragment[] fragments;
	private LazyLoadViewPager viewPager;
	private FragmentTransformer fragmentListener;
	private SwipePagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;
	/**
	 * Receives onPageSelected from the pager's own listener installed in setup.
	 */
	private LazyLoadViewPager.SimplePageChangeListener pageListener;// 回调，往外传
	private MainTab[] tabs;
	private int selectedIndex = 0;
	/**
	 * -1 means no play-square tab; otherwise its fragment gets a from_source argument.
	 */
	private int playSquareIndex = -1;
	/**
	 * selectTab requires login only for this index; it follows the ME tab after compaction.
	 */
	private int loginRequiredIndex = 0;
	private FragmentActivity activity;

	private String[] tags;

	public SwipeDelegate(Activity activity) {
		super(activity);
		// Without a FragmentActivity host, fragmentManager stays null and setup returns early.
		if (!isHostDestroyed() && getHostActivity() instanceof FragmentActivity) {
			this.activity = (FragmentActivity) getHostActivity();
			this.fragmentManager = this.activity.getSupportFragmentManager();
		}
	}

	@Override
	public void bindView(View view) {
		super.bindView(view);
		if (!(view instanceof LazyLoadViewPager))
			return;
		viewPager = (LazyLoadViewPager) view;
		viewPager.setOffscreenLimit(4);
		// Scrolling is disabled, so pages change only through selectTab or selectItem.
		viewPager.setScrollable(false);
	}

	public void setup(boolean needsRemove, int specialCid, LazyLoadViewPager.SimplePageChangeListener listener,FragmentTransformer fragmentListener) {
		if (viewPager == null) {
			return;
		}
		if (isHostDestroyed() || !(getHostActivity() instanceof FragmentActivity) || fragmentManager == null) {
			return;
		}
		
		// The play-square tab is appended last only when the play center is enabled.
		boolean hasPlaySqure = MiniProgramConfig.getInstance().isPlayCenterEnabled();
		if(hasPlaySqure){
			tabs = new MainTab[]{MainTab.LIVEROMM,MainTab.LOVESHOW,MainTab.MOBILE,MainTab.ME,MainTab.PLAYSQURE};
			playSquareIndex = 4;
		}else{
			tabs = new MainTab[]{MainTab.LIVEROMM,MainTab.LOVESHOW,MainTab.MOBILE,MainTab.ME};
		}
		selectedIndex = 0;
		// Default login index for the uncompacted array, where ME is fourth.
		loginRequiredIndex = 3;
		int validCount = 0;
		// Tabs whose class is null are blanked here and removed in the next step.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getTabClass() != null) {
				validCount++;
			} else {
				tabs[i] = null;
			}
		}
		
		// Example: with the play center enabled and MOBILE lacking a class, 4 of 5 tabs remain; ME
		// moves to index 2 and PLAYSQURE to index 3.
		if (tabs.length != validCount) {
			MainTab[] tempTabs = new MainTab[validCount];
			// Both indices reset to -1 and are set again only if ME or PLAYSQURE survives.
			loginRequiredIndex = -1;
			playSquareIndex = -1;
			for (int i = 0, j = 0; i < tabs.length; i++) {
				final MainTab tab = tabs[i];
				if (tab != null && j < tempTabs.length) {
					tempTabs[j] = tab;
					if (tab == MainTab.ME) {
						loginRequiredIndex = j;
					} else if (tab == MainTab.PLAYSQURE) {
						playSquareIndex = j;
					}
					j++;
				}
			}
			tabs = tempTabs;
		}
		
		
		
		fragments = new Fragment[tabs.length];
		tags = new String[tabs.length];
		
		// Tags are keyed by page index, unlike the cid-keyed tags of the other pagers.
		for(int i = 0;i < tags.length; i++) {
			tags[i] = makeSwitcherTag(viewPager.getId(), i);
		}
		
		
		for(int i = 0; i < fragments.length; i++) {
			try {
				// When needsRemove is set, a fragment the FragmentManager restored under the same
				// tag is reused; otherwise one is always created.
				if (needsRemove) {
					fragments[i] = fragmentManager.findFragmentByTag(tags[i]);
				}
				if (fragments[i] == null) {
					fragments[i] = createFragment(i, tabs[i].getTabClass().getName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		this.fragmentListener = fragmentListener;
		this.pageListener = listener;

		/**--------------------默认viewPager监听器--------------------**/
		viewPager.setPageChangeListener(new LazyLoadViewPager.SimplePageChangeListener() {
			@Override
			public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onScrolled(position, positionOffset, positionOffsetPixels);
				Log.d("SwipeDelegate", "onPageScrolled");
			}

			@Override
			public void onScrollStateChanged(int state) {
				super.onScrollStateChanged(state);
				Log.d("SwipeDelegate", "onPageScrollStateChanged");
			}

			@Override
			public void onItemSelected(int position, boolean isScrollEnd) {
				super.onItemSelected(position, isScrollEnd);
				Log.d("SwipeDelegate", "onPageSelected");
				if (pageListener != null) {
					// The outer listener gets the inverted flag: true while scrolling has not
					// ended.
					pageListener.onPageSelected(position, !isScrollEnd);
				}
			}

			@Override
			public void onItemChanged(int position) {
				super.onItemChanged(position);
				Log.d("SwipeDelegate", "onPageScrollStateChanged");
				// Every settled page change goes through selectTab, so the login check also
				// applies here.
				selectTab(position);
			}
		});
		/**--------------------默认viewPager监听器--------------------**/

		pagerAdapter = new SwipePagerAdapter(getHostActivity(), activity.getSupportFragmentManager());
		pagerAdapter.setFeatureEnabled(AppConstants.isPagerFeatureEnabled());
		pagerAdapter.setFragments(new ArrayList<Fragment>(Arrays.asList(fragments)), new ArrayList<String>(Arrays.asList(tags)),
				specialCid);
		viewPager.bindAdapter(pagerAdapter);
		// specialCid is used here as a page index, after the adapter is bound.
		selectTab(specialCid);
	}

	public static String makeSwitcherTag(int pagerId, long id) {
		return "android:switcher:" + pagerId + ":" + id;
	}

	private Fragment createFragment(int position, String url){
		Bundle args = new Bundle();
		args.putInt("KEY_PAGE_INDEX", position);
		Fragment f = null;

		Logger.info("MainFrameActivity", "getItem fragment =" + url);
		// The play-center flag is rechecked, so the extra argument is added only while it is
		// enabled and the position is the play square's.
		if(MiniProgramConfig.getInstance().isPlayCenterEnabled() && position == playSquareIndex){
			args.putString("from_source","1");
		}
		
		f = Fragment.instantiate(getHostActivity(), url, args);

		return f;
	}

	/**
	 * 切换到指定Tab，需要登录的Tab在未登录时先跳转登录
	 * 
	 * @param index
	 */
	public void selectTab(int index) {

		// Selecting the login tab while logged out starts login and leaves the current page
		// unchanged.
		if (index == loginRequiredIndex) {
			if (!UserSession.hasLoginInfo()) {
				FanxingAppFacade.startLogin(getContext());
				return;
			}
		}

		// The adapter is updated before the pager moves, and the move is never animated.
		if (pagerAdapter == null || viewPager == null) { return; }
		pagerAdapter.setCurrentPosition(index);
		viewPager.selectItem(index, false);
	}

	public SwipePagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public LazyLoadViewPager getViewPager() {
		return viewPager;
	}

	public interface FragmentTransformer {

		Fragment transformFragment(Fragment fragment, int position);
	}

	public class SwipePagerAdapter extends PagerAdapters.TabFragmentPagerAdapter {

		public SwipePagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}

		@Override
		public Fragment getItemFragment(int position) {
			Fragment fragment = super.getItemFragment(position);
			// A non-null transformer result replaces the stored fragment for that page.
			if (fragmentListener != null) {
				Fragment transformed = fragmentListener.transformFragment(fragment, position);
				if (transformed != null) {
					return transformed;
				}
			}

			if (fragment != null) {
				Logger.info("SwipeDelegate", "getItem fragment =" + fragment.getClass().getSimpleName());
			}
			return fragment;
		}

	}

	/**
	 * @return the currentItem
	 */
	public int getCurrentItem() {
		if (viewPager != null) { return viewPager.getCurrentIndex(); }
		return 0;
	}

	/**
	 * @return the currentFragment
	 */
	public Fragment getCurrentFragment() {
		// Returns the stored fragment, not one the transformer may have swapped in.
		if (fragments != null && getCurrentItem() < fragments.length) { return fragments[getCurrentItem()]; }
		return null;
	}

	public int getLoginRequiredIndex() {
		return loginRequiredIndex;
	}

	public int getViewPagerId() {
		if (viewPager != null) { return viewPager.getId(); }
		return 0;
	}

	public String getTag(int parentViewId, long childViewId) {
		// In-range indices return the stored tag, whatever parentViewId is; others build a tag
		// from both arguments.
		if (tags != null && 0 <= childViewId && childViewId < tags.length) { return tags[(int) childViewId]; }
		return makeSwitcherTag(parentViewId, childViewId);
	}

	public MainTab getTabAt(int index) {
		MainTab tab = null;
		if (tabs != null && index >= 0 && index < tabs.length) {
			tab = tabs[index];
		}
		return tab;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		pageListener = null;

		pagerAdapter = null;
		viewPager = null;
		activity = null;
		fragmentListener = null;

		// Slots are cleared before the array reference is dropped.
		if (fragments != null) {
			for (int i = 0; i < fragments.length; i++) {
				fragments[i] = null;
			}
		}
		fragments = null;

	}

}
