/*
 * Static client for the boss group HTTP endpoints. The request methods build a JSONObject of their
 * own fields, append the shared session fields through addCommonParams, and hand the request to
 * HttpClientFactory with an ApiPaths config key and the caller's callback. Most requests are POST;
 * member lists, search, config, pendant, seat room, viewer, dismiss reasons and group history use
 * GET. Fetching the user's own team first starts queryGroupConfig, which stores the group config
 * in BossTeamHelper and is skipped after a successful load until resetLoadedFlag clears
 * isConfigLoaded. Several methods only forward to another one, and the typed queryUserGroupInfo
 * overloads adapt the raw ApiCallback result to other callback types.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossTeamConfigEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTeamApi {
    /**
     * Set only by a successful config response; a failure leaves it false, so the next
     * queryUserGroupInfo asks again. It is flipped when the response arrives, so every call made
     * before the first response sends its own config request.
     */
    private static boolean isConfigLoaded = false;

    /**
     * Called by BossTeamHelper.resetQueryState, after which the next queryUserGroupInfo fetches
     * the config again.
     */
    public static void resetLoadedFlag() {
        isConfigLoaded = false;
    }

    /**
     * Forwards to request, as getTeamInfo also does, so all three give an EntityCallback the same
     * result.
     */
    public static void requestMyTeamInfo(final com.zaltatro.fanxing.allinone.network.callback.EntityCallback callback) {
        request(callback);
    }

    /** The user's own team, handed to the callback as a BossTeamInfoEntity. */
    public static void request(final com.zaltatro.fanxing.allinone.network.callback.EntityCallback callback) {
        // Goes through the ApiCallback overload, so queryGroupConfig is started before the team
        // request is sent.
        queryUserGroupInfo(new ApiCallback<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity>() {
            @Override
            public void onSuccess(com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity> response) {
                // The entity is taken from response.data, falling back to response.body. A null
                // response, or one with both fields empty, ends in onFail(-1, "no team") instead
                // of onSuccess.
                com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity entity =
                        response != null ? (response.data != null ? response.data : response.body) : null;
                if (entity != null) {
                    callback.onSuccess((com.zaltatro.fanxing.allinone.common.base.BaseEntity) entity);
                } else {
                    callback.onFail(-1, "no team");
                }
            }

            @Override
            public void onFailure(com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity> response) {
                // A non-zero errorCode is passed on with a null message. A null response, or a
                // failure whose errorCode is 0, is reported as a network error.
                if (response != null && response.errorCode != 0) {
                    callback.onFail(response.errorCode, null);
                } else {
                    callback.onNetworkError();
                }
            }
        });
    }

    /** The user's own team for a NetworkCallback: the entity, else the error code or a network error. */
    public static void queryUserGroupInfo(final NetworkCallbacks.NetworkCallback<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity> callback) {
        // Same unwrapping and error mapping as request, but the entity keeps its
        // BossTeamInfoEntity type for the NetworkCallback.
        queryUserGroupInfo(new ApiCallback<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity>() {
            @Override
            public void onSuccess(com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity> response) {
                com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity entity =
                        response != null ? (response.data != null ? response.data : response.body) : null;
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onFail(-1, "no team");
                }
            }

            @Override
            public void onFailure(com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse<com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity> response) {
                if (response != null && response.errorCode != 0) {
                    callback.onFail(response.errorCode, null);
                } else {
                    callback.onNetworkError();
                }
            }
        });
    }

    /**
     * The raw overload that the two typed ones call. queryGroupConfig is started first as a
     * separate request, and nothing here orders the two responses.
     */
    public static void queryUserGroupInfo(ApiCallback callback) {
        queryGroupConfig();
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryUserGroupInfo").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_USER_GROUP_INFO).execute(callback);
    }

    /**
     * athorId is sent as id, and isNotify as 1 or 0 under notify.
     */
    public static void queryGroupDetail(long athorId, boolean isNotify, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", athorId);
            params.put("notify", isNotify ? 1 : 0);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryGroupDetailInfo").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_GROUP_DETAIL_INFO).execute(callback);
    }

    /**
     * page and pageSize are sent as given, with no range check here.
     */
    public static void queryGroupMemberList(long groupId, int page, int pageSize, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", groupId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryGroupMemberList").get().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_GROUP_MEMBER_LIST).execute(callback);
    }

    /**
     * groupInfo is sent under content, next to type.
     */
    public static void modifyGroup(String groupInfo, String type, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", groupInfo);
            params.put("type", type);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/modifyGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_MODIFY_GROUP).execute(callback);
    }

    /**
     * The device string is sent under content, while dealInvite and checkAdminInvite use a device
     * key.
     */
    public static void joinGroup(long groupId, String device, int fromType, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", groupId);
            params.put("content", device);
            params.put("fromType", fromType);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/joinGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_JOIN_GROUP).execute(callback);
    }

    /**
     * Forwards to request, like requestMyTeamInfo.
     */
    public static void getTeamInfo(com.zaltatro.fanxing.allinone.network.callback.EntityCallback callback) {
        request(callback);
    }

    /**
     * Forwards to hasNewGroupMessage.
     */
    public static void checkNewMessage(com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> callback) {
        hasNewGroupMessage(callback);
    }

    /**
     * Takes a RequestCallback instead of an ApiCallback and sends only the common params.
     */
    public static void hasNewGroupMessage(com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/hasNewGroupMessage").post().params(params).configKey(ApiPaths.BOSS_GROUP_HAS_NEW_GROUP_MESSAGE).execute(callback);
    }

    public static void searchGroup(String content, int page, int pageSize, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
            params.put("page", page);
            params.put("pageSize", pageSize);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/searchGroup").get().params(params).configKey(ApiPaths.BOSS_GROUP_SEARCH_GROUP).execute(callback);
    }

    /**
     * fansType is sent under filter.
     */
    public static void queryInviteFans(int fansType, int page, int pageSize, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("filter", fansType);
            params.put("page", page);
            params.put("pageSize", pageSize);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryInviteFans").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_INVITE_FANS).execute(callback);
    }

    /**
     * The id here is a String from starKugouId, while the other methods put a long under id.
     */
    public static void queryUserInfoForInvite(String starKugouId, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", starKugouId);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryUserInfoForInvite").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_USER_INFO_FOR_INVITE).execute(callback);
    }

    /** The invite of inviteMembers, for a caller that takes the answer's text. */
    public static void inviteMember(String members, int fromType, com.zaltatro.fanxing.allinone.network.callback.StringCallback callback) {
        inviteRequest(members, fromType).execute(callback);
    }

    /**
     * Sends the same request as inviteMember, for an ApiCallback.
     */
    public static void inviteMembers(String members, int fromType, ApiCallback callback) {
        inviteRequest(members, fromType).execute(callback);
    }

    /**
     * Builds the invite request without executing it, so both public variants share one set of
     * parameters. members goes into otherKugouIds as a single string, as given.
     */
    private static com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent inviteRequest(String members, int fromType) {
        JSONObject params = new JSONObject();
        try {
            params.put("otherKugouIds", members);
            params.put("fromType", fromType);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/invite").post().params(params).configKey(ApiPaths.BOSS_GROUP_INVITE);
    }

    /**
     * reason is sent as given, with the common params.
     */
    public static void dismissGroup(String reason, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("reason", reason);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/dismissGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_DISMISS_GROUP).execute(callback);
    }

    /**
     * Carries only the common params; the server picks the group from the session user.
     */
    public static void exitGroup(ApiCallback callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/exitGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_EXIT_GROUP).execute(callback);
    }

    // Loads the group config only once until resetLoadedFlag() is called.
    public static void queryGroupConfig() {
        // isConfigLoaded is checked before sending. Nothing else here stops several requests from
        // being sent at the same time.
        if (!isConfigLoaded) {
            JSONObject params = new JSONObject();
            addCommonParams(params);
            HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryGroupConfig").get().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_GROUP_CONFIG).execute(new NetworkCallbacks.NetworkCallback<BossTeamConfigEntity>() {
                // A helper on the callback, called only from onSuccess. It sets the loaded flag
                // and then stores the entity.
                public void handleConfig(BossTeamConfigEntity entity) {
                    BossTeamApi.isConfigLoaded = true;
                    BossTeamHelper.setConfig(entity);
                }

                @Override
                public void onFail(Integer resultCode, String errorMessage) {
                    // On failure BossTeamHelper receives null, which setConfig replaces with an
                    // empty BossTeamConfigEntity. isConfigLoaded stays false, so a later
                    // queryUserGroupInfo retries.
                    BossTeamHelper.setConfig(null);
                }

                @Override
                public void onNetworkError() {
                    BossTeamHelper.setConfig(null);
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // Precondition: the response object must be a BossTeamConfigEntity, or the
                    // cast throws ClassCastException.
                    handleConfig((BossTeamConfigEntity) baseResponse);
                }
            });
        }
    }

    public static void queryGroupMessageList(int page, int pageSize, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryGroupMessageList").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_GROUP_MESSAGE_LIST).execute(callback);
    }

    /**
     * cancel is sent under status as given; its value is not checked here.
     */
    public static void checkJoin(long groupId, int cancel, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", groupId);
            params.put("status", cancel);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/checkJoin").post().params(params).configKey(ApiPaths.BOSS_GROUP_CHECK_JOIN).execute(callback);
    }

    /**
     * memberId goes into otherKugouIds as one string, the same key the invite request uses.
     */
    public static void removeMember(String memberId, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("otherKugouIds", memberId);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/removeMember").post().params(params).configKey(ApiPaths.BOSS_GROUP_REMOVE_MEMBER).execute(callback);
    }

    /**
     * The of string is sent under otherKugouIds, as in removeMember.
     */
    public static void setManager(String of, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("otherKugouIds", of);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/setManager").post().params(params).configKey(ApiPaths.BOSS_GROUP_SET_MANAGER).execute(callback);
    }

    /**
     * Adds the device id from AppFacade under device, next to the int status.
     */
    public static void dealInvite(long groupId, int status, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", groupId);
            params.put("status", status);
            params.put("device", AppFacade.getFxDeviceId());
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/dealInvite").post().params(params).configKey(ApiPaths.BOSS_GROUP_DEAL_INVITE).execute(callback);
    }

    public static void queryUserMessageList(int page, int pageSize, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryUserMessageList").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_USER_MESSAGE_LIST).execute(callback);
    }

    /**
     * isStart becomes the string "1" or "0" under ongoing, while checkJoin and dealInvite send
     * status as an int.
     */
    public static void realTimeStatistics(int roomId, boolean isStart, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("ongoing", isStart ? "1" : "0");
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/realTimeStatistics").post().params(params).configKey(ApiPaths.BOSS_GROUP_REAL_TIME_STATISTICS).execute(callback);
    }

    public static void modifyInviteSettings(int status, long kugouId, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The log line runs before any put, so it is written even if building the params fails
            // later.
            Logger.debug("BossTeam_modifyInviteSettings", "modifyInviteSettings status=" + status + "  id=" + kugouId);
            params.put("status", status);
            params.put("id", kugouId);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/modifyInviteSettings").post().params(params).configKey(ApiPaths.BOSS_GROUP_MODIFY_INVITE_SETTINGS).execute(callback);
    }

    /**
     * Adds appId and isWeb 0 on top of the common params, which already carry a lower-case appid,
     * so both keys are sent.
     */
    public static void loadPendantInfo(int roomId, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("appId", FanxingAppFacade.getAppId());
            json.put("isWeb", 0);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/loadPendantInfo").get().params(json).configKey(ApiPaths.BOSS_GROUP_LOAD_PENDANT_INFO).execute(callback);
    }

    /**
     * webType is sent under callId. The request executes with a null ApiCallback, and this method
     * returns nothing, so the caller never learns the outcome.
     */
    public static void closePendantInfo(int roomId, int webType) {
        JSONObject json = new JSONObject();
        try {
            json.put("callId", webType);
            json.put("roomId", roomId);
            json.put("appId", FanxingAppFacade.getAppId());
            json.put("isWeb", 0);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/closePendantInfo").get().params(json).configKey(ApiPaths.BOSS_GROUP_CLOSE_PENDANT_INFO).execute((ApiCallback) null);
    }

    /**
     * limit is sent under pageSize.
     */
    public static void queryRecommendGroup(int page, int limit, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("pageSize", limit);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryRecommendGroup").post().params(json).configKey(ApiPaths.BOSS_GROUP_QUERY_RECOMMEND_GROUP).execute(callback);
    }

    /**
     * groupId is sent under groupId, not under the id key most other calls use.
     */
    public static void queryUserSeatRoomList(long groupId, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryUserSeatRoomList").get().params(json).configKey(ApiPaths.BOSS_GROUP_QUERY_USER_SEAT_ROOM_LIST).execute(callback);
    }

    /**
     * targetKugouId is sent as starKugouId and liveRoomId as roomId, next to paging fields.
     */
    public static void queryBossGroupViewer(long groupId, long targetKugouId, long liveRoomId, int page, int limit, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("starKugouId", targetKugouId);
            json.put("roomId", liveRoomId);
            json.put("page", page);
            json.put("pageSize", limit);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryBossGroupViewer").get().params(json).configKey(ApiPaths.BOSS_GROUP_QUERY_BOSS_GROUP_VIEWER).execute(callback);
    }

    public static void queryDismissReasonList(ApiCallback callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryDismissReasonList").get().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_DISMISS_REASON_LIST).execute(callback);
    }

    public static void checkCreateGroup(ApiCallback callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/checkCreateGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_CHECK_CREATE_GROUP).execute(callback);
    }

    public static void listRedPacketCoupon(ApiCallback callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/listRedPacketCoupon").post().params(params).configKey(ApiPaths.BOSS_GROUP_LIST_RED_PACKET_COUPON).execute(callback);
    }

    public static void queryRecommendOnlineStar(ApiCallback callback) {
        JSONObject params = new JSONObject();
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryRecommendOnlineStar").post().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_RECOMMEND_ONLINE_STAR).execute(callback);
    }

    /**
     * kugouId is sent as userKugouId, separate from the session kugouId that addCommonParams adds.
     */
    public static void queryUserGroupHistory(long kugouId, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userKugouId", kugouId);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(params);
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/queryUserGroupHistory").get().params(params).configKey(ApiPaths.BOSS_GROUP_QUERY_USER_GROUP_HISTORY).execute(callback);
    }

    /**
     * bossTeamLogo goes under logo, groupName under name and bossTeamGuide under slogan.
     */
    public static void payCreateGroup(String bossTeamLogo, String groupName, String bossTeamGuide, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("logo", bossTeamLogo);
            params.put("name", groupName);
            params.put("slogan", bossTeamGuide);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/payCreateGroup").post().params(params).configKey(ApiPaths.BOSS_GROUP_PAY_CREATE_GROUP).execute(callback);
    }

    /**
     * statusCheck is sent under status.
     */
    public static void modifyRedPacketStatus(int statusCheck, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", statusCheck);
            addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/modifyRedPacketStatus").post().params(params).configKey(ApiPaths.BOSS_GROUP_MODIFY_RED_PACKET_STATUS).execute(callback);
    }

    /**
     * The device id here comes from FanxingAppFacade, while dealInvite reads it from AppFacade.
     */
    public static void checkAdminInvite(String msgid, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgid", msgid);
            json.put("device", FanxingAppFacade.getFxDeviceId());
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://api.example/fx_boss_group/v1/checkAdminInvite").post().params(json).configKey(ApiPaths.BOSS_GROUP_CHECK_ADMIN_INVITE).execute(callback);
    }

    /**
     * Adds the session fields that the requests carry: the session user id twice (kugouId and
     * pid), appid, token, platform, version and source 1. The values are read at call time, so a
     * request built after a session change carries the new user. JSONObject.put replaces an
     * existing key, so a second call on the same object still leaves one set.
     */
    private static void addCommonParams(JSONObject params) {
        try {
            // If a put throws, the fields after it are skipped, but the caller still sends the
            // request.
            params.put("kugouId", UserSession.getKugouId());
            params.put("pid", UserSession.getKugouId());
            params.put("appid", FanxingAppFacade.getAppId());
            params.put("token", UserSession.getToken());
            params.put("platform", FanxingAppFacade.getPlatform());
            params.put("version", AppFacade.getVersionCode());
            params.put("source", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
