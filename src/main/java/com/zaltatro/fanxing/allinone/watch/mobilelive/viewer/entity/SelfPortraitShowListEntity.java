package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The self portraits shown in the room (the room socket's cmd 305305, and the answer of the show
 * list request): a pendant shows while the list holds any.
 */
public class SelfPortraitShowListEntity implements BaseEntity {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }
    }
}
