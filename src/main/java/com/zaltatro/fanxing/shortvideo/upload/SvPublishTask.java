/*
 * Performs the publish step of a short video session. run sends the session through
 * PublishProtocol, parses the answer as an SvSaveResultEntity and reports through updateStatus. On
 * success it reports progress 100 with the saved fields in the task's bundle; on failure it
 * reports progress 0 with the error code. Its boolean result tells the caller whether the step
 * passed.
 */
package com.zaltatro.fanxing.shortvideo.upload;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.network.http.NetworkResult;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.protocol.PublishProtocol;
import com.zaltatro.fanxing.shortvideo.publish.entity.SvSaveResultEntity;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.svpub.svImpl.SvSessionTask;

/**
 * The last publish step: sends the session's form (PublishProtocol); the info it hands on holds
 * the new video's "id", "title" and check "status".
 */
public class SvPublishTask extends SvSessionTask {

    public static final String NAME = SvPublishTask.class.getName();

    public SvPublishTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() {
        // A task the base class already marks successful reports 100 with its current bundle and
        // sends no second request.
        if (isSuccess()) {
            updateStatus(100, getBundle());
            return true;
        }
        NetworkResult result = new PublishProtocol(AccountJumpHelper.getContext()).request(mSession);
        if (!result.isSuccess()) {
            setErrorInfo(7000000, result.errorCode);
            Bundle data = getBundle();
            data.putInt("errorCode", result.errorCode);
            updateStatus(0, data);
            return false;
        }
        SvSaveResultEntity saved = JsonUtil.fromJson(result.getBody(), SvSaveResultEntity.class);
        Bundle data = getBundle();
        // A body that fails to parse leaves saved null; the step still reports 100, only without
        // id, title and status.
        if (saved != null) {
            data.putString("id", saved.id);
            data.putString("title", saved.title);
            data.putInt("status", saved.status);
        }
        updateStatus(100, data);
        return true;
    }

    @Override
    public int getTaskId() {
        return 17;
    }
}
