/*
 * Builds a swipeable HomeViewPager's pages from a TabProvider, which supplies the tab count,
 * entities, titles and fragments. bindView must receive the pager before setup stores the
 * FragmentManager and optional listener, rebuilds the tag and fragment lists, and binds a new
 * TabPagerAdapter. Tags come from the pager id and each tab's cid, and fragments are reused from
 * the FragmentManager, then from a cid-keyed cache, before the provider creates new ones. setTabs
 * rebuilds the lists later and records whether the tag sequence changed, and getItemPosition maps
 * fragments back to positions through their tab entities.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.HomeViewPager;
import com.zaltatro.fanxing.modul.mainframe.helper.ITabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable;
import com.zaltatro.fanxing.modul.mainframe.helper.TabProvider;

import java.util.ArrayList;

public class TabPagerDelegate extends MessageFactory {
	private HomeViewPager pager;
	/**
	 * Optional; may replace the fragment served for a page and, when set, fully decides page
	 * destruction.
	 */
	private TabFragmentListener listener;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Source of tabs for updateTabs, getItemPosition, titles and fragment creation; replaced by
	 * setTabs.
	 */
	private TabProvider tabProvider;
	private FragmentManager fragmentManager;
	/**
	 * Filled together per tab in updateTabs, so index i in both lists is the same page.
	 */
	private ArrayList<String> tagList = new ArrayList<String>();
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private SparseArray<String> tags;
	/**
	 * Cid-keyed cache that outlives one updateTabs call, letting a tab that stays keep its
	 * fragment.
	 */
	private SparseArray<Fragment> fragments;
	public TabPagerDelegate(Activity activity) {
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
	
	/**
	 * Same as the full setup with no listener, so the adapter's default fragment and destroy
	 * handling apply.
	 */
	public void setup(boolean saveState,int specialTabId,TabProvider tabProvider,FragmentManager fm) {
		setup(saveState, specialTabId, tabProvider, fm, null);
	}
	
	public void setup(boolean saveState,int specialTabId,TabProvider tabProvider,FragmentManager fm,TabFragmentListener listener) {
		// pager is null until bindView has received a HomeViewPager, so setup before that does
		// nothing.
		if (pager == null || tabProvider == null || isHostDestroyed()) {
			return;
		}
		Context context = getHostActivity();
		if (!(context instanceof FragmentActivity) || fm == null) {
			return;
		}
		// Assigned before updateTabs, which reads fragmentManager.
		this.fragmentManager = fm;
		this.listener = listener;
		updateTabs(saveState, tabProvider);
		pagerAdapter = new TabPagerAdapter(context, fragmentManager);
		pagerAdapter.setFeatureEnabled(AppConstants.isPagerFeatureEnabled());
		pagerAdapter.setFragments(fragmentList, tagList, specialTabId);
		pager.bindAdapter(pagerAdapter);
	}
	
	private void updateTabs(boolean saveState,TabProvider tabProvider) {
		this.tabProvider = tabProvider;
		if (this.tags == null) {
			this.tags = new SparseArray<String>();
		}
		tags.clear();
		if (this.fragments == null) {
			this.fragments = new SparseArray<Fragment>();
		}
		// Filled fresh and swapped in at the end, so cids no longer provided drop out of the
		// cache.
		SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		tagList.clear();
		fragmentList.clear();
		if (tabProvider != null) {
			for (int i = 0; i < tabProvider.getCount(); i++) {
				ITabEntity entity = tabProvider.getTab(i);
				if (entity == null) {
					continue;
				}
				String tag = tagForTab(i, entity);
				tags.put(entity.getcId(), tag);
				
				try {
					Fragment f = null;
					// With saveState, a fragment the FragmentManager restored under this tag wins
					// over the cache.
					if (saveState) {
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
					// The tag is added only once a fragment was obtained, so a failing tab appears
					// in neither list.
					tagList.add(tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.fragments = fragments;
	}
	
	private static String makeSwitcherTag(int pagerId, long id) {
		return "android:switcher:" + pagerId + ":" + id;
	}
	
	/**
	 * Example: pager id 100 and cid 5 give "android:switcher:100:5", the support
	 * FragmentPagerAdapter naming scheme.
	 */
	private String tagForTab(int position, ITabEntity entity) {
		if (pager == null) {
			return null;
		}
		
		if (entity == null) {
			Logger.debug("TabPagerDelegate",
					"error onCreateTag: " + position + " tab should not be null!");
			return makeSwitcherTag(pager.getId(), position);
		}

		return makeSwitcherTag(pager.getId(), entity.getcId());
	}
	
	private Fragment createFragment(int position, ITabEntity tab) {
		if (tab == null)
			return null;
		if (tabProvider == null)
			return null;
		Logger.debug("TabPagerDelegate", "getItem: " + position + " " + tab.getcName());
		// The provider creates by position; the tab entity is attached afterwards.
		Fragment f = tabProvider.createFragment(getHostActivity(), position);
		// Only TabFocusable fragments get their tab, which getItemPosition needs to locate them.
		if (f instanceof TabFocusable) {
			((TabFocusable)f).setTabEntity(tab);
		}
		if (tab != null && f != null) {
			if (Logger.DEBUG) {
				Logger.verbose("TabPagerDelegate", "position: " + position + ", tab Name: " + tab.getcName() + ", tab cid: " + tab.getcId() + ", Fragment: " + f.getClass().getSimpleName());
			}
		}
		return f;
	}
	
	public interface TabFragmentListener {
		Fragment transformFragment(Fragment fragment, int position);
		boolean interceptDestroyItem(ViewGroup container, int position, Fragment fragment);
	}
	
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (pagerAdapter == null || pager == null) {
			return;
		}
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
	
	public class TabPagerAdapter extends PagerAdapters.TabFragmentPagerAdapter {
		private boolean enabled = true;
		/**
		 * Set by setTabs and read through isDataChanged.
		 */
		private boolean dataChanged;
		
		public TabPagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}
		
		@Override
		public Fragment getItemFragment(int position) {
			// The listener is asked on every lookup; a null answer keeps the adapter's own
			// fragment.
			Fragment fragment = super.getItemFragment(position);
			if (listener != null) {
				Fragment transformed = listener.transformFragment(fragment, position);
				if (transformed != null) {
					return transformed;
				}
			}
			if (fragment != null) {
				Logger.info("TabPagerDelegate", "getItem fragment =" + fragment.getClass().getSimpleName());
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Matches the fragment's tab against the provider's tabs by equals. No match, or an
			// object that is not a TabFocusable, yields POSITION_NONE, and the page is removed
			// on refresh.
			if (object instanceof TabFocusable && tabProvider != null && tabProvider.getCount() > 0) {
				ITabEntity tab = ((TabFocusable) object).getTabEntity();
				if (tab != null) {
					int pos = PagerAdapter.POSITION_NONE;
					// The first tab equal to the fragment's tab gives its position.
					for (int i = 0; i < tabProvider.getCount(); i++) {
						if (tab.equals(tabProvider.getTab(i))) {
							pos = i;
							break;
						}
					}
					Logger.debug("TabPagerDelegate", "getItemPosition: , tabName=" + tab.getcName() + ", newPos=" + pos);
					return pos;
				}
			}
			Logger.debug("TabPagerDelegate", "getItemPosition POSITION_NONE : , newPos=" + PagerAdapter.POSITION_NONE);
			return PagerAdapter.POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come straight from the provider; without one the title is empty.
			if (tabProvider != null) {
				return tabProvider.getTitle(position);
			}
			return "";
		}
		
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		
		public boolean isEnabled() {
			return enabled;
		}

		/** Whether the last setTabs changed the tabs (their tags or order). */
		public boolean isDataChanged() {
			return dataChanged;
		}
		
		public void setTabs(TabProvider tabProvider) {
			TabPagerDelegate.this.tabProvider = tabProvider;
			// A copy is taken because updateTabs clears and refills tagList in place.
			ArrayList<String> oldTags = new ArrayList<String>(tagList);
			updateTabs(false, tabProvider);
			// Example: old tags [a, b] and new [b, a] differ by order, so dataChanged becomes
			// true.
			dataChanged = !oldTags.equals(tagList);
			TabPagerDelegate.this.pagerAdapter.setFragments(fragmentList, tagList);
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
	
	/** The page the user settled on becomes the adapter's current page. */
	public void onPageSelected(int position) {
		if (pagerAdapter != null) {
			pagerAdapter.setCurrentPosition(position);
		}
	}

	public TabPagerAdapter getPagerAdapter() {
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// References are dropped and the shared lists and maps are emptied in place.
		pagerAdapter = null;
		pager = null;
		tabProvider = null;
		listener = null;
		if (tagList != null) {
			tagList.clear();
		}
		if (fragmentList != null) {
			fragmentList.clear();
		}
		if (fragments != null) {
			fragments.clear();
		}
		if (tags != null) {
			tags.clear();
		}
	}
	
}
