package com.zaltatro.fanxing.face;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.res.R;

/**
 * 消息文字里的表情解析（"[/name]" 换成表情图），以及消息列表主题模式下的空列表图。
 */
public class FaceSpanParser {

    private static final FaceSpanParser INSTANCE = new FaceSpanParser();

    private FaceSpanParser() {
    }

    public static FaceSpanParser getInstance() {
        return INSTANCE;
    }

    /** fitText 为 true 时表情按 textView 的字号缩放 */
    public SpannableString parse(Context context, boolean fitText, TextView textView, String text) {
        return EmojiHelper.parseEmoji(context, fitText, textView, text);
    }

    /** 主题模式下消息列表为空时的图 */
    public int getEmptyImageResId() {
        return R.drawable.fa_pub_img_status_emptypeople;
    }
}
