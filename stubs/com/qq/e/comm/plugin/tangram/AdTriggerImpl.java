// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the tangram ad
// trigger of its plug-in core. There is no ad server, so it triggers nothing.
package com.qq.e.comm.plugin.tangram;

import com.qq.e.comm.pi.UTI;

public class AdTriggerImpl implements UTI {
}
