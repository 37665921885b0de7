/*
 * Wraps a dual-SIM SDK: init starts the SDK once, waits for its adapter fetch, and records whether
 * the device is adapted, and the SIM readers query the SDK only while that flag is set. Callers
 * register InitListener objects, and each one is told the adapter outcome once, whether init is
 * refused at once or the fetch finishes later. getImsi returns the IMSI of the slot that carries
 * mobile data. getSimInfo builds a SimInfo with both slots, the data slot and a count of valid
 * IMSIs. fetchPhoneNumber asks the SDK synchronously, and all callers share one lazily created
 * instance.
 */
package com.zaltatro.fanxing.proxy;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.entity.SimInfo;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkStateUtils;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;
import dualsim.common.PhoneGetResult;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import tmsdk.common.TMDUALSDKContext;

public class KingCardManager {

    /**
     * Listeners waiting for the adapter outcome. The copy-on-write set lets the callbacks remove
     * entries while iterating, because each loop walks a snapshot.
     */
    private Set<InitListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Guards against overlapping init calls. It is set on entry and cleared when init is refused
     * or the adapter fetch finishes, so init can run again afterwards.
     */
    private AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * True only after the SDK reported the device adapted. getImsi and getSimInfo return empty or
     * null until then, and a refused init sets it back to false.
     */
    private volatile boolean initialled = false;
    private static volatile KingCardManager instance;

    /**
     * Package-private, so code in this package can create instances other than the one getInstance
     * returns.
     */
    KingCardManager() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance on the first call.
     */
    public static KingCardManager getInstance() {
        if (instance == null) {
            synchronized (KingCardManager.class) {
                if (instance == null) {
                    instance = new KingCardManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // getAndSet returns the old flag, so while an init is in flight every other call returns
        // at once.
        if (initStarted.getAndSet(true)) {
            return;
        }
        // The returned boolean only says whether the SDK accepted the request; the adapter outcome
        // comes later through the callback.
        boolean ret = TMDUALSDKContext.init(LoginNavigator.getApplication(),
                "YOUR_CHANNEL_ID",
                "YOUR_SECRET_KEY",
                new InitCallback() {
                    @Override
                    public void onInitFinished() {
                        Logger.info("KingCardProxy", "TMDUALSDKContext onInitFinished ");
                    }

                    @Override
                    public void onAdapterFetchFinished(boolean adapted) {
                        Logger.info("KingCardProxy", "TMDUALSDKContext onAdapterFetchFinished " + adapted);
                        // Clearing the guard here lets a later init call start the SDK again.
                        KingCardManager.this.initStarted.set(false);
                        KingCardManager.this.initialled = adapted;
                        if (KingCardManager.this.listeners != null) {
                            for (InitListener l : KingCardManager.this.listeners) {
                                // Each listener hears once and is then removed from the set. A
                                // listener added later waits for the next init to finish.
                                l.onAdapterFetched(adapted);
                                KingCardManager.this.listeners.remove(l);
                            }
                        }
                    }
                });
        // A refused init is reported at once. Each waiting listener hears false and is removed,
        // and the guard is cleared so init can be retried.
        if (!ret) {
            initStarted.set(false);
            if (listeners != null) {
                for (InitListener l : listeners) {
                    l.onAdapterFetched(false);
                    listeners.remove(l);
                }
            }
            initialled = false;
        }
        Logger.info("KingCardProxy", "TMDUALSDKContext init result  " + ret);
    }

    public String getImsi() {
        // Until a successful adapter fetch, no SDK call is made.
        if (!initialled) {
            return "";
        }
        Application context = LoginNavigator.getApplication();
        ISimInterface simInstance = DualSimManager.getSinglgInstance();
        if (simInstance != null && simInstance.isAdapter()) {
            // On a dual-SIM phone the result follows whichever slot the SDK reports as carrying
            // mobile data.
            int activeDataTrafficSimID = simInstance.getActiveDataTrafficSimID(context);
            return simInstance.getIMSI(activeDataTrafficSimID, context);
        }
        return "";
    }

    public SimInfo getSimInfo() {
        if (!initialled) {
            return null;
        }
        SimInfo mSimInfo = null;
        Context context = LoginNavigator.getApplication();
        ISimInterface simInstance = DualSimManager.getSinglgInstance();
        // A missing or non-adapted SDK instance gives null, the same as before init.
        if (simInstance != null && simInstance.isAdapter()) {
            try {
                SimInfo info = new SimInfo();

                String slot0 = DualSimManager.getSinglgInstance().getIMSI(0, context);
                boolean isDual = DualSimManager.getSinglgInstance().isDual();
                // Stays null on a single-SIM phone, and the validity check below turns it into an
                // empty string.
                String slot1 = null;
                if (isDual) {
                    slot1 = DualSimManager.getSinglgInstance().getIMSI(1, context);
                }
                if (!isValidImsi(slot0)) {
                    slot0 = "";
                }
                if (!isValidImsi(slot1)) {
                    slot1 = "";
                }
                info.setImsi(slot0);
                info.setSecondImsi(slot1);

                int slot = DualSimManager.getSinglgInstance().getActiveDataTrafficSimID(context.getApplicationContext());
                // Mobile data counts only when it is enabled and Wi-Fi is not connected. Example:
                // data on, Wi-Fi off and data slot 1 set slot1Type to "2" and leave slot0Type
                // unset. A data slot other than 0 or 1 sets no type.
                boolean hasMobile = NetworkStateUtils.isMobileDataEnabled(context)
                        && !NetworkStateUtils.isWifiConnected(context);
                // type 2 marks the slot that carries the active mobile data
                if (hasMobile) {
                    if (slot == 0) {
                        info.setSlot0Type(String.valueOf(2));
                    } else if (slot == 1) {
                        info.setSlot1Type(String.valueOf(2));
                    }
                }

                info.setDualSim(isDual);
                mSimInfo = info;
            } catch (Exception e) {
            }
            // mSimInfo stays null if any SDK call threw, so that failure returns null. Example: a
            // valid first IMSI and an empty second one give simCount 1.
            if (mSimInfo != null) {
                int simCount = 0;
                if (isValidImsi(mSimInfo.getImsi())) {
                    ++simCount;
                }
                if (isValidImsi(mSimInfo.getSecondImsi())) {
                    ++simCount;
                }
                mSimInfo.setSimCount(simCount);
            }
        }
        return mSimInfo;
    }

    /**
     * An IMSI is valid when it is non-empty and not the fifteen-zero string, and null counts as
     * empty.
     */
    private boolean isValidImsi(String imsi) {
        return !TextUtils.isEmpty(imsi) && !"000000000000000".equals(imsi);
    }

    /**
     * Unlike the other readers, this method does not check initialled. It only needs the SDK
     * instance to exist and be adapted, and otherwise returns null.
     */
    public PhoneGetResult fetchPhoneNumber() {
        ISimInterface mSimInterface = DualSimManager.getSinglgInstance();
        if (mSimInterface != null && mSimInterface.isAdapter()) {
            return mSimInterface.fetchPhoneNumberSyn();
        }
        return null;
    }

    public boolean isReady() {
        return initialled;
    }

    /**
     * Adding the same listener twice keeps a single entry, so it is told once.
     */
    public void addListener(InitListener listener) {
        listeners.add(listener);
    }

    public interface InitListener {
        void onAdapterFetched(boolean success);
    }

}
