/*
 * Short-video services that the live module gets through LiveApiLocator.getShortVideoApi or
 * getRecordApi: helpers for publishing, uploading, pulling the DK app, recorder entry and material
 * selection, plus fragments and a play screen.
 */
package com.zaltatro.fanxing.liveapi.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;

import java.util.List;

public interface ShortVideoApi {

    PublishVideoSubHelper getPublishVideoSubHelper(Context context, PublishVideoSubHelper.PublishCallback callback);

    AvailabilityChecker getVideoUploader();

    PullDKAppHelper getPullDKAppHelper();

    RecorderEntranceHelper getRecorderEntranceHelper();

    DownloadPopup getDKAppDownloadPopUI();

    MaterialSelectUtil getMaterialSelectUtil();

    Class<? extends Fragment> getSvTabFragmentClass();

    RecordUploadEntryDelegate getRecordUploadEntryDelegate(Activity activity);

    /**
     * The list is a raw type, so its element type is not checked here.
     */
    void startPlayActivity(Context context, Bundle bundle, List mixedShortVideoList);

    Fragment getMyShortVideoFragment();
}
