package com.zaltatro.fanxing.allinone.common.socket.entity;

/**
 * 可获得命令的类型
 */
public interface Commandable {

    /**
     * @return 获得命令类型
     */
    int getCmd();

}
