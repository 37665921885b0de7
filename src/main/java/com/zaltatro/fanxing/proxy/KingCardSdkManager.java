/*
 * Wraps the dual-SIM SDK behind one lazily created, app-wide instance. `init` hands the SDK the
 * application and a callback that supplies the device model, manufacturer and API level, caching
 * each value after its first read. `getImsi` and `getDualSimInfo` return empty or null results
 * until `init` has succeeded. `getPhoneNum` and `registerKingCardListener` go straight to the
 * SDK's king card manager. Five of the six public instance methods are synchronized, so they never
 * run at the same time as `init` or each other.
 */
package com.zaltatro.fanxing.proxy;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.utils.entity.DualSimInfo;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkStateUtils;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import dualsim.common.IKingCardInterface;
import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;
import dualsim.common.PhoneInfoBridge;

import tmsdk.common.KcSdkManager;

public class KingCardSdkManager
{
    /**
     * Volatile is needed for the double-checked locking in `getInstance`. Without it, another
     * thread could see a non-null reference to an instance whose constructor has not finished.
     */
    private static volatile KingCardSdkManager instance;
    /**
     * Set only from the SDK's init return value. Once true, `init` skips the SDK call. While
     * false, every `init` call tries the SDK again.
     */
    private volatile boolean initialized = false;
    /**
     * Filled lazily by the `PhoneInfoBridge` callback, where null or empty means the value has not
     * been read yet.
     */
    private String cachedModel;
    private String cachedManufacturer;
    /**
     * Zero means not read yet, since `Build.VERSION.SDK_INT` is always at least 1 on a real
     * device.
     */
    private int cachedSdkVersion;
    
    KingCardSdkManager() {
        this.initialized = false;
    }
    
    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, keeps two racing threads from each creating an instance.
     */
    public static KingCardSdkManager getInstance() {
        if (KingCardSdkManager.instance == null) {
            synchronized (KingCardSdkManager.class) {
                if (KingCardSdkManager.instance == null) {
                    KingCardSdkManager.instance = new KingCardSdkManager();
                }
            }
        }
        return KingCardSdkManager.instance;
    }
    
    /**
     * After a success this returns true without touching the SDK again; after a failure each call
     * retries, and the method returns the latest outcome.
     */
    public synchronized boolean init() {
        if (!this.initialized) {
            this.initialized = KcSdkManager.getInstance().init(LiveDelegateHolder.getDelegate().getApplication(), new PhoneInfoBridge() {
                @Override
                public Object getInfo(String key) {
                    if ("model".equals(key)) {
                        if (TextUtils.isEmpty(KingCardSdkManager.this.cachedModel)) {
                            KingCardSdkManager.this.cachedModel = Build.MODEL;
                        }
                        return KingCardSdkManager.this.cachedModel;
                    }
                    if ("manufacturer".equals(key)) {
                        if (TextUtils.isEmpty(KingCardSdkManager.this.cachedManufacturer)) {
                            KingCardSdkManager.this.cachedManufacturer = Build.MANUFACTURER;
                        }
                        return KingCardSdkManager.this.cachedManufacturer;
                    }
                    if ("build_version".equals(key)) {
                        // For example, the first lookup on an API 28 device stores 28, and later
                        // lookups return the cached 28 without reading `Build` again.
                        if (KingCardSdkManager.this.cachedSdkVersion == 0) {
                            KingCardSdkManager.this.cachedSdkVersion = Build.VERSION.SDK_INT;
                        }
                        return KingCardSdkManager.this.cachedSdkVersion;
                    }
                    return null;
                }
                
                @Override
                public void onCalledOnThread(int calledInfo, String apiName) {
                }
            });
            Logger.debug("KingCardProxy", "TMDUALSDKContext init result  " + this.initialized);
        }
        return this.initialized;
    }
    
    /**
     * Returns the IMSI of the slot that carries mobile data. It returns "" when `init` has not
     * succeeded, the SDK gives no SIM manager, or the manager reports it is not a dual-SIM
     * adapter.
     */
    public synchronized String getImsi() {
        String imsi = "";
        if (!this.initialized) {
            return imsi;
        }
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        final ISimInterface simMgr = KcSdkManager.getInstance().getDualSimManager(app);
        if (simMgr != null && simMgr.isDualSimAdapter()) {
            // The IMSI is read per slot, so the active data slot must be found first.
            final int dataSlotId = simMgr.getActiveDataTrafficSimSlot(app);
            imsi = simMgr.getSlotIMSI(dataSlotId, app);
        }
        return imsi;
    }
    
    /**
     * Builds a snapshot of both slots' IMSIs, which slot carries mobile data, and whether two
     * cards are present. Returns null on API 29 and above, before a successful `init`, when
     * `NetworkHelper` denies reading SIM info, or when any SDK call throws.
     */
    public synchronized DualSimInfo getDualSimInfo() {
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }
        if (!this.initialized) {
            return null;
        }
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        if (!NetworkHelper.canReadSimInfo(app)) {
            return null;
        }
        final ISimInterface manager = KcSdkManager.getInstance().getDualSimManager(app);
        DualSimInfo simInfo = null;
        // Any exception here, including one from a null manager, leaves `simInfo` null, so callers
        // never receive a half-filled object.
        try {
            final DualSimInfo info = new DualSimInfo();
            final String simInfo1 = manager.getSlotIMSI(0, app);
            final boolean isDualSim = manager.isDualSimCards();
            String simInfo2 = null;
            if (isDualSim) {
                // Slot 1 is queried only when two cards are present; otherwise `simInfo2` stays
                // null and is stored as "".
                simInfo2 = manager.getSlotIMSI(1, app);
            }
            // Invalid values are normalised to "". For example, a slot reporting "000000000000000"
            // or null is stored as "".
            info.setSim1Imsi(this.isValidImsi(simInfo1) ? simInfo1 : "");
            info.setSim2Imsi(this.isValidImsi(simInfo2) ? simInfo2 : "");
            final int dataSlotId = manager.getActiveDataTrafficSimSlot(app);
            // Counts as mobile only when the network is mobile and Wi-Fi is off. On Wi-Fi neither
            // slot state is set, and both keep `DualSimInfo`'s defaults.
            final boolean isMobile = NetworkUtils.isMobileNetwork() && !NetworkStateUtils.isWifi(app);
            // state "2" marks the slot that carries the mobile data traffic
            if (isMobile && dataSlotId == 0) {
                info.setSim1State(String.valueOf(2));
            }
            else if (isMobile && dataSlotId == 1) {
                info.setSim2State(String.valueOf(2));
            }
            info.setDualSim(isDualSim);
            simInfo = info;
        }
        catch (Exception ex) {}
        if (simInfo != null) {
            this.isValidImsi(simInfo.getSim1Imsi());
            this.isValidImsi(simInfo.getSim2Imsi());
        }
        return simInfo;
    }
    
    /**
     * Rejects null, empty and the fifteen-zero string. Any other text passes, with no check on
     * length or digits.
     */
    private boolean isValidImsi(final String imsi) {
        return !TextUtils.isEmpty(imsi) && !"000000000000000".equals(imsi);
    }
    
    /**
     * Does not check `initialized`. Returns the phone number from the SDK's last order check, or
     * null when the manager or its result is missing.
     */
    public synchronized String getPhoneNum() {
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        final IKingCardInterface kingcardMgr = KcSdkManager.getInstance().getKingCardManager(app);
        if (kingcardMgr != null) {
            final OrderCheckResult orderCheckResult = kingcardMgr.getResult();
            if (orderCheckResult != null) {
                return orderCheckResult.phoneNum;
            }
        }
        return null;
    }
    
    /**
     * Expects the SDK to return a manager. `KingCardProxy` calls this only after `init` has
     * returned true.
     */
    public void registerKingCardListener(final IKingCardInterface.OnChangeListener listener) {
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        final IKingCardInterface kingcardMgr = KcSdkManager.getInstance().getKingCardManager(app);
        kingcardMgr.registerOnChangeListener(listener);
    }
    
    public synchronized boolean isInitialized() {
        return this.initialized;
    }
}
