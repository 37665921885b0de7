/*
 * Turns KuCard data into display text for the card views. buildDescription splits a template on
 * "#", styles each piece and swaps two tokens for the card's entry-number range. fillViewNum does
 * a plain substitution, and buildTotalCoins builds a two-colour total line. On null data each
 * function falls back to dashed placeholder text or an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard

object KuCardTextFormatter {


    fun buildDescription(context: Context, data: KuCard?, text: String): SpannableStringBuilder {
        // Empty text or null data gives a fixed dashed line in the normal colour.
        if (TextUtils.isEmpty(text) || data == null) {
            return TextSpanBuilder.getBuilder("预计增加--观众")
                    .setForegroundColor(ColorUtils.getColor(R.color.ku_card_text_normal)).create()
        }
        // 24dp in pixels for the highlighted pieces, against 16dp for ordinary text.
        val dd = DisplayUtils.dpToPx(context, 16F + 8F)
        // Holds a single colour int, the highlight colour.
        val intArray = ColorUtils.getColor(R.color.ku_card_text_highlight);
        val builder = TextSpanBuilder.getBuilder("")
        // Example: "#min_enter_num#~#max_enter_num#" splits into "", "min_enter_num", "~",
        // "max_enter_num", "". With minEnterNum 100 and maxEnterNum 300, this yields "100~300" in
        // the large highlighted style. The empty pieces add nothing. A "~" inside other text is
        // not its own piece, so it stays in the normal style.
        text.split("#").forEach {
            when (it) {

                "min_enter_num" -> {
                    builder
                            .append(data.minEnterNum.toString())
                            .setFontSize(dd)
                            .setBold()
                            .setForegroundColor(intArray)
                }
                "max_enter_num" -> {
                    builder
                            .append(data.maxEnterNum.toString())
                            .setFontSize(dd)
                            .setBold()
                            .setForegroundColor(intArray)
                }
                "~" -> {
                    builder
                            .append(it)
                            .setFontSize(dd)
                            .setBold()
                            .setForegroundColor(intArray)
                }
                else -> {
                    // Any other piece is appended as written, bold at 16dp in the normal colour.
                    builder
                            .append(it)
                            .setFontSize(DisplayUtils.dpToPx(context, 16F))
                            .setBold()
                            .setForegroundColor(ColorUtils.getColor(R.color.ku_card_text_normal))
                }
            }

        }
        return builder.create()
    }

    /**
     * 填入观众
     */
    fun fillViewNum(context: Context, data: KuCard?, text: String): String {
        // Replaces every "#viewNum#" with data.viewNum, for example "#viewNum# viewers" with
        // viewNum 50 gives "50 viewers".
        return if (TextUtils.isEmpty(text) || data == null) {
            ""
        } else {
            text.replace("#viewNum#", data.viewNum.toString())
        }
    }

    /**
     * 构建 合计：xx币
     */
    fun buildTotalCoins(context: Context, data: KuCard?): SpannableStringBuilder {
        // The label is in the normal colour and the coin amount with its suffix is highlighted.
        // Null data gives a dashed placeholder, all in the normal colour.
        return data?.let {
            TextSpanBuilder.getBuilder("合计：")
                    .setForegroundColor(ColorUtils.getColor(R.color.ku_card_text_normal))
                    .append("${it.coins}币")
                    .setForegroundColor(ColorUtils.getColor(R.color.ku_card_text_highlight)).create()

        } ?: TextSpanBuilder.getBuilder("合计：--星币")
                .setForegroundColor(ColorUtils.getColor(R.color.ku_card_text_normal)).create()
    }

}
