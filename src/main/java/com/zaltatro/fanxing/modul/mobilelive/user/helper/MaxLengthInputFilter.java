/*
 * InputFilter that caps the text at maxLength UTF-16 chars, shows an optional toast when input is
 * refused or cut, and avoids splitting a surrogate pair at the cut point.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

public class MaxLengthInputFilter implements InputFilter {

    private final Activity activity;
    private final int maxLength;
    private final String overflowMessage;

    public MaxLengthInputFilter(int maxLength, String overflowMessage, Activity activity) {
        this.maxLength = maxLength;
        this.overflowMessage = overflowMessage;
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed; for example, maxLength 10, dest length 8
        // and a replaced range of 2 give keep 4.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            if (overflowMessage != null) {
                FxToast.show(activity, overflowMessage, 1);
            }
            return "";
        }

        // Returning null tells the framework to accept the source unchanged.
        if (keep >= end - start) {
            // keep original
            return null;
        }

        // With keep 1 and source being one emoji made of two chars, endIndex lands after the high
        // surrogate, gets stepped back to start, and an empty string is returned.
        int endIndex = start+keep;
        //判断是否在表情处被截断
        if(Character.isHighSurrogate(source.charAt(endIndex-1))){
            endIndex = endIndex-1;
            if(endIndex==start)return "";
        }
        // The toast also fires when input is only partly accepted.
        if (overflowMessage != null) {
            FxToast.show(activity, overflowMessage, 1);
        }
        return source.subSequence(start, endIndex);
    }

}
