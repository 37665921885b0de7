package com.zaltatro.fanxing.allinone.watch.common.socket;

import com.zaltatro.fanxing.enterproxy.Source;

/**
 * The refer code that a room entry reports for the source it came from.
 */
public class ReferHelper {

    /** The refer code of the source; the given default where the source has none of its own. */
    public static int getReferCode(Source source, int defaultCode) {
        if (source == null) {
            return defaultCode;
        }
        switch (source) {
            case FX_HOME_LIST_CHOOSE_STAR:
                return 2303;
            default:
                return defaultCode;
        }
    }
}
