/*
 * Inflates the login guide's main button and fills its icon, avatar, tip and name views. The
 * inflated view is not attached, so the caller adds it to the container. Binding picks the way's
 * icon or the avatar view by type.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * The login guide's main login button: the way's icon (or the account's avatar for a KuGou or
 * last account, types 9 and 10), what the way is, and the account's name.
 */
public class LoginGuideViews {

    public static View createLoginView(Activity activity, ViewGroup container, int type) {
        // The container supplies layout params only, because attachToRoot is false.
        return LayoutInflater.from(activity).inflate(R.layout.fx_login_guide_login_view, container, false);
    }

    public static void bindLoginView(View view, int type, Drawable icon, String desc, String userName) {
        if (view == null) {
            return;
        }
        // For type 9 with a non-null icon, the icon view is still hidden because the avatar view
        // takes its place. For type 3 with a null icon, both views are hidden.
        boolean account = type == 9 || type == 10;
        ImageView iconView = (ImageView) view.findViewById(R.id.fx_login_guide_login_icon);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(!account && icon != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.fx_login_dialog_fast_login_userlogo).setVisibility(account ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.fx_login_dialog_fast_login_tips)).setText(desc);
        TextView nameView = (TextView) view.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        nameView.setText(userName);
        // A null or empty name hides the name view, so no blank line is left.
        nameView.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
    }
}
