package com.zaltatro.fanxing.allinone.common.base;

/**
 * 页面片段基类的另一个名字，与 BaseFragment 相同
 */
public class BaseCommonFragment extends BaseFragment {

    /** 所在分页的翻页状态变了（ViewPager 的滑动状态），需要的页面覆写 */
    public void onPageStateChanged(int state) {
    }
}
