package com.zaltatro.fanxing.allinone.base.faresdownload.entity;

/**
 * An offline web resource package as the config lists it: its business key, the URL of its zip,
 * the range of app versions (-1 for open) that may use it, its group and priorities, and for a
 * gray release the user ids and the range of id tails (0 to 99) that get it.
 */
public class FAH5ModelResDownloadItem extends FAResDownloadItem {
    public String strBusi;
    public String strUrl;
    public int strMinVer = -1;
    public int strMaxVer = -1;
    public String group;
    public int priority;
    public int busiPriority;
    public boolean bGray;
    public long[] vctWhiteList;
    public int uMinTailNum = -1;
    public int uMaxTailNum = -1;
}
