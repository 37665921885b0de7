package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A title of a user (Gson): its id and description, whether it is worn (wearing 1) and expired
 * (expire 1), and when it was obtained and expires (seconds). localType (the row kind),
 * localTitleType and getTitleEmpty are set on the client for the list's rows and section headers
 * (obtained / not obtained, and whether the obtained section is empty).
 */
public class KucyUserTitleEntity implements BaseEntity {
    public int id;
    public String desc;
    public int wearing;
    public int expire;
    public long obtainTime;
    public long expireTime;
    public int localType;
    public int localTitleType;
    public boolean getTitleEmpty;
}
