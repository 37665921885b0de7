/*
 * Forwards fragment lifecycle and visibility changes to every delegate in a lazily created
 * delegate list, and turns incoming dynamics events into Handler messages. Each onEvent overload
 * queues a Message on uiHandler instead of acting at once. The handler later passes the message to
 * handleMessage, but only while the fragment and its activity still exist and the activity is not
 * finishing.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.DynamicsListener;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsBaseDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsDelegateList;
import com.zaltatro.fanxing.modul.information.ui.BaseInfoFragment;

import java.lang.ref.WeakReference;

public class DynamicListFragment extends BaseInfoFragment implements DynamicsListener {
    /**
     * Reach this through getDelegateGroup, which creates it on first use, so lifecycle callbacks
     * never iterate a null list.
     */
    private DynamicsDelegateList delegateGroup;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * fragment, and queued events run on that thread.
     */
    private UiHandler uiHandler = new UiHandler(this);
    
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        
        // Delegates are told only after super has run, so the base fragment's visibility state is
        // already updated when they react.
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onVisibilityChanged(isVisible);
        }
    }
    
    /** The list reloads from the top; a tap on the shown tab asks for it. */
    public void onPullRefresh() {
    }

    @Override
    public void onTabReselected() {
        onPullRefresh();
    }

    public void prepareData() {
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onResume();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onStart();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onStop();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onDestroy();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        for (DynamicsBaseDelegate delegate : getDelegateGroup().getDelegates()) {
            delegate.onPause();
        }
    }
    
    @Override
    public void onEvent(int msgWhat, Object msgObj) {
        // sendToTarget only enqueues, so the event is handled later and never inside the caller's
        // stack.
        uiHandler.obtainMessage(msgWhat, msgObj).sendToTarget();
    }
    
    @Override
    public void onEvent(int msgWhat) {
        uiHandler.sendEmptyMessage(msgWhat);
    }
    
    @Override
    public void onEvent(int msgWhat, Object msgObj, int arg1, int arg2) {
        Message msg = uiHandler.obtainMessage(msgWhat, msgObj);
        // Both args must be set before sendToTarget, because the message is queued as soon as it
        // is sent.
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.sendToTarget();
    }
    
    // 弱引用持有 Fragment，页面结束后不再分发消息
    protected static class UiHandler extends Handler {
        private WeakReference<DynamicListFragment> fragmentRef;
        
        public UiHandler(DynamicListFragment frag) {
            fragmentRef = new WeakReference<>(frag);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            DynamicListFragment frag = fragmentRef.get();
            // Drops the message if the fragment was collected, is detached, or its activity is
            // finishing.
            if (frag != null && frag.getActivity() != null && !frag.getActivity().isFinishing() && msg != null) {
                frag.handleMessage(msg);
            }
        }
    }
    
    public DynamicsDelegateList getDelegateGroup() {
        if (delegateGroup == null) {
            delegateGroup = new DynamicsDelegateList();
        }
        return delegateGroup;
    }
    
    @Override
    public boolean isAlive() {
        // Requires an attached, non-finishing activity and the isFragmentVisible flag kept by the
        // base fragment.
        return getActivity() != null && !getActivity().isFinishing() && isFragmentVisible;
    }
}
