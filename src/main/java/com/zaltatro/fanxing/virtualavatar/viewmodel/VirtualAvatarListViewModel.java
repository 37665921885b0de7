/*
 * Runs the panel's delete and apply requests, keeping at most one of each in flight by cancelling
 * the older one when a new call comes. Deletes publish loading, then either success with the
 * server result paired with its entry, or an error, in deleteStatus. Applies publish nothing and
 * only log failures. cancelRequests stops a running delete and clears its status, and clearing the
 * model stops both.
 */
package com.zaltatro.fanxing.virtualavatar.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.modul.externalreport.viewmodel.ObservableLiveData;
import com.zaltatro.fanxing.virtualavatar.api.VirtualAvatarApi;
import com.zaltatro.fanxing.virtualavatar.entity.AvatarSaveHolder;
import com.zaltatro.fanxing.virtualavatar.entity.VAHandResultEntity;

/**
 * The avatar panel's list requests: deleting a saved avatar (its result, with the entry it was
 * for, goes to deleteStatus) and going live with the picked one.
 */
public class VirtualAvatarListViewModel extends AndroidViewModel {
    public final ObservableLiveData<LoadStatus<Pair<VAHandResultEntity, AvatarSaveHolder>>> deleteStatus = new ObservableLiveData<>();
    private NetRequestHandle deleteTask;
    private NetRequestHandle applyTask;

    public VirtualAvatarListViewModel(Application application) {
        super(application);
    }

    /**
     * The holder rides along in the success pair so the observer knows which entry the result is
     * for.
     */
    public void delete(String ruleId, final AvatarSaveHolder holder) {
        // A newer delete replaces an older one: the old request is cancelled and its status is
        // overwritten by loading.
        if (deleteTask != null) {
            deleteTask.cancel();
        }
        deleteStatus.setValue(LoadStatus.<Pair<VAHandResultEntity, AvatarSaveHolder>>loading());
        deleteTask = VirtualAvatarApi.deleteAvatar(ruleId, new RequestCallback<VAHandResultEntity>() {
            @Override
            public void onSuccess(VAHandResultEntity data) {
                deleteTask = null;
                deleteStatus.setValue(LoadStatus.success(new Pair<>(data, holder)));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                deleteTask = null;
                deleteStatus.setValue(LoadStatus.<Pair<VAHandResultEntity, AvatarSaveHolder>>error(errorCode, errorMessage));
            }

            @Override
            public void onNetworkError() {
                deleteTask = null;
                // Network errors use the same fixed code and message as the prepare model.
                deleteStatus.setValue(LoadStatus.<Pair<VAHandResultEntity, AvatarSaveHolder>>error(-100000000, "network error"));
            }
        });
    }

    /**
     * useRuleId and ruleId go to the server as given; applyAvatar describes their values.
     */
    public void apply(String useRuleId, String ruleId) {
        if (applyTask != null) {
            applyTask.cancel();
        }
        applyTask = VirtualAvatarApi.applyAvatar(useRuleId, ruleId, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                applyTask = null;
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                applyTask = null;
                // A failed apply is only logged; the panel is not told.
                Logger.log("VirtualAvatarList", "apply.errorCode:" + errorCode + ",errorMessage:" + errorMessage);
            }
        });
    }

    /** Cancels a delete still running; its status is cleared. */
    public void cancelRequests() {
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
            // Setting null tells observers the delete is gone; the status is left as it is when no
            // delete was running.
            deleteStatus.setValue(null);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelRequests();
        if (applyTask != null) {
            applyTask.cancel();
        }
    }
}
