/*
 * Builds its whole menu in the constructor: a white vertical LinearLayout with two text rows,
 * handed to the EasyPopupWindow base through setContext, setContentView and apply, in that order.
 * Each row dismisses the popup before it opens its page. The first opens its page through the
 * router with a bundle whose "load_new_msg" is false. The second starts DynamicsSettingActivity
 * with a plain intent.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.modul.dynamics.DynamicsDelegate;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsSettingActivity;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The "more" menu of the dynamics page: the interactive message history and the dynamics
 * settings, the two pages that the page's top bar leads to.
 */
public class DynamicsMoreMenu extends EasyPopupWindow<DynamicsMoreMenu> implements DynamicsDelegate {

    private final Activity activity;

    public DynamicsMoreMenu(Activity activity) {
        this.activity = activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item("互动消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // "load_new_msg" is the extra that InteractMsgDelegate reads; false there means
                // the history loads on scrolling.
                Bundle bundle = new Bundle();
                bundle.putBoolean("load_new_msg", false);
                FARouterManager.getInstance().startActivity(DynamicsMoreMenu.this.activity, 414759265, bundle);
            }
        }));
        menu.addView(item("动态设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DynamicsMoreMenu.this.activity.startActivity(new Intent(DynamicsMoreMenu.this.activity, DynamicsSettingActivity.class));
            }
        }));
        // The base popup gets the context and the finished menu, and apply runs only after both
        // are set.
        setContext(activity);
        setContentView(menu);
        apply();
    }

    private TextView item(String label, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        // 12 dp in pixels, truncated by the cast: at density 2.0 it is 24 px, so each row gets 48
        // px left and right and 24 px top and bottom; at density 1.5 it is 18 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setText(label);
        view.setOnClickListener(listener);
        return view;
    }
}
