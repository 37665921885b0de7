package com.zaltatro.fanxing.modul.setting.entity;

/**
 * One row of the privacy settings: the permission it is about (title and what it is used for),
 * the page that explains it, and whether the app holds it now.
 */
public class PrivacyItemEntity {
    private final int id;
    private final String title;
    private String content;
    /** the explaining page's url, shown as the row's information link */
    private String linkUrl;
    private boolean permissionGranted;

    public PrivacyItemEntity(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public PrivacyItemEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public PrivacyItemEntity setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public PrivacyItemEntity setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInformation() {
        return linkUrl;
    }

    public boolean isEnabled() {
        return permissionGranted;
    }
}
