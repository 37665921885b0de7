package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

/**
 * 桥注册注入器
 * 描述桥注册注入过程，提供桥插件和事件信息
 */
interface BridgeConfig {
	/**
	 * 获取域方案，既协议
	 */
	fun getScheme(): String

	/**
	 * 获取主机，既域名
	 */
	fun getHost(): String

	/**
	 * 获取除事件外的插件类映射
	 */
	fun getPluginClasses(): Map<String, Class<out BaseEventPlugin>>

	/**
	 * 获取事件名称列表
	 */
	fun getEventNames(): Set<String>
}
