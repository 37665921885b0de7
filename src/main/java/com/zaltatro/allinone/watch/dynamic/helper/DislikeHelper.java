/*
 * show builds a one-row PopupWindow at the bottom of the activity window and keeps it in
 * popupWindow so dismiss can close it. A tap on the row runs the caller's listener, and this class
 * itself does nothing on the tap. getFeedbackTypes shares no state with the popup and builds three
 * reason entries for an item.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "not interested" popup of a dynamic: one row naming the content type; a tap goes to the
 * caller, which opens the feedback reasons from getFeedbackTypes.
 */
public class DislikeHelper {

    private PopupWindow popupWindow;

    public void show(Activity activity, String contentTypeDesc, View.OnClickListener listener) {
        // A finishing activity's window can no longer host a popup, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView row = new TextView(activity);
        // 16 dp is converted to pixels so the padding looks the same across screen densities.
        int padding = DisplayUtils.dip2px(activity, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setText("不想看：" + contentTypeDesc);
        row.setOnClickListener(listener);
        // A focusable popup takes key events, so the back key closes it.
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with setOutsideTouchable so that a tap outside
        // dismisses the popup, including on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the popup was not showing, so a later dismiss is a no-op.
        popupWindow = null;
    }

    /** The reasons a viewer can give for the item: its publisher, its content type, the item itself. */
    public List<DynamicFeedbackTypeEntity> getFeedbackTypes(DynamicsDetailEntity.DynamicsItem item) {
        List<DynamicFeedbackTypeEntity> list = new ArrayList<>();
        // A null item gives an empty list. showFeedbackDialog returns early on an empty list, so
        // no dialog opens.
        if (item == null) {
            return list;
        }
        // The order here fixes the dialog's row order: publisher, then content type, then the item
        // itself.
        list.add(new DynamicFeedbackTypeEntity(1, String.valueOf(item.kugouId), item.kugouId, "不看该用户的动态"));
        list.add(new DynamicFeedbackTypeEntity(2, String.valueOf(item.contentType), 0, "不想看：" + item.contentTypeDesc));
        list.add(new DynamicFeedbackTypeEntity(3, item.id, 0, "不想看这条动态"));
        return list;
    }
}
