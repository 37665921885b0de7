package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * A part of the star's live screen: it takes the room's socket messages once the screen hands it
 * the room (subscribeRoom), and hears onShow / onHide as its dialog comes up and goes.
 */
public class BaseViewerDelegate extends LiveRoomDelegate {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public BaseViewerDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public static Message obtainMessage(int what) {
        return MessageFactory.obtainMessage(what);
    }

    public static Message obtainMessage(int what, int arg1, int arg2) {
        return MessageFactory.obtainMessage(what, arg1, arg2);
    }

    public static Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return MessageFactory.obtainMessage(what, arg1, arg2, obj);
    }

    public static Message obtainMessageWithArgs(int what, int arg1, int arg2) {
        return MessageFactory.obtainMessageWithArgs(what, arg1, arg2);
    }

    public static Message obtainMessageWithObject(int what, Object obj) {
        return MessageFactory.obtainMessage(what, obj);
    }

    /** Hands the message to the screen at once. */
    public void sendMessage(Message msg) {
        handleMessage(msg);
    }

    /** Hands the message to the screen on the main thread, after what runs now. */
    public void postMessage(final Message msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(msg);
            }
        });
    }

    /** The screen as the viewer's helper (null when it is none). */
    public ViewerHelper getViewerHelper() {
        return mediaContext instanceof ViewerHelper ? (ViewerHelper) mediaContext : null;
    }

    /** The screen's view that the delegate works in. */
    public void attachView(View view) {
        this.contentView = view;
    }

    /** The screen's room: a delegate that takes its socket messages subscribes here. */
    public void subscribeRoom(long roomId) {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /** The page is gone or closing. */
    public boolean isFinished() {
        return isHostInvalid();
    }

    /** A dialog of the given size and place around content; the caller shows it. */
    protected Dialog createDialog(View content, int width, int height, int gravity, boolean dim, boolean transparent) {
        return buildDialog(content, width, height, gravity, dim, transparent, 0);
    }

    /** The content of the panel's dialog (createDialog); null: the delegate's own content view. */
    protected View getDialogContentView() {
        return null;
    }

    /** A header that the panel puts over its content; none by default. */
    protected View getDialogHeaderView() {
        return null;
    }

    @Override
    protected View getContentView() {
        View view = getDialogContentView();
        return view != null ? view : super.getContentView();
    }

    /** Set while dismiss() closes the dialog, which calls onDialogDismiss itself. */
    private boolean dismissedByCall;

    @Override
    public void dismiss() {
        dismissedByCall = isShowing();
        super.dismiss();
    }

    /** The panel's dialog (createDialog) closed: by the user (back, a touch outside) it hears onDialogDismiss too. */
    @Override
    protected void onDismiss() {
        if (dismissedByCall) {
            dismissedByCall = false;
        } else {
            onDialogDismiss();
        }
    }

    /** The studio's pusher, whose accompaniment a song panel asks about; the studio pushes no stream yet. */
    protected IFAStreamPusherManager getStreamPusherManager() {
        return null;
    }

    /** The screen leaves the room: the panel lets go of what it keeps for it. */
    public void onExitRoom() {
        dismiss();
    }

    @Override
    protected void onDialogShow() {
        super.onDialogShow();
        onShow();
    }

    @Override
    protected void onDialogDismissed() {
        super.onDialogDismissed();
        onHide();
    }
}
