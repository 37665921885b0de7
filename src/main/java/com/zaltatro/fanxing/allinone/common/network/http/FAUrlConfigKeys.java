/*
 * Lists the configuration keys for the activity tips, mini-program invitation and reward betting
 * requests; each field name is its key with dots turned to underscores. Each key has one name and
 * a null show key, so there is no fallback name and an unset key reads as "".
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * Configuration keys under which the server may give the URLs of these requests.
 */
public interface FAUrlConfigKeys {
    FxConfigKey api_fx_activity_register_center_play_tips_v2 = new FxConfigKey("api.fx.activity.register_center_play_tips_v2");
    /**
     * The eight invitation keys share one prefix and differ only in the last part, such as accept,
     * reject or status.
     */
    FxConfigKey api_fx_miniprogram_invitation_accept = new FxConfigKey("api.fx.miniprogram.invitation.accept");
    FxConfigKey api_fx_miniprogram_invitation_check_auth = new FxConfigKey("api.fx.miniprogram.invitation.check_auth");
    FxConfigKey api_fx_miniprogram_invitation_friend_list = new FxConfigKey("api.fx.miniprogram.invitation.friend_list");
    FxConfigKey api_fx_miniprogram_invitation_match_play = new FxConfigKey("api.fx.miniprogram.invitation.match_play");
    FxConfigKey api_fx_miniprogram_invitation_play = new FxConfigKey("api.fx.miniprogram.invitation.play");
    FxConfigKey api_fx_miniprogram_invitation_reject = new FxConfigKey("api.fx.miniprogram.invitation.reject");
    FxConfigKey api_fx_miniprogram_invitation_status = new FxConfigKey("api.fx.miniprogram.invitation.status");
    FxConfigKey api_fx_miniprogram_invitation_viewer_list = new FxConfigKey("api.fx.miniprogram.invitation.viewer_list");
    FxConfigKey api_fx_reward_betting_create_match = new FxConfigKey("api.fx.reward.betting.create_match");
}
