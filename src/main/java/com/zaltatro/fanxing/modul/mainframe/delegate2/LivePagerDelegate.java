/*
 * Builds the live home pager's pages from a list of classify tabs, giving one fragment and one tag
 * per tab keyed by its cid. bindView must be called first with a HomeViewPager, then setup stores
 * the FragmentManager and callbacks, runs updateTabs and binds a new LivePagerAdapter that serves
 * fragmentList and tagList. updateTabs keeps fragments across calls through a cid-keyed cache, so
 * a tab that stays in the list keeps its fragment instance. The adapter asks the optional
 * FragmentListener to swap fragments and to handle page destruction, and maps fragments back to
 * positions by their tab entity.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.HomeViewPager;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.CityTabHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeListFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.LiveRoomFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.MainLiveTabFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.SingerListFragment;

import java.util.ArrayList;
import java.util.List;

public class LivePagerDelegate extends MessageFactory {
	/**
	 * Used only for cid 3002 pages, whose fragment gets onTabsEmpty as its refresh listener when
	 * it is created.
	 */
	private LiveRoomFragment.EmptyTabsCallback fragmentListener;
	private HomeViewPager pager;
	/**
	 * Optional; when set, it may replace the fragment served for a page and it fully decides page
	 * destruction.
	 */
	private FragmentListener listener;
	private LivePagerAdapter pagerAdapter;
	private List<ClassifyTabEntity> tabs;
	private FragmentManager fragmentManager;
	/**
	 * Both lists are cleared and refilled in tab order by updateTabs and handed to the adapter;
	 * getFragment indexes tagList by page position.
	 */
	private ArrayList<String> tagList = new ArrayList<String>();
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Maps cid to tag; if two tabs share a cid, the later one overwrites the entry while tagList
	 * still gets both tags.
	 */
	private SparseArray<String> tags;
	/**
	 * Cid-keyed cache that outlives one updateTabs call, so a fragment can be reused when its cid
	 * appears again.
	 */
	private SparseArray<Fragment> fragments;
	public LivePagerDelegate(Activity activity) {
		super(activity);
	}
	
	@Override
	public void bindView(View view) {
		super.bindView(view);
		if (!(view instanceof HomeViewPager))
			return ;
		pager = (HomeViewPager) view;
        pager.setOffscreenLimit(1, true);
        pager.setScrollable(true);
	}
	
	public void setup(boolean neesRemove,int specialCid,List<ClassifyTabEntity> tabs,FragmentManager fm,LiveRoomFragment.EmptyTabsCallback fragmentListener,FragmentListener listener) {
		// pager is null until bindView has received a HomeViewPager, so calling setup before that
		// does nothing.
		if (pager == null || tabs == null || isHostDestroyed()) {
			return;
		}
		Context context = getHostActivity();
		if (!(context instanceof FragmentActivity) || fm == null) {
			return;
		}
		// These must be assigned before updateTabs, which reads fragmentManager and, through
		// createFragment, fragmentListener.
		this.fragmentManager = fm;
		this.listener = listener;
		this.fragmentListener = fragmentListener;
		updateTabs(neesRemove,tabs);
		// Each setup call builds a fresh adapter around the rebuilt lists.
		pagerAdapter = new LivePagerAdapter(context, fragmentManager);
		pagerAdapter.setFeatureEnabled(AppConstants.isPagerFeatureEnabled());
		pagerAdapter.setFragments(fragmentList, tagList, specialCid);
		pager.bindAdapter(pagerAdapter);
	}
	
	private void updateTabs(boolean neesRemove,List<ClassifyTabEntity> tabs) {
		this.tabs = tabs;
		if (this.tags == null) {
			this.tags = new SparseArray<String>();
		}
		tags.clear();
		if (this.fragments == null) {
			this.fragments = new SparseArray<Fragment>();
		}
		// A new map is filled and swapped in at the end, so cids missing from the new tab list
		// drop out of the cache.
		SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		tagList.clear();
		fragmentList.clear();
		for (int i = 0; i < tabs.size(); i++) {
			ClassifyTabEntity entity = tabs.get(i);
			if (entity == null) {
				continue;
			}
			// Example: a pager with id 100 and a tab with cid 3001 gives the tag
			// "android:switcher:100:3001".
			String tag = tagForTab(i, entity);
			tags.put(entity.getcId(), tag);
			tagList.add(tag);
			
			try {
				Fragment f = null;
				// Lookup order is the FragmentManager (only when neesRemove), then the cid cache,
				// then a new fragment.
				if (neesRemove) {
					f = fragmentManager.findFragmentByTag(tag);
				}
				if (f == null) {
					f = this.fragments.get(entity.getcId());
				}
				if (f == null) {
					f = createFragment(i, entity);
				}
				fragments.put(entity.getcId(), f);
				fragmentList.add(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.fragments = fragments;
	}
	
	/**
	 * Uses the same naming scheme as the support FragmentPagerAdapter, so fragments the
	 * FragmentManager restored under these tags can be found again.
	 */
	private static String makeSwitcherTag(int pagerId, long id) {
		return "android:switcher:" + pagerId + ":" + id;
	}
	
	private String tagForTab(int position, ClassifyTabEntity entity) {
		// Without a bound pager there is no id to build a tag from.
		if (pager == null) {
			return null;
		}
		
		if (entity == null) {
			Logger.debug("LivePagerDelegate",
					"error onCreateTag: " + position + " tab should not be null!");
			return makeSwitcherTag(pager.getId(), position);
		}

		return makeSwitcherTag(pager.getId(), entity.getcId());
	}
	
	/**
	 * Picks the fragment class by cid: 3001 (the live hall, as in MainDynamicsFragment) and 3002
	 * give MainLiveTabFragment, 1007 gives SingerListFragment, and anything else gives
	 * HomeListFragment. Every fragment receives its page index and tab in its arguments.
	 */
	private Fragment createFragment(int position, ClassifyTabEntity tab) {
		if (tab == null)
			return null;
		Bundle args = new Bundle();
		args.putInt("KEY_PAGE_INDEX", position);
		args.putParcelable("KEY_CLASSIFY_TAB", tab);
		Logger.debug("LivePagerDelegate", "getItem: " + position + " " + tab.getcName());
		Fragment f = null;
		// Cids 3001 and 3002 use the same fragment class, but only 3002 is wired to the empty-tabs
		// callback.
		if (tab.getcId() == 3001) {
			f = Fragment.instantiate(getHostActivity(), MainLiveTabFragment.class.getName(), args);
		} else if (tab.getcId() == 3002) {
			f = Fragment.instantiate(getHostActivity(), MainLiveTabFragment.class.getName(), args);
			((MainLiveTabFragment) f).setRefreshListener(fragmentListener == null ? null : fragmentListener::onTabsEmpty);
		} else {
			// Non-live tabs share one list config: a bottom bar is present and the page is not a
			// single tab.
			HomeListConfigEntity config = new HomeListConfigEntity();
			config.setExistBottomBar(true);
			config.setSingleTab(false);
			// 附近Tab使用单独的缺省提示
			if (1002 == tab.getcId()) {
				config.setEmptyDesc(getContext().getString(R.string.fx_near_category_empty));
			}
			args.putParcelable("KEY_CLASSIFY_TAB", tab);
			args.putSerializable("KEY_HOME_LIST_CONFIG", config);
			if(tab.getcId() == 1007){
				f = Fragment.instantiate(getHostActivity(), SingerListFragment.class.getName(), args);
			}else{
				f = Fragment.instantiate(getHostActivity(), HomeListFragment.class.getName(), args);
			}
		}
		// Storing the tab lets getItemPosition later find this fragment's current index.
		if (f instanceof AbsMainTabFragment) {
			((AbsMainTabFragment)f).setTabEntity(tab);
		}
		Logger.verbose("LivePagerDelegate", "position: " + position + ", tab Name: " + tab.getcName() + ", tab cid: " + tab.getcId() + ", Fragment: " + f.getClass().getSimpleName());
		return f;
	}
	
	public interface FragmentListener {
		Fragment transformFragment(Fragment fragment, int position);
		boolean interceptDestroyItem(ViewGroup container, int position, Fragment fragment);
	}
	
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (pagerAdapter == null || pager == null) {
			return;
		}
		// The adapter learns the new position before the pager moves, in both overloads.
		pagerAdapter.setCurrentPosition(item);
		pager.selectItem(item, smoothScroll);
	}

	public void setCurrentItem(int item) {
		if (pagerAdapter == null || pager == null) {
			return;
		}
		pagerAdapter.setCurrentPosition(item);
		pager.selectItem(item);
	}
	
	public class LivePagerAdapter extends PagerAdapters.TabFragmentPagerAdapter {
		private boolean enabled = true;
		
		public LivePagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}
		
		@Override
		public Fragment getItemFragment(int position) {
			// The listener is asked on every lookup; a null answer falls back to the adapter's own
			// fragment.
			Fragment fragment = super.getItemFragment(position);
			if (listener != null) {
				Fragment transformed = listener.transformFragment(fragment, position);
				if (transformed != null) {
					return transformed;
				}
			}
			if (fragment != null) {
				Logger.info("LivePagerDelegate", "getItem fragment =" + fragment.getClass().getSimpleName());
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Example: a fragment whose tab now sits at index 2 returns 2; one whose tab was
			// removed gets POSITION_NONE, which a ViewPager treats as a page to drop on
			// notifyDataSetChanged.
			if (object instanceof AbsMainTabFragment && tabs != null && tabs.size() > 0) {
				ClassifyTabEntity tab = ((AbsMainTabFragment) object).getTabEntity();
				if (tab != null) {
					int pos = PagerAdapter.POSITION_NONE;
					// Matching uses ClassifyTabEntity.equals, and the first equal tab wins.
					for (int i = 0; i < tabs.size(); i++) {
						if (tab.equals(tabs.get(i))) {
							pos = i;
							break;
						}
					}
					Logger.debug("LivePagerDelegate", "getItemPosition: , tabName=" + tab.getcName() + ", newPos=" + pos);
					return pos;
				}
			}
			Logger.debug("LivePagerDelegate", "getItemPosition POSITION_NONE : , newPos=" + PagerAdapter.POSITION_NONE);
			return PagerAdapter.POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			ClassifyTabEntity tabEntity = tabs.get(position);
			if (tabEntity != null) {
				// With the city helper enabled, cid 1002 shows the cached city name, or the
				// helper's default name when that cache is empty.
				if(tabEntity.getcId() == 1002 && CityTabHelper.getInstance().isEnabled()){
					return TextUtils.isEmpty(CityTabHelper.getInstance().getCachedName()) ? CityTabHelper
							.getInstance().getDefaultName() : CityTabHelper.getInstance().getCachedName();
				}else if(tabEntity.getcId() == 1007 && AppConstants.getSingerTabTitleSwitch() != 0){
					String title = AppConstants.getSingerTabTitle();
					if(!TextUtils.isEmpty(title)){
						return title;
					}else{
						return tabEntity.getcName();
					}
				}else{
					return tabEntity.getcName();
				}
			}
			return "";
		}
		

		
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		
		public boolean isEnabled() {
			return enabled;
		}
		
		/**
		 * Rebuilds with neesRemove false, so only the cid cache and new fragments are used, and
		 * passes the lists without a special cid.
		 */
		public void setTabs(List<ClassifyTabEntity> tabs) {
			LivePagerDelegate.this.tabs = tabs;
			updateTabs(false,tabs);
			LivePagerDelegate.this.pagerAdapter.setFragments(fragmentList, tagList);
		}
		
		@Override
		public boolean handleDestroyItem(ViewGroup container, int position, Fragment fragment) {
			// When a listener is set, its answer is final and the default destroy handling is
			// skipped.
			if(listener != null) {
				return listener.interceptDestroyItem(container, position, fragment);
			}
			return super.handleDestroyItem(container, position, fragment);
		}
	}
	
	public LivePagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public Fragment getFragment(int position) {
		// Returns what the FragmentManager holds under the page's tag, which is null if that page
		// was never attached or the index is beyond tagList.
		if (fragmentManager == null || tagList == null || tagList.size() <= position || tagList.get(position) == null) {
			return null;
		}

		return fragmentManager.findFragmentByTag(tagList.get(position));
	}
	
	public List<Fragment> getFragmentList() {
		return fragmentList;
	}

}
