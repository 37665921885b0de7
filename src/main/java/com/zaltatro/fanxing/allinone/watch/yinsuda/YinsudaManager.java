/*
 * One shared instance, reached through INSTANCE; the private constructor keeps any other instance
 * from being made.
 */
package com.zaltatro.fanxing.allinone.watch.yinsuda;

/**
 * 当前登录用户的音速达数据：登录状态变化（我的页选中或离开）时清空，换号后不带上一个用户的数据。
 * 这个程序里还没有往里存数据的地方，所以 clear 没有要清的东西。
 */
public class YinsudaManager {

    public static final YinsudaManager INSTANCE = new YinsudaManager();

    private YinsudaManager() {
    }

    public void clear() {
    }
}
