/*
 * from reads a view's screen position and size into four ints. writeToParcel writes them, and the
 * Parcel constructor reached through CREATOR reads them back.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Where the view that opened a mini program lay on screen, so that the page can grow out of it.
 */
public class MPTransitionOptions implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public MPTransitionOptions() {
    }

    protected MPTransitionOptions(Parcel in) {
        // The read order must match writeToParcel exactly (left, top, width, height), or the
        // values land in the wrong fields.
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static MPTransitionOptions from(View view) {
        MPTransitionOptions options = new MPTransitionOptions();
        int[] location = new int[2];
        // Fills location with the view's top-left corner in screen coordinates. A view at x 40, y
        // 300 gives left 40, top 300.
        view.getLocationOnScreen(location);
        options.left = location[0];
        options.top = location[1];
        // Both sizes are 0 if the view has not been laid out yet.
        options.width = view.getWidth();
        options.height = view.getHeight();
        return options;
    }

    @Override
    public int describeContents() {
        // Only plain ints are written, with no file descriptors, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<MPTransitionOptions> CREATOR = new Creator<MPTransitionOptions>() {
        @Override
        public MPTransitionOptions createFromParcel(Parcel in) {
            return new MPTransitionOptions(in);
        }

        @Override
        public MPTransitionOptions[] newArray(int size) {
            return new MPTransitionOptions[size];
        }
    };
}
