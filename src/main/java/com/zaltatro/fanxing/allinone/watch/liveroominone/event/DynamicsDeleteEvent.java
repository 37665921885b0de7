package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The dynamics lists must change: type 3 refresh, 1 switch to tagId, 2 set the publish status of
 * one dynamic; posted with no type after a publish, delete or unfollow (the lists reload).
 */
public class DynamicsDeleteEvent {
    public int type;
    public int tagId;
    public String dynamicId;
    public int status;
}
