package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public abstract class AbstractVideoDelegate extends BaseDelegate
{
    protected BaseVideoPlayFragment videoFragment;
    protected VideoEntity currentVideo;

    /**
     * The activity is read from the fragment at construction time.
     */
    public AbstractVideoDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback)
    {
        super(fragment.getActivity(), callback);
        videoFragment = fragment;
    }

    @Override
    public void attachView(View view)
    {
        super.attachView(view);
    }

    /**
     * Tab 1 maps to the nearby source. Every other tab, including 0 when there is no fragment,
     * maps to the hot source.
     */
    protected Source getSource()
    {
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

    public void onMessage(Message message)
    {
    }


    public void onResume()
    {
    }

    public void onPause()
    {
    }
}
