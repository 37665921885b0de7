package com.zaltatro.fanxing.allinone.common.base.fragment;

/**
 * 页面片段基类的另一个名字，与 common.base.BaseFragment 相同
 */
public class BaseFragment extends com.zaltatro.fanxing.allinone.common.base.BaseFragment {
}
