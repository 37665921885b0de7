package com.zaltatro.fanxing.allinone.common.base;

/**
 * 页面片段基类的另一个名字，与 BaseFragment 相同
 */
public class BaseUIFragment extends BaseFragment {

    /** 所在页面的标签切换了，需要的页面覆写 */
    public void onTabChanged(int tabIndex) {
    }
}
