package com.zaltatro.shortvideoapp.module.preupload.contract;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.multishow.entity.SVMultiShowVideoEntity;
import com.zaltatro.shortvideoapp.coremodule.aboutme.entity.SVMineFansFollowListEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * The publish page: its form (View) and what the form asks of the recording (Presenter).
 */
public interface PublishContract {

    interface View {
        /** The page hands its inflated content here, once the presenter is set. */
        void initViews(android.view.View rootView);

        void setPresenter(Presenter presenter);

        Context getContext();

        boolean isActivityFinished();

        void showCover(Uri uri);

        void showDraftButton();

        void hideAtUser();

        void showTopic(String topic);

        void setDesc(String desc);

        void showParticipants(List<SVMultiShowVideoEntity> pipEntities);

        void setFansList(List<SVMineFansFollowListEntity.SVMineFansFollowEntity> fansList);

        void closePage();
    }

    interface Presenter {
        /** Shows the session's topic, title, co-stars and draft button on the form. */
        void start();

        RecordSession getRecordSession();

        boolean isCoverEnabled();

        void setSyncKg(boolean syncKg);

        void setSaveLocal(boolean saveLocal);

        void onDescChanged(String desc);

        void selectAtUser();

        void selectTopic();

        void selectCover();

        void saveDraft();

        /** Takes the title and queues the session's upload; the callback is told whether it was queued. */
        void publish(String desc, Action1<Boolean> callback);

        void onPublishSuccess();

        void onPublishFinished();

        void onUserChanged();

        void onPause();
    }
}
