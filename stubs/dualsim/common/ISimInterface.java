// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package dualsim.common;

import android.content.Context;

public interface ISimInterface {

    boolean isAdapter();

    boolean isDualSimAdapter();

    boolean isDual();

    boolean isDualSimCards();

    int getActiveDataTrafficSimID(Context context);

    int getActiveDataTrafficSimSlot(Context context);

    String getIMSI(int simId, Context context);

    String getSlotIMSI(int slot, Context context);

    PhoneGetResult fetchPhoneNumberSyn();
}
