/*
 * Wraps one singer name string in a public field set by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

public class SingerNameParam {
    public String singerName;

    public SingerNameParam(String singerName) {
        this.singerName = singerName;
    }
}
