/*
 * Runs the network side of the dynamic editor: photo posts, hand-off of recorded video sessions to
 * UploadManager, and hot topics, topic suggestions and topic-add rights. A photo post goes from
 * publish through an optional text request in uploadPhotos to sendPhotos and PhotoUploadHelper,
 * whose listener reaches sendDynamic. An ApmTracker started in publish records success or a
 * stage-tagged error along the way. The activity is held weakly and every callback fetches it
 * through getActivity, so replies that arrive after the screen is finishing or gone change no UI.
 * Fetched hot topics are cached with a timestamp and reused by searchTopics until they expire.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.SendDynamicProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.UploadPhotosProtocol;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.dynamics.report.ApmTracker;
import com.zaltatro.fanxing.modul.dynamics.report.ReportParams;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicApi;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicTopicAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicAddAuthEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.AtUserManager;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicCommentView;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicErrorHandler;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsStatistics;
import com.zaltatro.fanxing.modul.dynamics.utils.PhotoUploadHelper;
import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditHost;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.shortvideo.common.executor.ThreadExecutor;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.event.UploadStartEvent;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.module.preupload.PreUploadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicPublishController implements DynamicEditHost {
    /**
     * A single tracker lasts as long as the controller; publish restarts it on each attempt, and
     * error reports tag the stage ("01" text request, "02" photo upload, "03" final post).
     */
    private ApmTracker publishTracker = new ApmTracker(ApmDataEnum.APM_PUBLISH_DYNAMIC_TIME, ApmDataEnum.APM_PUBLISH_DYNAMIC_RATE);
    /**
     * Becomes true once startUpload hands work to UploadManager. From then on cancelPreUpload
     * leaves the upload running.
     */
    private boolean uploadStarted = false;

    private WeakReference<DynamicEditActivity> activityRef;
    private PublishVideoSubHelper preUploader;
    private PhotoUploadHelper photoUploader;
    /**
     * Starts false and changes only when loadTopicAuth succeeds. It decides whether suggestions
     * end with a create-topic header or with merged hot topics.
     */
    private boolean topicAddEnabled;
    /**
     * Holds the last hot topics fetched by any loadHotTopics type; read through
     * getCachedHotTopics, which hides it once it is expired.
     */
    private DynamicEditHotTopicEntity cachedHotTopics;

    /**
     * The weak reference lets the controller outlive the activity without holding it in memory.
     */
    public DynamicPublishController(DynamicEditActivity activity) {
        this.activityRef = new WeakReference(activity);
        this.photoUploader = new PhotoUploadHelper(activity);
    }

    /**
     * Returns null both when the activity has been collected and when it is finishing. Callers
     * treat null as "skip all UI work".
     */
    public DynamicEditActivity getActivity() {
        DynamicEditActivity activity = this.activityRef.get();
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /**
     * The tracker is started and tagged with the page source before any request. Non-empty content
     * shows a loading state and sends the text first, and the photos are uploaded only after that
     * request returns. Null or empty content goes straight to sendPhotos.
     */
    public void publish(DynamicEditActivity activity, List<PhotoEntity> photos, String content, String isPrivate) {
        this.publishTracker.start();
        this.publishTracker.setFirstPara(ReportParams.getPageSource());
        if (content != null && !content.isEmpty()) {
            activity.showLoading("上传中...");
            this.uploadPhotos(activity, photos, content, isPrivate);
        } else {
            this.sendPhotos(activity, photos, content, isPrivate);
        }

    }

    /**
     * The pre-upload helper and its listener are built on the first call only. onReady therefore always
     * uploads the session passed on that first call, and later calls just start the same uploader
     * again.
     */
    public void preUpload(final DynamicEditActivity activity, final RecordSession session) {
        if (this.preUploader == null) {
            this.preUploader = new PreUploadHelper(activity, new PublishVideoSubHelper.PublishCallback() {
                @Override
                public void onFinish() {
                    DynamicPublishController.this.startUpload(session);
                }
            });
            this.preUploader.setHandler(new Handler(Looper.getMainLooper()));
        }

        this.preUploader.release();
    }

    /**
     * Does nothing if the activity is gone. If an upload is already running it is cancelled, its
     * task types are reused (plus 21 for beat or upload-mode sessions) and the session is
     * re-uploaded. Otherwise a fresh list of 6, 7 and 8 is built, with 21 and 2 added only when no
     * task exists, and the tasks are prepared and started. Example: an upload-mode session with
     * nothing running and no existing task gives [6, 7, 8, 21, 2].
     */
    private void startUpload(RecordSession session) {
        DynamicEditActivity activity = this.getActivity();
        if (activity != null) {
            // The entry type is passed to UploadManager here, before it is cleared at the end of
            // this method.
            UploadManager.getInstance().setEntryType(ReportParams.getEntryType());
            boolean isReUpload = false;
            if (UploadManager.getInstance().isRunning()) {
                UploadManager.getInstance().cancel();
                isReUpload = true;
                List<Integer> taskTypes = UploadManager.getInstance().getTaskTypes();
                if (session.isBeatMode() || session.isUploadMode()) {
                    taskTypes.add(21);
                }

                UploadManager.getInstance().setTaskTypes(taskTypes);
                UploadManager.getInstance().upload(session, isReUpload);
            } else {
                List<Integer> taskTypes = new ArrayList();
                taskTypes.add(6);
                taskTypes.add(7);
                taskTypes.add(8);
                if (!UploadManager.getInstance().hasExistingTask()) {
                    if (session.isBeatMode() || session.isUploadMode()) {
                        taskTypes.add(21);
                    }

                    taskTypes.add(2);
                }

                UploadManager.getInstance().setTaskTypes(taskTypes);
                UploadManager.getInstance().prepare();
                UploadManager.getInstance().startTasks();
            }

            // After either branch the upload counts as started, so cancelPreUpload will no longer
            // cancel it. The main page then opens on tab 2 if the main tab is current and tab 1 if
            // not, and the editor closes with its exit animation.
            this.uploadStarted = true;
            EventBus2.getDefault().post(new UploadStartEvent());
            LoginNavigator.showMainPage(activity, !HomeAnchorExposureHelper.isMainTab() ? 1 : 2);
            activity.overridePendingTransition(0, R.anim.fx_sv_publish_out_anim);
            activity.finish();
            ReportParams.setEntryType(null);
            DynamicsPublishUtils.resetState();
        }
    }

    /**
     * Sends the post text through UploadPhotosProtocol. Only after a successful reply do the same
     * photos, text and private flag go on to sendPhotos.
     */
    private void uploadPhotos(final Context context, final List<PhotoEntity> photos, final String content, final String isPrivate) {
        (new UploadPhotosProtocol(context)).request(content, new BeanFanCallback() {
            @Override
            public void onResult(String json, long pts) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    DynamicPublishController.this.sendPhotos(activity, photos, content, isPrivate);
                }

            }

            @Override
            public void onError(int code, String message) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.hideLoading();
                    DynamicErrorHandler.handle(activity, code, message);
                    DynamicPublishController.this.publishTracker.reportError("E5", "01", code);
                }

            }

            @Override
            public void onStart() {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.hideLoading();
                    DynamicErrorHandler.handle(activity, 1, "网络开小差，请亲稍后再试哦");
                    if (LoginNavigator.isNetworkAvailable()) {
                        DynamicPublishController.this.publishTracker.reportError("E1", "01", 100000);
                    } else {
                        DynamicPublishController.this.publishTracker.reportError("E1", "01", 600001);
                    }
                }

            }
        });
    }

    /**
     * A null or empty list stops the flow: loading is hidden and a toast asks for a picture, and
     * the tracker gets no report. Otherwise progress starts at 0 of n; for example, 3 photos give
     * updateUploadProgress(0, 3).
     */
    private void sendPhotos(DynamicEditActivity activity, List<PhotoEntity> photos, String content, String isPrivate) {
        if (photos != null && photos.size() > 0) {
            DynamicsStatistics.onDynamicsSendClickEvent(content, true);
            activity.updateUploadProgress(0, photos.size());
            this.photoUploader.startUpload(photos, this.buildUploadListener(content, isPrivate));
        } else {
            activity.hideLoading();
            FxToast.show(activity, "请添加图片", 1);
        }

    }

    /**
     * The listener closes over content and isPrivate so the final post uses the same values. The
     * string passed to onCommentPosted becomes the photos argument of sendDynamic.
     */
    private DynamicCommentView buildUploadListener(final String content, final String isPrivate) {
        return new DynamicCommentView() {
            @Override
            public void onPageChanged(int page, int total) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.updateUploadProgress(page, total);
                }

            }

            @Override
            public void onNoData() {
                DynamicPublishController.this.publishTracker.reportError("E2", "02", 200002);
            }

            @Override
            public void onCommentPosted(String commentId) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    DynamicPublishController.this.sendDynamic(commentId, content, isPrivate, activity);
                }

            }

            @Override
            public void onError(Integer errorCode, String errorMessage) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.setPublishing(false);
                    if (LoginNavigator.isNetworkAvailable()) {
                        DynamicPublishController.this.publishTracker.reportError(errorMessage, "02", errorCode.intValue());
                    } else {
                        DynamicPublishController.this.publishTracker.reportError("E1", "02", 600001);
                    }
                }

            }
        };
    }

    private void sendDynamic(String photos, String content, String isPrivate, final Context context) {
        // The at-user JSON is read once, so the value that is sent is also the one that decides
        // whether the at event is logged on success.
        final String atJson = AtUserManager.getSelectedJson();
        (new SendDynamicProtocol(context)).request(photos, content, isPrivate, atJson,
                new BeanFanCallback.TextHolder() {
            @Override
            public void onResult(String data, long pts) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    if (!TextUtils.isEmpty(atJson)) {
                        DynamicEventTracker.onEventAt(context);
                    }

                    Statistics.onEvent(activity, "fx_dynamics_publish_success");
                    activity.setPublishing(true);
                    DynamicPublishController.this.publishTracker.reportSuccess();
                }

            }

            @Override
            public void onError(int code, String message) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    DynamicErrorHandler.handle(activity, code, message);
                    activity.setPublishing(false);
                    // The error key is the text held by the TextHolder callback, reported at stage
                    // "03".
                    DynamicPublishController.this.publishTracker.reportError(this.getText(), "03", code);
                }

            }

            @Override
            public void onStart() {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.setPublishing(false);
                    if (LoginNavigator.isNetworkAvailable()) {
                        DynamicPublishController.this.publishTracker.reportError("E1", "03", 100000);
                    } else {
                        DynamicPublishController.this.publishTracker.reportError("E1", "03", 600001);
                    }
                }

            }
        });
    }

    /**
     * Enqueues the session on the async executor after 200 ms; a null session is ignored.
     */
    public void scheduleUpload(final RecordSession session) {
        ThreadExecutor.ASYNC.schedule(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    UploadManager.getInstance().enqueue(session);
                }

            }
        }, 200L);
    }

    /**
     * type 0 updates the hot-topic panel, and on failure it is given null. Type 1 shows the result
     * as a search result. Type 2 shows the given suggestions (none from this public form) followed
     * by a type-2 header and the hot topics. Failures for types 1 and 2 show nothing.
     */
    public void loadHotTopics(final int type, final String keyword) {
        this.loadHotTopics(type, keyword, new DynamicEditHotTopicEntity());
    }

    /**
     * merged carries the suggestion entity into a type-2 call, and the public overload passes a
     * new, empty one. Whatever the type, a successful reply has its keyword set and replaces the
     * cache with a fresh timestamp before being routed.
     */
    private void loadHotTopics(final int type, final String keyword, final DynamicEditHotTopicEntity merged) {
        TopicApi request = new TopicApi();
        request.getHotTopics(new ResponseCallback<DynamicEditHotTopicEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                this.handleHotTopics((DynamicEditHotTopicEntity) baseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null && type == 0) {
                    activity.updateHotTopics((DynamicEditHotTopicEntity) null);
                }

            }

            @Override
            public void onNetworkError() {
                // Network errors take the failure path with code -1, so only type 0 reacts to
                // them.
                this.onFail(Integer.valueOf(-1), "网络错误");
            }

            public void handleHotTopics(DynamicEditHotTopicEntity entity) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    if (entity != null) {
                        entity.setKeyword(keyword);
                    }

                    DynamicPublishController.this.cachedHotTopics = entity;
                    if (DynamicPublishController.this.cachedHotTopics != null) {
                        DynamicPublishController.this.cachedHotTopics.setCacheTime(System.currentTimeMillis());
                    }

                    if (type == 1) {
                        activity.showSearchResult(entity);
                    } else if (type == 2) {
                        DynamicPublishController.this.mergeTopics(merged, entity);
                    } else {
                        activity.updateHotTopics(entity);
                    }

                }
            }
        });
    }

    /**
     * Example: if topic adding is enabled, suggestions [a, b] are shown as [a, b, header(type 1,
     * keyword)]. If it is disabled, they get a type-2 header and the hot topics, taken from the
     * cache or fetched with type 2, and those paths show the result themselves. A null or empty
     * list is shown as it is, and failures call showSearchError.
     */
    public void searchTopics(final String keyword) {
        TopicApi request = new TopicApi();
        request.searchTopicSuggest(keyword, new ResponseCallback<DynamicEditHotTopicEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                this.handleTopicSuggest((DynamicEditHotTopicEntity) baseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.showSearchError();
                }

            }

            @Override
            public void onNetworkError() {
                this.onFail(Integer.valueOf(-1), "网络错误");
            }

            public void handleTopicSuggest(DynamicEditHotTopicEntity entity) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    if (entity != null) {
                        entity.setKeyword(keyword);
                    }

                    if (entity != null && ListUtils2.isNotEmpty(entity.getList())) {
                        if (!DynamicPublishController.this.topicAddEnabled) {
                            DynamicEditHotTopicEntity hotTopics = DynamicPublishController.this.getCachedHotTopics();
                            if (hotTopics == null) {
                                DynamicPublishController.this.loadHotTopics(2, keyword, entity);
                            } else {
                                DynamicPublishController.this.mergeTopics(entity, hotTopics);
                            }

                            return;
                        }

                        DynamicEditHotTopicEntity.HotTopicContentEntity header = new DynamicEditHotTopicEntity.HotTopicContentEntity();
                        header.setContent(keyword);
                        header.setType(1);
                        entity.getList().add(header);
                    }

                    activity.showSearchResult(entity);
                }
            }
        });
    }

    /**
     * Changes target in place: a type-2 header is appended, then every item of source. A null
     * source leaves just the header. The combined list is shown as a search result.
     */
    private void mergeTopics(DynamicEditHotTopicEntity target, DynamicEditHotTopicEntity source) {
        DynamicEditHotTopicEntity.HotTopicContentEntity header = new DynamicEditHotTopicEntity.HotTopicContentEntity();
        header.setType(2);
        target.getList().add(header);
        if (source != null) {
            target.getList().addAll(source.getList());
        }

        DynamicEditActivity activity = this.getActivity();
        if (activity != null) {
            activity.showSearchResult(target);
        }

    }

    /**
     * Failures and network errors are ignored, so topicAddEnabled keeps its previous value, false
     * if no check has succeeded.
     */
    public void loadTopicAuth() {
        TopicApi request = new TopicApi();
        request.checkTopicAddAuth(new ResponseCallback<TopicAddAuthEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                this.handleTopicAuth((TopicAddAuthEntity) baseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            public void handleTopicAuth(TopicAddAuthEntity entity) {
                if (DynamicPublishController.this.getActivity() != null && entity != null) {
                    DynamicPublishController.this.topicAddEnabled = entity.isEnableAdd();
                }

            }
        });
    }

    /**
     * On success the activity gets the name it asked for, not data from the reply. Failures pass
     * the server message to showTopicError, and network errors pass a fixed message with code -1.
     */
    public void addTopic(final String name) {
        TopicApi request = new TopicApi();
        request.addTopic(name, new ResponseCallback<DynamicTopicAddEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                this.handleTopicAdded((DynamicTopicAddEntity) baseEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.showTopicError(errorMessage);
                }

            }

            @Override
            public void onNetworkError() {
                this.onFail(Integer.valueOf(-1), "网络错误");
            }

            public void handleTopicAdded(DynamicTopicAddEntity entity) {
                DynamicEditActivity activity = DynamicPublishController.this.getActivity();
                if (activity != null) {
                    activity.onTopicAdded(name);
                }

            }
        });
    }

    /**
     * Returns null when nothing is cached or when the entity's isExpired says the data is stale,
     * which makes searchTopics fetch again.
     */
    public DynamicEditHotTopicEntity getCachedHotTopics() {
        return this.cachedHotTopics != null && !this.cachedHotTopics.isExpired() ? this.cachedHotTopics : null;
    }

    /**
     * Cancels UploadManager only until startUpload has run; after that the started upload
     * continues.
     */
    public void cancelPreUpload() {
        if (!this.uploadStarted) {
            UploadManager.getInstance().cancel();
        }

    }

    /**
     * The video's publish helper: preUpload makes it, and the video part releases it to publish.
     */
    @Override
    public PublishVideoSubHelper getEditor() {
        return this.preUploader;
    }

    /**
     * A helper set here is kept by preUpload, which builds its own only while this field is null.
     */
    @Override
    public void setEditor(PublishVideoSubHelper editor) {
        this.preUploader = editor;
    }

    /**
     * Does nothing when the activity is gone or finishing.
     */
    @Override
    public void setLoading(boolean isLoading) {
        DynamicEditActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (isLoading) {
            activity.showLoading("上传中...");
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public void finishEdit() {
        this.cancelPreUpload();
    }
}
