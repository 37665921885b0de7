/*
 * Base for fragments stacked in a view container: it pushes fragments with a FragmentTransaction
 * and routes back presses up the chain of parent fragments. Each fragment learns its container id
 * from the "fragmentation_arg_container" argument, which putContainerArg writes before the add,
 * and keeps it through recreation in the saved state. performTransaction adds the new fragment to
 * the caller's container, hides the caller and records the step on the back stack, so a pop
 * reverses it. Lifecycle callbacks are forwarded to a BaseContextHolder only once
 * getLifecycleDelegate has created one.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

public abstract class BaseStackFragment extends BaseFragment implements BackHandler {
    /**
     * Id of the container view this fragment sits in. It is 0 until onCreate reads it, and
     * fragments pushed from this one are added to the same id.
     */
    private int containerId;
    protected BaseContextHolder lifecycleDelegate;
    /** The host activity, from onAttach on. */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getHostActivity();
    }

    /**
     * Creates the holder lazily on first call. Until then the field stays null and every lifecycle
     * override below skips forwarding.
     */
    public BaseContextHolder getLifecycleDelegate() {
        if (this.lifecycleDelegate == null) {
            this.lifecycleDelegate = new BaseContextHolder();
        }
        return this.lifecycleDelegate;
    }

    /**
     * The id is written into the target's arguments, not set on an instance field, so that the
     * target's own onCreate picks it up. Missing arguments are created first.
     */
    private void putContainerArg(int containerId, BaseStackFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        arguments.putInt("fragmentation_arg_container", containerId);
    }

    /**
     * The first parameter is the fragment being left and the second is the one shown; they become
     * performTransaction's from and to. Nothing happens when this fragment has no FragmentManager.
     */
    public void startFragment(BaseStackFragment startFragment, BaseStackFragment topFragment, String addTag) {
        if (getFragmentManager() != null) {
            performTransaction(getFragmentManager(), startFragment, topFragment, addTag);
        }
    }

    /**
     * With from null, to is loaded as a root and must already carry a container id in its
     * arguments; otherwise it is not added. With both set, to takes from's id: from in container 7
     * gives to the argument 7, to is added to 7, and from is hidden.
     */
    public void performTransaction(FragmentManager fragmentManager, BaseStackFragment fromFragment, BaseStackFragment toFragment,
                                   String addTag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fromFragment != null && toFragment != null) {
            //在此处把fromFragment容器的id放入toFragment的argument中，再走正常流程
            putContainerArg(fromFragment.getContainerId(), toFragment);
        }
        // toFragment is dereferenced without a null check on this path.
        if (fromFragment == null) {//加载根Fragment
            Bundle argument = toFragment.getArguments();
            if (argument != null && argument.containsKey("fragmentation_arg_container")) {
                if (!toFragment.isAdded()) { // 防止重复添加Fragment
                    ft.add(argument.getInt("fragmentation_arg_container"), toFragment, addTag);
                }
            }
        } else {
            //主要是自己写动画
            ft.setCustomAnimations(ResourceIds.AnimIds.enter, ResourceIds.AnimIds.exit,
                    ResourceIds.AnimIds.popEnter, ResourceIds.AnimIds.popExit);
            if (toFragment != null && !toFragment.isAdded()) {// 防止重复添加Fragment
                // The new fragment is added to fromFragment's container id.
                ft.add(fromFragment.getContainerId(), toFragment, addTag);
            }

            //如果以前加过隐藏掉
            if (fromFragment.getTag() != null) {
                // Reached only for a tagged fromFragment; an untagged one is not hidden and stays
                // under the new fragment.
                if (fromFragment.isAdded()) {
                    ft.hide(fromFragment);
                }
            }
        }
        // Stored under addTag, so popping undoes both the add and the hide, using the popEnter and
        // popExit animations.
        ft.addToBackStack(addTag);
        ft.commitAllowingStateLoss();
    }

    public int getContainerId() {
        return containerId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            containerId = arguments.getInt("fragmentation_arg_container");
        }
        // The argument wins; saved state is read only when it yielded 0, which is also what a
        // missing key gives.
        if (savedInstanceState != null && containerId == 0) {
            containerId = savedInstanceState.getInt("fragmentation_arg_container");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so that a fragment recreated without the argument still finds its
        // container.
        outState.putInt("fragmentation_arg_container", containerId);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onStart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onPause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onStop();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onDetach();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onDestroy();
        }
    }

    @Override
    public void onWidthChanged(int width) {
        super.onWidthChanged(width);
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onWidthChanged(width);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // 先判断是否自己处理
        if (consumesBack()) return true;
        // Pops only while more than one entry remains, so the last child is kept. With 3 entries a
        // press pops to 2 and returns true; with 1 entry the press goes to the parent.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChildStack();
            return true;
        }
        // 否则就交给父类处理
        if (getParentHandler() != null) return getParentHandler().handleBackPressed();
        // false tells the caller that no fragment in the chain handled the press.
        return false;
    }

    @Override
    public void closeSelf() {
        // Closing goes to the nearest parent BackHandler; without one this does nothing.
        if (getParentHandler() != null) getParentHandler().closeSelf();
    }


    public BackHandler getParentHandler() {
        // Only the direct parent fragment is checked, so a parent that is not a BackHandler, or
        // none, ends the chain.
        if (getParentFragment() instanceof BackHandler) {
            return (BackHandler) getParentFragment();
        }
        return null;
    }


    public void popChildStack() {
        popBackStackSafely(getChildFragmentManager());
    }

    void popBackStackSafely(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Runs synchronously, so the child stack count has already changed when
            // handleBackPressed returns; an empty stack is skipped.
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * 子类返回true表示自己处理back事件
     *
     * @return true - 自己处理back事件
     */
    public boolean consumesBack() {
        // Subclasses override this to take the press before any stack popping.
        return false;
    }

}
