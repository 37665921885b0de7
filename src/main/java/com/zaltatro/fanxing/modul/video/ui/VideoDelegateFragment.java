/*
 * Video page that fills the delegate group with a tap delegate, an entrance delegate and two
 * optional guide delegates, and reacts to a few Handler messages. Subclasses turn on the two
 * guides through enableInteractDelegate and enableScrollDelegate, and the guides are wired to each
 * other. Each reports intercepted while the other is enabled, and when one hides its guide it asks
 * the other to show its own. videoEntity should be set before initDelegates, because its current
 * value is handed to the delegates there. Each message is handled here first and then passed to
 * the delegates by the base class.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.video.analytics.VideoDataFilterHelper;
import com.zaltatro.fanxing.modul.video.delegate.AbstractVideoActionDelegate;
import com.zaltatro.fanxing.modul.video.delegate.DoubleClickGuideDelegate;
import com.zaltatro.fanxing.modul.video.delegate.ExitGuideDelegate;
import com.zaltatro.fanxing.modul.video.delegate.MainVideoEntranceDelegate;
import com.zaltatro.fanxing.modul.video.delegate.TapGestureDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

public abstract class VideoDelegateFragment extends BaseVideoPlayFragment implements Handler.Callback{
    protected VideoEntity videoEntity;

    protected TapGestureDelegate mainDelegate;
    protected ExitGuideDelegate interactDelegate;
    protected DoubleClickGuideDelegate scrollDelegate;
    protected MainVideoEntranceDelegate infoDelegate;

    protected FACommonLoadingView loadingView;


    protected void initDelegates(View root){

        // The tap delegate is created and added on every call; the others are created once per
        // view and then reused.
        mainDelegate = new TapGestureDelegate(this, this);
        mainDelegate.setCurrentVideo(videoEntity);
        mainDelegate.bindView(root);
        addDelegate(mainDelegate);

        if(infoDelegate == null) {
            infoDelegate = new MainVideoEntranceDelegate(this, this);
            infoDelegate.bindViews(root);
            addDelegate(infoDelegate);
        }
        // Refreshed on every call, so the reused entrance delegate follows the current video.
        infoDelegate.setCurrentVideo(videoEntity);

        if(interactDelegate == null && enableInteractDelegate()){
            interactDelegate = new ExitGuideDelegate(this, this);
            interactDelegate.bindView(root);
            // The two interceptors mirror each other: while one guide delegate is enabled, the
            // other reports intercepted.
            interactDelegate.setInterceptor(new AbstractVideoActionDelegate.ActionChecker() {
                @Override
                public boolean isIntercepted() {
                    return scrollDelegate != null && scrollDelegate.isEnabled();
                }
            });
            interactDelegate.setCallback(new AbstractVideoActionDelegate.ActionCallback() {
                @Override
                public void notifyGuideHidden() {
                    if(scrollDelegate != null){
                        scrollDelegate.showGuide();
                    }
                }
            });
            addDelegate(interactDelegate);
        }

        if(scrollDelegate == null && enableScrollDelegate()) {
            scrollDelegate = new DoubleClickGuideDelegate(this, this);
            scrollDelegate.setInterceptor(new AbstractVideoActionDelegate.ActionChecker() {
                @Override
                public boolean isIntercepted() {
                    return interactDelegate != null && interactDelegate.isEnabled();
                }
            });
            scrollDelegate.setCallback(new AbstractVideoActionDelegate.ActionCallback() {
                @Override
                public void notifyGuideHidden() {
                    if (interactDelegate != null) {
                        interactDelegate.showGuide();
                    }
                }
            });
            scrollDelegate.bindView(root);
            // Unlike infoDelegate, the scroll delegate gets the video only when it is created. The
            // interact delegate is never given one here.
            scrollDelegate.setCurrentVideo(videoEntity);
            addDelegate(scrollDelegate);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The group has destroyed and dropped these delegates; the next view creates new ones.
        interactDelegate = null;
        scrollDelegate = null;
        infoDelegate = null;
    }

    protected void showLoading(){
        // The visibility check skips a redundant setVisibility. With no loadingView, nothing
        // happens.
        if(loadingView != null && loadingView.getVisibility() != View.VISIBLE){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading(){
        if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
            // Hiding uses GONE, so the loading view also stops taking layout space.
            loadingView.setVisibility(View.GONE);
        }

    }

    protected boolean enableScrollDelegate(){
        // Off by default; a subclass overrides this before initDelegates runs to opt in.
        return false;
    }

    protected boolean enableInteractDelegate(){
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                hideLoading();
                break;
            case 2:
                showLoading();
                break;
            case 23:
                // Message 23 carries a short video id. The interact guide is made eligible and
                // shown only when this page is visible and the id matches its current video.
                if(isVisibleToUser() && msg.obj instanceof String && videoEntity != null){
                    if(videoEntity.video != null && ((String) msg.obj).equals(videoEntity.video.shortVideoId)){
                        if(interactDelegate != null){
                            interactDelegate.setEligible(true);
                            interactDelegate.showGuide();
                        }
                    }
                }
        }
        // Every message, including 1, 2 and 23, still goes on to the delegates, and the result
        // stays false.
        return super.handleMessage(msg);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Only videos with recommendType 1 have their short video id saved with
        // VideoDataFilterHelper when the page shows.
        if(videoEntity != null && videoEntity.recommendType ==1 && videoEntity.video!=null) {
            VideoDataFilterHelper.getInstance().saveShortVideoId(videoEntity.video.shortVideoId);
        }
    }
}
