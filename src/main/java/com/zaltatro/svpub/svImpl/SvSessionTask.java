/*
 * Base for the publish tasks that work on a RecordSession, supplying a file-hash helper and an
 * error-log hook with an empty body. getFileMd5 hashes the file's bytes. When reading fails or the
 * hash is empty, it hashes the session id joined with the current time instead, so that value is
 * not tied to the file content.
 */
package com.zaltatro.svpub.svImpl;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.Md5Utils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svpub.TaskSession;

public abstract class SvSessionTask extends SvTask<RecordSession> implements BaseResponse {

    public SvSessionTask(String taskName, TaskSession<RecordSession> session) {
        super(taskName , session);
    }

    @Override
    protected String getFileMd5(String path) {
        String md5 = null;
        try {
            byte[] pathBytes = SpUtils.readFile(path);
            md5 = Md5Utils.md5(pathBytes);
            if (TextUtils.isEmpty(md5)) {
                md5 = Md5Utils.md5(mSession.getSessionId() + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(md5)) {
                md5 = Md5Utils.md5(mSession.getSessionId() + System.currentTimeMillis());
            }
        }
        return md5;
    }

    @Override
    protected void logWhenError(String failTitle ,int errorCode , String content) {
    }
}
