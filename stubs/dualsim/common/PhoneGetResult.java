// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package dualsim.common;

/**
 * The answer to a phone number request.
 */
public class PhoneGetResult {

    private final String phoneNumber;
    private final String errorCodeName;
    private final int subErrCode;
    private final int networkCode;
    private final int source;

    public PhoneGetResult(String phoneNumber, String errorCodeName, int subErrCode, int networkCode, int source) {
        this.phoneNumber = phoneNumber;
        this.errorCodeName = errorCodeName;
        this.subErrCode = subErrCode;
        this.networkCode = networkCode;
        this.source = source;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getErrorCodeName() {
        return errorCodeName;
    }

    public int getSubErrCode() {
        return subErrCode;
    }

    public int getNetworkCode() {
        return networkCode;
    }

    public int getSource() {
        return source;
    }
}
