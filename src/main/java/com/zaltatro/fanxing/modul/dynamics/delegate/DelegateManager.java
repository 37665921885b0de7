package com.zaltatro.fanxing.modul.dynamics.delegate;

/**
 * The detail page's list of delegates that follow its lifecycle: DynamicsDelegateList under the
 * name that the page uses.
 */
public class DelegateManager extends DynamicsDelegateList {
}
