// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package dualsim.common;

public interface InitCallback {

    void onInitFinished();

    void onAdapterFetchFinished(boolean adapted);
}
