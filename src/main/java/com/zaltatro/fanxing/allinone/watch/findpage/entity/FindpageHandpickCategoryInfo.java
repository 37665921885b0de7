package com.zaltatro.fanxing.allinone.watch.findpage.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

/**
 * A handpicked room card of the find page: a list room with its tags and label.
 */
public class FindpageHandpickCategoryInfo extends CategoryBaseInfo {
}
