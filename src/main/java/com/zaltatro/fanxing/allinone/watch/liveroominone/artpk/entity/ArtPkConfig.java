/*
 * Holds the art PK's switches and the match wait limit as plain parsed fields, with no logic of
 * its own.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 才艺PK的配置，随PK信息下发。
 */
public class ArtPkConfig implements BaseEntity {

    /** 匹配最长等待的秒数。 */
    public int matchMaxDuration;

    /** 才艺PK、PK匹配、特殊才艺PK、PK记录的开关。 */
    public boolean pkOpen;
    public boolean matchOpen;
    public boolean specialPkOpen;
    public boolean recordOpen;
}
