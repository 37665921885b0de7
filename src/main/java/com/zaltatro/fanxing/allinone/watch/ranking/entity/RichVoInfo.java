/*
 * Adds an icon string, a cost total and a numeric rank to the shared ranking entry fields.
 */
package com.zaltatro.fanxing.allinone.watch.ranking.entity;

public class RichVoInfo extends RankInfo {

    public String richIcon;
    public long cost;
    public int rank;

}
