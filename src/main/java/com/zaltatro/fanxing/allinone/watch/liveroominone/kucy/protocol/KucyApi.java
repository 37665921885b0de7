package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyLevelAndPrivilegeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskLoginOnCallEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.module.rolechat.db.KucyPlotClassifyDbManager;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyHotScriptListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyMyPlotListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotDescEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRecommendScriptListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptCheckContentEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptRoleListEntity;
import com.zaltatro.fanxing.core.module.user.entity.CheckNicknameEntity;
import com.zaltatro.fanxing.core.module.user.entity.UpdateUserBaseInfoEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyAllLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.SaveUserLabelEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicCommentEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;
import com.zaltatro.fanxing.modul.square.entity.KucyLikeListEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyMyRoleListEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyRolesEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyRolesPlotListEntity;
import com.zaltatro.fanxing.modul.square.ui.KucySquareMsgFragment;
import com.zaltatro.fanxing.modul.setting.KucySettingMessageActivity;

import java.util.ArrayList;
import java.util.List;


/**
 * Requests of the virtual live (酷次元): the user's profile and labels, scripts, roles and plots, the
 * square's dynamics and messages, and the user's levels and tasks.
 */
public class KucyApi {

    private KucyApi() {
    }

    /**
     * The labels of the user (kugouId 0: the logged-in user); the callback gets a
     * List of KucyUserLabelEntity.
     */
    public static void getUserLabels(long kugouId, final ApiCallback callback) {
        RequestCallback<List<KucyUserLabelEntity>> listener = new ForwardCallback<List<KucyUserLabelEntity>>(callback) {
        };
        if (kugouId == 0) {
            HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_labels")
                    .configKey(ApiPaths.SHOW_LABELS)
                    .post()
                    .execute(listener);
        } else {
            HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_other_labels")
                    .configKey(ApiPaths.SHOW_OTHER_LABELS)
                    .post()
                    .param("otherKugouId", Long.valueOf(kugouId))
                    .execute(listener);
        }
    }

    /** Checks the name and the summary of a new script; the callback gets a KucyScriptCheckContentEntity. */
    public static void checkScriptContent(String scriptName, String scriptDesc, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/check_content")
                .post()
                .param("scriptName", scriptName)
                .param("scriptDesc", scriptDesc)
                .execute(new ForwardCallback<KucyScriptCheckContentEntity>(callback) {
                });
    }

    /** A page of the roles that scripts can use; the callback gets a KucyScriptRoleListEntity. */
    public static void getRoleList(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/role/list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyScriptRoleListEntity>(callback) {
                });
    }

    /** The roles of a script; the callback gets a KucyScriptRoleListEntity. */
    public static void getScriptRoles(long scriptId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/role_list")
                .get()
                .param("scriptId", Long.valueOf(scriptId))
                .execute(new ForwardCallback<KucyScriptRoleListEntity>(callback) {
                });
    }

    /** Creates a role of the given name; the callback gets a KucyAddRoleEntity with its ids. */
    public static void addRole(String roleName, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/role/add")
                .post()
                .param("roleName", roleName)
                .execute(new ForwardCallback<KucyAddRoleEntity>(callback) {
                });
    }

    /** The regions of scripts with their classifications; the callback gets a List of KucyPlotClassifyEntity. */
    public static void getPlotClassifyList(final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/classify_list")
                .get()
                .execute(new ForwardCallback<ArrayList<KucyPlotClassifyEntity>>(callback) {
                    @Override
                    public void onSuccess(ArrayList<KucyPlotClassifyEntity> data) {
                        // The recommended-script page reads its region tabs from this copy.
                        if (data != null) {
                            new KucyPlotClassifyDbManager(AppContextHolder.getContext()).saveClassifyList(data);
                        }
                        super.onSuccess(data);
                    }
                });
    }

    /** Creates a script; the callback gets a KucyAddScriptEntity. */
    public static void addScript(String scriptName, String scriptCover, String scriptDesc, long leftRoleId,
                                 long leftRoleImgId, long rightRoleId, long rightRoleImgId, int regionId,
                                 int classifyId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/add")
                .post()
                .param("scriptName", scriptName)
                .param("scriptCover", scriptCover)
                .param("scriptDesc", scriptDesc)
                .param("leftRoleId", Long.valueOf(leftRoleId))
                .param("leftRoleImgId", Long.valueOf(leftRoleImgId))
                .param("rightRoleId", Long.valueOf(rightRoleId))
                .param("rightRoleImgId", Long.valueOf(rightRoleImgId))
                .param("regionId", Integer.valueOf(regionId))
                .param("classifyId", Integer.valueOf(classifyId))
                .execute(new ForwardCallback<KucyAddScriptEntity>(callback) {
                });
    }

    /** Changes the cover, region and classification of a script; the callback gets a KucyAddScriptEntity. */
    public static void modifyScript(String scriptCover, int regionId, int classifyId, long scriptId,
                                    final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/modify")
                .post()
                .param("scriptCover", scriptCover)
                .param("regionId", Integer.valueOf(regionId))
                .param("classifyId", Integer.valueOf(classifyId))
                .param("scriptId", Long.valueOf(scriptId))
                .execute(new ForwardCallback<KucyAddScriptEntity>(callback) {
                });
    }

    /** A page of the recommended scripts of a region (0: all); the callback gets a KucyRecommendScriptListEntity. */
    public static void getRecommendScripts(int regionId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/recommend_list")
                .get()
                .param("regionId", Integer.valueOf(regionId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyRecommendScriptListEntity>(callback) {
                });
    }

    /** A page of the logged-in user's scripts; the callback gets a KucyScriptListEntity. */
    public static void getMyScripts(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/my_list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyScriptListEntity>(callback) {
                });
    }

    /** A page of the logged-in user's plots; the callback gets a KucyMyPlotListEntity. */
    public static void getMyPlots(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/my_list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyMyPlotListEntity>(callback) {
                });
    }

    /** A plot description that the server proposes at random. */
    public static void fetchRandomPlotDesc(ApiCallback<KucyPlotDescEntity> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/random_desc")
                .get()
                .execute(callback);
    }

    /** Creates a plot of a script with the two roles; shareToSquare 1 also posts it to the square. */
    public static void createPlot(String plotDesc, long roleMeId, long roleMeImgId, long roleOtherId,
                                  long roleOtherImgId, long scriptId, int shareToSquare,
                                  ApiCallback<KucyAddPlotEntity> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/add")
                .post()
                .param("plotDesc", plotDesc)
                .param("roleMeId", Long.valueOf(roleMeId))
                .param("roleMeImgId", Long.valueOf(roleMeImgId))
                .param("roleOtherId", Long.valueOf(roleOtherId))
                .param("roleOtherImgId", Long.valueOf(roleOtherImgId))
                .param("scriptId", Long.valueOf(scriptId))
                .param("shareToSquare", Integer.valueOf(shareToSquare))
                .execute(callback);
    }

    /** Changes the description and the roles of a plot. */
    public static void modifyPlot(String plotDesc, long roleMeId, long roleMeImgId, long roleOtherId,
                                  long roleOtherImgId, long plotId, int shareToSquare,
                                  ApiCallback<KucyAddPlotEntity> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/modify")
                .post()
                .param("plotDesc", plotDesc)
                .param("roleMeId", Long.valueOf(roleMeId))
                .param("roleMeImgId", Long.valueOf(roleMeImgId))
                .param("roleOtherId", Long.valueOf(roleOtherId))
                .param("roleOtherImgId", Long.valueOf(roleOtherImgId))
                .param("plotId", Long.valueOf(plotId))
                .param("shareToSquare", Integer.valueOf(shareToSquare))
                .execute(callback);
    }

    /** A page of the scripts that match a tag, a region (styleId) and a classification (subId); 0 means any. */
    public static void getFilteredScripts(int typeId, int subId, String tag, int page, int pageSize,
                                          final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/filter_list")
                .get()
                .param("regionId", Integer.valueOf(typeId))
                .param("classifyId", Integer.valueOf(subId))
                .param("tag", tag)
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<ArrayList<KucyScriptEntity>>(callback) {
                });
    }

    /** A page of the hot scripts; the callback gets a KucyHotScriptListEntity. */
    public static void getHotScripts(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/hot_list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyHotScriptListEntity>(callback) {
                });
    }

    /** A page of the plots of a script; the callback gets a KucyPlotListEntity. */
    public static void getScriptPlotList(long scriptId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/script/plot_list")
                .get()
                .param("scriptId", Long.valueOf(scriptId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyPlotListEntity>(callback) {
                });
    }

    /**
     * A page of the square messages (likes and comments on the user's dynamics) of a list type
     * (KucySquareConstants.MsgListType); the callback gets a KucySquareMsgFragment.MsgPage.
     */
    public static void getSquareMessages(int listType, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/msg/list")
                .get()
                .param("listType", Integer.valueOf(listType))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<com.zaltatro.fanxing.modul.square.ui.KucySquareMsgFragment.MsgPage>(callback) {
                });
    }

    /** Marks the square messages of a query type (KucySquareConstants.QueryType) as read. */
    public static void clearSquareUnread(int type, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/msg/clear_unread")
                .post()
                .param("type", Integer.valueOf(type))
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Likes a square dynamic. */
    public static void likeDynamic(long dynamicId, long kugouId, String source, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/like")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("kugouId", Long.valueOf(kugouId))
                .param("source", source)
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Takes back the like of a square dynamic. */
    public static void unlikeDynamic(long dynamicId, long kugouId, String source, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/unlike")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("kugouId", Long.valueOf(kugouId))
                .param("source", source)
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /**
     * Comments on a square dynamic, or replies to one of its comments (commentId > 0, replyKugouId its
     * author); the callback gets the answer's JSON (commentDetail: the comment as shown).
     */
    public static void addComment(long dynamicId, long replyKugouId, String content, String source, long commentId,
            final JsonApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/comment/add")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("replyKugouId", Long.valueOf(replyKugouId))
                .param("content", content)
                .param("source", source)
                .param("commentId", Long.valueOf(commentId))
                .execute(callback);
    }

    /**
     * Publishes a square dynamic: its text, its uploaded pictures (JSON list of image, height and
     * width; "" without), the request id that a retry sends again and the publish extra (the role).
     */
    public static void publishDynamic(String images, String content, String requestId, String extra,
            final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/publish")
                .post()
                .param("images", images)
                .param("content", content)
                .param("requestId", requestId)
                .param("extra", extra)
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Deletes the user's own square dynamic. */
    public static void deleteDynamic(long kugouId, long dynamicId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/delete")
                .post()
                .param("kugouId", Long.valueOf(kugouId))
                .param("dynamicId", Long.valueOf(dynamicId))
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Deletes a comment of a square dynamic. */
    public static void deleteComment(long dynamicId, long author, long commentId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/comment/delete")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("kugouId", Long.valueOf(author))
                .param("commentId", Long.valueOf(commentId))
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Deletes a comment of a square dynamic and puts its author on the blacklist. */
    public static void blockAndDeleteComment(long dynamicId, long author, long commentId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/comment/block_delete")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("kugouId", Long.valueOf(author))
                .param("commentId", Long.valueOf(commentId))
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** Hides a square dynamic and sends it to review (whitelisted users). */
    public static void hideDynamic(long dynamicId, long kugouId, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/hide")
                .post()
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("kugouId", Long.valueOf(kugouId))
                .execute(new ForwardCallback<Object>(callback) {
                });
    }

    /** A square dynamic of a user; the callback gets a KucyDynamicItem. */
    public static void getDynamicDetail(long kugouId, long dynamicId, String source, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/dynamic_detail")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("source", source)
                .execute(new ForwardCallback<KucyDynamicItem>(callback) {
                });
    }

    /** A page of the users who liked a square dynamic; the callback gets a KucyLikeListEntity. */
    public static void getDynamicLikes(long kugouId, long dynamicId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/like_list")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyLikeListEntity>(callback) {
                });
    }

    /** A page of the comments of a square dynamic; the callback gets a KucyDynamicCommentEntity. */
    public static void getDynamicComments(long kugouId, long dynamicId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/comment_list")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("dynamicId", Long.valueOf(dynamicId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyDynamicCommentEntity>(callback) {
                });
    }

    /** A page of the logged-in user's own square dynamics; the callback gets a KucyDynamicEntity. */
    public static void getMyDynamics(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/square/my_dynamic_list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyDynamicEntity>(callback) {
                });
    }

    /**
     * A page of the logged-in user's own roles to post as (the user themself among them); the callback
     * gets a KucyMyRoleListEntity.
     */
    public static void getMyRoleList(int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/role/my_list")
                .get()
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyMyRoleListEntity>(callback) {
                });
    }

    /** A page of the roles on a user's role wall; the callback gets a KucyRolesEntity. */
    public static void requestUserRoleList(long kugouId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/role/user_list")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyRolesEntity>(callback) {
                });
    }

    /** A page of a user's plots with one role; the callback gets a KucyRolesPlotListEntity. */
    public static void requestRolePlotList(long kugouId, long roleId, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/role/plot_list")
                .get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("roleId", Long.valueOf(roleId))
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<KucyRolesPlotListEntity>(callback) {
                });
    }

    /** The search words that start like the keyword; the callback gets an ArrayList of String. */
    public static void getSearchSuggestions(String keyword, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/search_suggest")
                .get()
                .param("keyword", keyword)
                .execute(new ForwardCallback<ArrayList<String>>(callback) {
                });
    }

    /** A page of the plots found for the keyword; the callback gets an ArrayList of KucyPlotEntity. */
    public static void searchPlots(String keyword, int page, int pageSize, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/plot/search")
                .get()
                .param("keyword", keyword)
                .param("page", Integer.valueOf(page))
                .param("pageSize", Integer.valueOf(pageSize))
                .execute(new ForwardCallback<ArrayList<KucyPlotEntity>>(callback) {
                });
    }

    /** Whether the user may take the nickname; the callback gets a CheckNicknameEntity. */
    public static void checkNickname(long kugouId, String nickname, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/user/check_nickname")
                .post()
                .param("kugouId", Long.valueOf(kugouId))
                .param("nickname", nickname)
                .execute(new ForwardCallback<CheckNicknameEntity>(callback) {
                });
    }

    /** Sets the nickname, the avatar and the sex of the user; the callback gets an UpdateUserBaseInfoEntity. */
    public static void updateBaseInfo(String nickname, String logo, int sex, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/user/update_base_info")
                .post()
                .param("nickname", nickname)
                .param("logo", logo)
                .param("sex", Integer.valueOf(sex))
                .execute(new ForwardCallback<UpdateUserBaseInfoEntity>(callback) {
                });
    }

    /** Every label the user may choose, by type; the callback gets a List of KucyAllLabelEntity. */
    public static void getAllLabels(final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/user/all_labels")
                .post()
                .execute(new ForwardCallback<List<KucyAllLabelEntity>>(callback) {
                });
    }

    /** Saves the user's labels (ids comma-separated); the callback gets a SaveUserLabelEntity. */
    public static void saveUserLabels(String labelIds, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/save_labels")
                .configKey(ApiPaths.SAVE_LABELS)
                .post()
                .param("labelIds", labelIds)
                .execute(new ForwardCallback<SaveUserLabelEntity>(callback) {
                });
    }

    /**
     * Turns a kind of the user's notices on (state 1) or off (state 2): 1 chat, 2 star live,
     * 3 task center, 4 square, 99 all of them. The callback gets the server's Boolean answer.
     */
    public static void updateNotice(int noticeType, int state, final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/notice/update")
                .post()
                .param("noticeType", Integer.valueOf(noticeType))
                .param("noticeStatus", Integer.valueOf(state))
                .execute(new ForwardCallback<Boolean>(callback) {
                });
    }

    /** The state of each kind of the user's notices; the callback gets a List of NoticeBean. */
    public static void fetchNotices(final ApiCallback callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/notice/list")
                .get()
                .execute(new ForwardCallback<List<KucySettingMessageActivity.NoticeBean>>(callback) {
                });
    }

    /** The user's fire tasks (their state, rich values and time left). */
    public static void requestTaskList(ApiCallback<ArrayList<KucyTaskEntity>> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/task/list")
                .get()
                .execute(callback);
    }

    /** Takes the day's login reward: the rich value added and the rich level reached. */
    public static void requestLoginOnCall(ApiCallback<KucyTaskLoginOnCallEntity> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/task/login_reward")
                .post()
                .execute(callback);
    }

    /** The kucy level of a user (by user id): level, title and rich values. */
    public static void requestMyLevelInfo(long userId, ApiCallback<KucyMyLevelInfoEntity> callback) {
        HttpClientFactory.newRequest().url("https://api.example/platform/kucy/user/level")
                .get()
                .param("userId", Long.valueOf(userId))
                .execute(callback);
    }

    /** The rich levels' table and each level's privileges. */
    public static void requestLevelAndPrivilege(ApiCallback<KucyLevelAndPrivilegeEntity> callback) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/kucy/level/privilege")
                .get()
                .execute(callback);
    }

    /** Whether the star is a virtual (AR) live star; StudioApi asks the server. */
    public static void checkArliveStar(long starKugouId, RequestCallback callback) {
        com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi.checkArlive(starKugouId, callback);
    }
}
