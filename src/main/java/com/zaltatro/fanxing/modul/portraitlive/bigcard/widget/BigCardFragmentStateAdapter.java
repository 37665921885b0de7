/*
 * Supplies fragments as ViewPager pages, keeping one live fragment per position and the saved
 * state of pages that were removed, so a page rebuilt later resumes from that state.
 * instantiateItem and destroyItem queue adds and removes on one shared transaction, which
 * finishUpdate commits and runs at once, so each round of pager calls must end with finishUpdate.
 * setPrimaryItem moves menu visibility and the user-visible hint to the page being shown.
 * saveState and restoreState carry both the live fragments and the saved states across re-creation
 * of the host.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.ArrayList;

public abstract class BigCardFragmentStateAdapter extends PagerAdapter {
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is opened on first need
     * and cleared in finishUpdate.
     */
    private FragmentTransaction transaction = null;
    /**
     * Saved state per position, null where none was taken; destroyItem fills it and
     * instantiateItem reads it.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragment per position, null where no page is attached; padded with nulls so any index
     * can be set.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The one page whose menu and user-visible hint are switched on.
     */
    private Fragment currentPrimary = null;
    private final FragmentManager fragmentManager;
    public BigCardFragmentStateAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public Fragment getFragment(int position) {
        if (fragmentManager != null) {
            // Tags are assigned when a page is added, so a page added in the current update is
            // found only after finishUpdate has committed it.
            Fragment fragment = this.fragmentManager.findFragmentByTag(getFragmentTag(position));
            return fragment;
        }
        return null;
    }

    /**
     * Gives each position its own tag, e.g. position 3 becomes "fragment3"; getFragment relies on
     * this to find the page.
     */
    public String getFragmentTag(int position) {
        return "fragment" + position;
    }

    /**
     * Called whenever a position has no cached fragment or shouldRecreate asked for a new one.
     */
    public abstract Fragment createFragment(int position);

    /**
     * Left empty because the transaction is opened lazily on the first add or remove.
     */
    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached fragment is returned as is unless shouldRecreate says otherwise; then
        // destroyItem saves its state and queues its removal, and the code falls through to build
        // a replacement.
        if (fragments.size() > position) {// fragments 中已存在该位置的Fragment
            Fragment cachedFgm = fragments.get(position);
            if (cachedFgm != null) {
                boolean isRecreateView = shouldRecreate(position, cachedFgm);
                Logger.log("FragmentStatePagerAdapter", "Adding 找到 item #" + position + ": f=" + cachedFgm);
                if (!isRecreateView) {
                    return cachedFgm;
                } else {//if the PageView recreated we should remove the cached fragment
                    destroyItem(container, position, cachedFgm);
                }
            }
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = createFragment(position);
        Logger.log("FragmentStatePagerAdapter", "Adding 创建 item #" + position + ": f=" + fragment);
        // After a recreate this is the state just saved from the old fragment, so the replacement
        // starts from it.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pad so set(position) stays in bounds, e.g. size 1 and position 3 adds three nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem turns on the one being shown.
        fragment.setMenuVisibility(false); //onPrepareOptionsMenu() 将不会被调用
        fragment.setUserVisibleHint(false); //getUserVisibleHint() 返回 false
        fragments.set(position, fragment);
        // The add and the removal of any recreated fragment travel in the same transaction.
        transaction.add(container.getId(), fragment, getFragmentTag(position));
        return fragment;
    }

    /**
     * 返回true时，该位置已缓存的Fragment会被销毁并重新创建
     */
    protected boolean shouldRecreate(int position, Object item) {
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Logger.log("FragmentStatePagerAdapter", "Removing item #" + position + ": f=" + item + " v=" + fragment.getView());
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // State is saved only while the fragment is attached to the manager; otherwise null is
        // stored and a rebuilt page starts fresh.
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        // A position past the end of the list has no entry to clear.
        if (position >= 0 && position < fragments.size()) {
            fragments.set(position, null);
        }
        transaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Setting the same page again changes nothing; otherwise the old page is hidden before the
        // new one is shown.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss does not throw if the host has already saved its state, and
            // executePendingTransactions applies the adds and removes before this method returns.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A view belongs to the fragment whose root view it is.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns null when there is neither saved state nor an attached fragment, e.g. before any
        // page was built.
        Bundle bundle = null;
        if (savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] statesBundle = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(statesBundle);
            bundle.putParcelableArray("states", statesBundle);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The key carries the position, e.g. the page at 2 is stored under "f2";
                // restoreState parses it back.
                String key = "f" + i;
                fragmentManager.putFragment(bundle, key, fragment);
            }
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle, so anything held before is dropped.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                // Only the per-page keys start with "f"; the "states" key does not.
                if (key.startsWith("f")) {
                    // E.g. "f2" gives index 2, and the list is padded up to it.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored pages start with menus off until setPrimaryItem picks one.
                        fragment.setMenuVisibility(false);
                        fragments.set(index, fragment);
                    } else {
                        Logger.e("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
