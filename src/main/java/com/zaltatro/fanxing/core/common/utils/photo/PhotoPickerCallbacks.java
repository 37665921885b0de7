package com.zaltatro.fanxing.core.common.utils.photo;

import android.content.Intent;

/**
 * The callbacks of PhotoPicker.
 */
public class PhotoPickerCallbacks {

    /** The end of a pick: cancelled before the picker opened, or its activity result. */
    public interface PickListener {
        void onCancel();

        void onResult(int resultCode, Intent data);
    }
}
