package com.zaltatro.fanxing.allinone.watch.songplay;

/**
 * The song entry of the dynamics page: state 1 with closed false shows the entry (icon, title and
 * the data it plays), closed true takes it away; any other state but -1 takes it away too.
 */
public class EntryEvent {
    public int state;
    public boolean closed;
    public String entryIcon;
    public String entryTitle;
    public String entryData;
}
