/*
 * Gives this package's code named copies of R ids for a task PK list item: IdRes holds its view
 * ids and an item tag id, and LayoutIds holds its layout. Private constructors keep all three
 * classes from being created.
 */
package com.zaltatro.fanxing.allinone.b;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    public static final class IdRes {
        public static final int fa_task_pk_item_index = R.id.fa_task_pk_item_index;
        public static final int fa_task_pk_item_root = R.id.fa_task_pk_item_root;
        public static final int fa_task_pk_item_sub_title = R.id.fa_task_pk_item_sub_title;
        public static final int fa_task_pk_item_title = R.id.fa_task_pk_item_title;
        public static final int itemIdTag = R.id.item_id_tag;

        private IdRes() {
        }
    }

    public static final class LayoutIds {
        public static final int task_pk_list_item = R.layout.task_pk_list_item;

        private LayoutIds() {
        }
    }

    private ResourceIds() {
    }
}
