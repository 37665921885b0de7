package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * The start of a PK without a mic link (the two stars stay in their own streams); its content is
 * a PK start's (matchType 3 is the ranked PK).
 */
public class NoLinksPkStartMsg extends PkStartMsg {
}
