package com.zaltatro.fanxing.modul.dynamics.delegate;

import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;

import java.util.List;

/**
 * The host that the edit page hands to its delegates: the page's DynamicPublishController, which
 * publishes, uploads and loads topics for them.
 */
public class EditDelegateHost extends DynamicPublishController {

    public EditDelegateHost(DynamicEditActivity activity) {
        super(activity);
    }

    /** Publishes the text with the photos (see publish); nothing in the tree gives the last flag a meaning. */
    public void publishDynamic(DynamicEditActivity activity, List<PhotoEntity> photos, String content, String isPrivate, boolean fromEdit) {
        publish(activity, photos, content, isPrivate);
    }
}
