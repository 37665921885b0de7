/*
 * Shows a menu popup for one preset song and, when its remove entry is tapped, asks the server to
 * delete that song for the logged-in user's room. showSongMenuPopup builds and places the popup
 * and wires the tap to removeSong, which reports the result by toast and, on success, posts a
 * change event so listeners can refresh.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.MoveDelSongRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;

public class PresetSongRemover {
    public static PopupWindow showSongMenuPopup(Activity activity, View anchor, final PresetSongInfo info) {
        // Returns null instead of a popup when an argument is missing or the activity is
        // finishing, so callers must check the result.
        if (activity == null || activity.isFinishing() || anchor == null || info == null) return null;
        View contentView = activity.getLayoutInflater().inflate(ResIds.LayoutRes.preset_song_menu_popup, null);
        View removeSongLayout = contentView.findViewById(ResIds.IdRes.remove_song_layout);
        int menuWidth;
        try {
            // A zero spec means unspecified, so this gives the layout's natural width before it is
            // shown; 70dp is the fallback if measuring throws.
            contentView.measure(0, 0);
            menuWidth = contentView.getMeasuredWidth();
        } catch (Exception e) {
            menuWidth = DisplayUtils.dip2px(activity, 70.0f);
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
        // The empty background, with outside touch enabled, lets a tap outside or the back key
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The menu sits 30dp from the right screen edge and 70dp above the anchor's top; a 1080px
        // screen, 200px menu and density 3 give x = 1080 - 200 - 90 = 790.
        int targetX = DisplayUtils.getScreenWidth(activity) - menuWidth - DisplayUtils.dip2px(activity, 30.0f);
        int popupDistance = DisplayUtils.dip2px(activity, 70.0f);
        int targetY = location[1] - popupDistance;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, targetX, targetY);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the anchor's selected state is cleared.
                anchor.setSelected(false);
            }
        });
        removeSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                removeSong(activity, info);
            }
        });
        return popupWindow;
    }

    private static void removeSong(final Activity activity, PresetSongInfo info) {
        long songId = info.id;
        long roomId = LoginUser.getRoomId();
        new MoveDelSongRequest(activity).moveDelSong(songId, roomId, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                FxToast.show(activity, "移除歌曲成功");
                com.zaltatro.fanxing.allinone.common.event.EventCenter.getInstance().post(new com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongChangedEvent());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(activity, errorMessage);
                } else {
                    FxToast.show(activity, "移除歌曲失败");
                }
            }

            @Override
            public void onNetworkError() {
                // 网络错误时不做处理
            }
        });
    }
}
