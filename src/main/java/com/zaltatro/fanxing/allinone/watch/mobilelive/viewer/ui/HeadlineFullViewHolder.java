package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * The room's headline bar: it keeps the headline that holds the room's top spot, and a click on the
 * bar ({@link HeadlineClickListener}) opens that headline's dialog, from which the viewer enters the
 * headline's room or sends the headline gift (login through the room page).
 */
public class HeadlineFullViewHolder {
    final Activity activity;
    private final ViewerHelper viewerHelper;
    /** The page that a headline's jump starts from. */
    final Activity jumpContext;
    /** The headline the bar shows; null while the room has none. */
    HeadlineEntity currentHeadline;
    boolean isReleased;
    /** The open headline dialog, its content and its tag view (which carries the headline shown). */
    Dialog headlineDialog;
    View headlineDialogView;
    TextView headlineTagView;

    public HeadlineFullViewHolder(Activity activity, ViewerHelper viewerHelper) {
        this.activity = activity;
        this.jumpContext = activity;
        this.viewerHelper = viewerHelper;
    }

    Activity getHostActivity() {
        return activity;
    }

    Activity getActivity() {
        return activity;
    }

    Context getContext() {
        return activity;
    }

    Context getHostContext() {
        return activity;
    }

    Resources getHostResources() {
        return activity.getResources();
    }

    /** The headline's picture at size by size, as the image server scales it. */
    String getSizedImageUrl(String url, int size) {
        return ImageUrlHelper.resizeUrl(url, size + "x" + size);
    }

    /** A virtual (3D star) room shows the headline in its own style. */
    boolean isAlternateStyle() {
        return LiveRoomConfig.isVirtualRoom();
    }

    /**
     * Whether a click on the headline is taken before its dialog. Nothing in the tree gives a
     * headline a jump of its own, so every click opens the dialog.
     */
    public static boolean interceptHeadlineJump(Context context, HeadlineEntity headline, boolean isStar) {
        return false;
    }

    /** The dialog's switch: the combo line and the plain gift line take each other's place. */
    void handleActionClick(View v) {
        if (headlineDialogView == null) {
            return;
        }
        View comboView = headlineDialogView.findViewById(R.id.headline_combo_text);
        boolean showCombo = comboView.getVisibility() != View.VISIBLE;
        comboView.setVisibility(showCombo ? View.VISIBLE : View.GONE);
        int plain = showCombo ? View.GONE : View.VISIBLE;
        headlineDialogView.findViewById(R.id.headline_desc_text).setVisibility(plain);
        headlineDialogView.findViewById(R.id.headline_gift_image).setVisibility(plain);
        headlineDialogView.findViewById(R.id.headline_gift_num).setVisibility(plain);
    }

    void enterHeadlineRoom(HeadlineEntity headline) {
        if (headline == null || isReleased) {
            return;
        }
        RoomJumpHelper.enterRoom(activity, headline.roomId, headline.starKugouId, 0, headline.getName, false, false);
    }

    /** A guest who sends the headline gift logs in through the room page. */
    void login() {
        if (viewerHelper != null) {
            viewerHelper.requestLogin();
        }
    }

    void onHeadlineDismissed() {
        headlineDialogView = null;
        headlineTagView = null;
    }
}
