/*
 * Shows the follow-tab guide panel by asking an ExclusionHelper for a turn; the helper's callbacks
 * show, hide or report the panel. showFollowPanel builds the helper once and calls request on
 * every call. The FollowGuideDialog is built lazily in onShow and, when dismissed, releases the
 * helper. Login is added to the base blocking rules.
 */
package com.zaltatro.fanxing.modul.guide.home;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.mainframe.delegate.FollowGuideDialog;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

public class HomeFollowTabGuide extends HomeGuideBase
{
    protected FollowGuideDialog guideDialog;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper exclusionHelper;
    /**
     * Passed to FollowGuideDialog as its type; the no-argument subclass sets 2.
     */
    protected int guideType;

    public void bindData(Object data)
    {
        HomeGuideEntity entity = (HomeGuideEntity)data;
        handleEntity(entity);
    }

    public HomeFollowTabGuide(int guideType) {
        this.guideType = guideType;
    }

    public void handleEntity(HomeGuideEntity entity) {
        showFollowPanel(entity);
    }

    public void showFollowPanel(final HomeGuideEntity entity) {
        // A null entity, or a null or empty list, does nothing. The callback captures the entity
        // from the call that creates the helper, so later calls request again but show that first
        // list.
        if ((entity == null) || (entity.list == null) || (entity.list.isEmpty()))
            return;
        if (this.exclusionHelper == null)
        {
            this.exclusionHelper = new com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper(LoginNavigator.getCurrentActivity(),
                new com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper.Callback() {
                    public void onShow(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper) {
                        Activity currentActivity = LoginNavigator.getCurrentActivity();

                        // Shows nothing unless the current activity is a MainFrameActivity that is
                        // not finishing.
                        if (!(currentActivity instanceof MainFrameActivity))
                            return;
                        if (currentActivity.isFinishing())
                            return;
                        if (HomeFollowTabGuide.this.guideDialog == null)
                        {
                            // Built once and reused; later turns only call show again.
                            HomeFollowTabGuide.this.guideDialog = new FollowGuideDialog(currentActivity, HomeFollowTabGuide.this.guideType, 1);
                            HomeFollowTabGuide.this.guideDialog.setDismissCallback(new FollowGuideDialog.DismissCallback()
                            {
                                public void onDismissed() {
                                    // Ties the helper's release to the dialog's dismissal,
                                    // whatever caused it.
                                    HomeFollowTabGuide.this.exclusionHelper.release();
                                }
                            });
                        }

                        HomeFollowTabGuide.this.guideDialog.show(entity.list);
                    }

                    public void onDismiss(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper)
                    {
                        if (HomeFollowTabGuide.this.guideDialog != null)
                            HomeFollowTabGuide.this.guideDialog.hide();
                    }

                    public boolean isShowing(com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionHelper helper)
                    {
                        // Lets the helper ask whether the panel is currently on screen; false
                        // before the dialog exists.
                        if ((HomeFollowTabGuide.this.guideDialog != null) && (HomeFollowTabGuide.this.guideDialog.isShowing()))
                            return true;

                        return false;
                    }
                });
        }

        this.exclusionHelper.request();
    }

    protected boolean isBlocked()
    {
        // Logged-out users are blocked before any of the base checks run.
        if (!UserSession.isLoggedIn()) {
            return true;
        }
        return super.isBlocked();
    }

    public String getUiType() {
        return "guideFollow";
    }
}
