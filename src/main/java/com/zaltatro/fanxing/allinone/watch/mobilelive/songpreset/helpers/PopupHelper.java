/*
 * Inflates the drop-down layout into a full-width, content-height popup shown 20 pixels up over
 * the anchor's bottom edge, and returns it so the caller can dismiss it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.allinone.res.ResIds;

public class PopupHelper {
    public static PopupWindow showDropDownPopup(Context context, View anchorView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View popupView = inflater.inflate(ResIds.LayoutRes.dropDownPopup, null);

        PopupWindow popupWindow = new PopupWindow(popupView, -1, -2);
        popupWindow.setOutsideTouchable(true);
        // The background is paired with outside-touchable so that taps outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView, 0, -20);
        
        return popupWindow;
    }
}
