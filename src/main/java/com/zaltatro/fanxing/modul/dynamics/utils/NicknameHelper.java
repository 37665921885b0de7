/*
 * Trims a nickname and cuts it past 12 chars with an ellipsis; null gives "".
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

/**
 * 列表里显示的昵称：过长的截断并加省略号
 */
public class NicknameHelper {

    private static final int MAX_LENGTH = 12;

    private NicknameHelper() {
    }

    public static String formatNickname(Context context, String nickname) {
        if (nickname == null) {
            return "";
        }
        String name = nickname.trim();
        if (name.length() > MAX_LENGTH) {
            // If index 11 is a high surrogate, keeps 11 chars so a pair isn't split.
            int end = Character.isHighSurrogate(name.charAt(MAX_LENGTH - 1)) ? MAX_LENGTH - 1 : MAX_LENGTH;
            return name.substring(0, end) + "…";
        }
        return name;
    }
}
