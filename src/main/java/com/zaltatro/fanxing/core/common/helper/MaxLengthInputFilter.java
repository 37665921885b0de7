/*
 * Caps an edit box's content at maxLength as measured by StringUtils.measureLength, and cuts typed
 * or pasted text that would go past the cap.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.StringUtils;

public class MaxLengthInputFilter implements InputFilter {
   private int maxLength;

   public MaxLengthInputFilter(final int maxLength) {
      this.maxLength = maxLength;
   }

   @Override
   public CharSequence filter(final CharSequence source, final int sStart, final int sEnd, final Spanned dest,
         final int dStart, final int dEnd) {
      // InputFilter contract: null keeps the source as typed, an empty string rejects it, and any
      // other value replaces it. The room left is maxLength minus the text that survives the edit;
      // for example, max 10, current 8 and 2 being replaced leave 4, so a source measuring 3 is
      // kept whole and one measuring 6 is cut.
      int destLength = StringUtils.measureLength(dest.toString());
      int destReplaceLength = (dEnd == dStart) ? 0 : StringUtils.measureLength(dest.subSequence(dStart, dEnd).toString());
      int remainingLength = maxLength - (destLength - destReplaceLength);
      int sourceLength = StringUtils.measureLength(source.subSequence(sStart, sEnd).toString());
      if (remainingLength <= 0) {
         return "";
      } else if (remainingLength >= sourceLength) {
         return null;
      } else {
         String sub = StringUtils.substringByLength(source.toString(), sStart, remainingLength);
         // An empty cut rejects the edit; returning null here would insert the full source
         // instead.
         if (TextUtils.isEmpty(sub)) {
            return "";
         }
         // Drop a dangling high surrogate so a surrogate pair is not split
         if (Character.isHighSurrogate(sub.charAt(sub.length() - 1))) {
            sub = sub.substring(0, sub.length() - 1);
         }
         return sub;
      }
   }
}
