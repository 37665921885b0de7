/*
 * Event carrying an active flag plus optional text, source and flag; text and source default to
 * empty strings.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class PkStateEvent {
    public boolean active;
    public String text = "";
    public String source = "";
    public boolean flag = false;
    public PkStateEvent(boolean active) {
        this.active = active;
    }

    public PkStateEvent(boolean active, boolean flag) {
        this.active = active;
        this.flag = flag;
    }
}
