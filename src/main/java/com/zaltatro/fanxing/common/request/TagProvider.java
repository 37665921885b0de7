package com.zaltatro.fanxing.common.request;

/**
 * A page that tags its requests, so that they can be cancelled by that tag.
 */
public interface TagProvider {
    String getRequestTag();
}
