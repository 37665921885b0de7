/*
 * Base for delegates that run inside a video play fragment. It keeps the fragment, that fragment's
 * activity as context, and the video currently bound to it. The lifecycle, visibility, tab and
 * login hooks are empty defaults for subclasses to override. Play-state messages go up to the
 * parent delegate group, and detach status combines the delegate's own release with the fragment's
 * state.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.DelegateGroup;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public abstract class AbstractVideoDelegate extends BaseDelegate
{
    protected BaseVideoPlayFragment videoFragment;
    protected VideoEntity currentVideo;
    protected Context hostContext;

    public AbstractVideoDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback)
    {
        // The fragment must already be attached to an activity here; before that, getActivity()
        // returns null, and both the base class and hostContext would get null.
        super(fragment.getActivity(), callback);
        videoFragment = fragment;
        hostContext = fragment.getActivity();
    }

    @Override
    public void attachView(View view)
    {
        super.attachView(view);
    }

    protected Source getSource()
    {
        // Tab index 1 maps to the nearby source. Every other value maps to hot, including the 0
        // returned when there is no fragment.
        if (getTabIndex() == 1)
        {
            return Source.FX_APP_VIDEO_TAB_NEAR;
        } else
        {
            return Source.FX_APP_VIDEO_TAB_HOT;
        }
    }

    protected int getTabIndex()
    {
        return videoFragment != null ? videoFragment.getTabId() : 0;
    }

    /**
     * 页面是否可见
     */
    public final boolean isFragmentVisible()
    {
        return videoFragment != null && videoFragment.isPageVisible();
    }

    /**
     * delegate是否可见
     */
    public final boolean isActive()
    {
        // Reads the inherited paused flag only, so a delegate can be active while its fragment's
        // page is not visible.
        return !paused;
    }

    public void setCurrentVideo(VideoEntity currentVideo)
    {
        this.currentVideo = currentVideo;
    }

    /**
     * 页面可见性改变
     */
    public void onVisibilityChanged(boolean isVisible)
    {
    }

    /** 登录状态变化；需要的代理覆写 */
    public void onEventMainThread(UserStateEvent event)
    {
    }

    /** 所在的标签被选中 */
    public void onTabSelected()
    {
    }

    /**
     * 播放状态交给所在的代理组（attachParent 给的），由它更新播放控件
     */
    protected void sendPlayStateMessage(Message message)
    {
        // A null parent, or one that is not a DelegateGroup, fails the instanceof check, so the
        // message is dropped without error.
        if (parent instanceof DelegateGroup)
        {
            ((DelegateGroup) parent).handleMessage(message);
        }
    }

    public void onMessage(Message message)
    {
    }


    /**
     * Host-level resume, sent by the group's resumeAll(); onResumed() is the separate signal that
     * the page is really visible.
     */
    public void onResume()
    {
    }

    /**
     * 页面真正对用户可见（已恢复且所在标签被选中）
     */
    public void onResumed()
    {
    }

    public void onPaused()
    {
    }

    /**
     * 代理已释放，或所在页面已离开宿主
     */
    public boolean isDetached()
    {
        // Short-circuit order matters: videoFragment.isDetached() is reached only when the
        // delegate is unreleased and the fragment is non-null.
        return isReleased() || videoFragment == null || videoFragment.isDetached();
    }

    public void onPause()
    {
    }
}
