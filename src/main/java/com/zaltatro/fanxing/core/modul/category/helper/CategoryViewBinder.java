package com.zaltatro.fanxing.core.modul.category.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;

/**
 * Views of the category cards: which optional views a list's settings show, the room label, and
 * the distance and city of nearby rooms.
 */
public class CategoryViewBinder {

    private CategoryViewBinder() {
    }

    /** Drops the zero decimals of a formatted distance: "3.50" gives "3.5", "2.00" gives "2". */
    public static String formatDistanceText(String distance) {
        if (TextUtils.isEmpty(distance) || distance.indexOf('.') < 0) {
            return distance;
        }
        String text = distance;
        while (text.endsWith("0")) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /** A city the server could not locate. */
    public static boolean isUnknownCity(String cityName) {
        return TextUtils.isEmpty(cityName) || "未知".equals(cityName) || "unknown".equalsIgnoreCase(cityName);
    }

    /** Shows the distance, report and delete views only where the list's settings ask for them. */
    public static void bindStyle(CategorySubView view, CategoryConfig config) {
        if (view == null || config == null) {
            return;
        }
        setVisible(view.getDistanceView(), config.isShowDistanceView());
        setVisible(view.getNegativeReportView(), config.isShowNegativeReport());
        setVisible(view.getNegativeDeleteView(), config.isShowNegativeDelete());
    }

    /** The room's label, hidden when it has none. */
    public static void bindLabel(CategorySubView view, String label) {
        if (view == null) {
            return;
        }
        TextView labelView = view.getLabelView();
        if (labelView == null) {
            return;
        }
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
