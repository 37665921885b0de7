package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerInfoHelper;

/**
 * A share panel of a live room: the subclass builds its content (getRootView), this class puts it
 * in a dialog of the room page, and gives it what the room knows (the current song).
 */
public abstract class BaseShareDelegate extends LiveViewerBaseUi {

    private final ViewerInfoHelper roomHelper = new ViewerInfoHelper();

    public BaseShareDelegate(FragmentActivity activity, ViewerHelper helper) {
        super(activity, helper);
    }

    /** The panel's content, for the dialog that createDialog builds. */
    protected abstract View getRootView();

    /**
     * A share dialog of the given size around getRootView(): centred when isCenter, else at the
     * bottom; dimBehind dims the room behind it.
     */
    protected Dialog createDialog(int width, int height, boolean isCenter, boolean dimBehind) {
        View view = getRootView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(getHostActivity(), ResIds.StyleRes.share_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = isCenter ? Gravity.CENTER : Gravity.BOTTOM;
        if (!dimBehind) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
        return dialog;
    }

    /** The context that the share requests and channels run in: the room page. */
    protected Context getContextForShare() {
        return getHostActivity();
    }

    /** What the panel reads of the room it is in. */
    protected ViewerInfoHelper getRoomHelper() {
        return roomHelper;
    }

    /** Closes the panel's dialogs. */
    public void dismissDialogs() {
    }

    /** Drops the panel's content, which is built again when it next shows. */
    public void resetContent() {
    }
}
