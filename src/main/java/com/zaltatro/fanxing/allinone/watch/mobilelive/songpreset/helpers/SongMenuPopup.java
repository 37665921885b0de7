/*
 * Shows the per-song action menu and carries out its choices. showSongMenu builds a focusable
 * popup anchored near a song row; each of its two buttons dismisses the popup, then one adds the
 * song to a list (or, for a song without a positive id, asks whether to delete or re-download it)
 * and the other reports a re-download through MenuCallback. addSongToPlaylist sends the move-add
 * request and reports the outcome as a toast.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.MoveAddSongRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;

public class SongMenuPopup {
    public static PopupWindow showSongMenu(final Activity activity, final MobileLiveSongEntity song,
                                           final long listId, View anchorView, final MenuCallback callback) {
        // Returns null with nothing shown when the activity is gone or finishing, or when song or
        // anchor is null, so callers must handle null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        View menuView = activity.getLayoutInflater().inflate(ResIds.LayoutRes.songMenuPopup, null);
        
        if (song == null || anchorView == null) {
            return null;
        }

        final View btnMoveToTop = menuView.findViewById(ResIds.IdRes.moveToTop);
        final View btnReDownload = menuView.findViewById(ResIds.IdRes.reDownload);

        int menuWidth;
        try {
            // measure(0, 0) asks for the unconstrained, wrap-content size; if measuring throws,
            // 190 dp is assumed.
            menuView.measure(0, 0);
            menuWidth = menuView.getMeasuredWidth();
        } catch (Exception e) {
            menuWidth = DisplayUtils.dip2px(activity, 190.0F);
        }

        final PopupWindow popup = new PopupWindow(menuView, -2, -2, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        
        // The x offset is counted from the anchor's left edge, e.g. screen 1080 px, menu 570 px,
        // density 3: 1080 - 570 - 195 = 315 px; y is -101 dp (-303 px there), raising the menu
        // above the anchor's bottom.
        popup.showAsDropDown(anchorView, 
            DisplayUtils.getScreenWidth(activity) - menuWidth - DisplayUtils.dip2px(activity, 65.0F), 
            -DisplayUtils.dip2px(activity, 101.0F));
            
        // Fires on every dismissal, including those the buttons trigger, so onDismiss2 is reported
        // alongside onRedownload or the add.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss2();
                }
            }
        });

        btnMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                handleSongAction(activity, song, listId, callback);
            }
        });

        btnReDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (callback != null) {
                    callback.onRedownload();
                }
            }
        });

        return popup;
    }

    private static void handleSongAction(Activity activity, final MobileLiveSongEntity song, 
                                         long listId, final MenuCallback callback) {
        // Without a positive list id nothing happens and no callback is made.
        if (activity == null || activity.isFinishing() || song == null || listId <= 0L) {
            return;
        }

        // Only songs with a positive id are sent to the list; others get the delete or re-download
        // choice.
        if (song.getSongId() > 0) {
            addSongToPlaylist(activity, song, listId);
        } else {
            showDeleteDialog(activity, callback);
        }
    }

    public static void showDeleteDialog(Activity activity, final MenuCallback callback) {
        // OK reports onDelete and cancel reports onRedownload; both dismiss the dialog first and
        // tolerate a null callback.
        DialogUtils.showConfirmDialog(activity, null, activity.getString(ResIds.StringRes.redownloadDialogMessage), 
            "重新下载", "删除歌曲", new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onDelete();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onRedownload();
                    }
                }
            });
    }

    public static void addSongToPlaylist(final Context context, MobileLiveSongEntity song, long listId) {
        if (context == null || song == null || listId <= 0L) {
            return;
        }

        // Success and failure are shown as toasts on the given context, failure preferring the
        // response's error message; a network error shows nothing.
        new MoveAddSongRequest(context).moveAddSong(
            song.getSongId(), 
            song.getSongName(), 
            song.getHashKey(), 
            song.getPlayTime(), 
            listId, 
            song.getSingerName(), 
            new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    FxToast.show(context, "加入点歌单成功");
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        FxToast.show(context, errorMsg);
                    } else {
                        FxToast.show(context, "加入点歌单失败");
                    }
                }

                @Override
                public void onNetworkError() {
                }
            });
    }

    /**
     * Receives the menu's outcomes; onDismiss2 fires on every dismissal of the popup.
     */
    public interface MenuCallback {
        void onRedownload();

        void onDelete();

        void onDismiss2();
    }
}
