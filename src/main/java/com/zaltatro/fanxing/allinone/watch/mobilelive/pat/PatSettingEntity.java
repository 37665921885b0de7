package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

/**
 * The user's own "pat" (拍一拍) text: its content, whether it is still the default one, and its
 * review status (0 under review, 1 approved, 2 rejected).
 */
public class PatSettingEntity {
    public String content;
    public int isDefault;
    public int status;
}
