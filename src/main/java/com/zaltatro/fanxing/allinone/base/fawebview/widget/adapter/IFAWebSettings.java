package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * A web view's settings, whichever engine holds them.
 */
public interface IFAWebSettings {
}
