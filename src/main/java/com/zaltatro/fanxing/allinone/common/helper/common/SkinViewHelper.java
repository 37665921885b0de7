package com.zaltatro.fanxing.allinone.common.helper.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets the art of views: a drawable given directly, or one of the app's drawables found by its
 * resource name (the skins name their pictures). A name that no drawable has leaves the view as it
 * is.
 */
public class SkinViewHelper {

    private static Drawable findDrawable(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id) : null;
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void applyDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    /** Sets the named drawable as the view's background. */
    public static void applySkin(Context context, String name, View view) {
        Drawable drawable = findDrawable(context, name);
        if (drawable != null) {
            setBackground(view, drawable);
        }
    }

    public static void loadSkinBackground(Context context, String name, View view) {
        applySkin(context, name, view);
    }

    public static void setBackgroundByName(Context context, String name, View view) {
        applySkin(context, name, view);
    }

    public static void applyHeaderStyle(Context context, String name, View header) {
        applySkin(context, name, header);
    }

    /** Sets the named drawable as the image's picture. */
    public static void applyImage(Context context, String name, ImageView view) {
        Drawable drawable = findDrawable(context, name);
        if (drawable != null) {
            setImageDrawable(view, drawable);
        }
    }

    /** A background of the normal picture that shows the pressed one while pressed. */
    public static void applyStateBackground(Context context, String normalName, String pressedName, View view) {
        Drawable normal = findDrawable(context, normalName);
        Drawable pressed = findDrawable(context, pressedName);
        if (normal == null || pressed == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        setBackground(view, states);
    }
}
