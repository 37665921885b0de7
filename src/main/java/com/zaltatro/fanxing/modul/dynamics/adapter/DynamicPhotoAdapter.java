/*
 * Narrows the photo grid to one listener interface with caller-facing method names.
 * setOnPhotoActionListener wraps the caller's OnPhotoActionListener in the grid's OnItemListener
 * and forwards each call. onAddClick is renamed to onAddPhotoClick on the way. The photo data is a
 * SelectedPhotoData, the same object the editor publishes, so grid removals change what gets
 * published.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.app.Activity;

import com.zaltatro.fanxing.modul.dynamics.adapter.data.SelectedPhotoData;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

/** The photo grid of a dynamic being written, with one listener for taps, the add cell and removals. */
public class DynamicPhotoAdapter extends PhotoGridAdapter {

    public interface OnPhotoActionListener {
        void onPhotoRemoved(PhotoEntity photoEntity);

        void onPhotoClick(int position);

        void onAddPhotoClick();
    }

    public DynamicPhotoAdapter(Activity activity, SelectedPhotoData photoData) {
        super(activity, photoData);
    }

    public void setOnPhotoActionListener(final OnPhotoActionListener listener) {
        // A null listener clears the grid's listener. The wrapper is an OnItemListener, not a
        // plain PhotoGridListener, because the grid reports removals only to an OnItemListener.
        setOnItemListener(listener == null ? null : new OnItemListener() {
            @Override
            public void onPhotoRemoved(PhotoEntity entity) {
                listener.onPhotoRemoved(entity);
            }

            @Override
            public void onPhotoClick(int position) {
                listener.onPhotoClick(position);
            }

            @Override
            public void onAddClick() {
                listener.onAddPhotoClick();
            }
        });
    }
}
