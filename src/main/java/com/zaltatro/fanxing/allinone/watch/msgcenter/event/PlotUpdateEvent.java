package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * The plot that a private chat opened from a plot is about: its id, the two roles (id, name,
 * picture) and the plot owner.
 */
public class PlotUpdateEvent {
    public final long plotId;
    public final long ownerRoleId;
    public final String ownerRole;
    public final String ownerRoleImg;
    public final long partnerRoleId;
    public final String partnerRole;
    public final String partnerRoleImg;
    public final long ownerKugouId;

    public PlotUpdateEvent(long plotId, long ownerRoleId, String ownerRole, String ownerRoleImg,
                           long partnerRoleId, String partnerRole, String partnerRoleImg, long ownerKugouId) {
        this.plotId = plotId;
        this.ownerRoleId = ownerRoleId;
        this.ownerRole = ownerRole;
        this.ownerRoleImg = ownerRoleImg;
        this.partnerRoleId = partnerRoleId;
        this.partnerRole = partnerRole;
        this.partnerRoleImg = partnerRoleImg;
        this.ownerKugouId = ownerKugouId;
    }
}
