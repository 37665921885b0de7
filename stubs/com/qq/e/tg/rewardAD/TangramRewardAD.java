// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the reward
// video ad. It hands the load to the plug-in's reward delegate and turns the plug-in's events into
// the listener's calls; there is no ad server, so every load ends in onError, on the main thread.
// Without the plug-in a load ends in onError as well. Nothing is ever shown or rewarded.
package com.qq.e.tg.rewardAD;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IEGRVADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;

public class TangramRewardAD {

    /** The plug-in could not be loaded. */
    public static final int ERROR_NO_PLUGIN = 3;
    /** showAD was called without a loaded ad. */
    public static final int ERROR_NOT_LOADED = 2;

    private final TangramRewardADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IEGRVADI delegate;

    private LoadAdParams loadAdParams;
    private boolean videoVolumeOn = true;
    private int gainRewardTime;

    public TangramRewardAD(Context context, String appId, String posId, TangramRewardADListener listener) {
        this.listener = listener;
        GDTADManager.getInstance().initWith(context, appId);
        POFactory factory = GDTADManager.getInstance().getPM().getPOFactory();
        this.delegate = factory == null ? null
                : factory.gettangramrewardVideoADDelegate(context, appId, posId, new ADListener() {
                    @Override
                    public void onADEvent(ADEvent event) {
                        dispatch(event);
                    }
                });
    }

    public void loadAD() {
        if (delegate == null) {
            notifyError(ERROR_NO_PLUGIN, "the ad plug-in is not loaded");
            return;
        }
        delegate.loadAD();
    }

    public void showAD() {
        notifyError(ERROR_NOT_LOADED, "no ad has been loaded");
    }

    /** No ad is ever shown. */
    public boolean hasShown() {
        return false;
    }

    /** No ad is ever loaded, so it has no time left. */
    public long getExpireTimestamp() {
        return 0L;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void setVideoVolumeOn(boolean volumeOn) {
        this.videoVolumeOn = volumeOn;
    }

    public void setGainRewardTime(int seconds) {
        this.gainRewardTime = seconds;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /** The plug-in reports on the main thread; an error event carries its code and message. */
    private void dispatch(ADEvent event) {
        if (listener == null || event == null) {
            return;
        }
        if (event.getType() == ADEvent.EVENT_ERROR) {
            Object[] params = event.getParas();
            int code = params != null && params.length > 0 && params[0] instanceof Integer ? (Integer) params[0] : 0;
            String msg = params != null && params.length > 1 ? String.valueOf(params[1]) : "";
            listener.onError(new AdError(code, msg));
        }
    }

    private void notifyError(final int code, final String msg) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(code, msg));
            }
        });
    }
}
