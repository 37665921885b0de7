package com.zaltatro.svpub.svImpl;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.Md5Utils;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.task.Task;

import java.io.File;

/**
 * One step of a publish (merge, covers, uploads, publish) on the task bus, over the session the
 * bus hands it. It reports progress with the info it hands on (getBundle); it has succeeded once
 * it reported 100 with no error, and a rerun of the bus then only reports it again.
 */
public abstract class SvTask<T> extends Task {

    protected final T mSession;
    protected final Interrupter interrupter = getInterrupter();
    private Bundle bundle;
    private boolean success;
    /** The error of the last run: the step's code plus the server's, 0 for none. */
    private int errorCode;

    public SvTask(String name, TaskSession<T> session) {
        super(name);
        this.mSession = session.getSession();
    }

    /** The task's id: the upload panel's step and the job's progress weight are keyed by it. */
    public abstract int getTaskId();

    public boolean isSuccess() {
        return success;
    }

    /** The info this task hands on to later ones and to its listener. */
    protected Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public int getErrorCode() {
        return errorCode;
    }

    protected void setErrorInfo(int stepCode, int serverCode) {
        errorCode = stepCode + serverCode;
        success = false;
    }

    @Override
    protected void updateStatus(int progress, Bundle info) {
        if (progress >= 100 && (info == null || !info.containsKey("errorCode"))) {
            success = true;
            errorCode = 0;
        }
        super.updateStatus(progress, info != null ? info : bundle);
    }

    /** The MD5 of the file's content, or null when it can't be read. */
    protected String getFileMd5(String path) {
        File file = new File(path);
        return file.isFile() ? Md5Utils.getFileMd5(file) : null;
    }

    protected void logWhenError(String failTitle, int errorCode, String content) {
        Logger.error("SvTask", getName() + " " + failTitle + " " + errorCode + " " + content);
    }
}
