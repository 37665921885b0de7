/*
 * Tip text paired with a url, both defaulting to empty strings rather than null; toString prints
 * each value in single quotes.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RichTipsDto implements BaseEntity {
    public String tips = "";
    public String url = "";

    @Override
    public String toString() {
        return "RichTipsDto{" +
                "tips='" + tips + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
