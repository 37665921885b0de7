package com.zaltatro.shortvideo.utils;

/**
 * The publish page's name for {@link ImageLoader}: with(view).load(...).placeholder(...).show().
 */
public class FrescoLoader extends ImageLoader {
}
