package com.zaltatro.fanxing.modul.mainframe.ui;

/**
 * The older tab pages' name for {@link AbsMainTabFragment}.
 */
public abstract class BaseMainTabFragment extends AbsMainTabFragment {
}
