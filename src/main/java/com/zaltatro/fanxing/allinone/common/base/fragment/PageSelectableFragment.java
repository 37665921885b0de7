package com.zaltatro.fanxing.allinone.common.base.fragment;

/**
 * A page of a pager that is told when it becomes, or stops being, the selected page.
 */
public interface PageSelectableFragment {

    void setPageSelected(boolean selected);
}
