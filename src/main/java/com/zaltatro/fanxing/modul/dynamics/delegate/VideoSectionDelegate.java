/*
 * Runs the video block of the dynamic edit screen. It binds the preview, cover, add and delete
 * views, takes the record session from SessionManager, and hands it to DynamicPublishController:
 * showVideo schedules its upload, publish sends it through preUpload, and release cancels that
 * pre-upload. videoShown ties these together, since release acts only while it is true and the
 * delete button clears it. The DynamicEditVideoView methods forward to these operations, and a
 * duplicate-free topic list is kept alongside.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditVideoView;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.AtUserManager;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsStatistics;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.media.record.entity.AudioDJEntity;
import com.zaltatro.shortvideo.utils.ImageLoader;
import com.zaltatro.shortvideo.utils.SvStatistics;
import com.zaltatro.shortvideoapp.module.cover.ui.CoverEditActivity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.picker.SelectLauncher;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.PreviewMaterialCallback;
import com.zaltatro.shortvideoapp.widget.SVFrescoImageView;
import com.zaltatro.shortvideoapp.widget.SvRoundRectRatioRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频区域代理，处理视频录制素材的添加、展示与提交。
 */
public class VideoSectionDelegate implements DynamicEditVideoView {
    private DynamicEditActivity activity;
    private DynamicPublishController listener;
    private View videoLayout;
    private SvRoundRectRatioRelativeLayout previewLayout;
    private SVFrescoImageView coverImage;
    private ImageView addVideoButton;
    private ImageView deleteVideoButton;
    /**
     * Null until a session is loaded; publish dereferences it, so it must be set before a
     * non-empty title is published.
     */
    private RecordSession session;
    /**
     * Gates release: cancelling the pre-upload happens only while this is true.
     */
    private boolean videoShown = false;
    /**
     * When true, release also clears the session held by SessionManager.
     */
    private boolean recordingVideo;

    private Dialog progressDialog;
    /** The topics of the text that take a video. */
    private final List<String> topics = new ArrayList<>();

    public VideoSectionDelegate(DynamicEditActivity activity, DynamicPublishController listener) {
        this.activity = activity;
        this.listener = listener;
        videoLayout = activity.findViewById(R.id.fa_video_layout);
        addVideoButton = (ImageView) activity.findViewById(R.id.fx_iv_add_video);
        deleteVideoButton = (ImageView) activity.findViewById(R.id.fx_iv_del);
        coverImage = (SVFrescoImageView) activity.findViewById(R.id.dk_sv_cover_photo_iv);
        previewLayout = (SvRoundRectRatioRelativeLayout) activity.findViewById(R.id.dk_sv_preview_layout);
        // Gives the preview frame a 94 by 130 dp ratio.
        previewLayout.setRatioSize(DensityUtils.dip2px(activity, 94.0F), DensityUtils.dip2px(activity, 130.0F));
        activity.findView(R.id.dk_sv_cover_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.isLoggedIn()) {
                    // Request code 2 is the one onActivityResult answers by reloading the cover.
                    CoverEditActivity.start(VideoSectionDelegate.this.activity, 2);
                    Statistics.onEvent(VideoSectionDelegate.this.activity, FAStatisticsKey.fx_4970_video_chooseCover.getKey(),
                            String.valueOf(UserSession.getUserId()));
                }
            }
        });
        loadRecordSession();
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.isLoggedIn()) {
                    FARouterManager.getInstance().startActivity(VideoSectionDelegate.this.activity, 548302895);
                }
            }
        });
        addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("choose_material_edit", true);
                    // The picker is opened with "choose_material_edit" set to true; these click
                    // handlers do nothing while logged out.
                    SelectLauncher.openUploadPicker(VideoSectionDelegate.this.activity, false, bundle, new PreviewMaterialCallback());
                }
            }
        });
        deleteVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the views and drops the session, the scheduled upload and videoShown.
                release();
                // release runs before videoShown is cleared because it reads that flag to decide
                // whether to cancel the upload.
                session = null;
                videoShown = false;
                previewLayout.setVisibility(View.GONE);
                deleteVideoButton.setVisibility(View.GONE);
                addVideoButton.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadRecordSession() {
        RecordSession session = SessionManager.getInstance().getSession(6);
        // A DJ entity is built only when the session has music and none is attached yet, so a
        // repeated load keeps the existing one; a null session just leaves hasSession false.
        if (session != null && session.hasMusic() && session.getDJEntity() == null) {
            AudioDJEntity DJEntity = new AudioDJEntity();
            DJEntity.createMusicInfo(session.getAudioPath(), session.getAudioDbeats(), session.getAudioChords(), session.getAudioTonality());
            session.setDJEntity(DJEntity);
        }
        this.session = session;
    }

    public void showVideo() {
        videoShown = true;
        videoLayout.setVisibility(View.VISIBLE);
        // The session is passed even when it is null, since this method does not check it.
        listener.scheduleUpload(session);
        refreshCover();
        previewLayout.setVisibility(View.VISIBLE);
        addVideoButton.setVisibility(View.GONE);
    }

    public void hideVideo() {
        videoShown = false;
        videoLayout.setVisibility(View.GONE);
    }

    public boolean hasSession() {
        return session != null;
    }

    public boolean isVideoShown() {
        return videoShown;
    }

    public void setRecordingVideo(boolean recordingVideo) {
        this.recordingVideo = recordingVideo;
    }

    /**
     * An empty or null title only shows a toast, with no dialog and no upload.
     */
    public void publish(String title) {
        if (TextUtils.isEmpty(title)) {
            FxToast.showMessage(activity, activity.getString(R.string.fx_sv_publish_title_empty));
        } else {
            // The loading dialog is built once and reused; it ignores outside touches.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createLoadingDialog(activity, "处理中");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key so the dialog cannot be dismissed
                        // with it while processing.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            String atUserInfo = AtUserManager.getSelectedJson();
            // The selected @ users as JSON and the title are written into the session before it is
            // handed to preUpload.
            session.setAtUserInfo(atUserInfo);
            session.setVideoTitle(title);
            listener.preUpload(activity, session);
            DynamicsStatistics.onDynamicsSendClickEvent(title, false);
            SvStatistics.onEventPressPublish(session);
        }
    }

    public void refreshCover() {
        if (session != null) {
            // Without a cover file on disk, the image view keeps whatever it showed before.
            if (FileUtils.exists(session.getVideoCover())) {
                Uri uri = new Uri.Builder().scheme("file").path(session.getVideoCover()).build();
                ImageLoader.with(coverImage).load(uri).placeholder(R.color.dk_skin_cover).show();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            refreshCover();
        }
    }

    public void release() {
        if (isVideoShown()) {
            // The shared session is cleared only when the recording flag is set; the pre-upload is
            // cancelled whenever the video is shown.
            if (recordingVideo) {
                SessionManager.getInstance().clearSession();
            }
            listener.cancelPreUpload();
        }
    }

    // The edit page's names for the section's jobs (DynamicEditVideoView).

    @Override
    public boolean isReady() {
        return hasSession();
    }

    @Override
    public boolean isCancelled() {
        return isVideoShown();
    }

    /**
     * The edit page's reset (updateWordLimit): the section goes back to having no video shown.
     */
    @Override
    public void show() {
        hideVideo();
    }

    /**
     * The edit page leaves its reset with a ready video: the section shows it and schedules its
     * upload.
     */
    @Override
    public void hide() {
        showVideo();
    }

    @Override
    public void publishWithType(int type, String content) {
        // The type argument is not used; only the content is published, as the title.
        publish(content);
    }

    @Override
    public void setVideoPath(String topic) {
        // Null and repeated topics are ignored, so the list keeps the order of first adds without
        // duplicates.
        if (topic != null && !topics.contains(topic)) {
            topics.add(topic);
        }
    }

    @Override
    public void setSelectedPaths(List<String> topicList) {
        // Replaces the whole list; a null argument leaves it empty.
        topics.clear();
        if (topicList != null) {
            topics.addAll(topicList);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finishEdit() {
        // Finishing the edit cancels the pre-upload only if a video is shown.
        release();
    }
}
