package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyAcknowledgeViewerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTicketInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleConfigEntity;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;

import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the AbsStar (virtual star) live: the action materials that the star can play, in the
 * same form as StarArliveApi's material list, and the kucy room's level, titles, star team and tips.
 */
public class AbsStarApi {

    private AbsStarApi() {
    }

    /**
     * Loads the action materials; the callback gets them as an ArrayList of AbsStarMaterialEntity
     * (empty when the server has none), the server's message on a ret other than 0, or a network
     * error.
     */
    public static void loadActionMaterials(final RequestCallback callback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getActionList")
                .header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion)))
                .header(new BasicHeader("token", UserSession.getKugouToken()))
                .param("modelType", Integer.valueOf(3))
                .configKey(new FxConfigKey("api.fx.platform.arlive.get_action_list"))
                .post().enqueue(new ApiCallback<PhpRetEntity<List<AbsStarMaterialEntity>>>() {
                    @Override
                    public void onFailure(FxNetResponse<PhpRetEntity<List<AbsStarMaterialEntity>>> response) {
                        if (callback == null) {
                            return;
                        }
                        if (response.error instanceof FxNetErrorException) {
                            callback.onNetworkError();
                        } else {
                            callback.onFail(-1, "服务器异常");
                        }
                    }

                    @Override
                    public void onSuccess(FxNetResponse<PhpRetEntity<List<AbsStarMaterialEntity>>> response) {
                        if (callback == null) {
                            return;
                        }
                        PhpRetEntity<List<AbsStarMaterialEntity>> body = response.body;
                        if (body == null || body.ret != 0) {
                            callback.onFail(body != null ? body.ret : -1, body != null ? body.msg : "服务器异常");
                            return;
                        }
                        ArrayList<AbsStarMaterialEntity> list = new ArrayList<>();
                        if (body.data != null) {
                            list.addAll(body.data);
                        }
                        callback.onSuccess(list);
                    }
                });
    }

    /** Loads the user's kucy level (KucyApi's level request); the callback gets a KucyMyLevelInfoEntity. */
    @SuppressWarnings("unchecked")
    public static void requestMyLevelInfo(long userId, final RequestCallback callback) {
        KucyApi.requestMyLevelInfo(userId, new com.zaltatro.fanxing.allinone.network.callback.ApiCallback<KucyMyLevelInfoEntity>() {
            @Override
            public void onSuccess(KucyMyLevelInfoEntity data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /** Loads the kucy title config (every title). */
    public static void requestTitleConfig(RequestCallback<KucyTitleConfigEntity> callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/title/config")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .build().execute(callback);
    }

    /** Loads the user's star team frame in the star's room; the callback gets the body as text. */
    public static void requestStarTeamFrame(long starKugouId, RequestCallback2 callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/starTeam/frame")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("starKugouId", starKugouId)
                .build().execute(callback);
    }

    /** Loads the user's star team tickets in the star's room. */
    public static void requestTicketInfo(long starKugouId, RequestCallback<KucyTicketInfoEntity> callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/starTeam/tickets")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("starKugouId", starKugouId)
                .build().execute(callback);
    }

    /**
     * Loads a page (from 1) of the star's star team members; as the logged-in user the answer also
     * holds the user's own membership (myStarTeam).
     */
    public static void requestTeamMembersAuthorized(long starKugouId, int page, int pageSize, int roomId,
                                                    RequestCallback<KucySpaceMarinesMemberEntity> callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/starTeam/members")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("starKugouId", starKugouId)
                .param("page", page)
                .param("pageSize", pageSize)
                .param("roomId", roomId)
                .build().execute(callback);
    }

    /** The same page of members for a viewer who is not logged in. */
    public static void requestTeamMembers(long starKugouId, int page, int pageSize, int roomId,
                                          RequestCallback<KucySpaceMarinesMemberEntity> callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/starTeam/members")
                .param("starKugouId", starKugouId)
                .param("page", page)
                .param("pageSize", pageSize)
                .param("roomId", roomId)
                .build().execute(callback);
    }

    /** Loads the crew members that the star's star team achievement thanks (the banner's list). */
    public static void requestViewers(long starUserId, RequestCallback<ArrayList<KucyAcknowledgeViewerEntity>> callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/starTeam/achievement/viewers")
                .param("starUserId", starUserId)
                .build().execute(callback);
    }

    /** Loads every action material for the action panel (see loadActionMaterials). */
    public static void loadAll(RequestCallback callback) {
        loadActionMaterials(callback);
    }

    /** Asks whether the user is shown the "become a magician" tip in the kucy room; the body is text ("showTips" 1 to show). */
    public static void requestMagicianTips(RequestCallback2 callback) {
        HttpClientFactory.createRequest().url("https://api.example/platform/kucy/magician/tips")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .build().execute(callback);
    }
}
