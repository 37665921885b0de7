// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by any registry): it talks to
// the WeChat app only when that app is installed, which here it never is; no login is ever done.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean checkArgs() {
            return scope != null && !scope.isEmpty();
        }
    }
}
