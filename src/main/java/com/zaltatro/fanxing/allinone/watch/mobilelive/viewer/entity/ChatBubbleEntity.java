/*
 * Describes chat bubble looks as plain data objects filled from JSON, and carries a built-in
 * fallback list of them. Each bubble has an id, a title, a subtitle, a disable flag and a list of
 * named styles. Each style stores its look as a second JSON document held inside a string. Parsing
 * therefore takes two steps: getDefault, or any outer response parse, yields the bubbles and their
 * raw style strings. getContent then turns one chosen style string into a BubbleContent of colours
 * and icon addresses.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ChatBubbleEntity implements BaseResponse {
    /**
     * Identifier of the bubble; in the default list the entries appear in the order 0, 4, 1, 2, 3,
     * 5, 6, so list position and id differ and a lookup must match on this value.
     */
    public int id;
    public String title = "";
    public String subtitle = "";
    /**
     * Starts as an empty list rather than null, so an instance built through the default
     * constructor can be iterated before any style is set.
     */
    public List<ChatBubbleEntityStyle> styles = new ArrayList<>();
    public int disabled;

    /**
     * One named variant of a bubble; in the default list every bubble has exactly two, named light
     * and dark.
     */
    public static class ChatBubbleEntityStyle implements BaseResponse {
        public String styleName = "";
        /**
         * Holds raw JSON text, not parsed fields; pass it to getContent to read the colours and
         * icons.
         */
        public String styleContent = "";
    }

    /**
     * Builds the fallback bubble list by parsing the embedded text in defaultstr on every call, so
     * callers do not share a single cached list through this method.
     */
    public static List<ChatBubbleEntity> getDefault() {
        // The anonymous TypeToken subclass keeps the full generic type List of ChatBubbleEntity at
        // runtime, which a plain List.class would lose to erasure, so each element can be read as
        // a ChatBubbleEntity.
        return JsonUtil.fromJson(defaultstr, new TypeToken<List<ChatBubbleEntity>>() {
        }.getType());
    }

    /**
     * Decoded look of one style, with colours as hex strings and icons as image addresses; the
     * default style strings also carry topRightIcon and bottomLeftIcon keys, which have no field
     * here.
     */
    public static class BubbleContent implements BaseResponse {
        public String borderTopColor = "";
        public String borderBottomColor = "";
        public String backgroundColor = "";
        public String textColor = "";
        /**
         * Only some default styles set nickColor; when a style string omits it, the value comes
         * from whatever the parser leaves in place, which is empty text if the initializer has
         * run.
         */
        public String nickColor = "";
        /**
         * Of the icon keys, only bottomRightIcon is non-empty in the default styles, and only for
         * some bubbles; topLeftIcon is empty in each of them.
         */
        public String bottomRightIcon = "";
        public String topLeftIcon = "";
    }

    /**
     * Second parsing step: takes the styleContent string of one ChatBubbleEntityStyle and maps its
     * keys onto a new BubbleContent.
     */
    public static BubbleContent getContent(String styleContent) {
        return JsonUtil.fromJson(styleContent, BubbleContent.class);
    }

    /**
     * Embedded fallback data for getDefault: a JSON array of seven bubbles, each with a light and
     * a dark style whose styleContent is escaped JSON. Because the text is a compile-time
     * constant, declaring it after getDefault does not affect when its value is available.
     */
    private static final String defaultstr = "[{\"id\":0,\"title\":\"默认气泡\",\"subtitle\":\"\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#4C001F4B\\\",\\\"borderBottomColor\\\": \\\"#4C001F4B\\\",\\\"backgroundColor\\\":\\\"#CCFFFFFF\\\",\\\"textColor\\\":\\\"#666666\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"\\\"}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#4C001F4B\\\",\\\"borderBottomColor\\\": \\\"#4C001F4B\\\",\\\"backgroundColor\\\":\\\"#4D000000\\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"\\\"}\"}],\"disabled\":false},{\"id\":4,\"title\":\"盛典专属\",\"subtitle\":\"\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#CBF3C87C\\\",\\n    \\\"borderBottomColor\\\": \\\"#CBF3C87C\\\",\\n    \\\"backgroundColor\\\": \\\"#CC1D7472\\\",\\n    \\\"textColor\\\": \\\"#FFEACB\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"http://images.example/static/20201126191913134418.png\\\",\\n    \\\"nickColor\\\": \\\"#FFC966\\\"\\n}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#CBF3C87C\\\",\\n    \\\"borderBottomColor\\\": \\\"#CBF3C87C\\\",\\n    \\\"backgroundColor\\\": \\\"#801D7472\\\",\\n    \\\"textColor\\\": \\\"#FFEACB\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"http://images.example/static/20201126191913134418.png\\\",\\n    \\\"nickColor\\\": \\\"#FFC966\\\"\\n}\"}],\"disabled\":false},{\"id\":1,\"title\":\"粉色情缘\",\"subtitle\":\"豆粉守护专属\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B2FFB6CE\\\",\\\"borderBottomColor\\\":\\\"#B2FF8DAE\\\",\\\"backgroundColor\\\":\\\"#CCFFFFFF\\\",\\\"textColor\\\":\\\"#666666\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200511183955601638.png\\\"}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B2FFB6CE\\\",\\\"borderBottomColor\\\":\\\"#B2FF8DAE\\\",\\\"backgroundColor\\\":\\\"#4D000000\\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200511183955601638.png\\\"}\"}],\"disabled\":false},{\"id\":2,\"title\":\"斑斓虎王\",\"subtitle\":\"诸神之神及以上专属\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B218CCB7\\\",\\\"borderBottomColor\\\":\\\"#B235B2FF\\\",\\\"backgroundColor\\\":\\\"#4CAAFAFC\\\",\\\"textColor\\\":\\\"#00C5B0\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200428184627424720.png\\\",\\\"nickColor\\\":\\\"#008866\\\"}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B218CCB7\\\",\\\"borderBottomColor\\\":\\\"#B235B2FF\\\",\\\"backgroundColor\\\":\\\"#4C0D7B7F\\\",\\\"textColor\\\":\\\"#B9FFF7\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200428184627424720.png\\\",\\\"nickColor\\\":\\\"#22DDAA\\\"}\"}],\"disabled\":false},{\"id\":3,\"title\":\"旖旎凤凰\",\"subtitle\":\"诸神之神及以上专属\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B2FE9537\\\",\\\"borderBottomColor\\\":\\\"#B2F0322E\\\",\\\"backgroundColor\\\":\\\"#4CFFBBAD\\\",\\\"textColor\\\":\\\"#FF9900\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200428184541666831.png\\\",\\\"nickColor\\\":\\\"#EE6633\\\"}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\\"borderTopColor\\\":\\\"#B2FE9537\\\",\\\"borderBottomColor\\\":\\\"#B2F0322E\\\",\\\"backgroundColor\\\":\\\"#4CAA290E\\\",\\\"textColor\\\":\\\"#FFDDAA\\\",\\\"topLeftIcon\\\":\\\"\\\",\\\"topRightIcon\\\":\\\"\\\",\\\"bottomLeftIcon\\\":\\\"\\\",\\\"bottomRightIcon\\\":\\\"http://images.example/guardimg/20200428184541666831.png\\\",\\\"nickColor\\\":\\\"#FFBB55\\\"}\"}],\"disabled\":false},{\"id\":5,\"title\":\"粉丝情缘\",\"subtitle\":\"亲密度14级以上专属\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#25FF88AA\\\",\\n    \\\"borderBottomColor\\\": \\\"#25FF88AA\\\",\\n    \\\"backgroundColor\\\": \\\"#FFFFEEF1\\\",\\n    \\\"textColor\\\": \\\"#666666\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"https://cdn.example/guardimg/20210107161330113062.png\\\"\\n}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#25FF88AA\\\",\\n    \\\"borderBottomColor\\\": \\\"#25FF88AA\\\",\\n    \\\"backgroundColor\\\": \\\"#7FAA4466\\\",\\n    \\\"textColor\\\": \\\"#666666\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"https://cdn.example/guardimg/20210107161330113062.png\\\"\\n}\"}],\"disabled\":false},{\"id\":6,\"title\":\"怦然心动\",\"subtitle\":\"亲密度27级以上专属\",\"styles\":[{\"styleName\":\"light\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#27CC66EE\\\",\\n    \\\"borderBottomColor\\\": \\\"#27CC66EE\\\",\\n    \\\"backgroundColor\\\": \\\"#CBEEDDFF\\\",\\n    \\\"textColor\\\": \\\"#666666\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"https://cdn.example/guardimg/20210107161351677332.png\\\"\\n}\"},{\"styleName\":\"dark\",\"styleContent\":\"{\\n    \\\"borderTopColor\\\": \\\"#27CC66EE\\\",\\n    \\\"borderBottomColor\\\": \\\"#27CC66EE\\\",\\n    \\\"backgroundColor\\\": \\\"#808833BB\\\",\\n    \\\"textColor\\\": \\\"#666666\\\",\\n    \\\"topLeftIcon\\\": \\\"\\\",\\n    \\\"topRightIcon\\\": \\\"\\\",\\n    \\\"bottomLeftIcon\\\": \\\"\\\",\\n    \\\"bottomRightIcon\\\": \\\"https://cdn.example/guardimg/20210107161351677332.png\\\"\\n}\"}],\"disabled\":false}]";
}
