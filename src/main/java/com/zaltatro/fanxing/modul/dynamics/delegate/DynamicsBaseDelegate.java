/*
 * Base for delegates that run inside a dynamics screen. It holds the host Activity and,
 * optionally, a DynamicsFragment. Its lifecycle methods set flags, and isAlive reads the attached
 * flag together with whether either host is finishing. The onEvent overloads, and through them
 * sendMessage and sendHostMessage, forward to the fragment only while isAlive holds.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.DynamicsListener;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;

public class DynamicsBaseDelegate implements DynamicsListener {
    protected Activity activity= null;
    protected Context context;
    protected View rootView;
    protected volatile boolean attached = false;
    /** Set once onDestroy ran. */
    protected volatile boolean detached = false;
    protected volatile boolean paused = false;
    protected boolean visible = false;
    protected DynamicsFragment fragment = null;

    /**
     * Activity-only form: fragment stays null, so the onEvent overloads forward nothing for
     * delegates built this way.
     */
    public DynamicsBaseDelegate(Activity context) {
        fragment = null;
        this.activity=context;
        this.context = context;
        attached = true;
    }

    /**
     * With a null fragment, activity and context stay null too, so isAlive reports false.
     */
    public DynamicsBaseDelegate(DynamicsFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = fragment.getActivity();
            this.context = activity;
        }
        attached = true;
    }

    public void setRootView(View view) {
        rootView = view;
    }

    /** The host's view is shown: the delegate works on it from now on. */
    public void onViewShown(View view) {
        setRootView(view);
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onResume() {
        paused = true;
    }

    public void onStart() {
    }

    public void onStop() {

    }

    public void onPause() {
        paused = false;
    }

    public void onDestroy() {
        // Clearing attached makes isAlive false from then on, whichever host is present.
        attached = false;
        detached = true;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Hands a message to the owning fragment's handler (dropped without a live fragment). */
    protected void sendMessage(int what, Object obj, int arg1, int arg2) {
        onEvent(what, obj, arg1, arg2);
    }

    public boolean isHostAlive() {
        return isAlive();
    }

    public boolean isHostAvailable() {
        return isAlive();
    }

    public boolean isAttached() {
        return isAlive();
    }

    public Activity getHostActivity() {
        return activity;
    }

    protected void sendHostMessage(int what, Object obj, int arg1, int arg2) {
        onEvent(what, obj, arg1, arg2);
    }

    @Override
    public boolean isAlive() {
        // Alive when attached and either the fragment's activity or the stored activity exists and
        // is not finishing. For example, a fragment no longer tied to an activity still counts as
        // alive while the stored activity runs.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() || !attached) {
            if ((this.activity == null) || (activity.isFinishing()) || (!attached)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEvent(int eventId, Object src) {
        // Events go to the fragment only; without one they are dropped even when isAlive holds
        // through the activity.
        if (isAlive() && fragment != null) {
            fragment.onEvent(eventId, src);
        }
    }

    @Override
    public void onEvent(int eventId) {
        if (isAlive() && fragment != null) {
            fragment.onEvent(eventId);
        }
    }

    @Override
    public void onEvent(int eventId, Object src, int x, int y) {
        if (isAlive() && fragment != null) {
            fragment.onEvent(eventId, src, x, y);
        }
    }
}
