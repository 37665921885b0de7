// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by any registry): it talks to
// the WeChat app only when that app is installed, which here it never is; no login is ever done.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public String userName;
        public String path;

        @Override
        public int getType() {
            return 19;
        }

        @Override
        public boolean checkArgs() {
            return userName != null && !userName.isEmpty();
        }
    }
}
