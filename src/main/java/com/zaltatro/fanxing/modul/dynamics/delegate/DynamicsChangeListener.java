package com.zaltatro.fanxing.modul.dynamics.delegate;

/**
 * 动态被改动（点赞、评论、删除）时要同步的一方，由 DynamicsChangeManager 登记。
 */
public interface DynamicsChangeListener {
}
