/*
 * Binds an ImageView as the mini-program entry, showing it only when MiniProgramConfig enables the
 * entry. A click asks the host MainFrameActivity to start recording with type 2.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

public class MiniProgramEntryDelegate extends BaseActivityPresenter implements View.OnClickListener {

    private ImageView entryIcon;

    public MiniProgramEntryDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View v) {
        super.attachView(v);
        // Views that are not ImageViews are ignored and get no click listener.
        if (v instanceof ImageView) {
            entryIcon = (ImageView) v;
            entryIcon.setVisibility(MiniProgramConfig.getInstance().isEntryEnabled() ? View.VISIBLE : View.GONE);
            entryIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the host is not a MainFrameActivity.
        if (getHostActivity() instanceof MainFrameActivity){
            ((MainFrameActivity) getHostActivity()).startRecordByType(2);
        }
    }
}
