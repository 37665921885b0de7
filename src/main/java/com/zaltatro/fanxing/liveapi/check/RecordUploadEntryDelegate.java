package com.zaltatro.fanxing.liveapi.check;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

public interface RecordUploadEntryDelegate {

    void onBackPressed();

    void setUploadStatus(boolean show, int send);

    /**
     * isNewDynamic marks a new dynamic; callback handles the dialog's clicks.
     */
    void uploadWithCallback(DialogCallbacks.DialogClickListener callback, boolean isNewDynamic);

    void startRecordUpload(Bundle arguments);

    void onDestroy();

    /**
     * Shows the upload entry; the same as uploadWithCallback.
     */
    default void showEntry(DialogCallbacks.DialogClickListener callback, boolean isNewDynamic) {
        uploadWithCallback(callback, isNewDynamic);
    }

    /**
     * Hands the saved arguments back to the entry, as startRecordUpload keeps them.
     */
    default void restoreState(Bundle arguments) {
        startRecordUpload(arguments);
    }

    default void release() {
        onDestroy();
    }

}
