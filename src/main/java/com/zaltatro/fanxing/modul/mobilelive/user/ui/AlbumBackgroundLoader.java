/*
 * Blurs a loaded album image into the background of the album view, and on failure falls back to a
 * default disk image. The image loader delivers the result to onResult, which casts it to a
 * Drawable and passes it to onDrawableLoaded. The shared HeadlineClickListener supplies the blur
 * routine and the fragment whose host activity converts the 275 by 405 dp target size to pixels.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

class AlbumBackgroundLoader extends FaImageCallback
{
    final HeadlineClickListener listener;
    final View albumView;
    final ImageView diskView;

    AlbumBackgroundLoader(HeadlineClickListener headlineclicklistener, View view, ImageView imageview)
    {
        super();
        listener = headlineclicklistener;
        albumView = view;
        diskView = imageview;
    }

    @Override
    public void onResult(Object obj)
    {
        onDrawableLoaded((Drawable)obj);
    }

    public void onDrawableLoaded(Drawable drawable)
    {
        // Only bitmap-backed drawables can be blurred. Any other drawable, including null, is
        // ignored and leaves the background unchanged.
        if (!(drawable instanceof BitmapDrawable))
        {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        bitmap = listener.blurBitmap(bitmap, DisplayUtils.dp2px(listener.fragment.getHostActivity(), 275F), DisplayUtils.dp2px(listener.fragment.getHostActivity(), 405F));
        if (bitmap != null)
        {
            View view = albumView;
            if (view != null)
            {
                view.setBackground(new BitmapDrawable(bitmap));
                // Once the blurred background is set, the placeholder is hidden.
                albumView.findViewById(R.id.fa_liveroom_headline_dialog_album_bg).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(boolean flag)
    {
        super.onError(flag);
        // The default disk image is set only when the flag is false; when it is true, the disk
        // view is left as it is.
        if (!flag)
        {
            diskView.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_disk_default);
        }
    }
}
