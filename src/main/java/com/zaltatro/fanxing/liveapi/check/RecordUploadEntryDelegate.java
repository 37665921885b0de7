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

}
