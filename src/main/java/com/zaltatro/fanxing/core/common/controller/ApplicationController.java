package com.zaltatro.fanxing.core.common.controller;

/**
 * The application holder under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder}.
 */
public class ApplicationController extends com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder {
}
