package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Keeps, per account, that the star's new-feature tip was shown.
 */
public class NewFeatureHelper {

    private NewFeatureHelper() {
    }

    public static void markTipShown() {
        SpHelper.put(AppFacade.getContext(), "key_new_feature_tip_shown_" + UserSession.getKugouId(), true);
    }
}
