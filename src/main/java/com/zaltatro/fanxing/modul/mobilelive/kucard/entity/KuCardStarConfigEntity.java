/*
 * Response body holding display text, a sub-text, a charging rule, a rule link, a remaining view
 * count and a list of cards. The strings start empty and the list starts as an empty ArrayList.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard;

import java.util.ArrayList;
import java.util.List;

public class KuCardStarConfigEntity implements BaseResponse {

    public String text = "";
    public String subText = "";
    public String chargingRule = "";
    public String ruleUrl = "";
    public int surplusViewNum;
    public List<KuCard> cards = new ArrayList<>();
}
