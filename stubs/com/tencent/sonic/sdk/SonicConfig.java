// Stand-in for the Tencent VasSonic web page cache SDK (com.tencent.sonic.sdk, not served by any
// registry): pre-created sessions fetch their page into the runtime's cache folder and serve it back.
package com.tencent.sonic.sdk;

public class SonicConfig {

    /** How many sessions may be pre-created at once. */
    final int maxPreloadSessionCount;

    private SonicConfig(int maxPreloadSessionCount) {
        this.maxPreloadSessionCount = maxPreloadSessionCount;
    }

    public static class Builder {
        private int maxPreloadSessionCount = 5;

        public SonicConfig build() {
            return new SonicConfig(maxPreloadSessionCount);
        }
    }
}
