package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.helper.WebDialogHelper;
import com.zaltatro.fanxing.res.ResourceIds;

/**
 * The mine tab's name for {@link StarvipAssistantDelegate}: it is given the page's root and takes
 * its tip's stub from there.
 */
public class DiamondHelperDelegate extends StarvipAssistantDelegate {

    public DiamondHelperDelegate(Activity hostActivity, WebDialogHelper helper, boolean guideDisabled) {
        super(hostActivity, helper, guideDisabled);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView.findViewById(ResourceIds.IdRes.fx_sd_helper_stub));
    }
}
