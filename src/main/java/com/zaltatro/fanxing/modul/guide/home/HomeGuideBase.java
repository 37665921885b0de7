/*
 * Decides when a home guide may appear and records each appearance. isTriggered needs both trigger
 * flags set. Flag 0 comes from a show count and a first-show time stored through SpUtils under
 * keys ending in getUiType(). Flag 1 is set by a main-looper timeout, a visible count or a
 * subclass. onResume, onPause and onStop start and cancel the timeout, and isBlocked gates all of
 * it; onShown sets shown, which blocks this instance afterwards.
 */
package com.zaltatro.fanxing.modul.guide.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.modul.guide.manager.BaseGuideManager;

public abstract class HomeGuideBase
    implements GuideCallback<Object>
{
    /**
     * Static and non-final, so a change applies to the count keys of every instance.
     */
    public static String showCountKeyPrefix = "_key_homeGuide_showCount_";
    protected HomeGuideEntity guideEntity;
    protected boolean shown = false;
    protected boolean visible;
    protected boolean entityLoaded = false;

    // [0]: show count / period condition met, [1]: timing or visibility condition met
    protected boolean[] triggerFlags = new boolean[] { false, false };

    // what 1: timeout reached, what 2: dismiss the guide
    protected Handler handler = new Handler(Looper.getMainLooper())
    {
        // Message 1 marks flag 1 as met and queues message 2; message 2 calls dismissGuide and
        // drops any queued 1 or 2.
        public void handleMessage(Message message)
        {
            switch (message.what)
            {
            case 1:
                HomeGuideBase.this.triggerFlags[1] = true;
                HomeGuideBase.this.handler.sendEmptyMessage(2);
                break;
            case 2:
                HomeGuideBase.this.dismissGuide();
                HomeGuideBase.this.handler.removeMessages(2);
                HomeGuideBase.this.handler.removeMessages(1);
                break;
            }

        }
    };

    protected void dismissGuide()
    {
        BaseGuideManager manager = BaseGuideManager.getInstance();
        if (manager != null)
            manager.flushPending();
    }

    private void scheduleTimeout()
    {
        if (isBlocked())
            return;

        // config.x5 is read as seconds: x5 = 10 posts message 1 after 10000 ms; zero or less posts
        // nothing.
        if (this.triggerFlags[1] == true)
            return;
        if ((this.guideEntity != null) && (this.guideEntity.config != null))
        {
            int timeout = this.guideEntity.config.x5;

            if (timeout > 0)
                this.handler.sendEmptyMessageDelayed(1, timeout * 1000);
        }
    }

    private void cancelTimeout()
    {
        this.handler.removeMessages(1);
    }

    public void setEntity(HomeGuideEntity entity)
    {
        this.guideEntity = entity;

        // Only the first non-null entity schedules a timeout; if not visible yet, onResume does it
        // later.
        if ((!this.entityLoaded) && (entity != null))
        {
            this.entityLoaded = true;

            if (!this.visible)
                return;

            cancelTimeout();
            scheduleTimeout();
        }
    }

    public void onResume()
    {
        this.visible = true;

        if (isBlocked())
            return;

        // Cancel before scheduling so repeated resumes never leave two pending timeouts.
        cancelTimeout();
        scheduleTimeout();
    }

    public void onPause()
    {
        this.visible = false;
        cancelTimeout();
    }

    public void onVisibleCount(int counter, boolean dismissImmediately)
    {
        if (isBlocked())
            return;

        if (this.triggerFlags[1] == true)
            return;
        if ((this.guideEntity != null) && (this.guideEntity.config != null))
        {
            int code = this.guideEntity.config.x6;

            // Fires once counter reaches config.x6, e.g. x6 = 3 fires at counter 3 or more; an x6
            // of zero or less never fires.
            if ((code > 0) && (code <= counter))
            {
                this.triggerFlags[1] = true;

                if (dismissImmediately)
                    this.handler.sendEmptyMessage(2);

                cancelTimeout();
            }
        }
    }

    public void onStop()
    {
        cancelTimeout();
    }

    public void onShown()
    {
        recordShown();
    }

    public boolean isTriggered()
    {
        if (isBlocked())
            return false;

        // Flag 0 stays true once set, so the stored count is only rechecked until it first passes.
        updateTriggerState();

        boolean triggered = true;

        for (boolean b : this.triggerFlags)
            triggered &= b;

        return triggered;
    }

    private void updateTriggerState()
    {
        if (isBlocked())
            return;

        if (this.triggerFlags[0] == true)
            return;
        if ((this.guideEntity == null) || (LoginNavigator.getContext() == null))
            return;
        if (this.guideEntity.config == null)
            return;

        int within = this.guideEntity.config.x3;
        int max = this.guideEntity.config.x4;

        long firstTime = System.currentTimeMillis();
        // A missing stored time defaults to now, which always counts as within the period.
        Object cacheFirstTime = SpUtils.get(LoginNavigator.getContext(), getFirstShowTimeKey(), Long.valueOf(System.currentTimeMillis()));

        if (cacheFirstTime != null) {
            firstTime = ((Long)cacheFirstTime).longValue();
        }

        int cur = 0;
        Object cacheCounter = SpUtils.get(LoginNavigator.getContext(), getShowCountKey(), Integer.valueOf(0));

        if (cacheCounter != null) {
            cur = ((Integer)cacheCounter).intValue();
        }
        if (within > 0)
        {
            // Example: x4 = 3 with a stored count of 2 sets flag 0; a count of 3 does not.
            if (DateUtils.isWithinPeriod(within, firstTime))
            {
                if (cur < max)
                {
                    this.triggerFlags[0] = true;
                }
            }
            else
            {
                // Outside the period the count and first time are reset, so the guide is allowed
                // again.
                SpUtils.put(LoginNavigator.getContext(), getShowCountKey(), Integer.valueOf(0));
                SpUtils.put(LoginNavigator.getContext(), getFirstShowTimeKey(), Long.valueOf(System.currentTimeMillis()));

                this.triggerFlags[0] = true;
            }
        }
        else {
            if (cur < max)
            {
                this.triggerFlags[0] = true;
            }
        }
    }

    /**
     * Increments the stored count and writes the first-show time only while none is stored (-1
     * default). shown is set even without a context.
     */
    private void recordShown() {
        if (LoginNavigator.getContext() != null)
        {
            int cur = 0;
            Object cacheCounter = SpUtils.get(LoginNavigator.getContext(), getShowCountKey(), Integer.valueOf(0));

            if (cacheCounter != null) {
                cur = ((Integer)cacheCounter).intValue();
            }
            SpUtils.put(LoginNavigator.getContext(), getShowCountKey(), Integer.valueOf(cur + 1));

            long firstShowTime = -1L;
            Object cacheFirstTime = SpUtils.get(LoginNavigator.getContext(), getFirstShowTimeKey(), Long.valueOf(-1L));

            if (cacheFirstTime != null) {
                firstShowTime = ((Long)cacheFirstTime).longValue();
            }
            if (firstShowTime == -1L) {
                SpUtils.put(LoginNavigator.getContext(), getFirstShowTimeKey(), Long.valueOf(System.currentTimeMillis()));
            }
        }

        this.shown = true;
    }

    protected boolean isBlocked()
    {
        // Blocked when the recommend guide switch is off, there is no entity, the user is in a
        // live room, this instance already showed, or the entity's uiType differs from
        // getUiType().
        if (!FanxingConfig.isFxRecommendGuideEnabled())
        {
            return true;
        }

        if ((this.guideEntity == null) || (LiveRoomConfig.isInLiveRoom()) || (this.shown))
        {
            return true;
        }

        if ((this.guideEntity == null) || (!this.guideEntity.uiType.equals(getUiType())))
        {
            return true;
        }

        return false;
    }

    protected String getFirstShowTimeKey()
    {
        // Both keys end with getUiType(), so each guide type keeps its own count and first time.
        return "_key_homeGuide_first_showTime_" + getUiType();
    }

    protected String getShowCountKey() {
        return showCountKeyPrefix + getUiType();
    }
}
