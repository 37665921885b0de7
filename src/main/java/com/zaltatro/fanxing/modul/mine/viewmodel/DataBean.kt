/*
 * Response holding two nullable FuncBean lists, funcList and sideFuncList.
 */
package com.zaltatro.fanxing.modul.mine.viewmodel

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class DataBean(val funcList: List<FuncBean>?,
                    val sideFuncList: List<FuncBean>?) : BaseResponse
