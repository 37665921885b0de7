/*
 * Collects text spans plus public fields (a gold flag, subtype, room, user and user-type ids, and
 * a value that defaults to -1) describing one rich-text message. Three static factories build
 * spans of type 1, 2 and 0, each filling only the fields that type uses. The factories do not add
 * to spans, so callers append each span themselves.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.richtext;

import java.util.ArrayList;
import java.util.List;

public class RichTextBuilder {

    public static class RichTextSpan {
        // 文本内容
        public String text = "";
        public int type;
        public int value;
        public int start;
        public int end;

        public RichTextSpan(String text) {
            this.text = text;
        }
    }

    public List<RichTextSpan> spans = new ArrayList<>();
    public boolean isGold;
    public int subType;
    public int roomId;
    public int userId;
    public int userType;
    public int value = -1;


    // 类型 1 的片段
    public static RichTextSpan newPlainSpan(String text) {
        RichTextSpan richTextSpan = new RichTextSpan(text);
        richTextSpan.type = 1;
        return richTextSpan;
    }

    // 类型 2 的片段，带一个值
    public static RichTextSpan newSpanWithValue(String text, int argb) {
        RichTextSpan richTextSpan = new RichTextSpan(text);
        richTextSpan.type = 2;
        richTextSpan.value = argb;
        return richTextSpan;
    }

    // 类型 0 的片段，带起止位置
    public static RichTextSpan newRangeSpan(String text, int start, int end) {
        RichTextSpan richTextSpan = new RichTextSpan(text);
        richTextSpan.type = 0;
        richTextSpan.start = start;
        richTextSpan.end = end;
        return richTextSpan;
    }

}
