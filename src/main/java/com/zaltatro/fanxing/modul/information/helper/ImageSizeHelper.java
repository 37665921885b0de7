/*
 * Picks an image width for a view from the fa_album_imgurl_size resource array by measuring the
 * view's natural size.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.view.View;

import com.zaltatro.fanxing.R;

public class ImageSizeHelper
{
    public static int getMatchedImageSize(View view)
    {
        final int[] availableWidthList = view.getContext().getResources().getIntArray(R.array.fa_album_imgurl_size);
        // The resource array must hold at least one entry, since its last entry is read here.
        final int maxSize = availableWidthList[availableWidthList.length - 1];
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWith = view.getMeasuredWidth();
        // Returns the first entry, in array order, that does not exceed the measured width, or the
        // last entry if none does; with 720, 480, 240, a width of 500 gives 480.
        for (int width : availableWidthList)
        {
            if (measuredWith >= width) return width;
        }
        return maxSize;
    }
}
