package com.zaltatro.fanxing.allinone.common.base.fragment;

/**
 * 页面片段基类的另一个名字，与 common.base.BaseFragment 相同
 */
public class PageSelectableFragment extends com.zaltatro.fanxing.allinone.common.base.BaseFragment {

    protected boolean pageSelected;

    /** 所在的页被选中或离开时由页面调用 */
    public void setPageSelected(boolean selected) {
        this.pageSelected = selected;
        onVisibilityChanged(selected);
    }
}
