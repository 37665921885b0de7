package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * Handed beside an SSL error's callback; it carries nothing of its own.
 */
public interface FASslErrorAction {
}
