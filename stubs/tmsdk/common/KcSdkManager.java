// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package tmsdk.common;

import android.content.Context;

import dualsim.common.DualSimManager;
import dualsim.common.IKingCardInterface;
import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;
import dualsim.common.PhoneInfoBridge;

import java.util.concurrent.CopyOnWriteArrayList;

public final class KcSdkManager {

    private static final KcSdkManager sInstance = new KcSdkManager();

    private volatile PhoneInfoBridge mBridge;
    private final KingCard mKingCard = new KingCard();

    public static KcSdkManager getInstance() {
        return sInstance;
    }

    public boolean init(Context context, PhoneInfoBridge bridge) {
        if (context == null || bridge == null) {
            return false;
        }
        mBridge = bridge;
        return true;
    }

    public ISimInterface getDualSimManager(Context context) {
        return DualSimManager.getSinglgInstance();
    }

    public IKingCardInterface getKingCardManager(Context context) {
        return mKingCard;
    }

    /**
     * Order checks come from the operator's server: none has been made, so there is no result and
     * listeners are kept but never told of a change.
     */
    private static final class KingCard implements IKingCardInterface {
        private final CopyOnWriteArrayList<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public OrderCheckResult getResult() {
            return null;
        }

        @Override
        public void registerOnChangeListener(OnChangeListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
