// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package dualsim.common;

import android.content.Context;

/**
 * The SIM reader of a device that is not adapted: it reports no dual SIM, no data slot (-1), no
 * IMSI and no phone number.
 */
public class DualSimManager implements ISimInterface {

    private static final DualSimManager sInstance = new DualSimManager();

    public static ISimInterface getSinglgInstance() {
        return sInstance;
    }

    @Override
    public boolean isAdapter() {
        return false;
    }

    @Override
    public boolean isDualSimAdapter() {
        return false;
    }

    @Override
    public boolean isDual() {
        return false;
    }

    @Override
    public boolean isDualSimCards() {
        return false;
    }

    @Override
    public int getActiveDataTrafficSimID(Context context) {
        return -1;
    }

    @Override
    public int getActiveDataTrafficSimSlot(Context context) {
        return -1;
    }

    @Override
    public String getIMSI(int simId, Context context) {
        return "";
    }

    @Override
    public String getSlotIMSI(int slot, Context context) {
        return "";
    }

    @Override
    public PhoneGetResult fetchPhoneNumberSyn() {
        return new PhoneGetResult("", "ERR_NOT_ADAPTED", 0, 0, 0);
    }
}
