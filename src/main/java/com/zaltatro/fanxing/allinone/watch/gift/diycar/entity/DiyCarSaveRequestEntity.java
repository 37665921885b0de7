/*
 * Body of a save request for a new or modified DIY car, sent as JSON.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar.entity;

import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

/**
 * 保存（新造或改装）DIY 座驾的请求体，以 json 发出
 */
public class DiyCarSaveRequestEntity {
    public String rocketIcon;
    public long starKugouId;
    public String std_plat;
    public String std_imei;
    public String std_dev;
    public String std_kid;
    public String uuid;
    public int appid;
    public String channel;
    public int version;
    /**
     * Per-request key; MD5Utils.generateSessionId gives a fresh value on each call.
     */
    public String idempotent;
    public int mysticStatus;
    public int bizId;
    /**
     * Names the built car the request refers to.
     */
    public String makeId;
    public String token;
    public List<DiyCarPartEntity> parts;
}
