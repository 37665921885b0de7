/*
 * Turns a profile response into one introduction line. getStarIntroduce takes the first source
 * that is set, in a fixed order: a non-empty customInfo, then the singer data, then the
 * normal-user data. Each nested builder joins its present fields with full-width commas and drops
 * the final comma. It returns null when fewer fields than its threshold are present. Both builders
 * use the companion's zodiac-name lookup.
 */
package com.zaltatro.allinone.watch.dynamic.entity

import com.zaltatro.fanxing.allinone.AppEnv
import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * 个人简介数据类
 */
data class StarIntroduceEntity(
        /**
         *   普通用户简介内容
         */
        var nomalStarIntroVo: NormalStarIntroVo?,
        /**
         * 歌手简介内容
         */
        var singerStarIntroVo: SingerStarIntroVo?,
        /**
         * 展示的简介文字，非空时优先使用
         */
        var customInfo: String?
) : BaseResponse {

    /**
     * 对外暴露的数据
     */
    fun getStarIntroduce(): String? =
            when {
                !customInfo.isNullOrEmpty() -> customInfo
                // If singer data exists but its builder returns null, the whole result is null and
                // the normal-user data is not tried.
                singerStarIntroVo != null -> singerStarIntroVo?.getIntroduce()
                nomalStarIntroVo != null -> nomalStarIntroVo?.getIntroduce()
                else -> {
                    null
                }
            }

    /**
     * 普通用户简介数据
     */
    data class NormalStarIntroVo(
            /**
             * 星座编号（1-12）
             */
            var constellation: Int = 0,
            /**
             * 位置信息
             */
            var location: String?,
            /**
             * 标签字符串
             */
            var tagsName: String?,
            /**
             * 个性签名
             */
            var textSign: String?
    ) : BaseResponse {

        /**
         * 获取简介信息，不足三项时返回 null
         */
        fun getIntroduce(): String? {
            var result = ""
            var count = 0
            // Each present field adds one to count and appends its text plus a full-width comma,
            // so result ends in a comma once count is at least one.
            if (!location.isNullOrEmpty()) {
                count++
                result += "$location，"
            }
            // The range check skips the default 0 and other out-of-range numbers, so the lookup
            // never yields null here.
            if (constellation in (1..12))
                StarIntroduceEntity.run {
                    result += "${getConstellationName(constellation)}，"
                    count++
                }
            if (!tagsName.isNullOrEmpty()) {
                count++
                if (AppEnv.isKugou() || AppEnv.isFanxing())
                    result += "酷狗直播认证"
                result += "$tagsName，"
            }
            if (!textSign.isNullOrEmpty()) {
                count++
                result += "签名\"$textSign\"，"
            }
            // Example: location "A", constellation 2 and signature "s" give count 3 and
            // A，金牛座，签名"s"; the character removed is always the trailing comma.
            return if (count < 3) null else result.substring(0, result.length - 1)
        }
    }

    /**
     * 歌手简介数据
     */
    data class SingerStarIntroVo(
            /**
             * 星座编号（1-12）
             */
            var constellation: Int = 0,
            /**
             * 位置信息
             */
            var location: String?,
            /**
             * 代表作
             */
            var repreSong: String
    ) : BaseResponse {

        /**
         * 获取简介信息，不足两项时返回 null
         */
        fun getIntroduce(): String? {
            var result = ""
            var count = 0
            if (!location.isNullOrEmpty()) {
                count++
                result += "$location，"
            }
            if (constellation in (1..12))
                StarIntroduceEntity.run {
                    result += "${getConstellationName(constellation)}，"
                    count++
                }
            // The certification phrase is always appended but never counted, so it cannot help
            // reach the threshold.
            result += if (AppEnv.isJuxing() || AppEnv.isKuwo())
                "酷我认证歌手，"
            else
                "酷狗认证歌手，"

            if (repreSong.isNotEmpty()) {
                count++
                result += "代表作$repreSong，"
            }
            // Example: location "A" and song "B" give count 2 and A，酷狗认证歌手，代表作B outside the Juxing
            // and Kuwo environments.
            return if (count < 2) null else result.substring(0, result.length - 1)
        }
    }

    /**
     * The lookup is private, but the nested classes reach it through StarIntroduceEntity.run.
     */
    companion object {

        /**
         * 星座常量
         */
        private fun getConstellationName(i: Int): String? =
                when (i) {
                    1 -> "白羊座"
                    2 -> "金牛座"
                    3 -> "双子座"
                    4 -> "巨蟹座"
                    5 -> "狮子座"
                    6 -> "处女座"
                    7 -> "天秤座"
                    8 -> "天蝎座"
                    9 -> "射手座"
                    10 -> "摩羯座"
                    11 -> "水瓶座"
                    12 -> "双鱼座"
                    else -> null
                }
    }
}
