/*
 * Enum singleton that records voice clips and hands back the result. startRecord fetches and
 * caches a recorder from MsgCenterManager, starts it, notes the start time and posts
 * RecordStateEvent(true). stopRecord stops it, and in the recorder's stop callback it clears the
 * flag, posts RecordStateEvent(false), and then cancels, rejects a short recording, or writes the
 * bytes to a timestamped .aac file. Each outcome goes to the caller's RecordCallback on the main
 * thread through one reused RecordResultRunnable. onDestroy drops the recorder, any queued results
 * and the stored callback.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.RecordStateEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public enum  IMVoiceRecordManager{

    /**
     * The single constant gives one process-wide instance whose state is shared by all callers.
     */
    INSTANCE();
    /**
     * Compared with <=, so a recording of exactly 1000 ms is still too short.
     */
    private static final int MIN_RECORD_DURATION = 1000; // 最短录制时间，单位毫秒，1 秒

    private boolean mIsRecording; // 是否正在录制

    private VoiceRecorder mVoiceRecorder;

    private long mStartRecordTime;

    /**
     * Bound to the main looper, so every RecordCallback method runs on the main thread, whatever
     * thread the recorder's stop callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One runnable is reused for every result; each set*Result call overwrites the previous
     * callback and values before the runnable is posted.
     */
    private RecordResultRunnable mCallbackRunnable = new RecordResultRunnable();

    private FileOutputStream mFileOutputStream;

    /**
     * 开始录制。
     *
     * @return true 表示开始录制成功，其他情况开始录制失败。
     */
    public boolean startRecord() {

        // A second start is refused while the flag is set; only the stop callback or onDestroy
        // clears it.
        if (isRecording()) {
            return false;
        }

        // The recorder is fetched once and cached; if MsgCenterManager has none, start returns
        // false and no state changes.
        if (mVoiceRecorder == null) {
            mVoiceRecorder = MsgCenterManager.getInstance().getVoiceRecorder();
        }
        if (mVoiceRecorder == null) {
            return false;
        }
        boolean isStart = mVoiceRecorder.start();
        if (isStart) {
            // elapsedRealtime is monotonic, so changes to the wall clock do not distort the
            // measured duration.
            mStartRecordTime = SystemClock.elapsedRealtime();
            mIsRecording = true;
            EventBus2.getInstance().post(new RecordStateEvent(true));
        }
        return isStart;
    }

    /**
     * 结束录制。
     * @param isSave        保存录制结果
     * @param recordDirPath 录制文件保存的目录
     * @param callback      录制结果回调
     */
    public void stopRecord(final boolean isSave, final String recordDirPath, final RecordCallback callback) {
        // Without a cached recorder nothing happens and the callback is never called.
        if (mVoiceRecorder == null) {
            return;
        }

        // Duration is fixed when stop is requested, not when the recorder finishes: start at 5000
        // and stop at 5800 gives 800, which the check below rejects with code 2.
        final long duration = SystemClock.elapsedRealtime() - mStartRecordTime;
        mVoiceRecorder.stop(new VoiceRecorder.StopCallback() {
            @Override
            public void onRecordFinished(byte[] datas) {
                // The flag and the stop event are updated before any branch, so every outcome,
                // cancel included, ends the recording state.
                mIsRecording = false;
                EventBus2.getInstance().post(new RecordStateEvent(false));

                // 不需要保存录制文件
                if (!isSave) {
                    // Cancel skips the duration check and ignores the recorded bytes.
                    mCallbackRunnable.setCancelResult(callback);
                    mHandler.post(mCallbackRunnable);
                    return;
                }

                // 需要保存录制文件，检查录制时间是否合法
                if (duration <= MIN_RECORD_DURATION) {
                    mCallbackRunnable.setErrorResult(callback, 2);
                    mHandler.post(mCallbackRunnable);
                    return;
                }

                // 保存录制文件
                boolean isSaveSuccess = false;
                if (datas != null) {
                    // The directory string is joined directly to the current millis, so
                    // recordDirPath needs a trailing separator: "/a/" and 12345 give /a/12345.aac.
                    File file = new File(recordDirPath + System.currentTimeMillis() + ".aac");
                    // Any existing file at that path is deleted before writing.
                    FileUtils.deleteFile(file.getPath());
                    mFileOutputStream = null;
                    try {
                        mFileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The stream field is reset before each open, so this check shows the open
                    // above succeeded.
                    if (mFileOutputStream != null) {
                        try {
                            mFileOutputStream.write(datas, 0, datas.length);
                            mFileOutputStream.flush();
                            mFileOutputStream.close();
                            isSaveSuccess = true;
                            // Success is posted only after write, flush and close have all
                            // returned normally.
                            mCallbackRunnable.setSuccessResult(callback, file.getPath(), duration);
                            mHandler.post(mCallbackRunnable);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After a write error the stream is closed quietly and isSaveSuccess
                            // stays false, so the code-1 error below is posted.
                            StreamUtils.closeQuietly(mFileOutputStream);
                        }
                    }
                }

                // Null data, a failed open and a failed write all end here with error code 1.
                if (!isSaveSuccess) {
                    mCallbackRunnable.setErrorResult(callback, 1);
                    mHandler.post(mCallbackRunnable);
                }
            }
        });
    }

    /**
     * 录制声音分贝信息。
     *
     * @return 当前录制声音的分贝，录制器不存在时返回 0
     */
    public int getCurDb() {
        // Returns 0 when no recorder is cached, for example before the first start or after
        // onDestroy.
        return mVoiceRecorder != null ? mVoiceRecorder.getCurDB() : 0;
    }

    /**
     * Destroys the recorder so the next startRecord fetches a new one, removes queued result
     * posts, and detaches the runnable's callback.
     */
    public void onDestroy() {
        if (mVoiceRecorder != null) {
            mVoiceRecorder.destroy();
            mVoiceRecorder = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCallbackRunnable != null) {
            mCallbackRunnable.clearCallback();
        }

        // The stop event is posted only if recording was active, so this path never sends a second
        // false.
        if (isRecording()) {
            mIsRecording = false;
            EventBus2.getInstance().post(new RecordStateEvent(false));
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * 录制结果回调。
     */
    public interface RecordCallback {

        /**
         * 录制成功回调。
         *
         * @param filePath 录制的文件路径
         * @param duration 录制时长，单位毫秒
         */
        void onSuccess(String filePath, long duration);

        /**
         * 录制失败回调。
         *
         * @param errorCode 1 表示保存录制文件失败，2 表示录制时间太短
         */
        void onError(int errorCode);

        /**
         * 取消保存录制文件回调。
         */
        void onCancel();
    }

    /**
     * 录制结果回调任务。
     */
    private static class RecordResultRunnable implements Runnable {
        private static final int SUCCESS = 1;
        private static final int ERROR = 2;
        private static final int CANCEL = 3;

        private IMVoiceRecordManager.RecordCallback callback;
        /**
         * Set by the set*Result methods and read in run; the initial value 0 matches none of the
         * three constants.
         */
        private volatile int state; // 1 录制成功，2 表示出错，3 表示取消录制
        private volatile String filePath; // 录制的文件路径
        private volatile long duration; // 录制时间
        private volatile int errorCode; // 错误码：1 表示保存录制文件失败，2 表示录制时间太短

        private void setSuccessResult(IMVoiceRecordManager.RecordCallback callback, String filePath, long duration) {
            this.callback = callback;
            state = SUCCESS;
            this.filePath = filePath;
            this.duration = duration;
        }

        private void setErrorResult(IMVoiceRecordManager.RecordCallback callback, int errorCode) {
            this.callback = callback;
            state = ERROR;
            this.errorCode = errorCode;
        }

        private void setCancelResult(IMVoiceRecordManager.RecordCallback callback) {
            this.callback = callback;
            state = CANCEL;
        }

        private void clearCallback() {
            callback = null;
        }

        @Override
        public void run() {
            // A null callback, whether never set or cleared by onDestroy, turns the run into a
            // no-op.
            if (callback == null) {
                return;
            }
            switch (state) {
                case SUCCESS:
                    callback.onSuccess(filePath, duration);
                    break;
                case ERROR:
                    callback.onError(errorCode);
                    break;
                case CANCEL:
                    callback.onCancel();
                    break;
                // Any other state, such as the initial 0 before any set call, is reported as error
                // 1.
                default:
                    callback.onError(1);
                    break;
            }
        }
    }
}
