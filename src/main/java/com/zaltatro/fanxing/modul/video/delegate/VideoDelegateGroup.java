package com.zaltatro.fanxing.modul.video.delegate;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

public class VideoDelegateGroup extends BaseContextHolder
{
    /**
     * Only members that are AbstractVideoDelegate receive these calls, in the group's list order.
     * Other delegates are skipped.
     */
    public void pauseAll()
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onPause();
            }
        }
    }

    public void resumeAll()
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onResume();
            }
        }
    }

    public void dispatchVisibility(boolean visible)
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onVisibilityChanged(visible);
            }
        }
    }
}
