package com.zaltatro.fanxing.modul.dynamics.adapter.data;

import com.zaltatro.fanxing.modul.dynamics.adapter.model.PhotoSelectionModel;
import com.zaltatro.fanxing.modul.dynamics.publish.entity.DynamicPublishData;

/** The photos picked for a dynamic being written, as the editor publishes them. */
public class SelectedPhotoData extends PhotoSelectionModel implements DynamicPublishData {

    @Override
    public int getPhotoCount() {
        return getCount();
    }
}
