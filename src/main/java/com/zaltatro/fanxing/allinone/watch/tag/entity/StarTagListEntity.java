/*
 * Groups the recommended and the marked star tags, with both lists starting empty so that an
 * unfilled instance yields empty lists rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.tag.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.Collections;
import java.util.List;

public class StarTagListEntity implements BaseEntity {

    public List<StarTagEntity> recommendList = Collections.emptyList();
    public List<StarTagEntity> markList = Collections.emptyList();

}
