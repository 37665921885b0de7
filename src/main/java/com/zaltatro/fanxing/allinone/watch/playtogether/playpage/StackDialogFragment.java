/*
 * Dialog that hosts a stack of BaseStackFragment children, using the same container-id argument
 * scheme and transaction steps as BaseStackFragment. loadRootFragment adds the first child, and
 * later pushes come from the children. A key listener installed on the dialog turns a back press
 * into handleBackPressed, which pops child entries until one is left and then dismisses the
 * dialog. Exceptions thrown by show and dismiss are caught, so a failed show or close does not
 * propagate.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

public abstract class StackDialogFragment extends DialogFragment implements BackHandler {
    /**
     * Read in onCreate from the arguments, or from saved state when the argument gives 0.
     */
    private int containerId;
    protected BaseContextHolder lifecycleDelegate;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Exceptions from the dismissal are printed and not rethrown.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putContainerArg(int containerId, BaseStackFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        arguments.putInt("fragmentation_arg_container", containerId);
    }

    public void loadRootFragment(FragmentManager fragmentManager, int id, BaseStackFragment fragment) {
        // The id must be stored before performTransaction, whose root path adds the fragment only
        // when the key is present.
        putContainerArg(id, fragment);
        // The tag is the class name, so two roots of the same class share one tag.
        performTransaction(fragmentManager, null, fragment, fragment.getClass().getName());
    }

    public void performTransaction(FragmentManager fragmentManager, BaseStackFragment fromFragment, BaseStackFragment toFragment,
                                   String addTag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fromFragment != null && toFragment != null) {
            //在此处把fromFragment容器的id放入toFragment的argument中，再走正常流程
            putContainerArg(fromFragment.getContainerId(), toFragment);
        }
        // The root path adds no animations and hides nothing.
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
                ft.add(fromFragment.getContainerId(), toFragment, addTag);
            }
            //如果以前加过隐藏掉
            if (fromFragment.getTag() != null) {
                if (fromFragment.isAdded()) {
                    ft.hide(fromFragment);
                }
            }
        }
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
        if (savedInstanceState != null && containerId == 0) {
            containerId = savedInstanceState.getInt("fragmentation_arg_container");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentation_arg_container", containerId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Set on every dialog created here, so back key events reach BackKeyListener before the
        // dialog's own handling.
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The platform dismissal runs first, then the optional listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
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
    public void onDestroy() {
        super.onDestroy();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onDestroy();
        }
    }

    public void popChildStack() {
        popBackStackSafely(getChildFragmentManager());
    }

    /**
     * Consumes the DOWN and acts only on an UP that follows a DOWN seen by this listener. An UP
     * without that DOWN returns false and is left to the dialog.
     */
    public class BackKeyListener implements DialogInterface.OnKeyListener {
        boolean keyDownConsumed = false;

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    keyDownConsumed = true;
                    return true;
                } else if (action == KeyEvent.ACTION_UP && keyDownConsumed) {
                    keyDownConsumed = false;
                    // The result decides whether the UP is consumed; false passes it on to the
                    // dialog.
                    return StackDialogFragment.this.handleBackPressed();
                }
            }
            return false;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // 先判断是否自己处理
        if (consumesBack()) return false;
        // With 2 child entries a press pops to 1 and returns true; the next press dismisses the
        // dialog through closeSelf.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChildStack();
            return true;
        }
        closeSelf();
        return false;
    }

    @Override
    public void closeSelf() {
        try {
            // Uses the state-loss variant, so closing also works after state is saved; exceptions
            // are dropped.
            dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // If showing throws, for example when the commit comes after state is saved, the
            // dialog just does not appear.
            super.show(fragmentManager, tag);
        } catch (Exception ignored) {
        }
    }

    void popBackStackSafely(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops synchronously, so the new entry count is visible right away; an empty stack is
            // skipped.
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * 子类返回true表示自己处理back事件
     *
     * @return true - 自己处理back事件
     */
    public boolean consumesBack() {
        return false;
    }
}
