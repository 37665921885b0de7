/*
 * Blurs the headline dialog's album art once the image loader returns it, and uses the result as
 * the given view's background, hiding the separate album background view. On a failed load that
 * was not cancelled, the image view gets a default disk picture instead. The callback only keeps
 * the references passed at construction; the blur itself and the controller come from the shared
 * HeadlineClickListener.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

class HeadlineAlbumImageCallback extends ImageLoadCallback2 {

    final HeadlineClickListener listener;
    final View view;
    final ImageView imageView;

    HeadlineAlbumImageCallback(HeadlineClickListener listener, View view, ImageView imageView) {
        this.listener = listener;
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void onResult(Object object) {
        applyAlbumDrawable((Drawable) object);
    }

    public void applyAlbumDrawable(Drawable object) {
        // Only bitmap-backed drawables can be blurred, so anything else, including null, leaves
        // the background unchanged.
        if (!(object instanceof BitmapDrawable)){
            return;
        }
        Bitmap bitmap = listener.blurBitmap(((BitmapDrawable) object).getBitmap(),
        DisplayUtils.dpToPx(listener.controller.getActivity(), 275.0f), DisplayUtils.dpToPx(listener.controller.getActivity(), 405.0f));
        if (bitmap != null && view != null){
            view.setBackground(new BitmapDrawable(bitmap));
            view.findViewById(R.id.fa_liveroom_headline_dialog_album_bg).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(boolean cancel) {
        super.onError(cancel);
        // A cancelled load keeps whatever the image view already shows.
        if (!cancel) {
            imageView.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_disk_default);
        }
    }
}
