package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

/**
 * A view that shows a stream: the main player view or the sub-stream view.
 */
public interface StreamView {
}
