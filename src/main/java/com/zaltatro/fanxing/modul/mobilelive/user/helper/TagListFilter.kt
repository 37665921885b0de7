/*
 * Picks at most five tags to show from a two-level tag list. Each top-level tag contributes its
 * children if it has any, otherwise itself. The collected tags are then ordered with one chosen
 * tag placed first. selectTags does the scan and the final trim, while addRecommendedTag caps
 * ordinary recommended tags at five.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper

import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity

class TagListFilter {

    companion object {

        /**
         * 筛选一遍标签
         */
        fun selectTags(tagList: List<StarOptionalTagEntity>?): MutableList<StarOptionalTagEntity> {
            Logger.d("VideoLivePrepareDelegate", "requestTagList tagList:$tagList")
            val resultList = mutableListOf<StarOptionalTagEntity>()
            var defaultTag: StarOptionalTagEntity? = null
            var isTempSelected = false
            var tempTag: StarOptionalTagEntity? = null
            // The elvis branch runs only when childrenList is null or empty, because forEach on a
            // non-empty list yields Unit. A parent with children is therefore never considered
            // itself.
            tagList?.forEach { tag ->
                tag.childrenList?.takeIf { childrenList -> childrenList.isNotEmpty() }?.forEach { childTag ->
                    if (childTag.defaultTag == 1) {
                        defaultTag = childTag
                    }
                    // Type-1 tags are added when recommended, without checking the limit. A
                    // non-recommended one is kept as tempTag, and the last one seen wins.
                    if (childTag.type == 1) {
                        if (childTag.recommend == 1) {
                            resultList.add(childTag)
                        }else{
                            tempTag = childTag
                        }
                        Logger.d("VideoLivePrepareDelegate", "isTempSelected resultList.add:$tag")
                        isTempSelected = true
                    } else {
                        addRecommendedTag(childTag, resultList)
                    }
                } ?: let {
                    if (tag.defaultTag == 1) {
                        defaultTag = tag
                    }
                    if (tag.type == 1) {
                        if (tag.recommend == 1) {
                            resultList.add(tag)
                        }else{
                            tempTag = tag
                        }
                        Logger.d("VideoLivePrepareDelegate", "isTempSelected resultList.add:$tag")
                        isTempSelected = true
                    } else {
                        addRecommendedTag(tag, resultList)
                    }
                }
            }
            // Any type-1 tag blocks the default: the front slot then gets tempTag if one was kept.
            // Only without type-1 tags is the last defaultTag put first, changed from type 0 to
            // type 1 on the entity itself.
            if (isTempSelected) {
                tempTag?.let { resultList.add(0, it) }
            } else if (defaultTag != null) {
                val tag = defaultTag!!
                if (tag.type == 0) {
                    tag.type = 1
                }
                resultList.add(0, tag)
            }
            // Returns a view of at most the first five. E.g. five recommended tags plus a front
            // tag make six, and the last is dropped. A null tagList gives an empty list.
            return if (resultList.size < 5) {
                resultList.subList(0, resultList.size)
            } else {
                resultList.subList(0, 5)
            }
        }

        /**
         * 列表未满5个时添加推荐标签
         */
        private fun addRecommendedTag(tag: StarOptionalTagEntity, resultList: MutableList<StarOptionalTagEntity>) {
            if (resultList.size >= 5) {
                return
            }
            if (tag.recommend == 1) {
                resultList.add(tag)
                Logger.d("VideoLivePrepareDelegate", "recommend resultList.add:$tag")
            }
        }
    }

}
