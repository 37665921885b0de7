/*
 * Describes a tool item: a type number, refresh interval, picture, name, description, count and a
 * local-data flag. getType accepts only types 1 and 2, and clear blanks the display fields.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KillDragonToolEntity implements BaseEntity {

    /**
     * Returns type unchanged when it is 1 or 2; any other value, such as 0 or 5, gives -1.
     */
    public int getType() {
        if (this.type == 1) {
            return 1;
        } else if (this.type == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Empties the texts, zeroes num and marks the item as local data; type and refreshInterval are
     * left as they were.
     */
    public void clear() {
        pic = "";
        name = "";
        desc = "";
        num = 0;
        isLocalData = true;
    }

    public boolean isLocalData;
    public int type;    // 道具类型，1 或 2
    public int refreshInterval; // 刷新间隔
    public String pic = "";     // 图片icon
    public String name = "";    // 道具名称
    public String desc = "";    // 描述
    public int num = 0;         // 数量
}
