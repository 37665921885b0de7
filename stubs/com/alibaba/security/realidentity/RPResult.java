// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security, not served by any
// registry): it has no verification service, so every verification ends not done.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS,
    AUDIT_FAIL,
    AUDIT_NOT
}
