// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the stand-in that
// answers for a module API when the module is not there.
package com.qq.e.comm.plugin.router;

public class DefaultApiImpl implements PublicApi.VelenApi {
}
