/*
 * Loads the avatar configuration one request at a time and publishes each stage in configStatus
 * for observers: loading, then success or error. prepareEnabled is a plain flag that the page's
 * parts set and watch; it holds no value until first set. The running request lives in configTask,
 * which guards against a second load and is cancelled when the model is cleared.
 */
package com.zaltatro.fanxing.virtualavatar.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.modul.externalreport.viewmodel.ObservableLiveData;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarConfigEntity;
import com.zaltatro.fanxing.virtualavatar.protocol.VirtualAvatarConfigProtocol;

/**
 * The live prepare page's virtual avatar state, shared by the page's delegates and panels: the
 * star's avatar configuration, and whether the page may go live (off while an avatar is being
 * picked).
 */
public class VideoLivePrepareViewModel extends AndroidViewModel {
    public final ObservableLiveData<LoadStatus<VirtualAvatarConfigEntity>> configStatus = new ObservableLiveData<>();
    public final MutableLiveData<Boolean> prepareEnabled = new MutableLiveData<>();
    /**
     * Non-null exactly while a config request is in flight.
     */
    private NetRequestHandle configTask;

    public VideoLivePrepareViewModel(Application application) {
        super(application);
    }

    /** Loads the configuration into configStatus; a load already running is not repeated. */
    public void loadConfig() {
        if (configTask != null) {
            return;
        }
        configStatus.setValue(LoadStatus.<VirtualAvatarConfigEntity>loading());
        configTask = VirtualAvatarConfigProtocol.requestConfig(new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Each outcome clears the task first, so a later loadConfig call can start a new
                // request.
                configTask = null;
                configStatus.setValue(LoadStatus.success((VirtualAvatarConfigEntity) entity));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                configTask = null;
                configStatus.setValue(LoadStatus.<VirtualAvatarConfigEntity>error(errorCode, errorMessage));
            }

            @Override
            public void onNetworkError() {
                configTask = null;
                // Network errors come out as an error status with a fixed code and message, the
                // same pair the list model uses.
                configStatus.setValue(LoadStatus.<VirtualAvatarConfigEntity>error(-100000000, "network error"));
            }
        });
    }

    public void setPrepareEnabled(boolean enabled) {
        // MutableLiveData.setValue must run on the main thread, so callers set this flag from
        // there.
        prepareEnabled.setValue(enabled);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (configTask != null) {
            configTask.cancel();
            configTask = null;
        }
    }
}
