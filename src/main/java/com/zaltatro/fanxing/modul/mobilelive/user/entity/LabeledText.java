/*
 * Holds a title, subtitle and image url for one labelled item, plus an enabled flag that starts
 * true. The getters turn a null string into an empty one, so callers always get a non-null value.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

public class LabeledText {
    private String title = "";
    private String subtitle = "";
    private String imageUrl = "";
    private boolean enabled = true;

    /**
     * Stores the arguments as given, null included; the getters handle null.
     */
    public LabeledText(String title, String subtitle, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
