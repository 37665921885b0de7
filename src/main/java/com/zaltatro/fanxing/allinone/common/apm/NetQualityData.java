/*
 * Immutable record of one request's outcome: domain, result flag, status code, retry count, ip,
 * cost, failure type, two free-form strings, protocol and version, plus a creation time in epoch
 * milliseconds. The factory makNetQualityData returns null for a missing domain and otherwise
 * calls the constructor. The constructor replaces null ip and extra strings with empty strings.
 */
package com.zaltatro.fanxing.allinone.common.apm;

/** 一次请求的网络质量数据。 */
public class NetQualityData {
    public final String domain;
    /** 1 成功，0 失败。 */
    public final int retStatus;
    public final int statusCode;
    public final int retryCount;
    public final String ip;
    /** 耗时（秒）。 */
    public final long costSeconds;
    /** 失败类型（0 无）。 */
    public final int failType;
    public final String extra1;
    public final String extra2;
    public final int protocol;
    public final int versionCode;
    public final long time;

    public NetQualityData(String domain, int retStatus, int statusCode, int retryCount, String ip, long costSeconds,
            int failType, String extra1, String extra2, int protocol, int versionCode) {
        this.domain = domain;
        this.retStatus = retStatus;
        this.statusCode = statusCode;
        this.retryCount = retryCount;
        // After construction ip, extra1 and extra2 are never null; domain keeps whatever is
        // passed, so a direct constructor call can still store a null domain.
        this.ip = ip == null ? "" : ip;
        this.costSeconds = costSeconds;
        this.failType = failType;
        this.extra1 = extra1 == null ? "" : extra1;
        this.extra2 = extra2 == null ? "" : extra2;
        this.protocol = protocol;
        this.versionCode = versionCode;
        // Taken at construction rather than passed in, so it records when the object was built,
        // not when the request ran.
        this.time = System.currentTimeMillis();
    }

    /** 域名为空时没有可记录的内容，返回 null。 */
    public static NetQualityData makNetQualityData(String domain, int retStatus, int statusCode, int retryCount,
            String ip, long costSeconds, int failType, String extra1, String extra2, int protocol, int versionCode) {
        // Both null and "" give no object, so callers must check the result before wrapping it in
        // a NetQualityEntity.
        if (domain == null || domain.isEmpty()) {
            return null;
        }
        return new NetQualityData(domain, retStatus, statusCode, retryCount, ip, costSeconds, failType, extra1,
                extra2, protocol, versionCode);
    }

    @Override
    public String toString() {
        // Only domain, retStatus, statusCode, failType, ip and costSeconds appear; retryCount, the
        // extras, protocol, versionCode and time are left out.
        return "NetQualityData{" + domain + ", ret=" + retStatus + ", code=" + statusCode + ", ft=" + failType
                + ", ip=" + ip + ", cost=" + costSeconds + "s}";
    }
}
