/*
 * Declares config keys as interface constants, which are implicitly public static final and are
 * built once when the interface is initialized.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface RequestConfigKeys {
    FxConfigKey DAY_TASK_LIST = new FxConfigKey("api.fx.day_task_list");
    FxConfigKey GET_SERVICE_TIME = new FxConfigKey("api.fx.get_service_time");
    FxConfigKey QUERY_AUTO_GUESS_OPTION = new FxConfigKey("api.fx.query_auto_guess_option");
    FxConfigKey REWARD_TASK_LIST = new FxConfigKey("api.fx.reward_task_list");
    FxConfigKey SET_AUTO_GUESS_OPTION = new FxConfigKey("api.fx.set_auto_guess_option");
    /**
     * Unlike the others, this constant is named in lower camel case, and callers must use that
     * exact name.
     */
    FxConfigKey newestProtocol = new FxConfigKey("api.fx.newest_protocol");
}
