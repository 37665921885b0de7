/*
 * Static hook that takes the search screen's SmartTabLayout for setup.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;

public class SearchTabHelper {
	public static void initTabs(SmartTabLayout mTabLayout) {
	}
}
