// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package dualsim.common;

/**
 * The King Card order state of the SIM in use: kingcard is 1 for an active order.
 */
public class OrderCheckResult {
    public int kingcard;
    public String phoneNum;
}
