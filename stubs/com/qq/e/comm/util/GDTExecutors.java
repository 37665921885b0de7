// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): its shared
// executors.
package com.qq.e.comm.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GDTExecutors {

    public static final ScheduledExecutorService SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(1);
}
