package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.common.base.page.PageInfoAnnotation;

/**
 * 半屏充值页：与充值页相同
 */
@PageInfoAnnotation(id = 573758656)
public class RechargeHalfActivity extends RechargeActivity {
}
