package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * What the rationale dialog of a permission request shows: a title and message (empty for the
 * defaults of the permission type), whether it can be cancelled, and its style.
 */
public class PermissionRequestParams {

    private final String title;
    private final String message;
    private final int type;
    private final boolean cancelable;
    private final int style;

    public PermissionRequestParams(String title, String message, int type, boolean cancelable, int style) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.cancelable = cancelable;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getStyle() {
        return style;
    }
}
