package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * The star's page that holds the live's headline: it keeps the headline that holds the top spot,
 * and a click on it ({@link HeadlineClickListener}) opens that headline's dialog.
 */
public class HeadlineHostFragment extends Fragment {
    Activity hostActivity;
    /** The headline shown; null while the live has none. */
    HeadlineEntity currentHeadline;
    /** The open dialog's countdown view, whose tag carries the headline shown. */
    TextView countdownView;
    Dialog headlineDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    Activity getHostActivity() {
        return hostActivity;
    }

    Context getHostContext() {
        return hostActivity;
    }

    Resources getHostResources() {
        return hostActivity.getResources();
    }

    /** The headline's picture at size by size, as the image server scales it. */
    String resizeImageUrl(String url, int size) {
        return ImageUrlHelper.resizeUrl(url, size + "x" + size);
    }

    /** A 3D star's live shows the headline in the virtual room's style. */
    boolean isVirtualRoom() {
        return MobileLiveStaticCache.isAbsStarLive();
    }

    void enterHeadlineRoom(HeadlineEntity headline) {
        if (headline == null || hostActivity == null) {
            return;
        }
        RoomJumpHelper.enterRoom(hostActivity, headline.roomId, headline.starKugouId, 0, headline.getName, false, false);
    }

    void onHeadlineDialogDismissed() {
        countdownView = null;
    }

    /** The dialog's hint icon: the combo line and the plain gift line take each other's place. */
    void onHeadlineViewClick(View v) {
        View root = v.getRootView();
        View comboView = root.findViewById(R.id.fa_liveroom_headline_dialog_description_3);
        if (comboView == null) {
            return;
        }
        boolean showCombo = comboView.getVisibility() != View.VISIBLE;
        comboView.setVisibility(showCombo ? View.VISIBLE : View.GONE);
        int plain = showCombo ? View.GONE : View.VISIBLE;
        root.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(plain);
        root.findViewById(R.id.fa_liveroom_headline_dialog_description_icon).setVisibility(plain);
        root.findViewById(R.id.fa_liveroom_headline_dialog_description_2).setVisibility(plain);
    }
}
