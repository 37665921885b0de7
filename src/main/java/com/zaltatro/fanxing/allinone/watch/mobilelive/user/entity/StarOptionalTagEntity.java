package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * One tag a star may pick before going live, with its sub tags. type: 0 not selected, 1 selected,
 * 2 not selectable, 3 to be applied for (through applyTagLink). recommend and defaultTag are 1
 * when set.
 */
public class StarOptionalTagEntity implements BaseResponse {
    public int tagId;
    public String tagName;
    public int type;
    public int recommend;
    public int defaultTag;
    /** page of the tag's rules */
    public String ruleDesc;
    /** page where a type 3 tag is applied for */
    public String applyTagLink;
    public List<StarOptionalTagEntity> childrenList;

    @Override
    public String toString() {
        return "StarOptionalTagEntity{tagId=" + tagId + ", tagName=" + tagName + ", type=" + type
                + ", recommend=" + recommend + ", defaultTag=" + defaultTag + "}";
    }
}
