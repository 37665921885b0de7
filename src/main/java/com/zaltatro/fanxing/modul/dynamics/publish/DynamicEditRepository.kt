/*
 * Hands a publish request from the dynamic editor over to the shared VideoUploader and closes the
 * editor. publishDynamic lazily creates the host's editor helper, whose onFinish callback calls
 * realPublish, and then releases it. realPublish either restarts an upload already in progress or
 * starts a new one with a fresh tag list. It then opens the main page if needed, finishes the
 * activity and clears the publish cache. scheduleUpload separately queues a session with the
 * uploader on the async executor.
 */
package com.zaltatro.fanxing.modul.dynamics.publish

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.liveapi.LiveApiDelegate
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditHost
import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.dynamics.cache.DynamicEditCache
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils
import com.zaltatro.shortvideo.common.executor.ThreadExecutor
import com.zaltatro.shortvideo.entity.RecordSession
import com.zaltatro.shortvideo.event.DynamicPublishEvent
import com.zaltatro.shortvideo.upload.VideoUploader
import de.greenrobot.event.EventBus

/**
 * 延迟200ms后交给上传器
 */
fun scheduleUpload(recordSession: RecordSession?) {
    ThreadExecutor.ASYNC.schedule(object : Runnable {
        override fun run() {
            // A null session does nothing, though the delay still runs.
            recordSession?.let {
                val videoUploader = VideoUploader.getInstance()
                videoUploader.putSession(recordSession)
            }
        }
    }, 200)
}

/**
 * 发布动态
 */
fun DynamicEditHost.publishDynamic(activity: Activity, recordSession: RecordSession) {
    DynamicLog.log("[DynamicEditRepository#publishDynamic]")

    // The helper is created once per host and reused, so its onFinish keeps the recordSession of
    // the call that created it.
    if (editor == null) {
        val helper = LiveApiDelegate.getLiveShortVideoApi()
            .getPublishVideoSubHelper(
                activity, object : PublishVideoSubHelper.PublishCallback {
                    override fun onFinish() {
                        this@publishDynamic.realPublish(recordSession)
                    }
                }
            )
        editor = helper
        editor.setHandler(Handler(Looper.getMainLooper()))
    }
    editor.release()
}

/**
 * 发布逻辑
 */
fun DynamicEditHost.realPublish(recordSession: RecordSession) {
    DynamicLog.log("[DynamicEditRepository#realPublish]")
    val activity = this.activity
    // Nothing is published when the host has no activity.
    activity?.let {
        // The publish data is read from the cache first, because the cache is cleared at the end
        // of this block.
        VideoUploader.getInstance().setPublishData(DynamicEditCache.getPublishData());
        // A running upload is stopped and restarted with this session, keeping its existing tags
        // and adding 21 for beat or upload mode.
        if (VideoUploader.getInstance().isUploading()) {
            VideoUploader.getInstance().stopUpload();
            val uploader = VideoUploader.getInstance()
            val tags = uploader.getTags()
            if (recordSession.isBeatMode || recordSession.isUploadMode) {
                tags.add(21)
            }
            VideoUploader.getInstance().setTags(tags);
            VideoUploader.getInstance().upload(recordSession, true);
        } else {
            val tags = ArrayList<Int>()
            // 上传标签
            tags.add(6)
            tags.add(7)
            tags.add(8)
            val uploader = VideoUploader.getInstance()
            // Tags 21 and 2 are added only when the uploader is not prepared; a prepared uploader
            // gets just 6, 7 and 8.
            if (!uploader.isPrepared()) {
                if (recordSession.isBeatMode || recordSession.isUploadMode) {
                    tags.add(21)
                }
                tags.add(2)
            }
            VideoUploader.getInstance().setTags(tags);
            VideoUploader.getInstance().commitTags();
            VideoUploader.getInstance().startUpload();
        }

        loading = true
        EventBus.getDefault().post(DynamicPublishEvent())
        val delegate = LiveDelegateHolder.getDelegate()
        // The main page tab is 1 when isShowFollowInOne is set and 2 otherwise; it is used only if
        // the main page is not already shown.
        val pageIndex = if (delegate.isShowFollowInOne) 1 else 2
        if (!MobileLiveStaticCache.isMainPageShown()) {
            LiveDelegateHolder.getDelegate().showMainPage(activity, pageIndex)
        }
        // Closes with the publish exit animation, then clears the cached publish data and resets
        // DynamicEditUtils.
        it.overridePendingTransition(0, R.anim.fx_sv_publish_out_anim)
        it.finish()
        DynamicEditCache.setPublishData(null)
        DynamicEditUtils.reset()
    }
}
