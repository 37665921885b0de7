/*
 * Fans lifecycle, tab and visibility calls out to the inherited delegates collection, in its
 * iteration order. Only entries that are AbstractVideoDelegate instances receive these calls;
 * other message factories are skipped. It also looks up the first delegate of a requested type.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

public class VideoDelegateGroup extends BaseContextHolder
{
    /**
     * Calls onPause() for a host-level pause, which is different from onPaused(), sent by
     * onPaused() below for loss of real visibility.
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

    /**
     * The page became really visible (resumed with its tab in focus) or stopped being so.
     */
    public void onResumed()
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onResumed();
            }
        }
    }

    public void onPaused()
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onPaused();
            }
        }
    }

    public void dispatchTabSelected()
    {
        for (MessageFactory factory: delegates)
        {
            if (factory instanceof AbstractVideoDelegate)
            {
                ((AbstractVideoDelegate)factory).onTabSelected();
            }
        }
    }

    /**
     * The first delegate of the given class, or null.
     */
    public <T extends MessageFactory> T get(Class<T> type)
    {
        // isInstance also matches subclasses, so with several matches the earliest in iteration
        // order wins; for example, get(AbstractVideoDelegate.class) returns the first video
        // delegate of any kind. Unlike the dispatch methods, this lookup is not limited to video
        // delegates.
        for (MessageFactory factory: delegates)
        {
            if (type.isInstance(factory))
            {
                return type.cast(factory);
            }
        }
        return null;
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
