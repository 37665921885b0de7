/*
 * Holds the state of a star cover screen as observable values: fetching a cover for a star,
 * uploading an image file, saving a cover with a tag, and saving an optional tag. Each network
 * call keeps its request handle in a field and posts a loading, success or error status to its own
 * LiveData, then drops the handle when a callback fires. Load and save refuse to start while their
 * value shows status 0, which allows one request of each kind in flight. cancelRequests and
 * onCleared cancel pending work and clear the load and save values so a later call can begin.
 */
package com.zaltatro.fanxing.virtualavatar.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.modul.externalreport.viewmodel.ObservableLiveData;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.virtualavatar.api.VirtualAvatarApi;
import com.zaltatro.fanxing.virtualavatar.entity.StarEntity2;
import com.zaltatro.fanxing.virtualavatar.entity.VACoverResultEntity;

import java.io.File;

public class VirtualAvatarStarCoverViewModel extends AndroidViewModel {
    /**
     * Handle of the pending cover fetch, or null when none is in flight; cancelRequests uses it to
     * decide whether to clear coverResult.
     */
    private NetRequestHandle coverTask;
    /**
     * Pairs the requested star with the fetched cover, so an observer knows which star a result
     * belongs to.
     */
    public final ObservableLiveData<LoadStatus<Pair<StarEntity2, VACoverResultEntity>>> coverResult = new ObservableLiveData<>();
    /**
     * First element is the local file path passed to uploadCover, second the uploaded URL.
     */
    public final MutableLiveData<Pair<String, String>> uploadResult = new MutableLiveData<>();
    private NetRequestHandle saveTask;
    public final ObservableLiveData<LoadStatus<Pair<String, Integer>>> saveResult = new ObservableLiveData<>();
    /**
     * Cancelled only in onCleared, not in cancelRequests.
     */
    private NetRequestHandle tagTask;
    public final ObservableLiveData<Boolean> tagResult = new ObservableLiveData<>();


    public VirtualAvatarStarCoverViewModel(Application application) {
        super(application);
    }

    /**
     * Cancels the tag request here as well, because cancelRequests leaves tagTask alone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelRequests();
        if (tagTask != null) {
            tagTask.cancel();
        }
    }

    /**
     * Clears coverResult only while a fetch is tracked, so a finished result stays visible;
     * saveResult is cleared on every call, which lifts the in-flight guard of saveStarCover even
     * when no save is pending.
     */
    public void cancelRequests() {
        if (coverTask != null) {
            coverResult.setValue(null);
            coverTask.cancel();
        }
        if (saveResult != null) {
            saveResult.setValue(null);
        }
        if (saveTask != null) {
            saveTask.cancel();
        }
    }

    public void loadStarCover(final StarEntity2 star, String userId) {
        // A status of 0 is treated as a request in flight, so a second call while loading returns
        // without touching the pending one.
        if (coverResult.getValue() != null && coverResult.getValue().status == 0) {
            //已经在请求中，不要重复请求
            return;
        }
        // Any older handle still held is cancelled before the new request replaces it.
        if (coverTask != null) {
            coverTask.cancel();
        }
        // Posting loading before the call arms the guard above for the whole request.
        coverResult.setValue(LoadStatus.loading());
        coverTask = VirtualAvatarApi.getStarCover(userId,
                new NetworkCallbacks.NetworkCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onCoverResult((VACoverResultEntity) response);
                    }

                    // A null response is reported as an error with a fixed code rather than as a
                    // success with no cover.
                    public void onCoverResult(VACoverResultEntity response) {
                        if (response != null) {
                            coverResult.setValue(LoadStatus.success(new Pair<>(star, response)));
                        } else {
                            coverResult.setValue(LoadStatus.error(-100000001, "save fail"));
                        }
                        // Dropping the handle after each outcome keeps cancelRequests from
                        // clearing a finished result.
                        coverTask = null;
                        Logger.log("VirtualAvatarStarCover", "getStarCoverLog.success");
                    }

                    @Override
                    public void onFail(final Integer errorCode, final String errorMessage) {
                        coverResult.setValue(LoadStatus.error(errorCode, errorMessage));
                        coverTask = null;
                        Logger.log("VirtualAvatarStarCover", "getStarCoverLog.errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        // Network failures get a fixed code and message instead of a code passed
                        // in from the server.
                        coverResult.setValue(LoadStatus.error(-100000000, "network error"));
                        Logger.log("VirtualAvatarStarCover", "getStarCoverLog.network error");
                        coverTask = null;
                    }
                });
    }

    /**
     * Each call makes a new uploader and has no guard, so overlapping uploads each post a result;
     * the path comes back in both success and failure, which lets observers match a result to its
     * file, and on failure the URL slot is an empty string.
     */
    public void uploadCover(Context context, final String path) {
        FileUploader uploader = new FileUploader(context);
        uploader.upload("fxmobilecover", new File(path), false, false, new FileUploader.UploadListener() {
            @Override
            public void onSuccess(String url, String fullUrl, long expire) {
                uploadResult.setValue(new Pair<>(path, fullUrl));
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                uploadResult.setValue(new Pair<>(path, ""));
            }
        });
    }

    /**
     * On success the posted pair echoes the image path and tag id that were sent, not data read
     * from the response string.
     */
    public void saveStarCover(final String imgPath, final int tagId) {
        if (saveResult.getValue() != null && saveResult.getValue().status == 0) {
            //已经在请求中，不要重复请求
            return;
        }
        saveResult.setValue(LoadStatus.loading());
        saveTask = VirtualAvatarApi.saveStarCover(imgPath,
                tagId,
                new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        saveResult.setValue(LoadStatus.success(new Pair<>(imgPath, tagId)));
                        saveTask = null;
                        Logger.log("VirtualAvatarStarCover", "saveStarCover.imgPath:" + imgPath);
                        Logger.log("samlee", "saveStarCover.onSuccess:" + imgPath);
                    }

                    @Override
                    public void onFail(final Integer errorCode, final String errorMessage) {
                        saveResult.setValue(LoadStatus.error(errorCode, errorMessage));
                        saveTask = null;
                        Logger.log("VirtualAvatarStarCover", "saveStarCover.errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                        Logger.log("samlee", "saveStarCover.errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        saveResult.setValue(LoadStatus.error(-100000000, "network error"));
                        saveTask = null;
                        Logger.log("VirtualAvatarStarCover", "saveStarCover.network error");
                        Logger.log("samlee", "saveStarCover.network error");
                    }
                });
    }

    public void saveStarOptionalTag(final int tagId) {
        // A tagId of 0 is sent as an empty string and any other id as its decimal text, for
        // example 12 becomes "12"; the outcome is posted as true or false, with no in-flight
        // guard.
        tagTask = VirtualAvatarApi.saveStarOptionalTag(tagId == 0 ? "" : String.valueOf(tagId), new OptionalTagProtocol.OptionalTagCallback() {
            @Override
            public void onSuccess() {
                // Clearing the handle first means onCleared will not cancel a request that has
                // already finished.
                tagTask = null;
                tagResult.setValue(true);
                Logger.log("VirtualAvatarStarCover", "saveStarOptionalTag.success");
            }

            @Override
            public void onFail(final String msg) {
                tagTask = null;
                tagResult.setValue(false);
                Logger.log("VirtualAvatarStarCover", "saveStarOptionalTag.fail");
            }
        });
    }
}
