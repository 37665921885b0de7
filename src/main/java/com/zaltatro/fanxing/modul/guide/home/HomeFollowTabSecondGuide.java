/*
 * Second-stage follow-tab guide, with guide type 2 and a dialog third argument of 2. Trigger flag
 * 1 comes from FollowGuideManager stats instead of timing: isTriggered compares followCount and
 * followTotal with config.x7 and config.x8, then lets the base AND both flags. onResume,
 * onVisibleCount and setEntity are overridden, so no timeout or visible-count path ever sets that
 * flag. dismissGuide flushes FollowGuideManager instead of BaseGuideManager.
 */
package com.zaltatro.fanxing.modul.guide.home;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuidConfigEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.modul.guide.manager.FollowGuideManager;
import com.zaltatro.fanxing.modul.mainframe.delegate.FollowGuideDialog;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

public class HomeFollowTabSecondGuide extends HomeFollowTabGuide
{
    /**
     * Separate from the private helper in HomeFollowTabGuide, because this class overrides
     * showFollowPanel and builds its own.
     */
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper exclusionHelper;

    public HomeFollowTabSecondGuide()
    {
        super(2);
    }

    public boolean isTriggered()
    {
        // isBlocked returns true for a null entity, so guideEntity is non-null below.
        if (isBlocked())
            return false;

        HomeGuidConfigEntity config = this.guideEntity.config;

        if (config == null)
            return false;

        int latestCount = FollowGuideManager.getInstance().getStats().followCount;
        int totalCount = FollowGuideManager.getInstance().getStats().followTotal;

        // flag1 needs config.x7 > 0 and followCount within 0..x7; flag2 needs followTotal within
        // 0..x8. Either one is enough, e.g. x7 = 0, x8 = 5 and followTotal 3 gives true.
        boolean flag1 = (config.x7 > 0) && (latestCount >= 0) && (latestCount <= config.x7);
        boolean flag2 = (totalCount >= 0) && (totalCount <= config.x8);

        Log.d("HomeFollowTabGuide", "checkTrigger: " + latestCount + " " + config.x7 + "; " + totalCount + " " + config.x8);

        // Rewritten on every call, so flag 1 can go back to false, unlike the base class where it
        // only ever becomes true.
        this.triggerFlags[1] = flag1 | flag2;

        return super.isTriggered();
    }

    /**
     * Only stores the entity; the base version's one-time timeout scheduling is skipped.
     */
    public void setEntity(HomeGuideEntity entity)
    {
        this.guideEntity = entity;
    }

    /**
     * Called by message 2 of the base handler, which nothing in this class posts.
     */
    protected void dismissGuide()
    {
        FollowGuideManager manager = FollowGuideManager.getInstance();
        if (manager != null)
            manager.flushPending();
    }

    /**
     * Same flow as the parent, but the dialog gets a third argument of 2 and the dismiss callback
     * releases this class's own helper.
     */
    public void showFollowPanel(final HomeGuideEntity entity)
    {
        if ((entity == null) || (entity.list == null) || (entity.list.isEmpty()))
            return;
        if (this.exclusionHelper == null)
        {
            this.exclusionHelper = new com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper(LoginNavigator.getCurrentActivity(),
                new com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper.Callback() {
                    public void onShow(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper) {
                        Activity currentActivity = LoginNavigator.getCurrentActivity();

                        if (!(currentActivity instanceof MainFrameActivity))
                            return;
                        if (currentActivity.isFinishing())
                            return;
                        if (HomeFollowTabSecondGuide.this.guideDialog == null)
                        {
                            HomeFollowTabSecondGuide.this.guideDialog = new FollowGuideDialog(currentActivity, HomeFollowTabSecondGuide.this.guideType, 2);
                            HomeFollowTabSecondGuide.this.guideDialog.setDismissCallback(new FollowGuideDialog.DismissCallback()
                            {
                                public void onDismissed() {
                                    HomeFollowTabSecondGuide.this.exclusionHelper.release();
                                }
                            });
                        }

                        HomeFollowTabSecondGuide.this.guideDialog.show(entity.list);
                    }

                    public void onDismiss(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper)
                    {
                        if (HomeFollowTabSecondGuide.this.guideDialog != null)
                            HomeFollowTabSecondGuide.this.guideDialog.hide();
                    }

                    public boolean isShowing(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper)
                    {
                        if ((HomeFollowTabSecondGuide.this.guideDialog != null) && (HomeFollowTabSecondGuide.this.guideDialog.isShowing()))
                            return true;

                        return false;
                    }
                });
        }

        this.exclusionHelper.request();
    }

    /**
     * Left empty so visible counts never set flag 1 here.
     */
    public void onVisibleCount(int counter, boolean dismissImmediately)
    {
    }

    /**
     * Left empty, so visible stays unset and no timeout is scheduled on resume.
     */
    public void onResume()
    {
    }
}
