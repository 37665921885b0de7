/*
 * An immutable plot payload: every field is final and is set once in the constructor. The owner
 * fields describe one role and the partner fields the other, each as an id, a name and an image.
 * ownerKugouId names the user who created the plot.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/** 打开与一个剧情相关的私聊后，交给聊天页的剧情：剧情 id、双方的角色（id、名字、头像）与剧情创建者 */
public class PlotUpdateEvent {
    public final long plotId;
    public final long ownerRoleId;
    public final String ownerRole;
    public final String ownerRoleImg;
    public final long partnerRoleId;
    public final String partnerRole;
    public final String partnerRoleImg;
    public final long ownerKugouId;

    /**
     * The argument order matters: the owner role's id, name and image come before the partner
     * role's, and ownerKugouId comes last. Swapping two of the String arguments still compiles.
     */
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
