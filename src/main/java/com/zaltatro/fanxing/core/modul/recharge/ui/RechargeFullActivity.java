package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.common.base.page.PageInfoAnnotation;

/**
 * 全屏充值页：与充值页相同
 */
@PageInfoAnnotation(id = 736372085)
public class RechargeFullActivity extends RechargeActivity {
}
