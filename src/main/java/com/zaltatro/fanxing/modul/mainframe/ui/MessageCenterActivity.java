/*
 * Hosts the message-center fragment in a container layout under a titled bar. onCreate first looks
 * for a fragment tagged with that fragment class's simple name and creates one only if none is
 * found, then installs it with a replace transaction.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment;

@PageInfoAnnotation(id = 131728382)
public class MessageCenterActivity extends BaseUIActivity {
	private MessageCenterFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_home_activity);
		initTitleBar();

		// After recreation the fragment manager may already hold the restored fragment under this
		// tag, so it is reused.
		fragment = (MessageCenterFragment) getSupportFragmentManager().findFragmentByTag(MessageCenterFragment.class.getSimpleName());
		if (fragment == null) {
            fragment = new MessageCenterFragment();
        }
		// commitAllowingStateLoss does not throw if state was already saved, but the transaction
		// may then be lost.
		getSupportFragmentManager().beginTransaction().replace(R.id.fx_fragment_container, fragment, MessageCenterFragment.class.getSimpleName()).commitAllowingStateLoss();
	}

	/** Shows the base title bar with the page's title. */
	private void initTitleBar() {
		enableTitleBar(true);
		setTitle("消息");
	}
}
