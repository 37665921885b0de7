// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the account kind
// that the app passes with its load parameters.
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow, WeiXin, QQ
}
