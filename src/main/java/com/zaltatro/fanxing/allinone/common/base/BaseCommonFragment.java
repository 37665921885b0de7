package com.zaltatro.fanxing.allinone.common.base;

/**
 * 页面片段基类的另一个名字，与 BaseFragment 相同
 */
public class BaseCommonFragment extends BaseFragment {
}
