package com.zaltatro.svmontage.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.network.sync.ResponseHolder;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.svmontage.SMLvSession;
import com.zaltatro.svmontage.material.model.bean.VideoMaterialEntity;
import com.zaltatro.svmontage.upload.event.UploadResultEvent;
import com.zaltatro.svmontage.upload.event.UploadProgressEvent;
import com.zaltatro.svpub.PublishSessionProvider;
import com.zaltatro.task.Task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 串串发布: uploads the montage's materials one after another as videos (an SMUploadJob each, through
 * the task bus), then asks for the montage's id (LvIdProtocol) and publishes it with the
 * materials' video ids (LvPublishRequest). SMUploadService runs both steps on its worker thread.
 * Progress and the result go to the bus as UploadProgressEvent and UploadResultEvent
 * (SMUploadStatusView). Materials that already have a video id are not uploaded again. Nothing in
 * the tree hands it a montage to publish, so it publishes none until one does.
 */
public class SMUploadManager implements SMUploadJob.UploadJobCallback {
    private static final String TAG = "SMUploadManager";
    private static final SMUploadManager INSTANCE = new SMUploadManager();

    private SMLvSession session;
    private final List<SMUploadJob> jobs = new ArrayList<>();
    private int jobIndex;
    private volatile boolean uploading;

    public static SMUploadManager getInstance() {
        return INSTANCE;
    }

    public boolean isUploading() {
        return uploading;
    }

    /** Uploads the materials that have no video id yet; with none left, the montage is published. */
    public synchronized void publishItemVideos() {
        if (session == null) {
            return;
        }
        uploading = true;
        releaseJobs();
        for (VideoMaterialEntity material : session.materials) {
            if (TextUtils.isEmpty(material.videoId)) {
                SMUploadJob job = new SMUploadJob(material, new PublishSessionProvider(session.recordSession), false);
                job.setCallback(this);
                jobs.add(job);
            }
        }
        jobIndex = 0;
        if (jobs.isEmpty()) {
            publishLv();
        } else {
            EventBus.getDefault().post(new UploadProgressEvent(0));
            jobs.get(0).run();
        }
    }

    /** Asks for the montage's id and publishes the montage with its materials in order. */
    public synchronized void publishLv() {
        if (session == null) {
            return;
        }
        Context context = LoginNavigator.getContext();
        if (TextUtils.isEmpty(session.lvid)) {
            ResponseHolder idHolder = new LvIdProtocol(context).requestLvId();
            JSONObject data = dataOf(idHolder);
            session.lvid = data != null ? data.optString("lvid", null) : null;
            if (TextUtils.isEmpty(session.lvid)) {
                finish(false);
                return;
            }
        }
        SMLvVideoBody body = new SMLvVideoBody();
        body.lvid = session.lvid;
        if (session.audio != null) {
            body.mixsongid = session.audio.audioId;
            body.hash = session.audio.hash;
        }
        body.items = new ArrayList<>();
        for (int i = 0; i < session.materials.size(); i++) {
            VideoMaterialEntity material = session.materials.get(i);
            SMLvVideoBody.SMLvItem item = new SMLvVideoBody.SMLvItem();
            item.video_id = material.videoId;
            item.seq = i;
            item.seq_duration = material.endTime - material.startTime;
            body.items.add(item);
        }
        ResponseHolder holder = new ResponseHolder();
        new LvPublishRequest(context).publish(body, holder);
        boolean success = dataOf(holder) != null;
        if (success) {
            EventBus.getDefault().post(new UploadProgressEvent(100));
        }
        finish(success);
    }

    /** Stops the publish; the montage is kept only as a draft. */
    public synchronized void cancelPublish() {
        releaseJobs();
        session = null;
        uploading = false;
    }

    /** Publishes the same montage again, from the materials that did not go up. */
    public synchronized void retryPublish() {
        if (session != null) {
            uploading = true;
            SMUploadService.start(LoginNavigator.getContext(), "lv_item_video_publish");
        }
    }

    @Override
    public void onJobBegin(SMUploadJob job) {
        Log.d(TAG, "job begin " + job.getLocalId());
    }

    @Override
    public synchronized void onJobProgress(SMUploadJob job, int progress) {
        int total = jobs.size();
        if (total > 0) {
            // The materials take the first 99%, the montage's publish the last.
            EventBus.getDefault().post(new UploadProgressEvent((jobIndex * 100 + progress) * 99 / (total * 100)));
        }
    }

    @Override
    public void onTaskFinished(SMUploadJob job, Task task, boolean isSucceed) {
        Log.d(TAG, "task " + task.getName() + " of " + job.getLocalId() + " failed, the job stops");
    }

    @Override
    public synchronized void onJobFinished(SMUploadJob job, boolean isSucceed) {
        if (!jobs.contains(job)) {
            return;
        }
        if (!isSucceed || TextUtils.isEmpty(job.getMaterial().videoId)) {
            finish(false);
            return;
        }
        job.clearCaches();
        jobIndex++;
        if (jobIndex < jobs.size()) {
            jobs.get(jobIndex).run();
        } else {
            SMUploadService.start(LoginNavigator.getContext(), "action_lv_publish");
        }
    }

    private void finish(boolean success) {
        uploading = false;
        EventBus.getDefault().post(new UploadResultEvent(success));
    }

    private void releaseJobs() {
        for (SMUploadJob job : jobs) {
            job.setCallback(null);
            job.release();
        }
        jobs.clear();
    }

    /** The data of an answer whose status is 1, or null. */
    private static JSONObject dataOf(ResponseHolder holder) {
        if (holder.data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(holder.data);
            if (json.optInt("status") != 1) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (Exception e) {
            return null;
        }
    }
}
