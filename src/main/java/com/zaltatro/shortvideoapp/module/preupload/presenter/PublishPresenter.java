package com.zaltatro.shortvideoapp.module.preupload.presenter;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideo.event.UploadStartEvent;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.module.preupload.contract.PublishContract;
import com.zaltatro.shortvideoapp.module.preupload.publish.PublishView;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * Fills the publish form from the recording and publishes it: the title goes onto the session,
 * the session is queued for upload, the main frame is asked to show the upload, and the form
 * starts the queue. The pages that pick a cover, a topic or users to mention are not in this
 * tree: the cover is not offered and those rows open nothing.
 */
public class PublishPresenter implements PublishContract.Presenter {
    private final PublishView view;
    private final RecordSession session;

    public PublishPresenter(PublishView view, RecordSession session) {
        this.view = view;
        this.session = session;
    }

    @Override
    public void start() {
        view.showTopic(session.getTopicInfo() == null ? null : session.getTopicInfo().getTitle());
        if (!TextUtils.isEmpty(session.getVideoTitle())) {
            view.setDesc(session.getVideoTitle());
        }
        view.showDraftButton();
    }

    @Override
    public RecordSession getRecordSession() {
        return session;
    }

    @Override
    public boolean isCoverEnabled() {
        return false;
    }

    @Override
    public void setSyncKg(boolean syncKg) {
        session.mSyncKg = syncKg;
    }

    @Override
    public void setSaveLocal(boolean saveLocal) {
        session.setRemoveCache(!saveLocal);
    }

    @Override
    public void onDescChanged(String desc) {
        session.setVideoTitle(desc);
    }

    @Override
    public void selectAtUser() {
    }

    @Override
    public void selectTopic() {
    }

    @Override
    public void selectCover() {
    }

    @Override
    public void saveDraft() {
        VideoDraft draft = new VideoDraft();
        draft.setSession(session);
        draft.setUserId(UserSession.getUserId());
        DraftManager.getInstance().save(draft);
        FxToast.show(view.getContext(), "草稿可在「我的」中查看");
        view.closePage();
    }

    @Override
    public void publish(String desc, Action1<Boolean> callback) {
        session.setVideoTitle(desc);
        UploadManager.getInstance().enqueue(session);
        callback.call(true);
    }

    @Override
    public void onPublishSuccess() {
        EventBus.getDefault().post(new RequestUploadShortVideoMsg());
        view.publishVideo();
    }

    @Override
    public void onPublishFinished() {
        EventBus2.getDefault().post(new UploadStartEvent());
    }

    @Override
    public void onUserChanged() {
        if (!LoginHelper.isLoggedIn()) {
            view.closePage();
        }
    }

    @Override
    public void onPause() {
    }
}
