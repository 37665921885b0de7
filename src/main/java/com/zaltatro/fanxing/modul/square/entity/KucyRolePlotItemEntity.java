/*
 * Describes one plot of a script as a pair of roles. The owner role and the partner role each have
 * a name, an id, an image URL, an image id and a sex. It also holds the script and plot ids, a
 * description, a people count, the owner's kugouId and an online status. All fields are private
 * and reached only through plain getters and setters; strings start empty and numbers start at
 * zero.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧本剧情列表
 */
public class KucyRolePlotItemEntity implements BaseEntity {

    /**
     * These script accessors sit above the field block but read and write the same private fields
     * declared below; Java does not need fields declared before use.
     */
    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public long getScriptId() {
        return scriptId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    private long plotId;
    private String scriptName = "";
    private long scriptId;
    private String ownerUserName = "";
    private String plotDesc = "";
    /**
     * Owner role fields: name text, its id, image URL, image id and sex as an int. The partner
     * fields further down mirror these one for one.
     */
    private String plotOwnerRole = "";
    private long plotOwnerRoleId;
    private String plotOwnerRoleImg = "";
    private long plotOwnerRoleImgId;
    private int plotOwnerRoleSex;
    private String plotPartnerRole = "";
    private long plotPartnerRoleId;
    private String plotPartnerRoleImg = "";
    private long plotPartnerRoleImgId;
    private int plotPartnerRoleSex;
    /**
     * peopleNum has no range check in its setter, so any int the caller passes is stored as is.
     */
    private int peopleNum;
    /**
     * Only the owner side carries a kugouId; the partner group has no matching field.
     */
    private long plotOwnerKugouId;
    private int onlineStatus;//是否在线，1-在线 0-离线

    public long getPlotId() {
        return plotId;
    }

    public void setPlotId(long plotId) {
        this.plotId = plotId;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getPlotDesc() {
        return plotDesc;
    }

    public void setPlotDesc(String plotDesc) {
        this.plotDesc = plotDesc;
    }

    public String getPlotOwnerRole() {
        return plotOwnerRole;
    }

    public void setPlotOwnerRole(String plotOwnerRole) {
        this.plotOwnerRole = plotOwnerRole;
    }

    public long getPlotOwnerRoleId() {
        return plotOwnerRoleId;
    }

    public void setPlotOwnerRoleId(long plotOwnerRoleId) {
        this.plotOwnerRoleId = plotOwnerRoleId;
    }

    public long getPlotOwnerKugouId() {
        return plotOwnerKugouId;
    }

    public void setPlotOwnerKugouId(long plotOwnerKugouId) {
        this.plotOwnerKugouId = plotOwnerKugouId;
    }

    public String getPlotOwnerRoleImg() {
        return plotOwnerRoleImg;
    }

    public void setPlotOwnerRoleImg(String plotOwnerRoleImg) {
        this.plotOwnerRoleImg = plotOwnerRoleImg;
    }

    public long getPlotOwnerRoleImgId() {
        return plotOwnerRoleImgId;
    }

    public void setPlotOwnerRoleImgId(long plotOwnerRoleImgId) {
        this.plotOwnerRoleImgId = plotOwnerRoleImgId;
    }

    /**
     * Sex is kept as a bare int, and this class defines no constants for its values.
     */
    public int getPlotOwnerRoleSex() {
        return plotOwnerRoleSex;
    }

    public void setPlotOwnerRoleSex(int plotOwnerRoleSex) {
        this.plotOwnerRoleSex = plotOwnerRoleSex;
    }

    public String getPlotPartnerRole() {
        return plotPartnerRole;
    }

    public void setPlotPartnerRole(String plotPartnerRole) {
        this.plotPartnerRole = plotPartnerRole;
    }

    public long getPlotPartnerRoleId() {
        return plotPartnerRoleId;
    }

    public void setPlotPartnerRoleId(long plotPartnerRoleId) {
        this.plotPartnerRoleId = plotPartnerRoleId;
    }

    public int getPlotPartnerRoleSex() {
        return plotPartnerRoleSex;
    }

    public void setPlotPartnerRoleSex(int plotPartnerRoleSex) {
        this.plotPartnerRoleSex = plotPartnerRoleSex;
    }

    public String getPlotPartnerRoleImg() {
        return plotPartnerRoleImg;
    }

    public void setPlotPartnerRoleImg(String plotPartnerRoleImg) {
        this.plotPartnerRoleImg = plotPartnerRoleImg;
    }

    public long getPlotPartnerRoleImgId() {
        return plotPartnerRoleImgId;
    }

    public void setPlotPartnerRoleImgId(long plotPartnerRoleImgId) {
        this.plotPartnerRoleImgId = plotPartnerRoleImgId;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Returns the raw int. The field comment names 1 and 0, and no other value is rejected or
     * mapped here.
     */
    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
