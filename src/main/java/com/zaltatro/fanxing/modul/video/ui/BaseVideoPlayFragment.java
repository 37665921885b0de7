/*
 * Base for a video page that decides when it counts as on screen. It forwards lifecycle,
 * visibility and messages to a VideoDelegateGroup created on first use. The page is visible only
 * when three things hold: the base fragment reports it, its own visibleToUser flag is set, and its
 * parent is a VideoListFragment or NearbyVideoFragment whose tab is focused. Resume and pause
 * reach the delegates only through these checks.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.support.v4.app.Fragment;
import android.os.Message;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.video.delegate.AbstractVideoDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoDelegateGroup;

public abstract class BaseVideoPlayFragment extends BaseFragment {
    private VideoDelegateGroup delegateHelper;
    protected boolean visibleToUser;

    public int getTabId(){
        // Returns the cId of the ClassifyTabEntity argument, or of a new default entity when the
        // argument is missing.
        ClassifyTabEntity classifyTab = null;
        if(getArguments() != null && getArguments().containsKey("KEY_CLASSIFY_TAB")){
            classifyTab = getArguments().getParcelable("KEY_CLASSIFY_TAB");
        }
        if(classifyTab == null){
            classifyTab = new ClassifyTabEntity();
        }
        return classifyTab.getcId();
    }

    public void onTabFocusChanged(boolean focused){
        Logger.log("BaseVideoPlayFragment", "onTabFocusChange: " + this + " " + focused);
        // Captured before the flag changes, so a page that was showing can be paused once focus
        // leaves. Parent focus is not part of this snapshot.
        boolean lastResume = super.isVisibleToUser() && visibleToUser;
        visibleToUser = focused;
        if(focused){
            getDelegateHelper().dispatchTabSelected();
        }
        // Resumes when the page is fully visible after the update. Otherwise it pauses only if the
        // page had been showing, so a hidden page gets no extra onPaused.
        if(isVisibleToUser()){
            getDelegateHelper().onResumed();
        }else if(lastResume){
            getDelegateHelper().onPaused();
        }
    }

    public void onPageVisibleChanged(boolean visible){
        Logger.log("BaseVideoPlayFragment", "onPageVisible: " + this + " " + visible);
        if(visible){
            // 页面可见时 将可见状态设为true
            visibleToUser = true;
        }

        // A false value leaves visibleToUser as it was; only the delegates hear about it.
        getDelegateHelper().dispatchVisibility(visible);
    }

    @Override
    public void onVisibleToUser() {
       Logger.log("BaseVideoPlayFragment", "onVisibleToUser: " + this);
        visibleToUser = true;
        // Calls resumeAll without the parent-focus check that isVisibleToUser applies.
        getDelegateHelper().resumeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("BaseVideoPlayFragment", "onResume: " + this + " " + isVisibleToUser());
        if(isVisibleToUser()){
            Logger.log("BaseVideoPlayFragment", "tab name : " +
                    getTabId() + " , positon: " + getArguments().getInt("KEY_PAGE_INDEX"));
            getDelegateHelper().onResumed();
        }
    }

    @Override
    public void onHiddenToUser() {
        Logger.log("BaseVideoPlayFragment", "onHiddenToUser: " + this);
        getDelegateHelper().pauseAll();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Delegates are paused only if the page still counts as visible after super.onPause().
        if(isVisibleToUser()){
            getDelegateHelper().onPaused();
        }
        Log.d("BaseVideoPlayFragment", "onPause: " + this + " " + isVisibleToUser());
    }

    @Override
    public boolean isVisibleToUser(){
        // Stays false when the parent is missing or is neither list fragment, so such a page never
        // counts as visible. The check also logs on every call.
        boolean isParentFocus = false;
        Fragment fragment = getParentFragment();

        if (fragment != null && fragment instanceof
                VideoListFragment){
            isParentFocus = ((VideoListFragment)fragment).isTabFocused();
        }
        if (fragment != null && fragment instanceof
                NearbyVideoFragment){
            isParentFocus = ((NearbyVideoFragment)fragment).isTabFocused();
        }
         Logger.log("BaseVideoPlayFragment", "tab name : " +
                getTabId() + " , positon: " + getArguments().getInt("KEY_PAGE_INDEX") + " isParentFocus : " + isParentFocus);
        return super.isVisibleToUser() && visibleToUser && isParentFocus;
    }

    /**
     * Hands each message to every AbstractVideoDelegate of the page, in list order.
     */
    public boolean handleMessage(Message msg) {
        for (MessageFactory factory : getDelegateHelper().getDelegates()) {
            if (factory instanceof AbstractVideoDelegate) {
                ((AbstractVideoDelegate) factory).onMessage(msg);
            }
        }
        // Always reports the message as unhandled, whatever the delegates did with it.
        return false;
    }

    public boolean isPageVisible() {
        return isVisibleToUser();
    }

    protected final VideoDelegateGroup getDelegateHelper() {
        // Built on first use, so lifecycle callbacks that run before any delegate is added still
        // find a group.
        if(delegateHelper == null){
            delegateHelper = new VideoDelegateGroup();
        }
        return delegateHelper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("BaseVideoPlayFragment", "onDestroyView: " + this);
        // Delegates get onDestroy first, then the group releases them.
        getDelegateHelper().onDestroy();
        getDelegateHelper().release();
    }

    protected final void addDelegate(MessageFactory delegate){
        getDelegateHelper().add(delegate);
    }
}
