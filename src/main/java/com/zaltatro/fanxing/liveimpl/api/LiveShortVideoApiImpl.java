/*
 * Implements ShortVideoApi by mapping each accessor to a class in the short-video modules.
 * ShortVideoManager, VideoUploader and VideoTemplateBridgeImpl.INSTANCE are held instances. The
 * upload presenter, the PullDKAppHelper, the pre-upload helper, the download popup and the
 * my-videos fragment are built anew on each call, so every caller gets its own. Starting playback
 * is forwarded to SVPlayerActivity.start.
 */
package com.zaltatro.fanxing.liveimpl.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.liveapi.check.AvailabilityChecker;
import com.zaltatro.fanxing.liveapi.check.MaterialSelectUtil;
import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper;
import com.zaltatro.fanxing.liveapi.check.PullDKAppHelper;
import com.zaltatro.fanxing.liveapi.check.RecordUploadEntryDelegate;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.liveapi.check.ShortVideoApi;
import com.zaltatro.fanxing.liveimpl.video.VideoTemplateBridgeImpl;
import com.zaltatro.fanxing.modul.information.ui.SvTabFragment;
import com.zaltatro.fanxing.modul.me.ui.MyShortVideoFragment;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.shortvideo.upload.VideoUploader;
import com.zaltatro.shortvideoapp.module.record.recordopt.dialog.UploadDialogPresenter;

import java.util.List;

public class LiveShortVideoApiImpl implements ShortVideoApi {

    @Override
    public void startPlayActivity(Context context, Bundle data, List sharedElements) {
        // The shared-element list is a raw List and is passed on without any element type check.
        SVPlayerActivity.start(context, data, sharedElements);
    }

    @Override
    public RecordUploadEntryDelegate getRecordUploadEntryDelegate(Activity activity) {
        // Each call yields a new presenter bound to the given activity.
        return new UploadDialogPresenter(activity);
    }

    @Override
    public RecorderEntranceHelper getRecorderEntranceHelper() {
        return ShortVideoManager.getInstance();
    }

    @Override
    public PullDKAppHelper getPullDKAppHelper() {
        return new ShortVideoHelper();
    }

    @Override
    public PublishVideoSubHelper getPublishVideoSubHelper(Context context, PublishVideoSubHelper.PublishCallback callback) {
        // The context and the callback go to PreUploadHelper, which is fully qualified here and
        // created per call.
        return new com.zaltatro.shortvideoapp.module.preupload.PreUploadHelper(context, callback);
    }

    @Override
    public MaterialSelectUtil getMaterialSelectUtil() {
        return VideoTemplateBridgeImpl.INSTANCE;
    }

    /**
     * The VideoUploader instance is returned typed only as an AvailabilityChecker.
     */
    @Override
    public AvailabilityChecker getVideoUploader() {
        return VideoUploader.getInstance();
    }

    @Override
    public DownloadPopup getDKAppDownloadPopUI() {
        return new com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopupImpl();
    }

    /**
     * Every call gives a distinct fragment instance.
     */
    @Override
    public Fragment getMyShortVideoFragment() {
        return new MyShortVideoFragment();
    }

    @Override
    public Class<? extends Fragment> getSvTabFragmentClass() {
        // This returns the class rather than an instance, leaving creation of the tab fragment to
        // the caller.
        return SvTabFragment.class;
    }
}
