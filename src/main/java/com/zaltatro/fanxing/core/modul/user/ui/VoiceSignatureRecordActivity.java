/*
 * Builds a small screen in code with a state line, a record/stop toggle and a save button. The
 * toggle starts a MediaRecorder writing to one fixed cache file, stops it, and measures the take's
 * length with elapsedRealtime. Save ends any running take, checks the file and its length, and
 * uploads the file through FileUploader. Only when the upload succeeds is its token submitted
 * through VoiceSignatureProtocol, and only then does the page finish with the result. The recorder
 * field doubles as the recording flag: it is non-null only between a successful start and the next
 * stop or destroy.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.upload.VoiceSignatureProtocol;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignInfo;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignUpdateResult;

import java.io.File;

/**
 * Records the user's voice signature, uploads it and sets it as the signature; the caller gets a
 * {@link VoiceSignUpdateResult} under "result_key_update_voice_success" with RESULT_OK.
 */
public class VoiceSignatureRecordActivity extends BaseActivity {
    /**
     * Extra key that carries only the current signature's duration as an int, not the
     * VoiceSignInfo itself.
     */
    private static final String KEY_VOICE_SIGN_INFO = "key_voice_sign_info";

    private TextView stateText;
    private Button recordButton;
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * startTime is set once a start succeeds; durationSeconds is the whole seconds from it to the
     * last stop, truncated, so a 2.9 s take gives 2.
     */
    private long startTime;
    private int durationSeconds;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VoiceSignatureRecordActivity.class), requestCode);
    }

    /** The current signature's duration is shown until a new one is recorded. */
    public static void start(Activity activity, int requestCode, VoiceSignInfo info) {
        Intent intent = new Intent(activity, VoiceSignatureRecordActivity.class);
        if (info != null) {
            // A null info leaves the extra out, so onCreate reads 0 and shows the plain prompt.
            intent.putExtra(KEY_VOICE_SIGN_INFO, info.mVoiceDuration);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(this);
        // 0 when absent gives the prompt; a positive value such as 15 shows the current length as
        // 15".
        int current = getIntent().getIntExtra(KEY_VOICE_SIGN_INFO, 0);
        stateText.setText(current > 0 ? "当前语音签名 " + current + "\"" : "点击录音");
        recordButton = new Button(this);
        recordButton.setText("录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recorder is non-null exactly while recording, so this one button both starts and
                // stops.
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        Button saveButton = new Button(this);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(stateText);
        root.addView(recordButton);
        root.addView(saveButton);
        setContentView(root);
    }

    private void startRecord() {
        // Each take overwrites the same cache file, so only the latest recording is kept.
        voiceFile = new File(getCacheDir(), "voice_signature.m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure in setup or start releases the half-built recorder and clears the field,
            // so the toggle goes back to start and nothing keeps holding the microphone.
            recorder.release();
            recorder = null;
            FxToast.show(this, "录音失败");
            return;
        }
        // Timing begins only after the start succeeded.
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText("停止");
        stateText.setText("录音中…");
    }

    private void stopRecord() {
        try {
            // stop throws when no valid audio was captured, for example a stop right after the
            // start; the file is then dropped so that save refuses it.
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
            voiceFile = null;
        }
        // Release runs whether or not stop succeeded, and clearing the field turns the toggle back
        // to start.
        recorder.release();
        recorder = null;
        // Computed even when stop failed; save still rejects that case through the null file.
        durationSeconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        recordButton.setText("录音");
        stateText.setText(voiceFile != null ? durationSeconds + "\"" : "点击录音");
    }

    private void save() {
        // Saving while recording ends the take first, so the file is complete and the duration is
        // set.
        if (recorder != null) {
            stopRecord();
        }
        // A take under one second gives durationSeconds 0 and is refused just like a missing file.
        if (voiceFile == null || !voiceFile.exists() || durationSeconds <= 0) {
            FxToast.show(this, "请先录音");
            return;
        }
        // submit runs only on upload success, with the token the uploader returned; a failed
        // upload leaves the page open and the current signature unchanged.
        new FileUploader(this).upload("fxvoicesign", voiceFile, false, true, new FileUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String fileName, String token, long size) {
                submit(token);
            }

            @Override
            public void onUploadFailure(Integer errorCode, String message) {
                FxToast.show(VoiceSignatureRecordActivity.this, "上传失败");
            }
        });
    }

    private void submit(String md5) {
        // The token is passed through SpUtils.toFileId before submission; the result reports
        // durationSeconds as it stands when the server answers.
        new VoiceSignatureProtocol(this).submit(SpUtils.toFileId(md5), new BeanCallback() {
            @Override
            public void onSuccess(String result, long cacheTimeLeft) {
                VoiceSignUpdateResult updated = new VoiceSignUpdateResult();
                updated.mVoiceDuration = durationSeconds;
                setResult(RESULT_OK, new Intent().putExtra("result_key_update_voice_success", updated));
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                FxToast.show(VoiceSignatureRecordActivity.this, errorMessage);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(VoiceSignatureRecordActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Leaving the page in the middle of a take releases the recorder so the microphone is
        // freed.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
