/*
 * Builds one shared FxConfigKey object per named request or page key and holds them as interface
 * constants, so callers can pass a field such as getUserCoin instead of repeating raw strings.
 * Each object is built from one or two dotted strings. The first mostly starts with api. or html.,
 * the second mostly with show., and some lines pass null, an empty string or a single string.
 * Every field is created once, in text order, when the interface is first initialized, and reading
 * any one of them triggers that because an object made with new is not a compile-time constant. No
 * field reads another, so that order changes no value.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * Members of an interface need no modifiers, so each declaration below is a public static final
 * field, and a class that implements FxUrlKeys can name them without the prefix. Fields cannot be
 * reassigned, so a key changes only by editing its strings here. Two fields with identical strings
 * are still two separate objects, since each line calls new.
 */
public interface FxUrlKeys {
    /**
     * getUserCoin shows the common two-argument shape: the constructor receives
     * "api.mfx.get_user_coin" first and "show.gift.coin.get_user_coin" second. The field name
     * plays no part in either value. A field can be renamed without touching its key, and a string
     * can be edited without any caller failing to compile.
     */
    FxConfigKey getUserCoin = new FxConfigKey("api.mfx.get_user_coin", "show.gift.coin.get_user_coin");
    /**
     * getUserCoinM passes an empty string, not null, as its second argument. The constructor
     * receives these as different values, and later lines use both, so keep whichever form a line
     * already has when copying it.
     */
    FxConfigKey getUserCoinM = new FxConfigKey("api.fx.recharge.get_user_coin_m", "");
    /**
     * The first and second strings follow no fixed rule between them:
     * "api.mfx.ordersongsquare.getHomeHeadline" pairs with "show.vodcenter.url.get_home_headline",
     * and the two share only a final word. When looking for a feature's key, search both slots
     * rather than deriving one string from the other.
     */
    FxConfigKey getHomeHeadline = new FxConfigKey("api.mfx.ordersongsquare.getHomeHeadline", "show.vodcenter.url.get_home_headline");
    /**
     * igRoomInfo and mpsEnterRoomInfo carry similar second strings, "show.room.game.get_room_info"
     * and "show.mps.room.get_enter_room_info", yet they are separate objects with no link.
     * Changing one leaves the other as it is.
     */
    FxConfigKey igRoomInfo = new FxConfigKey("api.mfanxing.ig_getRoomInfo", "show.room.game.get_room_info");
    FxConfigKey mpsEnterRoomInfo = new FxConfigKey("api.mps_buss.get_enter_room_info", "show.mps.room.get_enter_room_info");
    FxConfigKey audienceBuyingRoomList = new FxConfigKey("api.mfx.audiencebuying.room_list", "show.buying.room.list");
    /**
     * The two sidebar keys here differ only in the last segment of each string, top_list against
     * tail_list. Swapping them by mistake would still compile and run, so only reading the strings
     * catches such a change.
     */
    FxConfigKey sidebarTopList = new FxConfigKey("api.kugou.mfanxing_home.sidebar_top_list", "show.common.sidebar.top_list");
    FxConfigKey sidebarTailList = new FxConfigKey("api.kugou.mfanxing_home.sidebar_tail_list", "show.common.sidebar.tail_list");
    /**
     * roomSlideList's second string ends in recommend_list, with nothing matching slide. The field
     * names are labels for callers, and the strings alone decide what each key holds.
     */
    FxConfigKey roomSlideList = new FxConfigKey("api.kugou.mfanxing_home.room_slide_list", "show.common.sidebar.recommend_list");
    FxConfigKey roomListByIds = new FxConfigKey("api.kugou.mfanxing_home.room_list_by_ids", "show.room.url.list_by_ids");
    FxConfigKey kugouLiveRoomList = new FxConfigKey("api.mfx.kugoulive.room_list", "show.live.room.list");
    FxConfigKey mpsEndLiveInfo = new FxConfigKey("api.mps_buss.get_end_Live_Info", "show.mps.mobilelive.get_end_live_info");
    /**
     * pcRoomInfo passes null as its first argument, and statusWithMobile and isBindMobile do the
     * same further down. null is a distinct value from the empty string that many later lines
     * pass, so do not replace one with the other while editing.
     */
    FxConfigKey pcRoomInfo = new FxConfigKey(null, "show.room.url.get_pc_room_info");
    /**
     * roomStatus is unrelated to the batch room status entry further down, which has its own pair
     * of strings and is not built from this one.
     */
    FxConfigKey roomStatus = new FxConfigKey("api.fanxing.room.room_status", "show.room.roomcen.status");
    FxConfigKey socketInfo = new FxConfigKey("api.mfanxing.get_socket_info", "show.mps.room.get_socket_info");
    /**
     * startVideoDecodeMode is the first line with null in the second position rather than the
     * first. starPlateModifyAlertState, livemallFansPrizes, igFlyScreen and starFansInfo repeat
     * that shape, so a null can sit in either slot.
     */
    FxConfigKey startVideoDecodeMode = new FxConfigKey("api.mfanxing.start_videoDecodeMode", null);
    FxConfigKey mobileLiveStarTypeList = new FxConfigKey("api.mps_buss.mobile_live_star_type_list", "show.mps.mobilelive.star_type_list");
    /**
     * Each line is an independent new expression, and no field reads a neighbour. Declaration
     * order decides only when each object is created during initialization, so lines can be moved
     * or regrouped without changing any value.
     */
    FxConfigKey audienceBuyingEnterRoomNotify = new FxConfigKey("api.mfx.audiencebuying.room_enter_room_notify", "show.buying.room.enter_room_notify");
    FxConfigKey enterRoomInfo = new FxConfigKey("api.fanxing.room.get_enter_room_info", "show.room.roomcen.get_enter_info");
    FxConfigKey recommendRoomInfo = new FxConfigKey("api.mfanxing.room_getRecommendRoomInfo", "show.room.url.get_recommend_room_info");
    /**
     * userStarRel and mpsUserStarRel look alike by name, but both of their strings use different
     * prefixes. Picking the wrong field therefore hands over an entirely different key.
     */
    FxConfigKey userStarRel = new FxConfigKey("api.mfanxing.get_user_star_rel", "show.room.url.get_user_star_rel");
    FxConfigKey mpsUserStarRel = new FxConfigKey("api.mps_buss.get_user_star_rel", "show.mps.room.get_user_star_rel");
    /**
     * The rank keys here pair a first string with an underscore-joined tail, such as
     * "api.fx.rank_getCurrentRank", with a dotted second string such as
     * "show.rank.url.get_current_rank". Separators and letter case are part of the key text and
     * are kept exactly.
     */
    FxConfigKey currentRank = new FxConfigKey("api.fx.rank_getCurrentRank", "show.rank.url.get_current_rank");
    FxConfigKey thirtyDayRank = new FxConfigKey("api.fx.rank_getThirtyDayRank", "show.rank.url.get_30day_rank");
    /**
     * The socket address keys on these lines each carry their own unrelated strings.
     * socketSchedulerAddressV2 and socketPushAddress are not versions of one another, since
     * nothing in their strings ties them together.
     */
    FxConfigKey socketSchedulerAddressV2 = new FxConfigKey("api.show.socket_scheduler_address_v2", "show.common.socket.address_v2");
    FxConfigKey socketBinaryAddress = new FxConfigKey("api.fx.socket_scheduler.binary_address", "show.common.socket.binary_address");
    /**
     * nicknameCheck's second string is "show.user.url.nickname", which leaves out the word check.
     * The string passed decides the key, and the field name is only what callers type.
     */
    FxConfigKey nicknameCheck = new FxConfigKey("api.mfanxing.user_nickname_check", "show.user.url.nickname");
    FxConfigKey socketPushAddress = new FxConfigKey("api.fanxing.socket_scheduler.address", "show.common.socket.push_address");
    FxConfigKey setUserInfo = new FxConfigKey("api.mfanxing.set_user_info", "show.user.url.setinfov2");
    FxConfigKey doFollow = new FxConfigKey("api.mfanxing.focus.doFollow", "show.focus.url.dofollow");
    /**
     * songList passes an empty second string, so only its first slot carries text. An entry with
     * an empty slot still yields a full FxConfigKey object like every other line.
     */
    FxConfigKey songList = new FxConfigKey("api.fx.songtab.song_list", "");
    FxConfigKey currentVideo = new FxConfigKey("api.fx.songtab.current_video", "show.live.guide.video");
    /**
     * The guardian keys start their first string with html. instead of api. That prefix is plain
     * text inside the argument, and nothing in this interface branches on it.
     */
    FxConfigKey guardianList = new FxConfigKey("html.mfanxing.guardianList", "show.guard.static.list");
    FxConfigKey guardianA = new FxConfigKey("html.mfanxing.guardianA_s", "show.guard.static.a");
    FxConfigKey guardianPrivilege = new FxConfigKey("html.mfanxing.guardian_privilege_s", "show.guard.static.privilege");
    /**
     * The star plate entries that follow share the "api.platform.star_plate." prefix in their
     * first string and "show.common.starplate." in their second. The exception is
     * starPlateModifyAlertState, whose second argument is null.
     */
    FxConfigKey starPlateQuerySign = new FxConfigKey("api.platform.star_plate.querySign", "show.common.starplate.query_sign");
    FxConfigKey starPlateQueryContinueSign = new FxConfigKey("api.platform.star_plate.queryContinueSign", "show.common.starplate.query_continue_sign");
    /**
     * guardSignIn sits inside the star plate run but uses an html.cterm first string and a
     * show.common.static second string. Position in the file is not a reliable guide to which
     * strings a key carries.
     */
    FxConfigKey guardSignIn = new FxConfigKey("html.cterm.guardSignIn", "show.common.static.guard_signin");
    FxConfigKey starPlateCheckRequest = new FxConfigKey("api.platform.star_plate.checkRequest", "show.common.starplate.check_request");
    FxConfigKey starPlateQueryLatestLog = new FxConfigKey("api.platform.star_plate.queryLatestLog", "show.common.starplate.query_latest_log");
    FxConfigKey starPlateSendRequest = new FxConfigKey("api.platform.star_plate.sendRequest", "show.common.starplate.send_request");
    FxConfigKey starPlateModifyAlertState = new FxConfigKey("api.platform.star_plate.modifyAlertState", null);
    /**
     * statusWithMobile and isBindMobile pass null first and a show.room.url string second.
     * Together with pcRoomInfo, they are the three null-first entries in this interface.
     */
    FxConfigKey statusWithMobile = new FxConfigKey(null, "show.room.url.status_with_mobile");
    /**
     * livemallRenewal's second string sits under show.guard.static, while its first names the live
     * mall. The two slots can come from different areas of naming, so no rule maps one to the
     * other.
     */
    FxConfigKey livemallRenewal = new FxConfigKey("api.mfx.livemall.renewal", "show.guard.static.renewal");
    FxConfigKey livemallFansPrizes = new FxConfigKey("api.mfx.livemall.fansprizes", null);
    FxConfigKey isBindMobile = new FxConfigKey(null, "show.room.url.is_bind_mobile");
    FxConfigKey pullNew = new FxConfigKey("html.mfanxing.pullnew", "show.common.static.pullnew");
    /**
     * roomFlyScreen has both strings, while igFlyScreen on the next line has null second. The
     * fly_screen group near the end uses yet another set of first strings with empty seconds, so
     * three shapes coexist for similarly named keys.
     */
    FxConfigKey roomFlyScreen = new FxConfigKey("api.mfanxing.room_flyScreen", "show.room.url.flyscreen");
    FxConfigKey igFlyScreen = new FxConfigKey("api.mfanxing.ig_flyScreen", null);
    /**
     * guardBubbleList uses an "api.fx.GuardService_" first string with capitals, while
     * cancelBubble and setBubble use lower-case guard_ tails under another prefix. Letter case
     * inside a string is part of the key and must be kept.
     */
    FxConfigKey guardBubbleList = new FxConfigKey("api.fx.GuardService_getBubbleList", "show.guard.url.get_bubble_list");
    FxConfigKey cancelBubble = new FxConfigKey("api.mfanxing.guard_cancelbubble", "show.guard.url.cancel_bubble");
    FxConfigKey firstRechargeBannerImg = new FxConfigKey("api.show.firstRecharge_bannerImg", "show.recharge.first.banner_img");
    /**
     * purchaseStatus's second string is "show.recharge.teaseanchor.ever_recharge", which its field
     * name does not reflect. The teaseAnchorEverRecharge field near the end holds a different,
     * single string.
     */
    FxConfigKey purchaseStatus = new FxConfigKey("api.fx.get_purchase_status", "show.recharge.teaseanchor.ever_recharge");
    FxConfigKey setBubble = new FxConfigKey("api.mfanxing.guard_setbubble", "show.guard.url.set_bubble");
    FxConfigKey starFansInfo = new FxConfigKey("api.mfanxing.get_star_fans_info", null);
    /**
     * concertStarNum, rankFans and rankFansV2 each bring their own strings. rankFansV2's second
     * string adds a _v2 ending to rankFans's second string, so the two keys differ in one segment.
     */
    FxConfigKey concertStarNum = new FxConfigKey("api.mfx.kugoulive.concert_starNum", "show.live.concert.star_num");
    FxConfigKey rankFans = new FxConfigKey("api.fx.rank_fans", "show.live.rank.fans");
    FxConfigKey rankFansV2 = new FxConfigKey("api.kugou.kugoulive.rank_fans_v2", "show.live.rank.fans_v2");
    /**
     * sevenDayStarValue uses "7day" in its second string, while its field spells the number out.
     * Searching by field name will not find such a string, so search by the string itself.
     */
    FxConfigKey sevenDayStarValue = new FxConfigKey("api.fx.rank_getSevenDayStarValue", "show.rank.url.get_7day_star_value");
    /**
     * viewerCountV2 is the first line with an empty first argument and a non-empty second. This
     * shape recurs through the file, as in viewerList, starCard and banPlayerV2, and differs from
     * the null-first lines above.
     */
    FxConfigKey viewerCountV2 = new FxConfigKey("", "show.room.url.viewercountv2");
    FxConfigKey familiarViewerList = new FxConfigKey("api.fx.familiar.viewer_list", "");
    FxConfigKey viewerList = new FxConfigKey("", "show.room.url.viewer_list");
    /**
     * hotRoom and the two isFollow entries below carry both strings. isFollowV1 appends V1 and _v1
     * to isFollow's strings, so the two are distinct keys that differ only in that suffix.
     */
    FxConfigKey hotRoom = new FxConfigKey("api.fanxing.room.hot", "show.room.url.hot");
    FxConfigKey isFollow = new FxConfigKey("api.mfanxing.focus.isFollow", "show.focus.url.isfollow");
    FxConfigKey isFollowV1 = new FxConfigKey("api.mfanxing.focus.isFollowV1", "show.focus.url.isfollow_v1");
    FxConfigKey heUserInfo = new FxConfigKey("api.mfanxing.get_he_user_info", "show.user.url.get_myuserinfo_nophoto_cdn");
    FxConfigKey starCard = new FxConfigKey("", "show.room.url.get_star_card");
    /**
     * banPlayerV2 and cancelBanV2 pass only a second string, with an empty first, while
     * functionBan below has both. Ban-related keys do not share one shape.
     */
    FxConfigKey banPlayerV2 = new FxConfigKey("", "show.room.url.banplayerv2");
    FxConfigKey cancelBanV2 = new FxConfigKey("", "show.room.url.cancelbanv2");
    FxConfigKey functionBan = new FxConfigKey("api.mfx_kugoulive.function_ban", "show.room.function.ban");
    /**
     * songCardGet's first string "api.mfx_tasksystem.songcard_get" joins its prefix with an
     * underscore rather than a dot. Separators inside prefixes vary from line to line, and each
     * must be copied verbatim.
     */
    FxConfigKey songCardGet = new FxConfigKey("api.mfx_tasksystem.songcard_get", "show.task.songcard.get");
    FxConfigKey vodSongList = new FxConfigKey("", "show.vodcenter.url.get_song_list");
    FxConfigKey vodSearchRecommend = new FxConfigKey("", "show.vodcenter.url.search_recommend");
    /**
     * officialChoiceRoom's second string ends in official_choice_list rather than room.
     * songSheetListOfFans and vodRemind beside it pass an empty first string.
     */
    FxConfigKey officialChoiceRoom = new FxConfigKey("api.fanxing.official_choice_room", "show.room.url.official_choice_list");
    FxConfigKey songSheetListOfFans = new FxConfigKey("", "show.song.songsheet.get_list_of_fans");
    FxConfigKey vodRemind = new FxConfigKey("", "show.vodcenter.url.remind");
    /**
     * vodSongChooseListV2 carries V2 in its field and in both strings. Elsewhere a V2 in a field
     * name has no match in the strings, as with storageGiftV2 further down, so name suffixes are
     * no guide.
     */
    FxConfigKey vodSongChooseListV2 = new FxConfigKey("api.fx.vodcenter.getsongchooselistv2", "show.vodcenter.url.get_song_choose_list_v2");
    FxConfigKey digitalAlbumCrowdfunding = new FxConfigKey("api.fx.digitalalbum_crowdfunding_other_getDreamPageInfo", "show.album.digital.crowdfunding");
    FxConfigKey couponPersonalNum = new FxConfigKey("api.mfx.activity_infiltrate.mobile_coupon_personalCouponNum", "show.song.coupon.personal_num");
    /**
     * couponRequestPlaySong's second string, "show.song.coupon.request_playsong", is also the
     * second string of couponRequestPlaySongUrl further down, which passes an empty first. Both
     * lines build separate objects, so == tells them apart even though that slot's text matches.
     */
    FxConfigKey couponRequestPlaySong = new FxConfigKey("api.mfx.ordersongsquare.mobile_requestPlaySong", "show.song.coupon.request_playsong");
    FxConfigKey anchorSongRecord = new FxConfigKey("api.fx.choosesong.anchorsongrecord", "show.vodcenter.songrecord.query_choosed");
    FxConfigKey anchorSongDetail = new FxConfigKey("api.fx.choosesong.anchorsongdetail", "show.vodcenter.songdetail.query");
    FxConfigKey recordSongLink = new FxConfigKey("api.fx.choosesong.getLink", "show.vodcenter.recordsong.link");
    /**
     * The star dynamic entries from here use several first-string prefixes: star_dynamic under
     * api.fx.platform, star_dynamic_v2, star_dynamic_v3 and dynamic. Most entries from
     * starDynamicV3QueryFollowList on pass an empty second string.
     */
    FxConfigKey starDynamicBuy = new FxConfigKey("api.fx.platform.star_dynamic.buyDynamic", "show.dynamic.star.buy");
    FxConfigKey starDynamicQueryFollowListV2 = new FxConfigKey("api.fx.platform.star_dynamic_v2.query_follow_list", "show.dynamic.star.query_follow_list_v2");
    FxConfigKey starDynamicV3QueryFollowList = new FxConfigKey("api.fx.star_dynamic_v3.query_follow_list", "");
    FxConfigKey starDynamicV3MoreContent = new FxConfigKey("api.fx.star_dynamic_v3.more_content", "");
    FxConfigKey hotDynamicList = new FxConfigKey("api.fx.dyncmic.hot_dynamic.list", "");
    FxConfigKey dynamicSettings = new FxConfigKey("api.fx.dynamic.v2.queryDynamicSettings", "");
    /**
     * starDynamicAllHighlightDetailList and the next line use the one-argument constructor and
     * pass a single string. To give such an entry a second string, switch it to the two-argument
     * form used on most lines.
     */
    FxConfigKey starDynamicAllHighlightDetailList = new FxConfigKey("api.fx.star_dynamic.query_all_highlight_detail_list");
    FxConfigKey starDynamicUpdateHighlightStatus = new FxConfigKey("api.fx.star_dynamic.update_highlight_detail_status");
    FxConfigKey dynamicAutoPublishSwitch = new FxConfigKey("api.fx.dynamic.v2.updateAutoPublishHighSwitch", "");
    FxConfigKey hotDynamicReport = new FxConfigKey("api.fx.dynamic.hot_dynamic.report", "");
    FxConfigKey hasNewFollowDynamic = new FxConfigKey("api.fx.platform.star_dynamic_v2.has_new_follow_dynamic", "");
    /**
     * The chat keys pair "api.fx.soa_star." first strings with "show.common.chat." second strings.
     * Other groups such as musicRecordAdd and sendAlbum also use a soa segment, each followed by
     * its own words.
     */
    FxConfigKey chatListGuidance = new FxConfigKey("api.fx.soa_star.chat_list_guidance", "show.common.chat.list_guidance");
    FxConfigKey chatReport = new FxConfigKey("api.fx.soa_star.chat_report", "show.common.chat.report");
    /**
     * userRechargeState follows the empty-first shape, so its second string is the only text it
     * carries.
     */
    FxConfigKey userRechargeState = new FxConfigKey("", "show.recharge.url.user_recharegestate");
    FxConfigKey songReportPlay = new FxConfigKey("api.fx.song.user_behavior_report_playSong", "show.common.song.report_play");
    FxConfigKey musicRecordAdd = new FxConfigKey("api.fanxing.soa_music.record_add", "show.common.music.record_add");
    /**
     * searchTip's strings both name a tip. Other search keys further down use different
     * second-string prefixes, among them one beginning listen. instead of show.
     */
    FxConfigKey searchTip = new FxConfigKey("api.fx.searchtip.getSearchTip", "show.search.url.get_tip");
    /**
     * mvDetails passes an empty first string and "show.mv.url.details" second. mvRankDetails
     * further down passes the same second string with a non-empty first, so the two objects share
     * one slot's text and differ in the other.
     */
    FxConfigKey mvDetails = new FxConfigKey("", "show.mv.url.details");
    FxConfigKey mvOthersList = new FxConfigKey("api.mfanxing.rank_cdn_mv_getOthersMvList", "show.mv.url.getotherslist");
    /**
     * The offline content keys start here with first strings under "api.fx.offline_content.". They
     * recur much later in long runs of topic, feedback, radio and video entries, many with empty
     * seconds and some with a single argument.
     */
    FxConfigKey offlineMixList = new FxConfigKey("api.fx.offline_content.mix_list", "show.fxservice.offline_content.mix_lis");
    FxConfigKey offlinePlayList = new FxConfigKey("api.fx.offline_content.play_list", "show.fxservice.offline_content.play_list");
    FxConfigKey mvMyList = new FxConfigKey("", "show.mv.url.getmylist");
    /**
     * listStarPortfolioData through singInfo all pass an empty second string. Their first strings
     * use method-like tails such as "doc_listStarPortfolioData", kept with their exact capitals.
     */
    FxConfigKey listStarPortfolioData = new FxConfigKey("api.fx.doc_listStarPortfolioData", "");
    FxConfigKey starDeletePortfolioV2 = new FxConfigKey("api.fx.star_deletePortfolioV2", "");
    FxConfigKey userCheckUploadQualification = new FxConfigKey("api.fx.user_checkUploadQualification", "");
    FxConfigKey singInfo = new FxConfigKey("api.fx.service.sing_info", "");
    /**
     * singerAuthInfo's second string is "show.common.star.get_singer_info". concertInfo and
     * videoMultiStreamAddr below each pair an api.fx first string with a show.live second string.
     */
    FxConfigKey singerAuthInfo = new FxConfigKey("api.fx.user.get_singerAuthInfo", "show.common.star.get_singer_info");
    FxConfigKey concertInfo = new FxConfigKey("api.fx.concert_info", "show.live.concert.info");
    FxConfigKey videoMultiStreamAddr = new FxConfigKey("api.fx.video.getmultistreamaddr", "show.live.url.pull_multi_streamaddr");
    /**
     * couponRequestPlaySongUrl has the same second argument as couponRequestPlaySong but leaves
     * its first empty. Choose between the two by the first string a caller needs, since that slot
     * is where they differ.
     */
    FxConfigKey couponRequestPlaySongUrl = new FxConfigKey("", "show.song.coupon.request_playsong");
    FxConfigKey mvQueryRecordStatus = new FxConfigKey("api.show.mv_queryRecordStatus", "show.mv.url.query_record_status");
    /**
     * userRankFirstByGet's second string sits under show.rank.weekstar, like the weekStar entries
     * further down, though its field name does not say so. Grouping by second-string prefix gives
     * a different grouping from the field names.
     */
    FxConfigKey userRankFirstByGet = new FxConfigKey("api.fx.liveRoom_getUserRankFirstByGetForMob", "show.rank.weekstar.get_user_rank_first");
    FxConfigKey openLuckyBoxV2 = new FxConfigKey("", "show.gift.url.openluckyboxv2");
    /**
     * guestList and the guard entries that follow have both slots filled. Their first strings
     * mostly use "api.fx.guard.", while roomGuardList uses "api.fx.GuardService." with a
     * capitalised segment.
     */
    FxConfigKey guestList = new FxConfigKey("api.fx.guest_list", "show.live.guest.list");
    FxConfigKey myGuardInfo = new FxConfigKey("api.fx.guard.getMyGuardInfo", "show.guard.url.get_my_guard_info");
    FxConfigKey guardExpireWarn = new FxConfigKey("api.fx.guard.guardExpireWarn", "show.guard.url.guard_expire_warn");
    FxConfigKey starGuardWeekRank = new FxConfigKey("api.fx.guard.starGuardWeekRank", "show.guard.url.star_guard_week_rank");
    FxConfigKey isLittleGuard = new FxConfigKey("api.fx.guard.isLittleGuard", "show.guard.url.is_little_guard");
    FxConfigKey roomGuardList = new FxConfigKey("api.fx.GuardService.getRoomGuardLst", "show.guard.url.get_room_guard_list");
    FxConfigKey starLittleGuardList = new FxConfigKey("api.fx.guard.getStarLittleGuardList", "show.guard.url.get_star_little_guard_list");
    /**
     * randomRoom and getRandomRoomId both pass an empty first string. Their second strings sit
     * under different prefixes, show.room.url and show.square.redpacket, so they are not variants
     * of one key.
     */
    FxConfigKey randomRoom = new FxConfigKey("", "show.room.url.random_room");
    FxConfigKey getRandomRoomId = new FxConfigKey("", "show.square.redpacket.get_random_roomid");
    /**
     * The hour and week rank keys here end many first strings with "ForMob", and that ending is
     * part of the argument. Their second strings sit under show.rank.hour, show.rank.weekstar and
     * show.rank.weekpop.
     */
    FxConfigKey hourRankInfo = new FxConfigKey("api.fx.getRankInfoForMob", "show.rank.hour.get_rank_info");
    FxConfigKey hourBeTheFirst = new FxConfigKey("api.fx.hourRank_beTheFirstForMob", "show.rank.hour.be_the_first");
    FxConfigKey weekStarGiftRank = new FxConfigKey("api.fx.weekStar_giftRank", "show.rank.weekstar.get_user_rank");
    FxConfigKey weekStarSendRank = new FxConfigKey("api.fx.weekStar_getGetSendRankForMob", "show.rank.weekstar.get_send_rank");
    FxConfigKey weekStarBeTheFirst = new FxConfigKey("api.fx.weekStar_beTheFirstForMob", "show.rank.weekstar.be_the_first");
    FxConfigKey weekPopRank = new FxConfigKey("api.fx.weekStar_popularity_getRankForMob", "show.rank.weekpop.get_rank");
    FxConfigKey weekPopBeTheFirst = new FxConfigKey("api.fx.weekStar_popularity_beTheFirstForMob", "show.rank.weekpop.be_the_first");
    FxConfigKey weekStarGiftConfig = new FxConfigKey("api.fx.weekStar_rule_giftConfig", "show.rank.weekstar.get_config");
    FxConfigKey weekStarRuleConfig = new FxConfigKey("api.fx.weekStar_rule_config", "show.rank.weekstar.get_rule");
    /**
     * The two play-list entries share first strings under "api.fx.service." and second strings
     * under "show.live.review.", and differ only in their tails.
     */
    FxConfigKey kgLivePlayList = new FxConfigKey("api.fx.service.kglive_getPlayList", "show.live.review.get_play_list");
    FxConfigKey kgLiveAddPlayTimes = new FxConfigKey("api.fx.service.kglive_addPlayTimes", "show.live.review.add_play_times");
    /**
     * The PK show keys come in pairs. pkModeInfo, pkStoryInfo and pkPunishChooseTopic each have a
     * twin on the next line whose strings add another segment, so each twin is a separate key, not
     * an alias.
     */
    FxConfigKey pkModeInfo = new FxConfigKey("api.fx.pkshow.pkmode_info", "show.room.pkshow.mode_info");
    FxConfigKey kumaoPkModeInfo = new FxConfigKey("api.fx.pkshow_kumao.pkmode_info", "show.kumao.room.pkshow.mode_info");
    FxConfigKey pkStoryInfo = new FxConfigKey("api.fx.pkshow.pkstory_info", "show.room.pkshow.story_info");
    FxConfigKey kumaoPkStoryInfo = new FxConfigKey("api.fx.pkshow_kumao.pkstory_info", "show.kumao.room.pkshow.story_info");
    FxConfigKey pkPunishChooseTopic = new FxConfigKey("api.fx.pkshow.pkpunish_choosetopic", "show.room.pkshow.punish_choosetopic");
    FxConfigKey kumaoPkPunishChooseTopic = new FxConfigKey("api.fx.pkshow_kumao.pkpunish_choosetopic", "show.kumao.room.pkshow.punish_choosetopic");
    FxConfigKey pkBoxNotice = new FxConfigKey("api.fx.pkshow.box_notice", "show.room.pkshow.box_notice");
    /**
     * noticePopupInfo and noticeGrantAward share the "api.fx.pullnew." prefix in their first
     * strings. pullNew higher up has a similar name but uses an html. first string and a
     * show.common.static second.
     */
    FxConfigKey noticePopupInfo = new FxConfigKey("api.fx.pullnew.notice_popupInfo", "show.common.notice.popup_info");
    FxConfigKey noticeGrantAward = new FxConfigKey("api.fx.pullnew.notice_grantAward", "show.common.notice.grant_award");
    /**
     * safeLoginVerifyOrder, safeOrderVerify, safeCertifyCode and qrScan pass an empty second
     * string. qrScan's first string has an html.cterm prefix, unlike the three api ones before it.
     */
    FxConfigKey safeLoginVerifyOrder = new FxConfigKey("api.fx.safe_login_v2.get_verify_order", "");
    FxConfigKey safeOrderVerify = new FxConfigKey("api.platform.safe_orderVerify", "");
    FxConfigKey safeCertifyCode = new FxConfigKey("api.platform.safe_certifycode", "");
    FxConfigKey qrScan = new FxConfigKey("html.cterm.qrscan", "");
    /**
     * recommend4uList has both strings, and searchBanner on the next line switches to the
     * one-argument constructor, giving it a single string only.
     */
    FxConfigKey recommend4uList = new FxConfigKey("api.mfx.home.recommend4u_list", "show.room.url.recommend4u_list");
    FxConfigKey searchBanner = new FxConfigKey("api.fanxing.pt_search.get_search_banner");
    FxConfigKey liveStarFollowList = new FxConfigKey("api.mfx.focus_liveStarFollowList", "show.focus.url.live_star_follow_list");
    FxConfigKey mobileLivePresetBegin = new FxConfigKey("api.mps_buss.mobileLive_presetBegin");
    /**
     * The hourly rank entries from here pair an "api.fx.hourlyrank_" first string with a
     * "show.rank.hourly." second. lastHourRankListInRoom breaks that shape with a longer first
     * prefix and a show.rank.url second.
     */
    FxConfigKey hourlyRankBeTheFirst = new FxConfigKey("api.fx.hourlyrank_beTheFirstForMob", "show.rank.hourly.be_the_first");
    FxConfigKey hourlyRankCountryListInRoom = new FxConfigKey("api.fx.hourlyrank_getHourlyrankCountryListInRoom", "show.rank.hourly.get_country_list_in_room");
    FxConfigKey kumaoHourCountryRankList = new FxConfigKey("api.fx.platform_rank.kumao.hour_country_rank_list", "show.kumao.platform_hour_country_rank_list");
    FxConfigKey hourlyRankAreaListInRoom = new FxConfigKey("api.fx.hourlyrank_getHourlyrankAreaListInRoom", "show.rank.hourly.get_list_in_room");
    FxConfigKey lastHourRankListInRoom = new FxConfigKey("api.fx.hourly_rank_area.get_last_hour_rank_list_in_room", "show.rank.url.get_last_hour_rank_in_room");
    FxConfigKey hourlyRankTop = new FxConfigKey("api.fx.hourlyrank_getHourlyrankTop", "show.rank.hourly.get_top");
    FxConfigKey hourlyRankRoomInfo = new FxConfigKey("api.fx.hourlyrank_getRoomInfo", "show.rank.hourly.get_room_info");
    /**
     * lotteryIndex is a one-argument html. entry, so unlike the guardian html. keys above it has
     * no second string.
     */
    FxConfigKey lotteryIndex = new FxConfigKey("html.lottery.index");
    /**
     * The red packet keys that follow pair "api.fx.redpacket_" first strings, several ending in
     * _v2, with "show.common.redpacket." second strings. redPacketSquareListV2 closes the run with
     * an empty second, and two red packet keys further down pass an empty first.
     */
    FxConfigKey redPacketSendV2 = new FxConfigKey("api.fx.redpacket_send_v2", "show.common.redpacket.send_v2");
    FxConfigKey redPacketNewNumV2 = new FxConfigKey("api.fx.redpacket_newNum_v2", "show.common.redpacket.new_num");
    FxConfigKey redPacketListV2 = new FxConfigKey("api.fx.redpacket_list_v2", "show.common.redpacket.list_v2");
    FxConfigKey redPacketReceiversV2 = new FxConfigKey("api.fx.redpacket_receivers_v2", "show.common.redpacket.receivers_v2");
    FxConfigKey redPacketRecord = new FxConfigKey("api.fx.redpacket_record", "show.common.redpacket.record");
    FxConfigKey redPacketResultV2 = new FxConfigKey("api.fx.redpacket_result_v2", "show.common.redpacket.result_v2");
    FxConfigKey redPacketInfo = new FxConfigKey("api.fx.redpacket_info", "show.common.redpacket.info");
    FxConfigKey redPacketGuideflowConfig = new FxConfigKey("api.mfx.redpacketGuideflow.config", "show.common.redpacket.config");
    FxConfigKey redPacketSquareListV2 = new FxConfigKey("api.fx.redpacket_square_list_v2", "");
    /**
     * The three digital album entries share one first-string prefix, copied verbatim, and second
     * strings under show.album.digital. giveawayDoGiveaway further down uses the same giveaway
     * prefix.
     */
    FxConfigKey digitalAlbumConsumeList = new FxConfigKey("api.fx.digtal_album.giveaway.consume_list", "show.album.digital.consume_list");
    FxConfigKey digitalAlbumDefaultConsumeList = new FxConfigKey("api.fx.digtal_album.giveaway.default_consume_list", "show.album.digital.default_consume_list");
    FxConfigKey digitalAlbumBoughtNumber = new FxConfigKey("api.fx.digtal_album.giveaway.bought_number", "show.album.digital.get_has_bought_num");
    /**
     * discoverActivityList and discoverGameList share the show.index.discover second-string
     * prefix. newDailyList between them passes an empty first string.
     */
    FxConfigKey discoverActivityList = new FxConfigKey("api.mfanxing.discover.getActivityList", "show.index.discover.get_activity_list");
    FxConfigKey newDailyList = new FxConfigKey("", "show.task.url.newdailylist");
    /**
     * The luck box and shake keys interleave here. Their first strings use tails such as
     * "luckbox_newExploreBox" and "cdn_shake_getConfig", and their second strings use
     * show.luckbox.url and show.shake.url.
     */
    FxConfigKey luckBoxNewExploreBox = new FxConfigKey("api.mfanxing.luckbox_newExploreBox", "show.luckbox.url.newexploreboxv2");
    FxConfigKey shakeMyShakeInfo = new FxConfigKey("api.mfanxing.shake_getMyShakeInfo", "show.shake.url.get_myshakeinfo");
    FxConfigKey shakeConfig = new FxConfigKey("api.mfanxing.cdn_shake_getConfig", "show.shake.url.get_config");
    FxConfigKey luckBoxBoxListV2 = new FxConfigKey("api.mfanxing.cdn_luckbox_box_list_V2", "show.luckbox.url.newboxlistv2");
    FxConfigKey shakeMyShakeLottery = new FxConfigKey("api.mfanxing.shake_getMyShakeLottery", "show.shake.url.get_myshakelottery");
    FxConfigKey discoverGameList = new FxConfigKey("api.mfanxing.cdn_discover_getGameList", "show.index.discover.get_game_list");
    /**
     * The small lottery keys pair mobileLittleLottery first strings with "show.shake.smallshake."
     * second strings. Letter case differs among these first strings (one is written
     * mobilelittlelottery), and each line keeps its own.
     */
    FxConfigKey smallLotteryLottery = new FxConfigKey("api.fx.mobileLittleLottery_lottery", "show.shake.smallshake.lottery");
    FxConfigKey smallLotteryShakeInfo = new FxConfigKey("api.fx.mobileLittleLottery_shakeInfo", "show.shake.smallshake.shake_info");
    FxConfigKey romanticShakeRules = new FxConfigKey("api.fx.platform_romantic_service.shake_rules", "show.recharge.common.shake_rules");
    FxConfigKey smallLotteryConfig = new FxConfigKey("api.fx.mobileLittleLottery_config", "show.shake.smallshake.get_config");
    FxConfigKey smallLotteryAllShakeInfo = new FxConfigKey("api.fx.mobilelittlelottery_allShakeInfo", "show.shake.smallshake.all_shake_info");
    FxConfigKey lotteryRecordNewest = new FxConfigKey("api.fx.lotteryrecord_newest", "show.shake.lottery.newest");
    /**
     * The two treasure hunt box entries use first strings under "api.mfx.luckbox.treasurehunt."
     * and second strings under "show.luckbox.goddess.". treasureHunt further down is an html. page
     * key with its own strings.
     */
    FxConfigKey treasureHuntBoxList = new FxConfigKey("api.mfx.luckbox.treasurehunt.box_list", "show.luckbox.goddess.get_treasure_list");
    FxConfigKey treasureHuntBoxOpen = new FxConfigKey("api.mfx.luckbox.treasurehunt.box_open", "show.luckbox.goddess.treasure_hunt");
    /**
     * noticeSwitchV2 and noticeSwitchStateV2 pass an empty first string, and dailyAwardsV2 a few
     * lines below does the same.
     */
    FxConfigKey noticeSwitchV2 = new FxConfigKey("", "show.task.url.noticeswitchv2");
    FxConfigKey noticeSwitchStateV2 = new FxConfigKey("", "show.task.url.noticeswitchstatev2");
    /**
     * These sidebar entries are separate from the sidebar keys at the top of the interface. Their
     * first strings come from "api.fx.platform_romantic_service." and "api.fx.sidebar.", and their
     * seconds from show.index.discover and show.room.url.
     */
    FxConfigKey sidebarActiveList = new FxConfigKey("api.fx.platform_romantic_service.sidebar_active_list", "show.index.discover.get_sidebar_activelist");
    FxConfigKey actRenewalSubmit = new FxConfigKey("api.fx.platform_romantic_service.act_renewal_submit", "show.index.discover.act_renewal_submit");
    FxConfigKey sidebarLiveNewRecStars = new FxConfigKey("api.fx.sidebar.live_new_rec_stars", "show.room.url.sidebar_live_new_rec_stars");
    FxConfigKey sidebarRecommendList = new FxConfigKey("api.fx.sidebar.recommendList", "show.room.url.sidebar_recommend_list");
    FxConfigKey sidebarBaseMap = new FxConfigKey("api.fx.sidebar.baseMap", "show.index.discover.get_sidebar_basemap");
    FxConfigKey dailyAwardsV2 = new FxConfigKey("", "show.task.url.dailyawardsv2");
    /**
     * starVipLevelQry and starVipIndex share the "api.platform." prefix. starVipIndex's first
     * string adds an h5 segment, and its second sits under show.user.static.
     */
    FxConfigKey starVipLevelQry = new FxConfigKey("api.platform.user_starvipLevelQry", "show.user.starvip.level_qry");
    FxConfigKey starVipIndex = new FxConfigKey("api.platform.h5.starvip_index", "show.user.static.starvip");
    /**
     * arliveProtocolRecharge's first string is repeated word for word by
     * arliveProtocolRechargeAgree further down, which passes an empty second. This line passes
     * "show.recharge.static.protocol" second, so the two objects share one slot's text and differ
     * in the other.
     */
    FxConfigKey arliveProtocolRecharge = new FxConfigKey("html.mfanxing.arlive_protocol.recharge", "show.recharge.static.protocol");
    FxConfigKey starMicInfo = new FxConfigKey("api.fx.star.starmic_getStarMicInfo", "show.common.online.get_starmic_info");
    FxConfigKey enterRoomPacket = new FxConfigKey("api.fx.enter_room_packet.get_packet", "show.room.enter.get_packet");
    FxConfigKey enterRoomNeedShowPacket = new FxConfigKey("api.fx.enter_room_packet.get_need_show_packet", "show.room.enter.get_need_show_packet");
    /**
     * The questionnaire keys pair "api.fx.service.video." first strings with "show.live.asq."
     * second strings, copied as written.
     */
    FxConfigKey questionnaireInfo = new FxConfigKey("api.fx.service.video.questionnaire_info", "show.live.asq.info");
    FxConfigKey questionnaireResult = new FxConfigKey("api.fx.service.video.questionnaire_result", "show.live.asq.result");
    /**
     * pullV3StreamAddr and pullV3Status place v3 inside the last segment of each string, while
     * multiV3StreamAddr's second string ends in _v3. Version markers sit in different positions
     * from line to line.
     */
    FxConfigKey pullV3StreamAddr = new FxConfigKey("api.fx.service.video.pull.v3_streamaddr", "show.live.pull.streamaddr_v3");
    FxConfigKey pullV3Status = new FxConfigKey("api.fx.service.video.pull.v3_status", "show.live.pull.status_v3");
    FxConfigKey multiV3StreamAddr = new FxConfigKey("api.platform.video.multi.v3_streamaddr", "show.live.url.pull_multi_streamaddr_v3");
    /**
     * pkVotesConfig's first string starts with "api.show." rather than "api.fx.". Prefixes such as
     * api.show, api.fx, api.mfx and api.platform all appear in the first slot, and nothing here
     * groups keys by them.
     */
    FxConfigKey pkVotesConfig = new FxConfigKey("api.show.pullnew.pkvotes_config", "show.common.pkvotes.config");
    FxConfigKey hourlyRankSetRoomAndArea = new FxConfigKey("api.fx.hourlyrank_setRoomAndArea", "show.rank.hourly.set_room_and_area");
    FxConfigKey liveStreamLogo = new FxConfigKey("api.video.live_stream.logo", "show.live.stream.logo");
    /**
     * The channel entries around here mix "api.fx.channelVServices_" first strings ending in
     * ForMob with "api.fx.channelroom." and "api.fx.channel.rank." ones. Their second strings sit
     * under show.room.channel.
     */
    FxConfigKey channelCurrLiveStar = new FxConfigKey("api.fx.channelVServices_getCurrentLiveStarForMob", "show.room.channel.get_curr_live_star");
    /**
     * bossUserSeatList, among the channel keys, has a show.boss.url second string like the long
     * boss group run further down. A search by that prefix alone also finds this line and
     * ccsReportStar.
     */
    FxConfigKey bossUserSeatList = new FxConfigKey("api.fx.boss_group.query_user_seat_list", "show.boss.url.query_user_seat_list");
    FxConfigKey channelStar = new FxConfigKey("api.fx.channelVServices_getStarChannelRoom", "show.room.channel.get_star");
    FxConfigKey batchRoomStatus = new FxConfigKey("api.fanxing.room.batch_get_room_status", "show.room.roomcen.batch_get_status");
    FxConfigKey channelRoomInfo = new FxConfigKey("api.fx.channelVServices_getRoomInfoForMob", "show.room.channel.get_room_info");
    FxConfigKey channelPlanListV2 = new FxConfigKey("api.fx.channelroom.get_plan_list_v2", "show.room.channel.get_plan_list_v2");
    FxConfigKey channelTopStar = new FxConfigKey("api.fx.channelVServices_getTopStarForMob", "show.room.channel.get_top_star");
    FxConfigKey channelTopRichUser = new FxConfigKey("api.fx.channelVServices_getTopRichUserForMob", "show.room.channel.get_top_rich_user");
    FxConfigKey channelWeekRichUser = new FxConfigKey("api.fx.channel.rank.get_week_rich_user", "show.room.channel.get_week_rich_user");
    FxConfigKey channelMonthRichUser = new FxConfigKey("api.fx.channel.rank.get_month_rich_user", "show.room.channel.get_month_rich_user");
    FxConfigKey channelLoadFansChars = new FxConfigKey("api.fx.channelroom.load_fans_chars", "show.room.channel.load_fans_chars");
    /**
     * currentSkin, honorInfo and starFansLittleGuardGet each pair an api first string with a show
     * second string from unrelated areas (room, user, guard). Adjacent lines need not belong to
     * one feature.
     */
    FxConfigKey currentSkin = new FxConfigKey("api.mfx.roomlogic.getCurrentSkin", "show.room.url.get_current_skin");
    FxConfigKey honorInfo = new FxConfigKey("api.fx.user.honor_info", "show.user.url.get_honor_info");
    FxConfigKey starFansLittleGuardGet = new FxConfigKey("api.fx.guard.starfansLittleGuardGet", "show.guard.url.star_fans_little_guard_get");
    /**
     * The four hourly rank area, province and country keys share "api.fx.hourlyrank_" first
     * strings and "show.rank.hourly." second strings, matching the hourly rank run higher up.
     */
    FxConfigKey hourlyRankAreaList = new FxConfigKey("api.fx.hourlyrank_getHourlyrankAreaList", "show.rank.hourly.get_list");
    FxConfigKey hourlyRankAreaId = new FxConfigKey("api.fx.hourlyrank_getAreaIdForHourlyrank", "show.rank.hourly.get_area_id");
    FxConfigKey hourlyRankProvinceList = new FxConfigKey("api.fx.hourlyrank_getHourlyrankProvinceList", "show.rank.hourly.get_province_list");
    FxConfigKey hourlyRankCountryList = new FxConfigKey("api.fx.hourlyrank_getHourlyrankCountryList", "show.rank.hourly.get_country_list");
    /**
     * mvRankDetails passes "show.mv.url.details" second, the same text as mvDetails's second
     * argument, while its first string is its own. The two fields remain separate objects.
     */
    FxConfigKey mvRankDetails = new FxConfigKey("api.mfanxing.rank_cdn_mv_details", "show.mv.url.details");
    FxConfigKey songTicketViews = new FxConfigKey("html.mfx.songticket_views", "");
    FxConfigKey starFansOfflineNotify = new FxConfigKey("api.fx.guard.starfansOfflineNotify", "show.guard.url.star_fans_offline_notify");
    /**
     * starSelfLiveGiftList pairs a gift-list first string with a second string under
     * show.vodcenter.feat. The second slot's prefix need not match the first slot's area.
     */
    FxConfigKey starSelfLiveGiftList = new FxConfigKey("api.fx.getLiveGiftListForMob_v2", "show.vodcenter.feat.get_star_self_live_gift");
    /**
     * liveHallV2 has both strings, while the three live list entries that follow pass one string
     * each. Those single strings carry V02, v3 or a recommend-list name.
     */
    FxConfigKey liveHallV2 = new FxConfigKey("api.mfanxing.room_live_list_by_groupV01", "show.room.url.livehallv2");
    FxConfigKey liveListByGroupV02 = new FxConfigKey("api.mfanxing.room_live_list_by_groupV02");
    FxConfigKey liveListByGroupV3 = new FxConfigKey("api.mfanxing.index.live_list_by_group_v3");
    FxConfigKey starsRecommendList = new FxConfigKey("api.mfx.roomlogic.stars_recommend_list");
    /**
     * The clan keys open with two-argument entries under show.common.clan. From
     * anchorTeamGuildWarsMatch on they switch to empty second strings, with three html. page keys
     * before the api ones.
     */
    FxConfigKey clanPk = new FxConfigKey("api.fx.clan_getClanPK", "show.common.clan.get_clan_pk");
    FxConfigKey clanAdditionDetail = new FxConfigKey("api.mfanxing.get_clan_addition_detail", "show.common.clan.get_addition_detail");
    FxConfigKey clanPkRuleInfo = new FxConfigKey("api.fx.platform.clan.get_clan_pk_rule_info", "show.common.clan.get_pk_rule");
    FxConfigKey anchorTeamGuildWarsMatch = new FxConfigKey("html.mfanxing.anchor_team_guild_wars.match", "");
    FxConfigKey sunshineFarm = new FxConfigKey("html.mfanxing.sunshine_farm", "");
    FxConfigKey anchorTeamGuildWars = new FxConfigKey("html.mfanxing.anchor_team_guild_wars", "");
    FxConfigKey clanPkTeamInfo = new FxConfigKey("api.fx.clan.get_clan_pk_team_info", "");
    FxConfigKey clanPkTeamTime = new FxConfigKey("api.fx.clan.get_clan_pk_team_time", "");
    FxConfigKey leagueUnreadMsgInfo = new FxConfigKey("api.fx.clan.get_league_unread_msg_info", "");
    FxConfigKey leagueInfo = new FxConfigKey("api.fx.clan.get_league_info", "");
    FxConfigKey showFirstWinStatus = new FxConfigKey("api.fx.clan.get_show_first_win_status", "");
    FxConfigKey celebrationQuickGameWidget = new FxConfigKey("api.fx.clan.celebration_quick_game_widget", "");
    FxConfigKey startClanPkTeam = new FxConfigKey("api.fx.clan.start_clan_pk_team", "");
    /**
     * The gift list and storage entries below show names and strings drifting apart.
     * storageGiftV2's second string is "show.gift.url.personalstoragev2", personalStorageV2's is
     * "show.gift.url.personal_storage", sendStorageGiftV2's is "show.gift.url.send_storage_gift",
     * and sendStorageGiftAlt's is "show.gift.url.sendstoragegiftv2". When wiring a caller, pick
     * the field whose strings are wanted, not the one whose name looks right.
     */
    FxConfigKey commonGiftList = new FxConfigKey("api.mfanxing.commonGiftList", "show.gift.url.mfx_common_list");
    FxConfigKey competitorGiftList = new FxConfigKey("api.fx.gift.competitorRoomGiftList", "show.gift.pk.competitor_gift_list");
    FxConfigKey customGiftListV1 = new FxConfigKey("api.mfanxing.customGiftList_v1", "show.gift.url.custom_list_v1");
    FxConfigKey storageGiftV2 = new FxConfigKey("api.mfanxing.gift_storageGift", "show.gift.url.personalstoragev2");
    FxConfigKey personalStorageV2 = new FxConfigKey("api.fanxing.gift.personal_storage_v2", "show.gift.url.personal_storage");
    FxConfigKey sendStorageGiftV2 = new FxConfigKey("api.fanxing.gift.send_storage_gift_v2", "show.gift.url.send_storage_gift");
    FxConfigKey bigGiftVersionV2 = new FxConfigKey("api.mfanxing.bigGiftVersion_v2", "show.gift.url.big_gift_version_v2");
    FxConfigKey reportBigGiftGray = new FxConfigKey("api.mfanxing.reportBigGiftGray", "show.gift.url.report_big_gift_gray");
    /**
     * littleGuardPrivilege sits among the gift entries but uses a show.guard.url second string, so
     * it does not share their show.gift prefix.
     */
    FxConfigKey littleGuardPrivilege = new FxConfigKey("api.fx.platform.little_guard.getPrivilege", "show.guard.url.get_privilege");
    /**
     * happyFeeCoin and sendGiftV2 pass an empty first string, while the send gift keys around them
     * have both strings filled.
     */
    FxConfigKey happyFeeCoin = new FxConfigKey("", "show.gift.url.happyfeecoin");
    FxConfigKey sendBigGift = new FxConfigKey("api.mfanxing.gift_send_money_big_gift", "show.gift.url.send_big_gift");
    FxConfigKey sendGiftV2 = new FxConfigKey("", "show.gift.url.sendgiftv2");
    FxConfigKey sendMoneyGift = new FxConfigKey("api.mfanxing.gift_send_money_gift", "show.gift.url.send_money_gift");
    FxConfigKey sendSongGift = new FxConfigKey("api.mfanxing.gift_sendSongGift", "show.gift.url.send_song_gift");
    FxConfigKey sendSongStorageGift = new FxConfigKey("api.mfanxing.gift_sendSongStorageGift", "show.gift.url.send_song_storage_gift");
    FxConfigKey sendStorageGiftAlt = new FxConfigKey("api.mfanxing.gift_sendStorageGift", "show.gift.url.sendstoragegiftv2");
    FxConfigKey sendAlbumGift = new FxConfigKey("api.mfanxing.gift_send_album_gift", "show.gift.url.send_album_gift");
    /**
     * The album purchase and send entries use three first-string prefixes:
     * "api.fx.digital_staralbum.", "api.fx.soa." and an album combo prefix. Their second strings
     * sit under show.album, and each line is its own key.
     */
    FxConfigKey purchaseAlbumForm = new FxConfigKey("api.fx.digital_staralbum.purchase_album", "show.album.purchase.form");
    FxConfigKey sendAlbum = new FxConfigKey("api.fx.soa.send_album", "show.album.digital.send");
    FxConfigKey digitalAlbumComboConfig = new FxConfigKey("api.fx.digtal_album.unify_combo.get_config", "show.album.digital.combo_get_config");
    /**
     * starUserMedalList and starUserMedalListMaster differ in both slots, and the second adds a
     * _master ending to its second string. medalListForH5 then uses the one-argument form, and
     * medalWall pairs a cterm first string with show.common.static.
     */
    FxConfigKey starUserMedalList = new FxConfigKey("api.fx.MedalVServices.getStarUserMedalListForAn", "show.common.medal.get_star_user_list");
    FxConfigKey starUserMedalListMaster = new FxConfigKey("api.fx.android.star_user_medal_list_master", "show.common.medal.get_star_user_list_master");
    FxConfigKey medalListForH5 = new FxConfigKey("api.fx.medal.get_medal_list_for_h5");
    FxConfigKey medalWall = new FxConfigKey("api.fx.cterm_medalWall", "show.common.static.medal_wall");
    /**
     * userForMobileNumLogin passes an empty second string. promotionList and latestBanInfo nearby
     * pass both, and gameCenterIndex is an html. page key with an empty second.
     */
    FxConfigKey userForMobileNumLogin = new FxConfigKey("api.user.getUserForMobileNumLogin", "");
    FxConfigKey promotionList = new FxConfigKey("api.fx.queryPromotionList", "show.common.promotion.query");
    FxConfigKey gameCenterIndex = new FxConfigKey("html.mfanxing.game_center.index", "");
    FxConfigKey latestBanInfo = new FxConfigKey("api.user.latestBanInfo", "show.user.url.latest_ban_info");
    /**
     * chatMsgPreloading's second string is "show.room.url.chat_receive", whose words are unrelated
     * to preloading. The string passed is what the key holds, whatever the field is called.
     */
    FxConfigKey chatMsgPreloading = new FxConfigKey("api.fx.service.chat.msg_preloading", "show.room.url.chat_receive");
    /**
     * littleGuardUpcomingExpire and fandomNewPayment use the one-argument constructor. The little
     * guard expiry and recently entries just below pass two strings with show.guard.little
     * seconds.
     */
    FxConfigKey littleGuardUpcomingExpire = new FxConfigKey("api.fx.platform.little_guard.upcoming_expire");
    FxConfigKey fandomNewPayment = new FxConfigKey("html.mfanxing.fandom_new.payment");
    FxConfigKey littleGuardExpireInfo = new FxConfigKey("api.fx.platform.little_guard.expire_info", "show.guard.little.get_expire_info");
    FxConfigKey littleGuardAnchorRecently = new FxConfigKey("api.fx.platform.little_guard.anchor_recently", "show.guard.little.get_recently");
    /**
     * pkRankInfo's first string is "api.get.pkRankInfo", a prefix found on no other line here, and
     * its second is "show.room.pkshow.icon_info".
     */
    FxConfigKey pkRankInfo = new FxConfigKey("api.get.pkRankInfo", "show.room.pkshow.icon_info");
    /**
     * starSongs, setRepSong and the push song list and set entries pass an empty second string.
     * The push song get and comment entries carry show.common.star seconds.
     */
    FxConfigKey starSongs = new FxConfigKey("api.fanxing.star.get_star_songs", "");
    FxConfigKey setRepSong = new FxConfigKey("api.fanxing.star.set_rep_song", "");
    FxConfigKey starPushSongGet = new FxConfigKey("api.fx.star_main_push_song.get", "show.common.star.push_get_song");
    FxConfigKey starPushSongList = new FxConfigKey("api.fx.star_main_push_song.list", "");
    FxConfigKey starPushSongSet = new FxConfigKey("api.fx.star_main_push_song.set", "");
    FxConfigKey starPushSongComment = new FxConfigKey("api.fx.star_main_push_song.comment", "show.common.star.push_comment");
    /**
     * The program keys pair "api.fx.program." first strings with show.room.program or
     * show.common.program seconds. The program is_book, new_book and new_cancel_book entries near
     * the end use the same first prefix with empty seconds.
     */
    FxConfigKey programRoomInfo = new FxConfigKey("api.fx.program.room_info", "show.room.program.info");
    FxConfigKey programBook = new FxConfigKey("api.fx.program.book", "show.room.program.book");
    FxConfigKey programCancelBookH5 = new FxConfigKey("api.fx.program.cancel_book.h5", "show.common.program.cancel_book_h5");
    FxConfigKey hotSearch = new FxConfigKey("api.fx.search.hot_search", "show.search.pt.get_hot_info");
    /**
     * searchAll passes an empty first string and a second string beginning "listen." rather than
     * "show.". The search keys around it use show.search.pt seconds, so the second slot has no
     * single shared prefix.
     */
    FxConfigKey searchAll = new FxConfigKey("", "listen.searchmodule.fx.search_all");
    FxConfigKey defaultSearch = new FxConfigKey("api.fx.search.default_search", "show.search.pt.get_default_info");
    /**
     * ptSearchDefaultV2 uses the one-argument form, while defaultSearch on the line above has two
     * strings. The V2 entry therefore carries no second string at all.
     */
    FxConfigKey ptSearchDefaultV2 = new FxConfigKey("api.fanxing.pt_search.get_default_search_v2");
    FxConfigKey searchRecommend = new FxConfigKey("api.fx.search.recommend", "show.search.pt.get_recommend");
    FxConfigKey searchMusic = new FxConfigKey("api.fx.search.music", "show.search.pt.search_music");
    FxConfigKey searchStar = new FxConfigKey("api.fx.search.star", "show.search.pt.search_star");
    /**
     * searchStar and fxSearchStar have different first and second strings, so picking by field
     * name alone risks handing over the other key.
     */
    FxConfigKey fxSearchStar = new FxConfigKey("api.fanxing.pt_search.fx_search_star", "show.common.search.star");
    /**
     * offlineTopicSearchQuery is a one-argument offline content entry. The topic search suggest
     * entry near the end is a separate two-argument key with an empty second.
     */
    FxConfigKey offlineTopicSearchQuery = new FxConfigKey("api.fx.offline_content.topic_search_query");
    /**
     * The vote keys pair "api.fx.vote." first strings with either show.common.vote seconds or
     * empty ones. addVote, closeVote and lastClosedVote pass an empty string, and the rest pass
     * text.
     */
    FxConfigKey addVote = new FxConfigKey("api.fx.vote.add_vote", "");
    FxConfigKey userVote = new FxConfigKey("api.fx.vote.user_vote", "show.common.vote.user");
    FxConfigKey closeVote = new FxConfigKey("api.fx.vote.close_vote", "");
    FxConfigKey voteDetail = new FxConfigKey("api.fx.vote.get_vote_detail", "show.common.vote.get_detail");
    FxConfigKey userVoteDetail = new FxConfigKey("api.fx.vote.get_user_vote_detail", "show.common.vote.get_user_detail");
    FxConfigKey lastVote = new FxConfigKey("api.fx.vote.get_last_vote", "show.common.vote.get_last");
    FxConfigKey lastClosedVote = new FxConfigKey("api.fx.vote.get_last_closed_vote", "");
    /**
     * songRecommendVideoList and songRecommendSearchTips share both prefixes and differ only in
     * their last segments.
     */
    FxConfigKey songRecommendVideoList = new FxConfigKey("api.fx.song_recommend.video_list", "show.song.recommend.video_list");
    FxConfigKey songRecommendSearchTips = new FxConfigKey("api.fx.song_recommend.search_tips", "show.song.recommend.search_tips");
    /**
     * rankMemberList and rankMyScore pair "api.fx.platform.rank." first strings with
     * "show.rank.service." second strings, and each tail is kept as written.
     */
    FxConfigKey rankMemberList = new FxConfigKey("api.fx.platform.rank.get_memeber_list", "show.rank.service.get_member_list");
    FxConfigKey rankMyScore = new FxConfigKey("api.fx.platform.rank.get_my_score", "show.rank.service.get_my_score");
    /**
     * sevenDayRank's second string is "show.rank.url.get_7day_rank", while myRank7 further down
     * uses "show.rank.service.get_my_7day". They are separate keys with unrelated strings.
     */
    FxConfigKey sevenDayRank = new FxConfigKey("api.fanxing.rank.get_seven_day_rank", "show.rank.url.get_7day_rank");
    /**
     * pkRankStatic and channelShareRoom pair html. first strings with show.common.static and
     * show.share.url second strings.
     */
    FxConfigKey pkRankStatic = new FxConfigKey("html.mfanxing.pkrank", "show.common.static.talent_pk_box_index");
    FxConfigKey channelShareRoom = new FxConfigKey("html.channel.shareRoom", "show.share.url.channelshare");
    FxConfigKey selfBuyDigitalAlbumList = new FxConfigKey("api.fx.user.get_self_buy_digital_album_list", "show.album.consumer.list");
    /**
     * startaskAgreementH5 passes a single string that begins with show. rather than api. or html.
     * The one-argument form takes such strings too, as on userVideoRankList and the two song
     * comment entries further down.
     */
    FxConfigKey startaskAgreementH5 = new FxConfigKey("show.room.startask.agreement_h5");
    /**
     * nolinkPkStoryInfo has two strings, while the three match entries below pass one. Their first
     * strings use both "nolinkpk" and "nolinkspk" segments, each copied as it stands.
     */
    FxConfigKey nolinkPkStoryInfo = new FxConfigKey("api.fx.nolinkpk.pkstory.info", "show.room.nolinkspk.pkstory_info");
    FxConfigKey nolinkPkRankMatch = new FxConfigKey("api.fx.nolinkpk.rank_match");
    FxConfigKey nolinkSpkRandomMatchcy = new FxConfigKey("api.fx.nolinkspk.random.matchcy");
    FxConfigKey nolinkPkCancelMatch = new FxConfigKey("api.fx.nolinkpk.cancel_match");
    FxConfigKey originalMusicRank = new FxConfigKey("html.mfanxing.original_music.rank", "show.common.static.originalmusic_rank");
    /**
     * The entry on this line pairs its first string with a second string beginning "ktv.", a
     * prefix seen nowhere else in this interface.
     */
    FxConfigKey kugouServiceApp = new FxConfigKey("api.kugou.service.app", "ktv.app.url.shorturl");
    /**
     * The next entry passes an empty second string, and offlineRoomPlayList and livePullOffline
     * after it use show.live second strings.
     */
    FxConfigKey wechatIndex = new FxConfigKey("api.kugou.wechat.index", "");
    FxConfigKey offlineRoomPlayList = new FxConfigKey("api.show.offline_room.get_play_list", "show.live.url.get_offline_room_play_list");
    FxConfigKey livePullOffline = new FxConfigKey("api.fanxing.video.live_pull_offline", "show.live.pull.offline");
    /**
     * vodSyncMusic passes an empty second. fandomIndexS and guardianTS pair html. first strings
     * with show.common.static and show.guard.static second strings.
     */
    FxConfigKey vodSyncMusic = new FxConfigKey("api.fx.vodcenter.sync_music", "");
    FxConfigKey fandomIndexS = new FxConfigKey("html.mfanxing.fandom.index_s", "show.common.static.fandom_index");
    FxConfigKey guardianTS = new FxConfigKey("html.mfanxing.guardian.guardianT_s", "show.guard.static.t");
    /**
     * doufenStarPlateWithCount's second string sits under show.guard.little, not under the
     * show.common.starplate prefix that the star plate group near the top uses.
     */
    FxConfigKey doufenStarPlateWithCount = new FxConfigKey("api.fx.doufen.getStarPlateWithCount", "show.guard.little.get_star_plate_with_count");
    /**
     * normalRoomShare passes an empty first string with a show.share.url second string.
     * channelShareRoom above also has a show.share.url second, but after an html. first.
     */
    FxConfigKey normalRoomShare = new FxConfigKey("", "show.share.url.normalroom");
    /**
     * vodGetSongList passes an empty second. vodSongList near the top passes an empty first with a
     * show.vodcenter.url second, so these similar names hold text in opposite slots.
     */
    FxConfigKey vodGetSongList = new FxConfigKey("api.fx.vodcenter.get_song_list", "");
    /**
     * The two voice live room list entries use the one-argument form and differ only by a _cdn
     * ending.
     */
    FxConfigKey voiceLiveRoomList = new FxConfigKey("api.kugou.voicelive.room_list");
    FxConfigKey voiceLiveRoomListCdn = new FxConfigKey("api.kugou.voicelive.room_list_cdn");
    FxConfigKey appRankList = new FxConfigKey("html.mfanxing.app_rank_list", "show.common.static.rank_pklist");
    /**
     * From roomBannerIndexV2 on, many home and index entries take one argument. indexListV2 is the
     * exception here, with a show.room.url second string.
     */
    FxConfigKey roomBannerIndexV2 = new FxConfigKey("api.mfanxing.room_banner_index_v2");
    FxConfigKey focusLaterLiveCount = new FxConfigKey("api.kugou.focus_laterLiveCount");
    FxConfigKey roomLiveListByGroupV4 = new FxConfigKey("api.kugou.room.live_list_by_group_v4");
    FxConfigKey indexListV2 = new FxConfigKey("api.kugou.mfanxing_home.index_list_v2", "show.room.url.category_list_v2");
    FxConfigKey homeStopQuery = new FxConfigKey("api.kugou.mfanxing_home.stop_query");
    FxConfigKey crossPlatformDiversionGet = new FxConfigKey("api.fx.cross_platform_diversion.get");
    FxConfigKey classifyTabV2 = new FxConfigKey("api.kugou.index.classify_tab_v2");
    FxConfigKey viewHistoryDelete = new FxConfigKey("api.fanxing.viewhistory.delete");
    /**
     * The task center run from here to reminderToggle passes one string each, all under
     * "api.fx.task_center.". The exception is wxQrCodeV2 in the middle, which uses an
     * "api.fx.wxcommon." string. None of these has a second argument.
     */
    FxConfigKey taskGetReward = new FxConfigKey("api.fx.task_center.task_get_reward");
    FxConfigKey taskAnnouncement = new FxConfigKey("api.fx.task_center.announcement");
    FxConfigKey goldLotteryBroadcast = new FxConfigKey("api.fx.task_center.gold_lottery_broadcast");
    FxConfigKey taskList = new FxConfigKey("api.fx.task_center.task_list");
    FxConfigKey taskComplete = new FxConfigKey("api.fx.task_center.task_complete");
    FxConfigKey taskCompleteV2 = new FxConfigKey("api.fx.task_center.task_complete_v2");
    FxConfigKey goldExchangeV2 = new FxConfigKey("api.fx.task_center.gold_exchange_v2");
    FxConfigKey goldGift = new FxConfigKey("api.fx.task_center.gold_gift");
    FxConfigKey goldBalance = new FxConfigKey("api.fx.task_center.gold_balance");
    FxConfigKey goldHistory = new FxConfigKey("api.fx.task_center.gold_history");
    FxConfigKey taskRewardStatus = new FxConfigKey("api.fx.task_center.task_reward_status");
    FxConfigKey goldPrize = new FxConfigKey("api.fx.task_center.gold_prize");
    /**
     * withdrawCostList through withdrawGetBindInfo share the task center prefix and a withdraw
     * word in their tails. Each passes its own string, so editing one tail affects only that
     * field.
     */
    FxConfigKey withdrawCostList = new FxConfigKey("api.fx.task_center.withdraw_cost_list");
    FxConfigKey withdraw = new FxConfigKey("api.fx.task_center.withdraw");
    FxConfigKey withdrawHistory = new FxConfigKey("api.fx.task_center.withdraw_history");
    FxConfigKey withdrawBind = new FxConfigKey("api.fx.task_center.withdraw_bind");
    FxConfigKey withdrawGetBindInfo = new FxConfigKey("api.fx.task_center.withdraw_get_bind_info");
    FxConfigKey goldAward = new FxConfigKey("api.fx.task_center.gold_award");
    FxConfigKey goldInsufficient = new FxConfigKey("api.fx.task_center.gold_insufficient");
    /**
     * hourlyBoxStatus and hourlyBoxOpen sit under the task center prefix. They are unrelated to
     * the hourly rank keys above, which use an hourlyrank prefix.
     */
    FxConfigKey hourlyBoxStatus = new FxConfigKey("api.fx.task_center.hourly_box_status");
    FxConfigKey hourlyBoxOpen = new FxConfigKey("api.fx.task_center.hourly_box_open");
    /**
     * wxQrCodeV2 passes a single string, while wxQrCode further down passes two, its second under
     * show.common.url. The V2 field has no second-slot text.
     */
    FxConfigKey wxQrCodeV2 = new FxConfigKey("api.fx.wxcommon.qr_code_v2");
    FxConfigKey reminderState = new FxConfigKey("api.fx.task_center.reminder_state");
    FxConfigKey reminderToggle = new FxConfigKey("api.fx.task_center.reminder_toggle");
    /**
     * giveawayDoGiveaway and starDynamicQueryHighList carry two strings. The giveaway entry's
     * first string uses the same giveaway prefix as the three digital album entries higher up.
     */
    FxConfigKey giveawayDoGiveaway = new FxConfigKey("api.fx.digtal_album.giveaway.do_giveaway", "show.album.digital.do_give_away");
    FxConfigKey starDynamicQueryHighList = new FxConfigKey("api.fx.platform.star_dynamic_v2.query_high_list", "show.dynamic.star.query_high_list");
    /**
     * The preset song entries split: add and delete pass one string, while the list entry also
     * passes a show.vodcenter.songlist second string.
     */
    FxConfigKey songlistAddPresetSong = new FxConfigKey("api.fx.vodcenter.songlist.add_preset_song");
    FxConfigKey songlistDelPresetSong = new FxConfigKey("api.fx.vodcenter.songlist.del_preset_song");
    FxConfigKey songlistListPresetSong = new FxConfigKey("api.fx.vodcenter.songlist.list_preset_song", "show.vodcenter.songlist.preset_song");
    /**
     * The song order keys from here mix shapes. The add, plus, have and in-service entries pass
     * two strings. Ignore, accept, finish, star list and clear unread pass one. The user list and
     * score entries pass two again.
     */
    FxConfigKey songOrderAddV2 = new FxConfigKey("api.fx.vodcenter.song_order.add_order_v2", "show.vodcenter.songorder.add_v2");
    FxConfigKey songOrderPlus = new FxConfigKey("api.fx.vodcenter.songorder.plus_order", "show.vodcenter.songorder.plus");
    FxConfigKey songOrderHaveOrder = new FxConfigKey("api.fx.vodcenter.songorder.have_order", "show.vodcenter.songorder.have");
    FxConfigKey hourrankGetRank = new FxConfigKey("api.fx.vodcenter.hourrank.get_rank", "show.vodcenter.hourrank.get");
    /**
     * musicSpaceListPortfolio's first string uses "api.fx.music_space.", while
     * musicSpaceReadReport's uses "api.fx.musicspace.". The two prefixes are different text, and
     * later music space entries use each form.
     */
    FxConfigKey musicSpaceListPortfolio = new FxConfigKey("api.fx.music_space.list_portfolio", "show.common.musicspace.list_portfolio");
    FxConfigKey musicSpaceReadReport = new FxConfigKey("api.fx.musicspace.read_report", "");
    FxConfigKey songOrderGetInService = new FxConfigKey("api.fx.vodcenter.songorder.get_in_service_order", "show.vodcenter.songorder.get_in_service");
    FxConfigKey songOrderIgnore = new FxConfigKey("api.fx.vodcenter.songorder.ignore_order");
    FxConfigKey songOrderAccept = new FxConfigKey("api.fx.vodcenter.songorder.accept_order");
    FxConfigKey songOrderFinish = new FxConfigKey("api.fx.vodcenter.songorder.finish_order");
    FxConfigKey songOrderStarList = new FxConfigKey("api.fx.vodcenter.songorder.star_list_order");
    FxConfigKey songOrderStarListClearUnread = new FxConfigKey("api.fx.vodcenter.songorder.star_list_clear_unread");
    FxConfigKey songOrderUserList = new FxConfigKey("api.fx.vodcenter.songorder.user_list_order", "show.vodcenter.songorder.user_list");
    FxConfigKey songOrderScore = new FxConfigKey("api.fx.vodcenter.songorder.score_order", "show.vodcenter.songorder.score");
    FxConfigKey songlistConfig = new FxConfigKey("api.fx.vodcenter.songlist.config", "show.vodcenter.songlist.config");
    /**
     * liveReview and liveDetailReview pair "api.fx.live." first strings with show.live.url second
     * strings and differ in their tails.
     */
    FxConfigKey liveReview = new FxConfigKey("api.fx.live.get_live_review", "show.live.url.get_live_review");
    FxConfigKey liveDetailReview = new FxConfigKey("api.fx.live.get_detail_live_review", "show.live.url.get_detail_review");
    /**
     * The comment keys share "api.fx.comment." and "show.common.comment." prefixes. The first two
     * entries shorten their tails in the second slot, add_comment to add and comment_list to list,
     * while add_like and counter keep theirs.
     */
    FxConfigKey commentAdd = new FxConfigKey("api.fx.comment.add_comment", "show.common.comment.add");
    FxConfigKey commentList = new FxConfigKey("api.fx.comment.comment_list", "show.common.comment.list");
    FxConfigKey commentAddLike = new FxConfigKey("api.fx.comment.add_like", "show.common.comment.add_like");
    FxConfigKey commentCounter = new FxConfigKey("api.fx.comment.counter", "show.common.comment.counter");
    /**
     * packetIndex pairs an html. first string with "show.common.static.payment_index", and the two
     * red packet entries after it pass an empty first.
     */
    FxConfigKey packetIndex = new FxConfigKey("html.mfanxing.packet.index", "show.common.static.payment_index");
    FxConfigKey redPacketRealtimeConfig = new FxConfigKey("", "show.common.redpacket.realtime_config");
    FxConfigKey redPacketOrderStatusH5 = new FxConfigKey("", "show.common.redpacket.get_order_status_h5");
    /**
     * The three user plate entries share one first-string prefix and a show.common.star
     * second-string prefix, unlike the star plate group near the top.
     */
    FxConfigKey starWearedUserPlate = new FxConfigKey("api.fanxing.star_plate.get_weared_user_plate", "show.common.star.get_weared_user_plate");
    FxConfigKey starAllUserPlate = new FxConfigKey("api.fanxing.star_plate.get_all_user_plate_list", "show.common.star.get_all_user_plate");
    FxConfigKey starWearUserPlate = new FxConfigKey("api.fanxing.star_plate.wear_user_plate", "show.common.star.wear_user_plate");
    /**
     * multilineCfg and the three multiline address entries pair first strings starting with
     * "api.fx.stream" with "show.live.pull." second strings.
     */
    FxConfigKey multilineCfg = new FxConfigKey("api.fx.stream_multiline_getcfg", "show.live.pull.mutiline_cfg");
    FxConfigKey multiMultilineStreamAddrV2 = new FxConfigKey("api.fx.stream.multi_multiline_streamaddr_v2", "show.live.pull.multi_mutiline_streamaddr");
    /**
     * multilineStreamAddrV2 and multilineStreamAddr pass the same second string,
     * "show.live.pull.mutiline_streamaddr", and differ only in the first. They are still two
     * objects, so == distinguishes them.
     */
    FxConfigKey multilineStreamAddrV2 = new FxConfigKey("api.fx.stream.multiline_streamaddr_v2", "show.live.pull.mutiline_streamaddr");
    FxConfigKey multilineStreamAddr = new FxConfigKey("api.fx.stream.multiline_streamaddr", "show.live.pull.mutiline_streamaddr");
    /**
     * questionnaireResearchPageIds and questionnaireResearchPopup share show.live.asq second
     * strings with the questionnaire entries higher up.
     */
    FxConfigKey questionnaireResearchPageIds = new FxConfigKey("api.fanxing.questionnaire.research_pageIds", "show.live.asq.research_page_ids");
    /**
     * The voice chat and push stream entries here take one string each. voicechatHeartScoreConfig
     * further down passes an empty second instead.
     */
    FxConfigKey voicechatAudienceRoomInfo = new FxConfigKey("api.fx.voicechat.audience.get_room_info");
    FxConfigKey voicechatAudienceCancelRequest = new FxConfigKey("api.fx.voicechat.audience.cancel_request");
    FxConfigKey audioAudiencePushStreamInfo = new FxConfigKey("api.fanxing.push_stream_info.audio.audience");
    FxConfigKey voicechatRequestConnect = new FxConfigKey("api.fx.voicechat.audience.request_connect");
    FxConfigKey voicechatUserConnectionEvent = new FxConfigKey("api.fx.voicechat.user_connection_event");
    FxConfigKey questionnaireResearchPopup = new FxConfigKey("api.fanxing.questionnaire.research_popup", "show.live.asq.research_popup");
    FxConfigKey czList = new FxConfigKey("html.fx.cz.list", "show.common.static.cterm_cz_list");
    /**
     * myRank7, myCurrentRank and myThirtyRank pair rank first strings with "show.rank.service."
     * second strings. Their field names mix a digit and spelled-out numbers, which plays no part
     * in the keys.
     */
    FxConfigKey myRank7 = new FxConfigKey("api.fanxing.rank.get_my_seven_day_rank", "show.rank.service.get_my_7day");
    FxConfigKey myCurrentRank = new FxConfigKey("api.fanxing.rank.get_my_current_rank", "show.rank.service.get_my_current");
    FxConfigKey myThirtyRank = new FxConfigKey("api.fanxing.rank.get_my_thirty_rank", "show.rank.service.get_my_rank30");
    /**
     * The mv entries from here pass two strings with show.mv.url seconds, except
     * mvTriggerPlayStatis, which passes one. mvCommentList below has a rank_cdn segment in its
     * first-string tail.
     */
    FxConfigKey mvPlayStatis = new FxConfigKey("api.mfanxing.mv_mvPlayStatis", "show.mv.url.playstatis");
    FxConfigKey mvSupportComment = new FxConfigKey("api.mfanxing.mv_supportComment", "show.mv.url.supportcomment");
    FxConfigKey mvPraise = new FxConfigKey("api.mfanxing.mv_praise", "show.mv.url.praise");
    FxConfigKey mvPraiseStatus = new FxConfigKey("api.mfanxing.mv_praiseStatus", "show.mv.url.praisestatus");
    FxConfigKey mvTriggerPlayStatis = new FxConfigKey("api.mfanxing.mv_mvTriggerPlayStatis");
    FxConfigKey mvAddComment = new FxConfigKey("api.mfanxing.mv_addComment", "show.mv.url.addcomment");
    FxConfigKey mvSupportStatus = new FxConfigKey("api.mfanxing.mv_supportStatus", "show.mv.url.supportstatus");
    /**
     * The lucky coin keys pair "api.fx.luckycoin." first strings with "show.common.luckycoin."
     * second strings. The newer lucky coin entries further down use
     * "api.fx.platform_luckycoin_service.", and two of them pass an empty second.
     */
    FxConfigKey luckyCoinResult = new FxConfigKey("api.fx.luckycoin.get_lucky_coin_result", "show.common.luckycoin.get_result");
    FxConfigKey luckyCoinDetail = new FxConfigKey("api.fx.luckycoin.get_lucky_coin_detail", "show.common.luckycoin.get_detail");
    FxConfigKey luckyCoinJoinGame = new FxConfigKey("api.fx.luckycoin.join_lucky_coin_game", "show.common.luckycoin.join_game");
    FxConfigKey luckyCoinAllDetail = new FxConfigKey("api.fx.luckycoin.get_all_lucky_coin_detail", "show.common.luckycoin.get_all_detail");
    /**
     * goldMinerMammonWidget's first string uses "gold_miner", while goldminerGrabCoin and
     * goldminerGetAwardCoins later use "goldminer". All three have show.common.miner second
     * strings.
     */
    FxConfigKey goldMinerMammonWidget = new FxConfigKey("api.fx.game.gold_miner.mammon_widget", "show.common.miner.mammon_widget");
    FxConfigKey mvCommentList = new FxConfigKey("api.mfanxing.rank_cdn_mv_commentList", "show.mv.url.commentlist");
    /**
     * couponListM pairs a recharge coupon first string with "show.recharge.coupon.get_list".
     * saveCustomGift pairs a gift first string with a show.gift.url second string.
     */
    FxConfigKey couponListM = new FxConfigKey("api.fx.recharge.coupon.get_list_m", "show.recharge.coupon.get_list");
    FxConfigKey saveCustomGift = new FxConfigKey("api.fanxing.gift.save_custom_gift", "show.gift.url.save_custom_gift");
    /**
     * voicechatBackground and voicechatLiveNotice pass one string each, unlike the voice chat keys
     * with empty seconds later on.
     */
    FxConfigKey voicechatBackground = new FxConfigKey("api.fx.voicechat.background");
    FxConfigKey voicechatLiveNotice = new FxConfigKey("api.fx.voicechat.liveNotice");
    /**
     * The songsheet BGM, link and hot-play entries pass an empty second string.
     * songsheetLinkWorksList below switches to a single argument.
     */
    FxConfigKey songsheetBgmSongList = new FxConfigKey("api.fx.songsheet.bgm.songlist", "");
    FxConfigKey songsheetLinkSongList = new FxConfigKey("api.fx.songsheet.link_song_list", "");
    FxConfigKey songsheetHotplaySongList = new FxConfigKey("api.fx.songsheet.hotplay.songlist", "");
    FxConfigKey songsheetBgmAddSong = new FxConfigKey("api.fx.songsheet.bgm.addsong", "");
    FxConfigKey songsheetBgmDelSong = new FxConfigKey("api.fx.songsheet.bgm.delsong", "");
    /**
     * headlineGetTopList and headlineGetTopListByRoomId share prefixes and differ by a room-id
     * tail, written by_room_id in the first string and by_roomid in the second.
     */
    FxConfigKey headlineGetTopList = new FxConfigKey("api.fx.headline.get_top_list", "show.gift.headline.get_top_list");
    FxConfigKey headlineGetTopListByRoomId = new FxConfigKey("api.fx.headline.get_top_list_by_room_id", "show.gift.headline.get_top_list_by_roomid");
    FxConfigKey roomcenRptMoHbV1 = new FxConfigKey("api.kugou.roomcen.rpt_mo_hb_v1", "show.room.url.report_hb");
    /**
     * intimacyPushShare pairs "api.fx.intimacy.callback.push_share" with
     * "show.common.intimacy.push_share". The intimacy keys further down (is_gray,
     * find_list_by_star, get_config) use other tails under "api.fx.intimacy.".
     */
    FxConfigKey intimacyPushShare = new FxConfigKey("api.fx.intimacy.callback.push_share", "show.common.intimacy.push_share");
    FxConfigKey fandomNewIndex = new FxConfigKey("html.mfanxing.fandom_new.index", "show.common.static.fandom_new_index");
    /**
     * The two risk register entries differ only by a .v2 ending on the first string, and both pass
     * an empty second.
     */
    FxConfigKey riskRegisterDev = new FxConfigKey("api.kugou.risk.r_register_dev", "");
    FxConfigKey riskRegisterDevV2 = new FxConfigKey("api.kugou.risk.r_register_dev.v2", "");
    /**
     * songsheetLinkWorksList through fxsongsheetValid take a single string. Three html. page keys
     * sit among them, and the fxsongsheet entries use a different first prefix from the songsheet
     * ones above.
     */
    FxConfigKey songsheetLinkWorksList = new FxConfigKey("api.fx.songsheet.link_works_list");
    FxConfigKey songsheetInstruction = new FxConfigKey("html.mfanxing.songsheet_instruction");
    FxConfigKey earnFlow = new FxConfigKey("html.mfanxing.earn_flow");
    FxConfigKey cardSet = new FxConfigKey("html.mfanxing.card_set");
    FxConfigKey fxsongsheetCurSongList = new FxConfigKey("api.fanxing.fxsongsheet.cur_song_list");
    FxConfigKey fxsongsheetConfig = new FxConfigKey("api.fanxing.fxsongsheet.config");
    FxConfigKey fxsongsheetValid = new FxConfigKey("api.fanxing.fxsongsheet.valid");
    /**
     * voicechatHeartScoreConfig, songsheetQueryHashStatus and the two gold miner entries alternate
     * between an empty second and a show.common.miner second.
     */
    FxConfigKey voicechatHeartScoreConfig = new FxConfigKey("api.fx.voicechat.heart_score_config", "");
    FxConfigKey goldminerGrabCoin = new FxConfigKey("api.fx.game.goldminer.grab_coin", "show.common.miner.grab_coin");
    FxConfigKey songsheetQueryHashStatus = new FxConfigKey("api.fx.songsheet.query_hash_status", "");
    FxConfigKey goldminerGetAwardCoins = new FxConfigKey("api.fx.game.goldminer.get_award_coins", "show.common.miner.get_award_coins");
    FxConfigKey mfanxingHomeRightTopList = new FxConfigKey("api.kugou.mfanxing_home.right_top_list", "show.room.url.right_top_list");
    /**
     * uservoiceConfig is the only uservoice key with a second string. The link report, list,
     * cancel, request, detail, end, set config, reject and accept entries each pass one string
     * under "api.fx.soa_uservoice.".
     */
    FxConfigKey uservoiceConfig = new FxConfigKey("api.fx.soa_uservoice.config", "show.common.uservoice.config");
    FxConfigKey uservoiceLinkReport = new FxConfigKey("api.fx.soa_uservoice.link_report");
    FxConfigKey uservoiceLinkList = new FxConfigKey("api.fx.soa_uservoice.link_list");
    FxConfigKey uservoiceLinkCancel = new FxConfigKey("api.fx.soa_uservoice.link_cancel");
    FxConfigKey uservoiceLinkRequest = new FxConfigKey("api.fx.soa_uservoice.link_request");
    FxConfigKey uservoiceLinkDetail = new FxConfigKey("api.fx.soa_uservoice.link_detail");
    FxConfigKey uservoiceLinkEnd = new FxConfigKey("api.fx.soa_uservoice.link_end");
    /**
     * videoGetPushStreamInfo and videoPushStreamInfoMicV2 sit between uservoice lines and pass one
     * string each, using video prefixes.
     */
    FxConfigKey videoGetPushStreamInfo = new FxConfigKey("api.fanxing.video.get_push_stream.info");
    FxConfigKey videoPushStreamInfoMicV2 = new FxConfigKey("api.fx.video.push_stream_info_mic_v2");
    FxConfigKey uservoiceSetConfig = new FxConfigKey("api.fx.soa_uservoice.set_config");
    FxConfigKey uservoiceLinkReject = new FxConfigKey("api.fx.soa_uservoice.link_reject");
    FxConfigKey uservoiceLinkAccept = new FxConfigKey("api.fx.soa_uservoice.link_accept");
    /**
     * fxidentifyUserIdentify and certificationUserCertificationV2 pass one string each. The
     * userIdentify field at the end passes a different single string, "api.fx.user_identify".
     */
    FxConfigKey fxidentifyUserIdentify = new FxConfigKey("api.fx.fxidentify.user_identify");
    FxConfigKey certificationUserCertificationV2 = new FxConfigKey("api.fx.platform.certification.user_certification_v2");
    /**
     * The topic vote entries pair "api.fx.fxvote.topic_vote_" first strings with either an empty
     * second or a show.common.topic second. Only the load and user vote entries carry second text.
     */
    FxConfigKey fxvoteTopicVoteAdd = new FxConfigKey("api.fx.fxvote.topic_vote_add", "");
    FxConfigKey fxvoteTopicVoteLoad = new FxConfigKey("api.fx.fxvote.topic_vote_load", "show.common.topic.vote_load");
    FxConfigKey fxvoteTopicVoteLoadPresetInfo = new FxConfigKey("api.fx.fxvote.topic_vote_load_preset_info", "");
    FxConfigKey fxvoteTopicVoteUserVote = new FxConfigKey("api.fx.fxvote.topic_vote_user_vote", "show.common.topic.vote_user");
    FxConfigKey fxvoteTopicVoteStarEnd = new FxConfigKey("api.fx.fxvote.topic_vote_star_end", "");
    /**
     * gameH5Url and the next html. entry pass one string each, and towerDefense returns to the
     * two-argument form.
     */
    FxConfigKey gameH5Url = new FxConfigKey("api.mfanxing.gift.game_h5Url");
    FxConfigKey duibaIndex = new FxConfigKey("html.fanxing.duiba.index");
    FxConfigKey towerDefense = new FxConfigKey("html.mfanxing.tower_defense", "show.common.static.game_tower_defense");
    /**
     * trafficTokenApply has a show.common.traffic second string. trafficTokenApplyPatch, whose
     * first string only adds _patch, passes an empty second.
     */
    FxConfigKey trafficTokenApply = new FxConfigKey("api.kugou.traffic.token_apply", "show.common.traffic.token_apply");
    FxConfigKey trafficTokenApplyPatch = new FxConfigKey("api.kugou.traffic.token_apply_patch", "");
    /**
     * The singer rank and level entries pair first strings with show.common.singer or
     * show.common.static seconds. singerLevelIndex and singerLevel differ by their last segment,
     * index against level.
     */
    FxConfigKey singerRankStatisticInfo = new FxConfigKey("api.fanxing.singer.rank_statistic_info", "show.common.singer.rank_info");
    FxConfigKey singerLevelIndex = new FxConfigKey("html.mfanxing.new_singer_level.index", "show.common.static.singer_level_index");
    FxConfigKey singerLevel = new FxConfigKey("html.mfanxing.new_singer_level.level", "show.common.static.singer_level");
    /**
     * cardGameIndex passes one html. string, while igameCardDeckCount and arliveHotRank pass two.
     */
    FxConfigKey cardGameIndex = new FxConfigKey("html.mfanxing.card_game.index");
    FxConfigKey igameCardDeckCount = new FxConfigKey("api.fx.igame_card.deck_count_card", "show.common.card.count_card");
    FxConfigKey arliveHotRank = new FxConfigKey("api.fx.arlive.hot_rank", "show.common.arlive.hot_rank");
    /**
     * The five cloud list entries pass one string each, with first strings carrying v1, v2 or v3
     * segments that vary from entry to entry.
     */
    FxConfigKey cloudlistV2GetVersion = new FxConfigKey("api.kugou.cloudlist.v2.get_version");
    FxConfigKey cloudlistV3GetAllList = new FxConfigKey("api.kugou.cloudlist.v3.get_all_list");
    FxConfigKey cloudlistV1GetListAllFile = new FxConfigKey("api.kugou.cloudlist.v1.get_list_all_file");
    FxConfigKey cloudlistV3AddSong = new FxConfigKey("api.kugou.cloudlist.v3.add_song");
    FxConfigKey cloudlistV3DeleteSongs = new FxConfigKey("api.kugou.cloudlist.v3.delete_songs");
    /**
     * The music collect entries pair first strings with show.song.fx second strings. Their tails
     * are passed character for character, so a lookup must match each spelling exactly.
     */
    FxConfigKey musicCollectSongAudio = new FxConfigKey("api.fanxing.music_collect.song_audio", "show.song.fx.audio");
    FxConfigKey musicCollectSongDownload = new FxConfigKey("api.fanxing.music_collect.song_download", "show.song.fx.download");
    FxConfigKey musicCollectSongCollect = new FxConfigKey("api.fanxing.music_collect.song_collect", "show.song.fx.collect");
    FxConfigKey musicCollectSongDownloadList = new FxConfigKey("api.fanxing.music_collect.song_dowload_list", "show.song.fx.download_list");
    FxConfigKey musicCollectSongDownloadComplete = new FxConfigKey("api.fanxing.music_collect.song_dowload_complete", "show.song.fx.download_complete");
    /**
     * firstCharge and chargeActs pair html. first strings with show.common.static second strings.
     * chargeActs's second string ends in recharge_back, which its name does not mirror.
     */
    FxConfigKey firstCharge = new FxConfigKey("html.mfanxing.firstCharge", "show.common.static.first_charge");
    FxConfigKey chargeActs = new FxConfigKey("html.mfanxing.chargeActs", "show.common.static.recharge_back");
    /**
     * htmlIconEvent writes both strings with underscores in place of dots,
     * "show_common_static_icon_event" in the second slot. bossGroupDeclaration on the next line
     * passes "show.common.static.icon_event" second, so the two texts differ at every separator
     * and do not match as strings.
     */
    FxConfigKey htmlIconEvent = new FxConfigKey("html_mfanxing_icon_event", "show_common_static_icon_event");
    FxConfigKey bossGroupDeclaration = new FxConfigKey("html.mfanxing.boss_group.declaration", "show.common.static.icon_event");
    /**
     * luckyCoinAllDetailNew and luckyCoinDetailNew carry second strings with a _new ending.
     * luckyCoinTryGet and luckyCoinLastGetState pass an empty second.
     */
    FxConfigKey luckyCoinAllDetailNew = new FxConfigKey("api.fx.platform_luckycoin_service.get_all_new_lucky_coin_detail", "show.common.luckycoin.get_all_detail_new");
    FxConfigKey luckyCoinDetailNew = new FxConfigKey("api.fx.platform_luckycoin_service.get_new_lucky_coin_detail", "show.common.luckycoin.get_detail_new");
    FxConfigKey luckyCoinTryGet = new FxConfigKey("api.fx.platform_luckycoin_service.try_get_lucky_coin", "");
    FxConfigKey luckyCoinLastGetState = new FxConfigKey("api.fx.platform_luckycoin_service.last_get_state", "");
    /**
     * The room operation keys pair "api.fx.room." first strings with "show.room.operate." second
     * strings. The ban chat cancel entry extends its neighbour's tails with _cancel in both slots.
     */
    FxConfigKey roomKickOut = new FxConfigKey("api.fx.room.kick_out", "show.room.operate.kick_out");
    FxConfigKey roomBanChat = new FxConfigKey("api.fx.room.ban_chat", "show.room.operate.ban_chat");
    FxConfigKey roomBanChatCancel = new FxConfigKey("api.fx.room.ban_chat_cancel", "show.room.operate.ban_chat_cancel");
    FxConfigKey roomKickReasonList = new FxConfigKey("api.fx.room.kick_reason_list", "show.room.operate.kick_reason_list");
    /**
     * beanFansDiscountPopupInfo, musicSpaceEntranceInfo and singerFreshSongStatus each pass two
     * strings. musicSpaceEntranceInfoV2 further down uses the musicspace prefix without the
     * underscore and an entrance_info_v2 second.
     */
    FxConfigKey beanFansDiscountPopupInfo = new FxConfigKey("api.fx.platform_business.bean_fans_discount_popup_info", "show.common.beanfans.discount_popup_info");
    FxConfigKey musicSpaceEntranceInfo = new FxConfigKey("api.fx.music_space.entrance_info", "show.common.musicspace.entrance_info");
    FxConfigKey singerFreshSongStatus = new FxConfigKey("api.fx.singer.fresh_song_status", "show.common.singer.fresh_song_status");
    /**
     * The boss group run from here to bossGroupModifyRedPacketStatus mostly pairs
     * "api.fx.boss_group." first strings with "show.boss.url." second strings. html. keys for the
     * ceremony rules, notice, team and gift bag pages sit in the run with show.common.static
     * seconds.
     */
    FxConfigKey bossGroupQueryUserInfo = new FxConfigKey("api.fx.boss_group.query_user_group_info", "show.boss.url.query_user_info");
    FxConfigKey bossGroupCreate = new FxConfigKey("api.fx.boss_group.create_group", "show.boss.url.create_group");
    FxConfigKey bossGroupDetailInfo = new FxConfigKey("api.fx.boss_group.query_group_detail_info", "show.boss.url.query_group_detail_info");
    FxConfigKey bossGroupMemberList = new FxConfigKey("api.fx.boss_group.query_group_member_list", "show.boss.url.query_group_member_list");
    FxConfigKey bossGroupModify = new FxConfigKey("api.fx.boss_group.modify_group", "show.boss.url.modify_group");
    FxConfigKey bossGroupJoin = new FxConfigKey("api.fx.boss_group.join_group", "show.boss.url.join_group");
    FxConfigKey bossGroupHasNewMessage = new FxConfigKey("api.fx.boss_group.has_new_group_message", "show.boss.url.has_new_group_message");
    FxConfigKey bossGroupSearch = new FxConfigKey("api.fx.boss_group.search_group", "show.boss.url.search_group");
    FxConfigKey bossGroupInviteFans = new FxConfigKey("api.fx.boss_group.query_invite_fans", "show.boss.url.query_invite_fans");
    FxConfigKey bossGroupUserInfoForInvite = new FxConfigKey("api.fx.boss_group.query_user_info_for_invite", "show.boss.url.query_user_info_invite");
    FxConfigKey bossGroupInvite = new FxConfigKey("api.fx.boss_group.invite", "show.boss.url.invite");
    FxConfigKey bossGroupDismiss = new FxConfigKey("api.fx.boss_group.dismiss_group", "show.boss.url.dismiss_group");
    FxConfigKey bossGroupExit = new FxConfigKey("api.fx.boss_group.exit_group", "show.boss.url.exit_group");
    FxConfigKey bossGroupConfig = new FxConfigKey("api.fx.boss_group.query_group_config", "show.boss.url.query_group_config");
    FxConfigKey bossGroupMessageList = new FxConfigKey("api.fx.boss_group.query_group_message_list", "show.boss.url.query_group_message_list");
    FxConfigKey bossGroupCheckJoin = new FxConfigKey("api.fx.boss_group.check_join", "show.boss.url.check_join");
    FxConfigKey bossGroupRemoveMember = new FxConfigKey("api.fx.boss_group.remove_member", "show.boss.url.remove_member");
    FxConfigKey bossGroupSetManager = new FxConfigKey("api.fx.boss_group.set_manager", "show.boss.url.set_manager");
    FxConfigKey bossGroupDealInvite = new FxConfigKey("api.fx.boss_group.deal_invite", "show.boss.url.deal_invite");
    FxConfigKey bossGroupUserMessageList = new FxConfigKey("api.fx.boss_group.query_user_message_list", "show.boss.url.query_user_message_list");
    /**
     * Second-slot tails in the boss group run are often shorter than the first.
     * "real_time_statistics" pairs with "rt_stats", and in the next entry "get_red_packet_config"
     * pairs with "get_redpacket_config", so copy each exactly.
     */
    FxConfigKey bossGroupRealTimeStats = new FxConfigKey("api.fx.boss_group.real_time_statistics", "show.boss.url.rt_stats");
    FxConfigKey bossGroupRedPacketConfig = new FxConfigKey("api.fx.boss_group.get_red_packet_config", "show.boss.url.get_redpacket_config");
    /**
     * The red packet entries in this run write red_packet in their first strings and redpacket in
     * their second strings. A search for one spelling misses the other slot.
     */
    FxConfigKey bossGroupVerifySendRedPacket = new FxConfigKey("api.fx.boss_group.verify_send_red_packet", "show.boss.url.verify_send_redpacket");
    FxConfigKey bossGroupSendRedPacket = new FxConfigKey("api.fx.boss_group.send_red_packet", "show.boss.url.send_redpacket");
    FxConfigKey bossGroupListRedPacket = new FxConfigKey("api.fx.boss_group.list_red_packet", "show.boss.url.list_redpacket");
    FxConfigKey bossGroupUserOpenRedPacketStatus = new FxConfigKey("api.fx.boss_group.get_user_open_red_packet_status", "show.boss.url.get_user_open_redpacket_status");
    FxConfigKey bossGroupOpenRedPacket = new FxConfigKey("api.fx.boss_group.open_red_packet", "show.boss.url.open_redpacket");
    FxConfigKey bossGroupOpenRedPacketDetail = new FxConfigKey("api.fx.boss_group.get_open_red_packet_detail", "show.boss.url.get_open_redpacket_detail");
    FxConfigKey bossGroupSummaryStats = new FxConfigKey("api.fx.boss_group.get_summary_statistics", "show.boss.url.get_summary_stats");
    FxConfigKey bossGroupSingleStats = new FxConfigKey("api.fx.boss_group.get_single_statistics", "show.boss.url.get_single_stats");
    FxConfigKey bossGroupSingleCallMemberStats = new FxConfigKey("api.fx.boss_group.get_single_call_member_statistics", "show.boss.url.get_single_call_member_stats");
    FxConfigKey bossGroupEventReport = new FxConfigKey("api.fx.boss_group.event_report", "show.boss.url.event_report");
    /**
     * ceremonyRuleDetails pairs an html. first string with "show.common.static.ceremony", set
     * among the api. boss group entries.
     */
    FxConfigKey ceremonyRuleDetails = new FxConfigKey("html.mfanxing.ceremony.rule_details", "show.common.static.ceremony");
    FxConfigKey bossGroupModifyInviteSettings = new FxConfigKey("api.fx.boss_group.modify_invite_settings", "show.boss.url.modify_invite_settings");
    /**
     * bossGroupNotice's second string, "show.common.static.icon_event_boss_notice", extends the
     * icon_event text used by bossGroupDeclaration, but the two remain different strings.
     */
    FxConfigKey bossGroupNotice = new FxConfigKey("html.mfanxing.boss_group_notice", "show.common.static.icon_event_boss_notice");
    FxConfigKey bossTeamExplaintion = new FxConfigKey("html.mfanxing.boss_team.explaintion", "show.common.static.boss_team_explaintion");
    FxConfigKey bossGroupLoadPendant = new FxConfigKey("api.fx.boss_group.load_pendant_info", "show.boss.url.load_pendant");
    FxConfigKey bossGroupClosePendant = new FxConfigKey("api.fx.boss_group.close_pendant_info", "show.boss.url.close_pendant");
    /**
     * bossGroupUserSeatRoomList's second string, "show.boss.url.query_user_seat_room_list",
     * differs by one segment from bossUserSeatList's "show.boss.url.query_user_seat_list".
     */
    FxConfigKey bossGroupUserSeatRoomList = new FxConfigKey("api.fx.boss_group.query_user_seat_room_list", "show.boss.url.query_user_seat_room_list");
    FxConfigKey bossGroupViewer = new FxConfigKey("api.fx.boss_group.query_boss_group_viewer", "show.boss.url.query_boss_group_viewer");
    FxConfigKey bossGroupDismissReasonList = new FxConfigKey("api.fx.boss_group.query_dismiss_reason_list", "show.boss.url.query_dismiss_reason");
    FxConfigKey bossGroupCheckCreate = new FxConfigKey("api.fx.boss_group.check_create_group", "show.boss.url.check_create_group");
    FxConfigKey bossGroupListRedPacketCoupon = new FxConfigKey("api.fx.boss_group.list_red_packet_coupon", "show.boss.url.list_redpacket_coupon");
    FxConfigKey bossGroupRecommendOnlineStar = new FxConfigKey("api.fx.boss_group.query_recommend_online_star", "show.boss.url.query_recommend_online_star");
    FxConfigKey bossGroupPayCreate = new FxConfigKey("api.fx.boss_group.pay_create_group", "show.boss.url.pay_create_group");
    /**
     * mysteriousGiftBag is an html. entry inside the boss group run, with its second string under
     * show.common.static.
     */
    FxConfigKey mysteriousGiftBag = new FxConfigKey("html.mfanxing.mysterious_gift_bag", "show.common.static.my_sterious_gift_bag");
    FxConfigKey bossGroupRecommendGroup = new FxConfigKey("api.fx.boss_group.query_recommend_group", "show.boss.url.query_recommend_group");
    FxConfigKey bossGroupUserGroupHistory = new FxConfigKey("api.fx.boss_group.query_user_group_history", "show.boss.url.query_user_group_history");
    FxConfigKey bossGroupModifyRedPacketStatus = new FxConfigKey("api.fx.boss_group.modify_red_packet_status", "show.boss.url.modify_redpacket_status");
    /**
     * fxsongsheetFlatSongLists passes one string. superVideoRank and superVideoIndex pair html.
     * first strings with show.common.static second strings.
     */
    FxConfigKey fxsongsheetFlatSongLists = new FxConfigKey("api.fx.fxsongsheet.flat_song_lists");
    FxConfigKey superVideoRank = new FxConfigKey("html.mfanxing.super_video.rank", "show.common.static.super_video_rank");
    FxConfigKey superVideoIndex = new FxConfigKey("html.mfanxing.super_video.index", "show.common.static.super_video_index");
    /**
     * rechargePayGetOrderStatus and rechargeGetOrderStatus have first strings that differ in one
     * segment. Their seconds sit under show.recharge.url and show.recharge.v1, so they are
     * separate keys.
     */
    FxConfigKey rechargePayGetOrderStatus = new FxConfigKey("api.fx.rechargepayservice.get_order_status", "show.recharge.url.get_order_status");
    FxConfigKey rechargeGetOrderStatus = new FxConfigKey("api.fx.recharge.get_order_status", "show.recharge.v1.get_order_status");
    /**
     * actDisplayConfig has two strings and starvipHelper one. STARVIP_HELPER_URL at the end passes
     * an api.fx string, not this html. one.
     */
    FxConfigKey actDisplayConfig = new FxConfigKey("html.mfanxing.act_display_config", "show.common.static.act_display_config");
    FxConfigKey starvipHelper = new FxConfigKey("html.mfanxing.starvip_helper");
    /**
     * giftCustomShape and giftCustom pair "api.fx.gift." first strings with show.gift.url second
     * strings, one tail being longer than the other.
     */
    FxConfigKey giftCustomShape = new FxConfigKey("api.fx.gift.get_custom_gift_shape", "show.gift.url.get_custom_shape");
    FxConfigKey giftCustom = new FxConfigKey("api.fx.gift.get_custom_gift", "show.gift.url.get_custom");
    /**
     * The two html. entries here pair with show.common.static second strings whose last segment
     * repeats the first string's last segment.
     */
    FxConfigKey yiqiwan = new FxConfigKey("html.mfanxing.yiqiwan", "show.common.static.yiqiwan");
    FxConfigKey treasureHunt = new FxConfigKey("html.mfanxing.treasure_hunt", "show.common.static.treasure_hunt");
    /**
     * The gameplay entries pair "api.fx.participate." first strings with "show.common.gameplay."
     * second strings. Several first tails begin with common_, which the second tail leaves out, as
     * in common_order_detail against order_detail.
     */
    FxConfigKey gameplayUserEvaluate = new FxConfigKey("api.fx.participate.user_evaluate", "show.common.gameplay.user_evaluate");
    FxConfigKey gameplayUserComplain = new FxConfigKey("api.fx.participate.user_complain", "show.common.gameplay.user_complain");
    FxConfigKey gameplayUserCancelOrder = new FxConfigKey("api.fx.participate.user_cancel_order", "show.common.gameplay.user_cancel_order");
    FxConfigKey gameplayOrderDetail = new FxConfigKey("api.fx.participate.common_order_detail", "show.common.gameplay.order_detail");
    FxConfigKey gameplayOrderList = new FxConfigKey("api.fx.participate.common_order_list", "show.common.gameplay.order_list");
    FxConfigKey gameplayAuthorization = new FxConfigKey("api.fx.participate.common_authorization", "show.common.gameplay.authorization");
    FxConfigKey gameplayUserServingOrder = new FxConfigKey("api.fx.participate.user_serving_order", "show.common.gameplay.user_serving_order");
    FxConfigKey gameplayUserServing = new FxConfigKey("api.fx.participate.user_serving", "show.common.gameplay.user_serving");
    /**
     * bssUpload has a show.common.bss second string. bssAuthorization and bssBigUpload further
     * down pass one string or an empty second, so the bss entries do not share one shape.
     */
    FxConfigKey bssUpload = new FxConfigKey("api.kugou.bssul_upload", "show.common.bss.upload");
    /**
     * The pay list entries pair their first strings with show.common.p and show.recharge.v1 second
     * strings, and each segment is copied as written.
     */
    FxConfigKey mfxpayAppAnalysis = new FxConfigKey("api.fx.mfxpay.app_analysis", "show.common.p.app_analysis");
    FxConfigKey mfxpayGetList = new FxConfigKey("api.fx.mfxpay.get_list", "show.common.p.get_pay_list");
    FxConfigKey rechargeMpayList = new FxConfigKey("api.fx.recharge.get_mpay_list", "show.recharge.v1.mpaylist");
    /**
     * Every entry from here through stickerRoomModify passes one string. The custom rocket entries
     * share "api.fx.special_gift.custom_rocket." and differ only by tail.
     */
    FxConfigKey stickerRoomQueryUsing = new FxConfigKey("api.fx.fx_sticker_service.room_query_using_sticker");
    FxConfigKey specialGiftQueryDefault = new FxConfigKey("api.fx.special_gift.query_default");
    FxConfigKey bssAuthorization = new FxConfigKey("api.kugou.bssul_authorization");
    FxConfigKey customRocketListRank = new FxConfigKey("api.fx.special_gift.custom_rocket.list_rank");
    FxConfigKey customRocketListAllParts = new FxConfigKey("api.fx.special_gift.custom_rocket.list_all_parts");
    FxConfigKey customGiftBssdl = new FxConfigKey("api.fx.custom_gift.bssdl");
    FxConfigKey customRocketSetDefault = new FxConfigKey("api.fx.special_gift.custom_rocket.set_default");
    FxConfigKey customRocketListUsers = new FxConfigKey("api.fx.special_gift.custom_rocket.list_users");
    FxConfigKey customRocketSave = new FxConfigKey("api.fx.special_gift.custom_rocket.save");
    FxConfigKey customRocketModify = new FxConfigKey("api.fx.special_gift.custom_rocket.modify");
    FxConfigKey customRocketRule = new FxConfigKey("api.fx.special_gift.custom_rocket.rule");
    FxConfigKey customRocketValidateContext = new FxConfigKey("api.fx.special_gift.custom_rocket.validate_context");
    FxConfigKey customRocketGoods = new FxConfigKey("api.fx.special_gift.custom_rocket.goods");
    FxConfigKey customRocketFile = new FxConfigKey("api.fx.special_gift.custom_rocket.file");
    FxConfigKey stickerRoomQueryInfo = new FxConfigKey("api.fx.fx_sticker_service.room_query_sticker_info");
    FxConfigKey stickerRoomModify = new FxConfigKey("api.fx.fx_sticker_service.room_modify_sticker");
    /**
     * channelPlaybackList and channelPlaybackDetail pair "api.fx.channelroom." first strings with
     * show.common.channelroom second strings.
     */
    FxConfigKey channelPlaybackList = new FxConfigKey("api.fx.channelroom.playback_list", "show.common.channelroom.playback_list");
    FxConfigKey channelPlaybackDetail = new FxConfigKey("api.fx.channelroom.playback_detail", "show.common.channelroom.playback_detail");
    /**
     * musicRecommend passes one string, while rechargeDefaultOptions and blindBoxDetail after it
     * pass two.
     */
    FxConfigKey musicRecommend = new FxConfigKey("api.kugou.mfanxing_home.music_recommend");
    FxConfigKey rechargeDefaultOptions = new FxConfigKey("api.fx.recharge.default_recharge_options", "show.recharge.default_recharge_options");
    FxConfigKey blindBoxDetail = new FxConfigKey("api.fx.gift.blind_box_detail", "show.gift.box.detail");
    /**
     * interactiveGiftRank is an html. entry and interactiveGiftFeed an api. one. Their seconds
     * share "show.gift.url.interactive." and differ by rank against feed.
     */
    FxConfigKey interactiveGiftRank = new FxConfigKey("html.mfanxing.interactive_gift_rank", "show.gift.url.interactive.rank");
    FxConfigKey interactiveGiftFeed = new FxConfigKey("api.fx.platform_activity.interactive_gift_feeding", "show.gift.url.interactive.feed");
    /**
     * blindBox, koiGift and shootingGift pair html. first strings with show.common.static second
     * strings. blindBoxDetail above is a separate api. key.
     */
    FxConfigKey blindBox = new FxConfigKey("html.mfanxing.blind_box", "show.common.static.blind_box");
    FxConfigKey koiGift = new FxConfigKey("html.mfanxing.koi_gift_info", "show.common.static.koi_gift");
    FxConfigKey shootingGift = new FxConfigKey("html.mfanxing.emotion_shooting_gift", "show.common.static.shooting_gift");
    /**
     * The live sale and live shopping entries mix empty seconds with show.sales seconds. The add
     * product, auto setup, index and entry status entries pass an empty string, while buyer, show
     * shopping, intention and bubble goods pass text.
     */
    FxConfigKey liveSaleAddProduct = new FxConfigKey("html.mfanxing.live_sale.add_product", "");
    FxConfigKey liveSaleAutoSetup = new FxConfigKey("html.mfanxing.live_sale.auto_setup", "");
    FxConfigKey liveSaleIndex = new FxConfigKey("html.mfanxing.live_sale.index", "");
    FxConfigKey liveSaleBuyer = new FxConfigKey("html.mfanxing.live_sale.buyer", "show.sales.url.buyer");
    FxConfigKey liveShoppingEntryStatus = new FxConfigKey("api.fx.live_shopping.entry_status", "");
    FxConfigKey liveShoppingShowShopping = new FxConfigKey("api.fx.live_shopping.show_shopping", "show.sales.url.show_shopping");
    FxConfigKey liveShoppingGoodsIntention = new FxConfigKey("api.fx.live_shopping.goods_purchase_intention", "show.sales.buy.intention");
    FxConfigKey liveShoppingBubbleGoods = new FxConfigKey("api.fx.live_shopping.get_bubble_goods", "show.sales.url.bubble");
    /**
     * noviceRechargeConfigNew and the real name entries pass an empty second string. Two of the
     * real name entries are html. keys that differ by a _half ending.
     */
    FxConfigKey noviceRechargeConfigNew = new FxConfigKey("api.fx.novice_recharge.config_new", "");
    FxConfigKey realNamePresentCanJoin = new FxConfigKey("api.fx.real_name_present.can_join", "");
    FxConfigKey realNameAct = new FxConfigKey("html.mfanxing.real_name_act", "");
    FxConfigKey realNameActHalf = new FxConfigKey("html.mfanxing.real_name_act_half", "");
    /**
     * Every line in the dragon activity and dragon adventure run passes an empty second string.
     * dragonActivityHtml, near its end, writes its first string with underscores in place of dots.
     */
    FxConfigKey dragonActivityConfig = new FxConfigKey("api.fx.dragon_activity.config", "");
    FxConfigKey dragonActivityPendant = new FxConfigKey("api.fx.dragon_activity.pendant", "");
    FxConfigKey dragonActivityPlanesList = new FxConfigKey("api.fx.dragon_activity.planes_list", "");
    FxConfigKey dragonActivityToolList = new FxConfigKey("api.fx.dragon_activity.tool_list", "");
    FxConfigKey dragonActivityPlanesBuy = new FxConfigKey("api.fx.dragon_activity.planes_buy", "");
    FxConfigKey dragonActivityPlanesCombine = new FxConfigKey("api.fx.dragon_activity.planes_combine", "");
    FxConfigKey dragonActivityTreasureHallList = new FxConfigKey("api.fx.dragon_activity.treasure_hall_list", "");
    FxConfigKey dragonActivityPlayReward = new FxConfigKey("api.fx.dragon_activity.play_reward", "");
    FxConfigKey dragonActivityDamageRank = new FxConfigKey("api.fx.dragon_activity.damage_rank", "");
    FxConfigKey dragonAdventureProgress = new FxConfigKey("api.fx.dragon_adventure.progress", "");
    FxConfigKey dragonAdventureDetail = new FxConfigKey("api.fx.dragon_adventure.detail", "");
    FxConfigKey dragonAdventureResult = new FxConfigKey("api.fx.dragon_adventure.result", "");
    FxConfigKey dragonAdventureActionPlaneTakeOff = new FxConfigKey("api.fx.dragon_adventure.action_plane_take_off", "");
    FxConfigKey dragonAdventurePlaneList = new FxConfigKey("api.fx.dragon_adventure.plane_list", "");
    FxConfigKey dragonAdventurePlaneMyList = new FxConfigKey("api.fx.dragon_adventure.plane_my_list", "");
    FxConfigKey dragonAdventureActionPlaneHitDragon = new FxConfigKey("api.fx.dragon_adventure.action_damage_plane_hit_dragon", "");
    FxConfigKey dragonAdventureActionDragonHitPlane = new FxConfigKey("api.fx.dragon_adventure.action_damage_dragon_hit_plane", "");
    FxConfigKey dragonAdventureRankDamageByPlayer = new FxConfigKey("api.fx.dragon_adventure.rank_damage_by_player", "");
    FxConfigKey dragonActivityHtml = new FxConfigKey("html_mfanxing_dragon_activity", "");
    FxConfigKey dragonDamageList = new FxConfigKey("html.mfanxing.dragon_damage_list", "");
    /**
     * liveSaleOnSaleList and liveSaleProductDetail return to html. first strings with
     * show.sales.url second strings, and the on-sale list pairs with "sales_list".
     */
    FxConfigKey liveSaleOnSaleList = new FxConfigKey("html.mfanxing.live_sale.on_sale_list", "show.sales.url.sales_list");
    FxConfigKey liveSaleProductDetail = new FxConfigKey("html.mfanxing.live_sale.product_detail", "show.sales.url.product_detail");
    /**
     * rechargePresentQuery has a show.recharge second string. generalConfigSetting and the play
     * live entries after it pass an empty second.
     */
    FxConfigKey rechargePresentQuery = new FxConfigKey("api.fx.recharge.recharge_present_query", "show.recharge.recharge_present_query");
    FxConfigKey generalConfigSetting = new FxConfigKey("api.fx.general.config_setting", "");
    FxConfigKey playLiveListAll = new FxConfigKey("api.fx.playlive.list_all", "");
    FxConfigKey playLiveEventReport = new FxConfigKey("api.fx.playlive.event_report", "");
    FxConfigKey liveGetPushStreamInfo = new FxConfigKey("api.fx.live.get_push_stream_info", "");
    /**
     * playerRecruit, userDownloadListPublicKey and userDownloadListReport pass an empty second.
     * The two download list entries share a first prefix and differ by tail.
     */
    FxConfigKey playerRecruit = new FxConfigKey("html.fanxing.player_recruit", "");
    FxConfigKey userDownloadListPublicKey = new FxConfigKey("api.fx.user_download_list.get_public_key", "");
    FxConfigKey userDownloadListReport = new FxConfigKey("api.fx.user_download_list.report", "");
    /**
     * platformActivityCommonUserRecharge's second string is "show.recharge.banner.recharge_type",
     * whose words are unlike its first-string tail.
     */
    FxConfigKey platformActivityCommonUserRecharge = new FxConfigKey("api.fx.platform_activity.common_user_recharge", "show.recharge.banner.recharge_type");
    /**
     * The two follow list status entries pass one string each, while focusShowMyFansStatus further
     * down passes a show.user.url second string.
     */
    FxConfigKey focusShowMyFollowListStatus = new FxConfigKey("api.kugou.focus.show_my_follow_list_status");
    FxConfigKey focusSwitchMyFollowListStatus = new FxConfigKey("api.kugou.focus.switch_my_follow_list_status");
    /**
     * The mini program entries from here to miniprogramSdkGetRoomInfo use both
     * "api.fx.mini_program." and "api.fx.miniprogram." first prefixes. Entries with a second
     * string use show.miniprogram or show.fx seconds, and the rest pass an empty string.
     */
    FxConfigKey miniProgramInteractAboutV2 = new FxConfigKey("api.fx.mini_program.interact_about_v2", "show.miniprogram.interact.about");
    FxConfigKey miniProgramAuthAccredit = new FxConfigKey("api.fx.mini_program.auth_accredit", "show.miniprogram.auth.accredit");
    FxConfigKey miniProgramAuthGetAccessToken = new FxConfigKey("api.fx.mini_program.auth_get_access_token", "show.miniprogram.auth.get_access_token");
    FxConfigKey miniprogramGiftList = new FxConfigKey("api.fx.miniprogram.gift_list", "");
    FxConfigKey miniprogramInteractAppDetailV2 = new FxConfigKey("api.fx.miniprogram.interact_app_detail_v2", "");
    FxConfigKey miniProgramInteractRunningV2 = new FxConfigKey("api.fx.mini_program.interact_running_v2", "show.miniprogram.interact.running_v2");
    FxConfigKey miniProgramGetStarInfo = new FxConfigKey("api.fx.mini_program.get_star_info", "show.miniprogram.sdk.get_star_info");
    FxConfigKey miniProgramMyUserInfo = new FxConfigKey("api.fx.mini_program.my_user_info", "show.miniprogram.sdk.my_user_info");
    FxConfigKey miniprogramRiskProportion = new FxConfigKey("api.fx.miniprogram.risk_proportion", "show.miniprogram.risk.proportion");
    FxConfigKey miniprogramRiskReport = new FxConfigKey("api.fx.miniprogram.risk_report", "show.miniprogram.risk.report");
    FxConfigKey miniprogramRiskUploadLimit = new FxConfigKey("api.fx.miniprogram.risk_upload_limit", "show.miniprogram.risk.upload_limit");
    FxConfigKey miniprogramRiskUpload = new FxConfigKey("api.fx.miniprogram.risk_upload", "show.miniprogram.risk.upload");
    FxConfigKey miniprogramStatisticsReport = new FxConfigKey("api.fx.miniprogram.statistics_report", "");
    FxConfigKey miniprogramInteractIsAllowAccessHome = new FxConfigKey("api.fx.miniprogram.interact_is_allow_access_home", "");
    FxConfigKey miniprogramInteractSpecifyEntrance = new FxConfigKey("api.fx.miniprogram.interact_specify_entrance", "");
    FxConfigKey miniprogramPlayingList = new FxConfigKey("api.fx.miniprogram.playing_list", "");
    FxConfigKey miniprogramInteractStart = new FxConfigKey("api.fx.miniprogram.interact_start", "");
    FxConfigKey miniprogramInteractStatus = new FxConfigKey("api.fx.miniprogram.interact_status", "");
    FxConfigKey miniprogramInteractSyncStatus = new FxConfigKey("api.fx.miniprogram.interact_sync_status", "");
    FxConfigKey miniprogramLayoutChange = new FxConfigKey("api.fx.miniprogram.layout_change", "");
    FxConfigKey miniprogramGetUserOpenInfo = new FxConfigKey("api.fx.miniprogram.get_user_open_info", "");
    FxConfigKey miniprogramMicVoice = new FxConfigKey("api.fx.miniprogram.mic_voice", "");
    FxConfigKey miniprogramPopupUserCard = new FxConfigKey("api.fx.miniprogram.popup_user_card", "");
    FxConfigKey miniprogramRankUserInfoList = new FxConfigKey("api.fx.miniprogram.rank_user_info_list", "");
    FxConfigKey miniprogramCertVerified = new FxConfigKey("api.fx.miniprogram.cert_verified", "");
    FxConfigKey miniprogramSafeSensitiveDetect = new FxConfigKey("api.fx.miniprogram.safe_sensitive_detect", "");
    /**
     * videoPushApiTokenV1 and videoPushApiJoinChannelV1 pass a second string that repeats the
     * first with show. in place of api. For instance, "api.fx.video_push_api.token_v1" pairs with
     * "show.fx.video_push_api.token_v1".
     */
    FxConfigKey videoPushApiTokenV1 = new FxConfigKey("api.fx.video_push_api.token_v1", "show.fx.video_push_api.token_v1");
    FxConfigKey videoPushApiJoinChannelV1 = new FxConfigKey("api.fx.video_push_api.join_channel_v1", "show.fx.video_push_api.join_channel_v1");
    /**
     * miniprogramGiftDetail pairs its first string with "show.fx.miniprogram.get_gift_detail". The
     * sdk room entries below all pass an empty second.
     */
    FxConfigKey miniprogramGiftDetail = new FxConfigKey("api.fx.miniprogram.gift_detail", "show.fx.miniprogram.get_gift_detail");
    FxConfigKey miniprogramInnerInteractNavigateIcon = new FxConfigKey("api.fx.miniprogram.inner_interact_navigateIcon", "");
    FxConfigKey miniprogramGiftSend = new FxConfigKey("api.fx.miniprogram.gift_send", "");
    FxConfigKey miniprogramSdkCreateRoom = new FxConfigKey("api.fx.miniprogram.sdk.create_room", "");
    FxConfigKey miniprogramSdkAllowPlatformJoinMember = new FxConfigKey("api.fx.miniprogram.sdk.allow_platform_join_member", "");
    FxConfigKey miniprogramSdkJoinRoom = new FxConfigKey("api.fx.miniprogram.sdk.join_room", "");
    FxConfigKey miniprogramSdkLeaveRoom = new FxConfigKey("api.fx.miniprogram.sdk.leave_room", "");
    FxConfigKey miniprogramSdkKickOffMember = new FxConfigKey("api.fx.miniprogram.sdk.kick_off_member", "");
    FxConfigKey miniprogramSdkJoinMatchPool = new FxConfigKey("api.fx.miniprogram.sdk.join_match_pool", "");
    FxConfigKey miniprogramSdkCancelMatch = new FxConfigKey("api.fx.miniprogram.sdk.cancel_match", "");
    FxConfigKey miniprogramSdkGetRoomInfo = new FxConfigKey("api.fx.miniprogram.sdk.get_room_info", "");
    /**
     * The three star play entries pass one string each under "api.fx.playlive.". playLiveListAll
     * and playLiveEventReport earlier use the same prefix in the two-argument form with an empty
     * second.
     */
    FxConfigKey playliveStarPlayAddOrUpdate = new FxConfigKey("api.fx.playlive.star_play_add_or_update");
    FxConfigKey playliveStarPlayDelete = new FxConfigKey("api.fx.playlive.star_play_delete");
    FxConfigKey playliveCommonPlayConfig = new FxConfigKey("api.fx.playlive.common_play_config");
    /**
     * ccsReportStar's second string, "show.boss.url.report_star", sits under the boss group
     * prefix, though its first string does not.
     */
    FxConfigKey ccsReportStar = new FxConfigKey("api.fx.ccs.report_star", "show.boss.url.report_star");
    /**
     * The classify tab v3 save entry passes one string. The classify tab v3 entry on the next line
     * passes a show.index second, and the tab-like entry an empty one.
     */
    FxConfigKey mfanxingHomeIndexClassifyTabV3Save = new FxConfigKey("api.kugou.mfanxing_home.index_classify_tab_v3_save");
    FxConfigKey mfanxingHomeIndexClassifyTabV3 = new FxConfigKey("api.kugou.mfanxing_home.index_classify_tab_v3", "show.index.classify_tab_v3");
    FxConfigKey mfanxingHomeClassifyTabLike = new FxConfigKey("api.kugou.mfanxing_home.classify_tab_like", "");
    /**
     * userPrivacySetting and userSetPrivacySetting pair first strings with show.user.url second
     * strings that differ by get_ and set_.
     */
    FxConfigKey userPrivacySetting = new FxConfigKey("api.fanxing.user.get_privacy_setting", "show.user.url.get_privacy_setting");
    FxConfigKey userSetPrivacySetting = new FxConfigKey("api.fanxing.user.set_privacy_setting", "show.user.url.set_privacy_setting");
    FxConfigKey focusShowMyFansStatus = new FxConfigKey("api.kugou.focus.show_my_fans_status", "show.user.url.show_my_fans_status");
    /**
     * shareSong has both strings, while userPage passes only its html. first string.
     */
    FxConfigKey shareSong = new FxConfigKey("html.mfanxing.share_song", "show.share.static.share_song");
    FxConfigKey userPage = new FxConfigKey("html.mfanxing.user_page");
    /**
     * The jump song and song order v2 keys from here mostly pair "api.fx.vodcenter." first strings
     * with "show.vodcenter." second strings. songOrderAcceptV2 passes one string, and
     * jumpSongAssessRewardV2's second string drops the _v2 ending its first has.
     */
    FxConfigKey jumpSongGetRoomRewardChief = new FxConfigKey("api.fx.vodcenter.jumpsong.get_room_reward_chief", "show.vodcenter.jumpsong.get_room_reward_chief");
    FxConfigKey musicSpaceEntranceInfoV2 = new FxConfigKey("api.fx.musicspace.entrance_info_v2", "show.common.musicspace.entrance_info_v2");
    FxConfigKey songOrderAcceptV2 = new FxConfigKey("api.fx.vodcenter.songorder.accept_order_v2");
    FxConfigKey songOrderRankInfo = new FxConfigKey("api.fx.vodcenter.songorder.rank_info", "show.vodcenter.songorder.rank_info");
    FxConfigKey jumpSongWantHearSummary = new FxConfigKey("api.fx.vodcenter.jumpsong.want_hear_summary", "show.vodcenter.jumpsong.want_hear_summary");
    FxConfigKey jumpSongExecuteReward = new FxConfigKey("api.fx.vodcenter.jumpsong.execute_reward", "show.vodcenter.jumpsong.execute_reward");
    FxConfigKey jumpSongAssessRewardV2 = new FxConfigKey("api.fx.vodcenter.jumpsong.assess_reward_v2", "show.vodcenter.jumpsong.assess_reward");
    FxConfigKey jumpSongWantHearDetail = new FxConfigKey("api.fx.vodcenter.jumpsong.want_hear_detail", "show.vodcenter.jumpsong.want_hear_detail");
    FxConfigKey jumpSongGetCopywriting = new FxConfigKey("api.fx.vodcenter.jumpsong.get_copywriting", "show.vodcenter.jumpsong.get_copywriting");
    /**
     * songOrderStarListOrderV2 and songOrderUserListOrderV2 also drop _v2 in their second strings.
     * Their seconds are "show.vodcenter.songorder.star_list_order" and
     * "show.vodcenter.songorder.user_list_order".
     */
    FxConfigKey songOrderStarListOrderV2 = new FxConfigKey("api.fx.vodcenter.songorder.star_list_order_v2", "show.vodcenter.songorder.star_list_order");
    FxConfigKey songOrderUserListOrderV2 = new FxConfigKey("api.fx.vodcenter.songorder.user_list_order_v2", "show.vodcenter.songorder.user_list_order");
    FxConfigKey songOrderGetAcceptOrder = new FxConfigKey("api.fx.vodcenter.songorder.get_accept_order", "show.vodcenter.songorder.get_accept_order");
    /**
     * The two home history entries pair first strings with show.index second strings. The delete
     * entry's second is "show.index.history.delete_v2".
     */
    FxConfigKey mfanxingHomeHistoryV2 = new FxConfigKey("api.kugou.mfanxing_home.history_v2", "show.index.home.history_v2");
    FxConfigKey mfanxingHomeHistoryDeleteV2 = new FxConfigKey("api.kugou.mfanxing_home.history_delete_v2", "show.index.history.delete_v2");
    /**
     * programFirstSingInfoRoom passes an empty first string and
     * "show.room.program.first_sing_info" second. programFirstSingInfo further down has the same
     * second text and also carries a first string.
     */
    FxConfigKey programFirstSingInfoRoom = new FxConfigKey("", "show.room.program.first_sing_info");
    /**
     * The offline hot video and star dynamic message entries here pass one string each, under the
     * "api.fx.offline_content.", "api.fx.star_dynamic_v2." and "api.fx.star_dynamic_v3." prefixes.
     */
    FxConfigKey offlineHotVideoList = new FxConfigKey("api.fx.offline_content.hot_video_list");
    FxConfigKey starDynamicV2HasNewMsg = new FxConfigKey("api.fx.star_dynamic_v2.has_new_msg");
    FxConfigKey starDynamicV3MessageList = new FxConfigKey("api.fx.star_dynamic_v3.message_list");
    /**
     * starDynamicV2DynamicDetail passes "api.fx.star_dynamic_v2.get_dynamic_detail", while
     * STAR_DYNAMIC_V2_DYNAMIC_DETAIL near the end passes "api.fx.star_dynamic_v2_dynamic_detail".
     * The names look alike, but the strings differ.
     */
    FxConfigKey starDynamicV2DynamicDetail = new FxConfigKey("api.fx.star_dynamic_v2.get_dynamic_detail");
    FxConfigKey starDynamicV3LikeList = new FxConfigKey("api.fx.star_dynamic_v3.like_list");
    FxConfigKey starDynamicV3ClearMsg = new FxConfigKey("api.fx.star_dynamic_v3.clear_msg");
    FxConfigKey offlineHotVideoTabList = new FxConfigKey("api.fx.offline_content.hot_video_tab_list");
    /**
     * customLotteryPendantInfo and customLotteryEntrance use show.common.custom_lottery and
     * show.html.custom_lottery second strings. The entrance key's first string is an html. one.
     */
    FxConfigKey customLotteryPendantInfo = new FxConfigKey("api.fx.custom_lottery.pendant_info", "show.common.custom_lottery.pendant_info");
    FxConfigKey customLotteryEntrance = new FxConfigKey("html.mfanxing.custom_lottery", "show.html.custom_lottery.entrance");
    /**
     * The two fans third rank entries pair PK first strings with fans_thirdrank second strings
     * under different room prefixes. pkFansList is an html. entry with a show.common.static
     * second.
     */
    FxConfigKey pkFansThirdRank = new FxConfigKey("api.fx.pk.fans_thirdrank", "show.room.pkshow.fans_thirdrank");
    FxConfigKey kumaoPkGoldMasterThirdRank = new FxConfigKey("api.fx.pkshow_kumao.gold_master_third_rank_list", "show.kumao.room.pkshow.fans_thirdrank");
    FxConfigKey pkFansList = new FxConfigKey("html.fx.pk.fans_list", "show.common.static.pk_fans_list");
    FxConfigKey pubgPkEnroll = new FxConfigKey("html.mfanxing.pubg_pk_enroll");
    /**
     * userMedalList and shortvideoSuperExplain start their second strings with "kan.", a prefix
     * that appears only on these two lines.
     */
    FxConfigKey userMedalList = new FxConfigKey("api.fx.userspace.get_medal_list", "kan.user.url.medal_list");
    FxConfigKey shortvideoSuperExplain = new FxConfigKey("html.mfanxing.shortvideo_super_explain", "kan.sv.url.master_auth_h5");
    /**
     * hourRankGiftIntroduce pairs an html. first string with "show.room.hour_rank_gift_introduce".
     * The two html. entries after it pass one string each.
     */
    FxConfigKey hourRankGiftIntroduce = new FxConfigKey("html.mfanxing.hour_rank_gift_introduce", "show.room.hour_rank_gift_introduce");
    FxConfigKey kugouAppsVerify = new FxConfigKey("html.kugou.apps_verify");
    FxConfigKey questionRiskVerify = new FxConfigKey("html.mfanxing.question_risk_verify");
    /**
     * broadcastRecommend and worship use show.html. second strings. broadcastRecommendGate,
     * banOperateCanCross and worshipGetGate use show.fx. second strings that copy their
     * first-string tails.
     */
    FxConfigKey broadcastRecommend = new FxConfigKey("html.mfanxing.broadcast_recommend", "show.html.mfanxing.broadcast_recommend");
    FxConfigKey worship = new FxConfigKey("html.mfanxing.worship", "show.html.mfanxing.worship");
    FxConfigKey broadcastRecommendGate = new FxConfigKey("api.fx.broadcast_recommend_gate", "show.fx.broadcast_recommend_gate");
    FxConfigKey banOperateCanCross = new FxConfigKey("api.fx.ban.operate_can_cross", "show.fx.ban.operate_can_cross");
    FxConfigKey worshipGetGate = new FxConfigKey("api.fx.worship.get_worship_gate", "show.fx.worship.get_worship_gate");
    /**
     * The three short video entries each pass one string that begins with "shortvideo." and has no
     * api. or html. prefix. The one-argument form also takes strings with none of the usual
     * starts.
     */
    FxConfigKey shortvideoTopicSave = new FxConfigKey("shortvideo.topic.save");
    FxConfigKey shortvideoTopicIsAllowCreate = new FxConfigKey("shortvideo.topic.is.allow.create");
    FxConfigKey shortvideoUserShortvideo = new FxConfigKey("shortvideo.user.shortvideo");
    /**
     * widgetLoad and widgetClose pass one string each, differing only in the last segment.
     */
    FxConfigKey widgetLoad = new FxConfigKey("api.fx.widget.load");
    FxConfigKey widgetClose = new FxConfigKey("api.fx.widget.close");
    /**
     * The room manager entries mostly pair "api.fx.userspace.room_manager." first strings with
     * "show.me." second strings. add_v2, cancel_v2 and is_manager pass one string, and
     * roomManagerExit's second ends in manager_batch_exit.
     */
    FxConfigKey roomManagerCount = new FxConfigKey("api.fx.userspace.room_manager.manager_count", "show.me.manager_count");
    FxConfigKey roomManagerList = new FxConfigKey("api.fx.userspace.room_manager.manager_list", "show.me.manager_list");
    FxConfigKey roomManageStarList = new FxConfigKey("api.fx.userspace.room_manager.manage_star_list", "show.me.manager_star_list");
    /**
     * roomManagerAddV2 and roomManagerCancelV2 are separate from roomManagerAdd and
     * roomManagerCancel at the end of the interface. Those two pass the single strings
     * "api.fx.room_manager_add" and "api.fx.room_manager_cancel".
     */
    FxConfigKey roomManagerAddV2 = new FxConfigKey("api.fx.userspace.room_manager.add_v2");
    FxConfigKey roomManagerCancelV2 = new FxConfigKey("api.fx.userspace.room_manager.cancel_v2");
    FxConfigKey roomManagerIsManager = new FxConfigKey("api.fx.userspace.room_manager.is_manager");
    FxConfigKey roomManagerBatchCancel = new FxConfigKey("api.fx.userspace.room_manager.batch_cancel", "show.me.manager_batch_cancel");
    FxConfigKey roomManagerExit = new FxConfigKey("api.fx.userspace.room_manager.exit", "show.me.manager_batch_exit");
    FxConfigKey roomManagerAbout = new FxConfigKey("html.mfanxing.room_manager_about", "show.me.manager_guide_html");
    /**
     * starCompanyApproveUserInfo's second string starts with "star.", a prefix found on no other
     * line here.
     */
    FxConfigKey starCompanyApproveUserInfo = new FxConfigKey("api.fx.star_company_approve.get_user_info", "star.mobile.live_query_company_info");
    /**
     * The assistant entries from here to ccsAssistantPersonPageConfig pass one string each. Their
     * first strings use both a ccs_assistant and a css_assistant segment, and each field name
     * follows the string on its own line.
     */
    FxConfigKey ccsAssistantJoin = new FxConfigKey("api.fx.ccs_assistant.join");
    FxConfigKey cssAssistantAnswer = new FxConfigKey("api.fx.css_assistant.answer");
    FxConfigKey cssAssistantBaseInfo = new FxConfigKey("api.fx.css_assistant.base_info");
    FxConfigKey cssAssistantReportDetail = new FxConfigKey("api.fx.css_assistant.report_detail");
    FxConfigKey cssAssistantJudge = new FxConfigKey("api.fx.css_assistant.judge");
    FxConfigKey cssAssistantGetLearn = new FxConfigKey("api.fx.css_assistant.get_learn");
    FxConfigKey cssAssistantIntroduce = new FxConfigKey("api.fx.css_assistant.introduce");
    FxConfigKey cssAssistantSubmit = new FxConfigKey("api.fx.css_assistant.submit");
    FxConfigKey cssAssistantErrorSubject = new FxConfigKey("api.fx.css_assistant.error_subject");
    FxConfigKey cssAssistantWatch = new FxConfigKey("api.fx.css_assistant.watch");
    FxConfigKey ccsAssistantExit = new FxConfigKey("api.fx.ccs_assistant.exit");
    FxConfigKey ccsAssistantReappointment = new FxConfigKey("api.fx.ccs_assistant.reappointment");
    FxConfigKey ccsAssistantCareerDetail = new FxConfigKey("api.fx.ccs_assistant.career_detail");
    FxConfigKey ccsAssistantPersonPageConfig = new FxConfigKey("api.fx.ccs_assistant.person_page_config");
    /**
     * The live hook and nearby star entries pass one string each. starMobileLiveQueryFaceModel
     * writes its whole string with underscores, so it has no dotted segments.
     */
    FxConfigKey starLivehookGray = new FxConfigKey("api.fx.platform_star_livehook_gray");
    FxConfigKey starKingTeamEffectStatus = new FxConfigKey("api.fx.star_king_team_effect_status");
    FxConfigKey starLivehookLeave = new FxConfigKey("api.fx.platform_star_livehook_leave");
    FxConfigKey starLivehookBack = new FxConfigKey("api.fx.platform_star_livehook_back");
    FxConfigKey starLivehookGetLeaveInfo = new FxConfigKey("api.fx.platform_star_livehook_get_leave_info");
    FxConfigKey starLivehookGetStarLeaveInfo = new FxConfigKey("api.fx.platform_star_livehook_get_star_leave_info");
    FxConfigKey starMobileLiveQueryFaceModel = new FxConfigKey("api_fx_star_mobile_live_query_face_model");
    FxConfigKey starAiTypeQualify = new FxConfigKey("api.fx.platform_star.ai_type_qualify");
    FxConfigKey supportAiUrl = new FxConfigKey("api.fx.support_ai_url");
    /**
     * hotSearchInfoV2 has a show.search second string, while searchHomeBanner and recommendV2 pass
     * an empty one.
     */
    FxConfigKey hotSearchInfoV2 = new FxConfigKey("api.fanxing.pt_search.get_hot_search_info_v2", "show.search.get_hot_search_info");
    FxConfigKey searchHomeBanner = new FxConfigKey("api.fx.pt_search.get_search_home_banner", "");
    FxConfigKey recommendV2 = new FxConfigKey("api.fx.pt_search.get_recommend_v2", "");
    /**
     * songUpload and musicianEnter pass one html. string each.
     */
    FxConfigKey songUpload = new FxConfigKey("html.mfanxing.song_upload");
    FxConfigKey musicianEnter = new FxConfigKey("html.kugou.musician_enter");
    /**
     * The jump song price entries pass an empty second until the get song price entry, and from
     * there they carry "show.song." second strings. jumpSongAssessRewardV3's second string keeps
     * its _v3 ending, unlike the v2 entry above.
     */
    FxConfigKey jumpSongRule = new FxConfigKey("html.mfanxing.vodcenter.jumpsong_rule", "");
    FxConfigKey jumpSongGetStarPrice = new FxConfigKey("api.fx.vodcenter.jumpsong.get_star_price", "");
    FxConfigKey jumpSongUpdateStarPrice = new FxConfigKey("api.fx.vodcenter.jumpsong.update_star_price", "");
    FxConfigKey jumpSongUpdateSongPrice = new FxConfigKey("api.fx.vodcenter.jumpsong.update_song_price", "");
    FxConfigKey jumpSongGetSongPrice = new FxConfigKey("api.fx.vodcenter.jumpsong.get_song_price", "show.song.get_song_price");
    FxConfigKey jumpSongRewardOrder = new FxConfigKey("api.fx.vodcenter.jumpsong.reward_order", "show.song.reward_order");
    FxConfigKey jumpSongAssessRewardV3 = new FxConfigKey("api.fx.vodcenter.jumpsong.assess_reward_v3", "show.song.assess_reward_v3");
    FxConfigKey jumpSongAddReward = new FxConfigKey("api.fx.vodcenter.jumpsong.add_reward", "show.song.add_reward");
    /**
     * starFollowList pairs its first string with "show.focus.star.follow_list".
     * programFirstSingInfo on the next line has the same second string as
     * programFirstSingInfoRoom.
     */
    FxConfigKey starFollowList = new FxConfigKey("api.mfanxing.focus.starFollowList", "show.focus.star.follow_list");
    FxConfigKey programFirstSingInfo = new FxConfigKey("api.fx.program.first_sing_info", "show.room.program.first_sing_info");
    /**
     * startaskDailyAndroid has a show.room.startask second string. startaskAgreementH5 earlier
     * passes a show.room.startask string as its only argument.
     */
    FxConfigKey startaskDailyAndroid = new FxConfigKey("api.fx.startask.task_dailyAndroid", "show.room.startask.daily");
    FxConfigKey playliveHeroAll = new FxConfigKey("api.fx.playlive.hero_all");
    FxConfigKey vipExpireNotify = new FxConfigKey("api.mfanxing.vip_expireNotify");
    FxConfigKey kefu5ChatHtml = new FxConfigKey("html.fanxing.kefu5_chat", "show.common.kefu.chat_html");
    /**
     * timemachineVideoMusicRoom has a show.room.timemachine second string, while videoTimeStdtime
     * passes an empty one.
     */
    FxConfigKey timemachineVideoMusicRoom = new FxConfigKey("api.fx.timemachine.video_music_room", "show.room.timemachine.video_music");
    FxConfigKey videoTimeStdtime = new FxConfigKey("api.fx.video_time.stdtime", "");
    /**
     * The rich level and star level pages use "show.url." second strings, a shorter prefix than
     * the show.user or show.room ones elsewhere. userRichInfo then uses show.user.
     */
    FxConfigKey richLevelIntroduce = new FxConfigKey("html.mfanxing.richLevel_introduce", "show.url.rich_level_introduce");
    FxConfigKey richLevelPrivilege = new FxConfigKey("html.mfanxing.richLevel_privilege", "show.url.rich_level_privilege");
    FxConfigKey starLevelIntroduce = new FxConfigKey("html.mfanxing.starLevel_introduce", "show.url.star_level_introduce");
    FxConfigKey userRichInfo = new FxConfigKey("api.fx.get_userRichInfo", "show.user.get_rich_info");
    /**
     * sendMoneyMultiGift passes an empty second string. sendMoneyGift above has a show.gift.url
     * second string.
     */
    FxConfigKey sendMoneyMultiGift = new FxConfigKey("api.fanxing.gift.send_money_multi_gift", "");
    /**
     * The protocol page keys from here to arliveProtocolRechargeAgree share one first prefix, and
     * every one passes an empty second.
     */
    FxConfigKey arliveProtocolCamera = new FxConfigKey("html.mfanxing.arlive_protocol.camera", "");
    FxConfigKey arliveProtocolTelephone = new FxConfigKey("html.mfanxing.arlive_protocol.telephone", "");
    FxConfigKey arliveProtocolFile = new FxConfigKey("html.mfanxing.arlive_protocol.file", "");
    FxConfigKey arliveProtocolMicrophone = new FxConfigKey("html.mfanxing.arlive_protocol.microphone", "");
    FxConfigKey arliveProtocolLocation = new FxConfigKey("html.mfanxing.arlive_protocol.location", "");
    FxConfigKey arliveProtocolCalendar = new FxConfigKey("html.mfanxing.arlive_protocol.calendar", "");
    FxConfigKey arliveProtocolUserService = new FxConfigKey("html.mfanxing.arlive_protocol.user_service", "");
    FxConfigKey arliveProtocolPrivate = new FxConfigKey("html.mfanxing.arlive_protocol.private", "");
    FxConfigKey arliveProtocolPrivateChildren = new FxConfigKey("html.mfanxing.arlive_protocol.private_children", "");
    FxConfigKey arliveProtocolAnchor = new FxConfigKey("html.mfanxing.arlive_protocol.anchor", "");
    /**
     * arliveProtocolRechargeAgree passes the same first string as arliveProtocolRecharge near the
     * top. It passes an empty second where that one passes "show.recharge.static.protocol", so
     * they are two objects with one matching slot.
     */
    FxConfigKey arliveProtocolRechargeAgree = new FxConfigKey("html.mfanxing.arlive_protocol.recharge", "");
    /**
     * emptyKey passes the empty string in both slots, and no other line here does so. Every other
     * entry carries text in at least one argument.
     */
    FxConfigKey emptyKey = new FxConfigKey("", "");
    FxConfigKey accountRule = new FxConfigKey("html.mfanxing.account_rule", "");
    FxConfigKey copyrightNotice = new FxConfigKey("html.mfanxing.copyright_notice", "");
    FxConfigKey logFxah = new FxConfigKey("api.kugou.log_fxah", "");
    /**
     * wxQrCode has the second string "show.common.url.get_share_qrcode", while wxQrCodeV2 in the
     * task center run passes only a first string.
     */
    FxConfigKey wxQrCode = new FxConfigKey("api.fx.wxcommon.qr_code", "show.common.url.get_share_qrcode");
    /**
     * The three recharge pay entries pass one string each. They share "api.fx.rechargepayservice."
     * with rechargePayGetOrderStatus higher up, which passes two.
     */
    FxConfigKey rechargeWeixinPay = new FxConfigKey("api.fx.rechargepayservice.weixinpaym");
    FxConfigKey rechargeAlipay = new FxConfigKey("api.fx.rechargepayservice.alipaym");
    FxConfigKey rechargeBankPay = new FxConfigKey("api.fx.rechargepayservice.bankpaym");
    /**
     * The live preview entries pair "api.fx.userspace.live_preview." first strings with
     * "show.liveforecast." second strings whose tails differ. save_preview pairs with
     * set_live_time, and get_preview with get_liveforecast.
     */
    FxConfigKey livePreviewSavePreview = new FxConfigKey("api.fx.userspace.live_preview.save_preview", "show.liveforecast.set_live_time");
    FxConfigKey livePreviewGetRules = new FxConfigKey("api.fx.userspace.live_preview.get_rules", "show.liveforecast.get_rules");
    FxConfigKey livePreviewGetConfig = new FxConfigKey("api.fx.userspace.live_preview.get_preview_config", "show.liveforecast.get_config");
    FxConfigKey livePreviewGetPreview = new FxConfigKey("api.fx.userspace.live_preview.get_preview", "show.liveforecast.get_liveforecast");
    /**
     * musicSpaceListPortfolioV2 pairs with "show.list.portfolio_v2", a second prefix unlike the
     * earlier music space ones. musicSpaceUpdatePortfolioRank passes an empty second.
     */
    FxConfigKey musicSpaceListPortfolioV2 = new FxConfigKey("api.fx.musicspace.list_portfolio_v2", "show.list.portfolio_v2");
    FxConfigKey musicSpaceUpdatePortfolioRank = new FxConfigKey("api.fx.musicspace.update_portfolio_rank", "");
    /**
     * krcsSearchV1 pairs its first string with "show.lyric.url.search_v1".
     */
    FxConfigKey krcsSearchV1 = new FxConfigKey("api.kugou.krcs_search_v1", "show.lyric.url.search_v1");
    /**
     * userVideoRankList and the two song comment entries each pass a single string starting with
     * show. virtualStarTagApply passes a single html. string.
     */
    FxConfigKey userVideoRankList = new FxConfigKey("show.fx.user.video_rank_list");
    FxConfigKey dynamicStarDelSongComment = new FxConfigKey("show.dynamic.star.del_song_comment");
    FxConfigKey dynamicStarAddSongComment = new FxConfigKey("show.dynamic.star.add_song_comment");
    FxConfigKey virtualStarTagApply = new FxConfigKey("html.fanxing.virtual_star_tag_apply");
    /**
     * The ceremony PK entries pass an empty second. Their first strings use both
     * "api.mfx.miCeremony." and "api.mfx.anchor.miCeremony." with camelCase tails, kept exactly.
     */
    FxConfigKey miCeremonyPkResultConfig = new FxConfigKey("api.mfx.miCeremony.pk.resultConfig", "");
    FxConfigKey anchorMiCeremonyPkStartStatus = new FxConfigKey("api.mfx.anchor.miCeremony.pkStartStatus", "");
    FxConfigKey anchorMiCeremonyInitiatePK = new FxConfigKey("api.mfx.anchor.miCeremony.initiatePK", "");
    FxConfigKey anchorMiCeremonyCancelPK = new FxConfigKey("api.mfx.anchor.miCeremony.cancelPK", "");
    FxConfigKey anchorMiCeremonyPkEntry = new FxConfigKey("api.mfx.anchor.miCeremony.pk_entry", "");
    /**
     * songsheetBgmV2AddSearchSong, focusFollowGuide and mobileSongV3 pass an empty second, while
     * starGuideRecommend among them passes one string.
     */
    FxConfigKey songsheetBgmV2AddSearchSong = new FxConfigKey("api.fx.songsheet.bgm_v2_add_search_song", "");
    FxConfigKey starGuideRecommend = new FxConfigKey("api.kugou.mfanxing_home.star_guide_recommend");
    FxConfigKey focusFollowGuide = new FxConfigKey("api.kugou.focus.follow_guide", "");
    FxConfigKey mobileSongV3 = new FxConfigKey("api.fanxing.mobilesongV3", "");
    /**
     * offlineVideoRankGuide and offlineVideoRankList pass one string. offlineSongList passes an
     * empty second, and labelBridgePage an html. first with an empty second.
     */
    FxConfigKey offlineVideoRankGuide = new FxConfigKey("api.fx.offline_content.video_rank_guide");
    FxConfigKey offlineVideoRankList = new FxConfigKey("api.fx.offline_content.video_rank_list");
    FxConfigKey offlineSongList = new FxConfigKey("api.fx.offline_content.song_list", "");
    FxConfigKey labelBridgePage = new FxConfigKey("html.fanxing.label_bridge_page", "");
    /**
     * ceremonyNameplateIntroduce pairs an api. first string with "show.room.ceremony_nameplate".
     * The two entries after it pass one string each.
     */
    FxConfigKey ceremonyNameplateIntroduce = new FxConfigKey("api.fx.ceremony.nameplate.introduce", "show.room.ceremony_nameplate");
    FxConfigKey rankStarList = new FxConfigKey("api.kugou.mfanxing_home.rank_star_list");
    FxConfigKey qiyukfClient = new FxConfigKey("html.qiyukf.client");
    /**
     * playliveHeroPickUsually passes one string. shortvideoChuanchuanIntro's second string repeats
     * its first string's last segment after a "show.fx." prefix.
     */
    FxConfigKey playliveHeroPickUsually = new FxConfigKey("api.fx.playlive.hero_pick_usually");
    FxConfigKey shortvideoChuanchuanIntro = new FxConfigKey("html.mfanxing.shortvideo_chuanchuan_intro", "show.fx.shortvideo_chuanchuan_intro");
    /**
     * The songsheet link entries here pass one string each, as do imageUpload and tagAllV1 between
     * them.
     */
    FxConfigKey songsheetLinkSongCanAdd = new FxConfigKey("api.fx.songsheet.link_song_can_add");
    FxConfigKey imageUpload = new FxConfigKey("api.kugou.image_upload");
    FxConfigKey tagAllV1 = new FxConfigKey("api.kugou.tag_all_v1");
    FxConfigKey songsheetLinkSongListCreate = new FxConfigKey("api.fx.songsheet.link_song_list_create");
    FxConfigKey songsheetLinkSongListPublish = new FxConfigKey("api.fx.songsheet.link_song_list_publish");
    @Deprecated
    FxConfigKey mobileMsgHis = new FxConfigKey("api.kugou.mobile_msg.his", "listen.mcenter.url.history");
    /**
     * mobileMsgMultiHis is deprecated in the same way, and its first string ends in multi_his. The
     * msgtag_v3 batch_history entry two lines down is a separate key without the annotation.
     */
    @Deprecated
    FxConfigKey mobileMsgMultiHis = new FxConfigKey("api.kugou.mobile_msg.multi_his", "listen.mcenter.url.multi_history");
    /**
     * mobileMsgMsgtagV3History and the batch history entry repeat their first-string tails in
     * their second strings after a "show.mobile_msg." prefix.
     */
    FxConfigKey mobileMsgMsgtagV3History = new FxConfigKey("api.kugou.mobile_msg.msgtag_v3.history", "show.mobile_msg.msgtag_v3.history");
    FxConfigKey mobileMsgMsgtagV3BatchHistory = new FxConfigKey("api.kugou.mobile_msg.msgtag_v3.batch_history", "show.mobile_msg.msgtag_v3.batch_history");
    @Deprecated
    FxConfigKey mobileMsgRead = new FxConfigKey("api.kugou.mobile_msg.read", "listen.mcenter.url.read");
    FxConfigKey mobileMsgMsgtagV3BatchRead = new FxConfigKey("api.kugou.mobile_msg.msgtag_v3.batch_read", "show.mobile_msg.msgtag_v3.batch_read");
    FxConfigKey mobileMsgMsgtagV3Delete = new FxConfigKey("api.kugou.mobile_msg.msgtag_v3.delete", "show.mobile_msg.msgtag_v3.delete");
    FxConfigKey mobileMsgMsgtagV3DeleteMessage = new FxConfigKey("api.kugou.mobile_msg.msgtag_v3.delete_message", "show.mobile_msg.msgtag_v3.delete_message");
    /**
     * giftKoiLimitInfo and the two intimacy entries pair api. first strings with show.room second
     * strings whose tails are shorter forms, such as "show.room.intimacy_list".
     */
    FxConfigKey giftKoiLimitInfo = new FxConfigKey("api.fx.gift.koi_limit_info", "show.room.gift.koi_limit");
    FxConfigKey intimacyIsGray = new FxConfigKey("api.fx.intimacy.is_gray", "show.room.intimacy_gray");
    FxConfigKey intimacyFindListByStar = new FxConfigKey("api.fx.intimacy.find_list_by_star", "show.room.intimacy_list");
    /**
     * channelGroup is an html. key and channelRoomCollectionShow an api. one. Both second strings
     * begin with "show.room.channel_collection_", one ending in show_index and the other in more.
     */
    FxConfigKey channelGroup = new FxConfigKey("html.mfanxing.channel_group", "show.room.channel_collection_show_index");
    FxConfigKey channelRoomCollectionShow = new FxConfigKey("api.kugou.channel_room.collection_show", "show.room.channel_collection_more");
    /**
     * The impression tag entries pair "api.fx.userspace.impression_tag." first strings with
     * "show.user.tag." second strings. The add entry's first tail is add_tag and its second tail
     * is add.
     */
    FxConfigKey impressionTagConfig = new FxConfigKey("api.fx.userspace.impression_tag.config", "show.user.tag.config");
    FxConfigKey impressionTagAdd = new FxConfigKey("api.fx.userspace.impression_tag.add_tag", "show.user.tag.add");
    FxConfigKey impressionTagMark = new FxConfigKey("api.fx.userspace.impression_tag.mark", "show.user.tag.mark");
    FxConfigKey impressionTagAuth = new FxConfigKey("api.fx.userspace.impression_tag.auth", "show.user.tag.auth");
    FxConfigKey impressionTagQuery = new FxConfigKey("api.fx.userspace.impression_tag.query", "show.user.tag.query");
    /**
     * geoStarLongLati passes one string. liveTicket pairs an html. first string with
     * "show.live.concert_ticket_pay_index".
     */
    FxConfigKey geoStarLongLati = new FxConfigKey("api.fanxing.geo.star_longlati");
    FxConfigKey liveTicket = new FxConfigKey("html.mfanxing.live_ticket", "show.live.concert_ticket_pay_index");
    /**
     * platformActivityRankRichTips passes an empty second, while the three ticket entries after it
     * pass an empty first.
     */
    FxConfigKey platformActivityRankRichTips = new FxConfigKey("api.fx.platform_activity_module.rank_rich_tips", "");
    FxConfigKey liveBuyTicket = new FxConfigKey("", "show.room.live_buy_ticket");
    FxConfigKey liveSendTicket = new FxConfigKey("", "show.room.live_sendticket");
    /**
     * myTicket's second string, "show.user.my_ticket", is also the second string of
     * programSubjectTicket further down, which adds an html. first string.
     */
    FxConfigKey myTicket = new FxConfigKey("", "show.user.my_ticket");
    /**
     * The room pat entries pass an empty second. stickerRoomPatQuery's first string appears again,
     * unchanged, on stickerRoomPatQueryAlt further down.
     */
    FxConfigKey roomPatAppPatStar = new FxConfigKey("api.fx.room_pat.app_pat_star", "");
    FxConfigKey roomPatConfig = new FxConfigKey("api.fx.room_pat.config", "");
    FxConfigKey stickerRoomPatQuery = new FxConfigKey("api.fx.fx_sticker_service.room_pat_query", "");
    FxConfigKey roomPatAppSave = new FxConfigKey("api.fx.room_pat.app_save", "");
    /**
     * roomAggregationViewerList's second string, "show.room_aggregation_viewer_list", joins words
     * with underscores right after show. intimacyGetConfig and imPhotos use dotted second strings.
     */
    FxConfigKey roomAggregationViewerList = new FxConfigKey("api.fx.room_aggregation.viewer_list", "show.room_aggregation_viewer_list");
    FxConfigKey intimacyGetConfig = new FxConfigKey("api.fx.intimacy.get_config", "show.room.intimacy_get_config");
    FxConfigKey imPhotos = new FxConfigKey("api.fx.offline_content.im_photos", "show.user_info.album.list");
    /**
     * The user bss, voice sign and big upload entries pass an empty second string.
     */
    FxConfigKey mfxUserGetBssAuth = new FxConfigKey("api.fanxing.mfx_user.get_bss_auth", "");
    FxConfigKey mfxUserDelVoiceSign = new FxConfigKey("api.fanxing.mfx_user.del_user_voice_sign", "");
    FxConfigKey mfxUserGetVoiceSignTip = new FxConfigKey("api.fanxing.mfx_user.get_voice_sign_tip", "");
    FxConfigKey bssBigUpload = new FxConfigKey("api.kugou.bssulbig_upload", "");
    /**
     * programSubjectTicket pairs an html. first string with "show.user.my_ticket", the same second
     * string that myTicket passes, and the two fields stay separate objects.
     */
    FxConfigKey programSubjectTicket = new FxConfigKey("html.mfanxing.program_subject_ticket", "show.user.my_ticket");
    /**
     * The five live ticket and SMS entries pass an empty first string and show.room.live_ second
     * strings.
     */
    FxConfigKey liveSmsStatus = new FxConfigKey("", "show.room.live_sms_status");
    FxConfigKey liveTicketSmsSubmit = new FxConfigKey("", "show.room.live_ticket_sms_submit");
    FxConfigKey liveQueryTicketPrivilege = new FxConfigKey("", "show.room.live_query_ticket_privilege");
    FxConfigKey liveTicketEnterRoom = new FxConfigKey("", "show.room.live_ticket_enter_room");
    FxConfigKey liveTicketRest = new FxConfigKey("", "show.room.live_ticket_rest");
    /**
     * The choose star, tracker, offline radio and collect program entries here pass one string
     * each.
     */
    FxConfigKey chooseStarRecommendList = new FxConfigKey("api.fx.choose_star.recommend_list");
    FxConfigKey chooseStarReport = new FxConfigKey("api.fx.choose_star.report");
    FxConfigKey trackerLongauUrl = new FxConfigKey("api.kugou.tracker.longau_url");
    FxConfigKey offlineRadioList = new FxConfigKey("api.fx.offline_content.radio_list");
    FxConfigKey offlineRadioDetail = new FxConfigKey("api.fx.offline_content.radio_detail");
    FxConfigKey collectProgramCount = new FxConfigKey("api.kugou.collect.program_count");
    FxConfigKey collectProgramCancel = new FxConfigKey("api.kugou.collect.program_cancel");
    FxConfigKey collectProgramCollect = new FxConfigKey("api.kugou.collect.program_collect");
    /**
     * The revenue trial entries pair first strings with show.room second strings. The reward
     * challenge entries below pair "api.fx.reward_service.challenge_" first strings with
     * "show.reward_service.url.challenge_" second strings carrying the same tails.
     */
    FxConfigKey revenueFirstMeetPendant = new FxConfigKey("api.fx.revenue_new_trial.first_meet_pendant", "show.room.first_meet_pendant");
    FxConfigKey revenuePopupWindows = new FxConfigKey("api.fx.revenue_new_trial.popup_windows", "show.room.popup_windows");
    FxConfigKey rewardChallengeStarList = new FxConfigKey("api.fx.reward_service.challenge_star_list", "show.reward_service.url.challenge_star_list");
    FxConfigKey rewardChallengeConfig = new FxConfigKey("api.fx.reward_service.challenge_config", "show.reward_service.url.challenge_config");
    FxConfigKey rewardChallengeUserRandom = new FxConfigKey("api.fx.reward_service.challenge_user_random", "show.reward_service.url.challenge_user_random");
    FxConfigKey rewardChallengeUserStarGamest = new FxConfigKey("api.fx.reward_service.challenge_user_star_gamest", "show.reward_service.url.challenge_user_star_gamest");
    FxConfigKey rewardChallengeUserOffer = new FxConfigKey("api.fx.reward_service.challenge_user_offer", "show.reward_service.url.challenge_user_offer");
    FxConfigKey rewardChallengeUserStatistic = new FxConfigKey("api.fx.reward_service.challenge_user_statistic", "show.reward_service.url.challenge_user_statistic");
    /**
     * The IM chat bss and voice entries pass an empty second, as do the four sticker room pat
     * entries after them.
     */
    FxConfigKey imChatBssAuth = new FxConfigKey("api.fx.im_chat.bss_auth", "");
    FxConfigKey imChatBssGetUrl = new FxConfigKey("api.fx.im_chat.bss_get_url", "");
    FxConfigKey imChatMobileCheckOpenVoice = new FxConfigKey("api.fx.im_chat.mobile_check_open_voice", "");
    FxConfigKey stickerRoomPatBackList = new FxConfigKey("api.fx.fx_sticker_service.room_pat_back_list", "");
    FxConfigKey stickerRoomPatGiftSetting = new FxConfigKey("api.fx.fx_sticker_service.room_pat_gift_setting", "");
    FxConfigKey stickerRoomPatBack = new FxConfigKey("api.fx.fx_sticker_service.room_pat_back", "");
    FxConfigKey stickerRoomPatGift = new FxConfigKey("api.fx.fx_sticker_service.room_pat_gift", "");
    /**
     * etherSystemMaintainance pairs an "api.h5." first string with "show.room.pk_num_lucky_index",
     * two strings whose words do not overlap. The key is what is passed, not what the name says.
     */
    FxConfigKey etherSystemMaintainance = new FxConfigKey("api.h5.ether_system_maintainance", "show.room.pk_num_lucky_index");
    /**
     * The two more-list home entries pass one string each. The gift collection and medal wall
     * entries below use "api.h5." first strings, and the half-index ones have an empty second.
     */
    FxConfigKey peStarMore = new FxConfigKey("api.kugou.mfanxing_home.pe_star_more");
    FxConfigKey peContentMore = new FxConfigKey("api.kugou.mfanxing_home.pe_content_more");
    FxConfigKey giftCollectionIndexHalf = new FxConfigKey("api.h5.gift_collection.index_half", "");
    FxConfigKey giftCollectionIndex = new FxConfigKey("api.h5.gift_collection.index", "show.room.giftcollection.full_index");
    FxConfigKey medalwallIndexHalf = new FxConfigKey("api.h5.medalwall.index_half", "");
    /**
     * The wonderland gift collection entries pair first strings with show.room.giftcollection
     * second strings. giftCollectionIndex above uses the same second prefix, and
     * GIFT_COLLECTION_URL at the end passes only "api.fx.gift_collection".
     */
    FxConfigKey wonderlandGiftCollectionSummary = new FxConfigKey("api.fx.wonderland.gift_collection_summary", "show.room.giftcollection.summary");
    FxConfigKey wonderlandGiftCollectionLightNum = new FxConfigKey("api.fx.wonderland.gift_collection_light_num", "show.room.giftcollection.light_num");
    /**
     * The sticker upload and get action entries pair first strings with show.sticker_service.url
     * second strings. stickerRoomPatQueryAlt after them passes the same two arguments as
     * stickerRoomPatQuery, giving two distinct objects with equal strings.
     */
    FxConfigKey stickerRoomUploadAction = new FxConfigKey("api.fx.fx_sticker_service.room_upload_action", "show.sticker_service.url.upload_action");
    FxConfigKey stickerRoomGetAction = new FxConfigKey("api.fx.fx_sticker_service.room_get_action", "show.sticker_service.url.get_action");
    FxConfigKey stickerRoomPatQueryAlt = new FxConfigKey("api.fx.fx_sticker_service.room_pat_query", "");
    /**
     * playbackEnter passes an empty first string with "show.room.playback.enter" second.
     */
    FxConfigKey playbackEnter = new FxConfigKey("", "show.room.playback.enter");
    /**
     * The dance service entries pair "api.fx.dance_service." first strings with second strings
     * under "show.reward_service.url." or "show.dance_service.url.". The first four use the reward
     * service prefix and the next four the dance one.
     */
    FxConfigKey danceCommentTags = new FxConfigKey("api.fx.dance_service.get_comment_tags", "show.reward_service.url.get_comment_tags");
    FxConfigKey danceIsInService = new FxConfigKey("api.fx.dance_service.is_in_service", "show.reward_service.url.is_in_service");
    FxConfigKey danceMarkScore = new FxConfigKey("api.fx.dance_service.mark_score", "show.reward_service.url.mark_score");
    FxConfigKey danceIsBoss = new FxConfigKey("api.fx.dance_service.is_boss", "show.reward_service.url.is_boss");
    FxConfigKey danceChooseStar = new FxConfigKey("api.fx.dance_service.choose_star", "show.dance_service.url.choose_star");
    FxConfigKey danceBossLeave = new FxConfigKey("api.fx.dance_service.boss_leave", "show.dance_service.url.boss_leave");
    FxConfigKey danceRewardOrder = new FxConfigKey("api.fx.dance_service.reward_order", "show.dance_service.url.reward_order");
    FxConfigKey danceGetConfig = new FxConfigKey("api.fx.dance_service.get_config", "show.dance_service.url.get_config");
    /**
     * The reward get entries pair "api.fx.reward_service." first strings with
     * "show.reward_service.url." second strings. rewardGetHeadline is the exception and passes
     * "show.reward_service.url.get_headline" in both slots.
     */
    FxConfigKey rewardGetReward = new FxConfigKey("api.fx.reward_service.get_reward", "show.reward_service.url.get_reward");
    FxConfigKey rewardGetRewardList = new FxConfigKey("api.fx.reward_service.get_reward_list", "show.reward_service.url.get_reward_list");
    FxConfigKey rewardGetMyReward = new FxConfigKey("api.fx.reward_service.get_my_reward", "show.reward_service.url.get_my_reward");
    FxConfigKey rewardGetHeadline = new FxConfigKey("show.reward_service.url.get_headline", "show.reward_service.url.get_headline");
    FxConfigKey rewardGetHeadlineConfig = new FxConfigKey("api.fx.reward_service.get_headline_config", "show.reward_service.url.get_headline_config");
    FxConfigKey rewardGetTabs = new FxConfigKey("api.fx.reward_service.get_tabs", "show.reward_service.url.get_tabs");
    FxConfigKey rewardChallengeUserComplete = new FxConfigKey("api.fx.reward_service.challenge_user_complete", "show.reward_service.url.challenge_user_complete");
    FxConfigKey rewardChallengeUserEvaluate = new FxConfigKey("api.fx.reward_service.challenge_user_evaluate", "show.reward_service.url.challenge_user_evaluate");
    FxConfigKey rewardChallengeStarInService = new FxConfigKey("api.fx.reward_service.challenge_star_in_service", "show.reward_service.url.challenge_star_in_service");
    /**
     * userLatestBanRoomInfo passes one string. latestBanInfo near the middle of the interface is a
     * separate two-argument key.
     */
    FxConfigKey userLatestBanRoomInfo = new FxConfigKey("api.fx.platform.user.latest_ban_room_info");
    /**
     * indexGuideRecommend passes an empty second. gameLiveRoomCurSort pairs its first string with
     * "show.live.url.game_live_cur_sort".
     */
    FxConfigKey indexGuideRecommend = new FxConfigKey("api.kugou.mfanxing_home.index_guide_recommend", "");
    FxConfigKey gameLiveRoomCurSort = new FxConfigKey("api.fx.game_live.room_cur_sort", "show.live.url.game_live_cur_sort");
    /**
     * The custom letter entries pair special gift first strings with show.room.loveletter second
     * strings whose tails are shortened to last_content and recommend_content.
     */
    FxConfigKey specialGiftCustomLetterLastContent = new FxConfigKey("api.fx.special_gift.custom_letter_last_content", "show.room.loveletter.last_content");
    FxConfigKey specialGiftCustomLetterRecommendContent = new FxConfigKey("api.fx.special_gift.custom_letter_recommend_content", "show.room.loveletter.recommend_content");
    /**
     * The IM notify entries and the dance room entries from here pass an empty second string. The
     * dance room entries share "api.fx.dance_service.room_" and differ by tail.
     */
    FxConfigKey imChatMobileNotifySetting = new FxConfigKey("api.fx.im_chat.mobile_notify_setting", "");
    FxConfigKey imChatMobileNotifyQuery = new FxConfigKey("api.fx.im_chat.mobile_notify_query", "");
    FxConfigKey danceRoomStarList = new FxConfigKey("api.fx.dance_service.room_star_list", "");
    FxConfigKey danceRoomUserMarkScore = new FxConfigKey("api.fx.dance_service.room_user_mark_score", "");
    FxConfigKey danceRoomUserWait = new FxConfigKey("api.fx.dance_service.room_user_wait", "");
    FxConfigKey danceRoomStarInService = new FxConfigKey("api.fx.dance_service.room_star_in_service", "");
    FxConfigKey danceRoomCommonConfig = new FxConfigKey("api.fx.dance_service.room_common_config", "");
    FxConfigKey danceRoomUserOrder = new FxConfigKey("api.fx.dance_service.room_user_order", "");
    FxConfigKey danceRoomUserHistoryList = new FxConfigKey("api.fx.dance_service.room_user_history_list", "");
    FxConfigKey danceRoomStarStatistic = new FxConfigKey("api.fx.dance_service.room_star_statistic", "");
    /**
     * The concert query and program booking entries here pass an empty second. The booking entries
     * share the program prefix with programRoomInfo and programBook higher up, which pass two.
     */
    FxConfigKey kugouLiveConcertQuery = new FxConfigKey("api.fx.kugoulive.concert_query", "");
    FxConfigKey programIsBook = new FxConfigKey("api.fx.program.is_book", "");
    FxConfigKey programNewBook = new FxConfigKey("api.fx.program.new_book", "");
    FxConfigKey programNewCancelBook = new FxConfigKey("api.fx.program.new_cancel_book", "");
    /**
     * ceremonyHelpVoteInfo has a show.room second string, and the anchor ceremony and PK page
     * entries after it pass an empty one.
     */
    FxConfigKey ceremonyHelpVoteInfo = new FxConfigKey("api.fx.ceremony.getHelpVoteInfo", "show.room.ceremony_help_vote_info");
    FxConfigKey anchorCeremonyPkEntry = new FxConfigKey("api.fx.anchor.ceremony.pk_entry", "");
    FxConfigKey anchorCeremonyCancelPK = new FxConfigKey("api.fx.anchor.ceremony.cancelPK", "");
    FxConfigKey ceremonyPkPage = new FxConfigKey("api.fx.ceremony.pkPage", "");
    /**
     * The recent visitors entries, the general config batch entry and the recommended gift list
     * entry pass an empty second.
     */
    FxConfigKey userspaceRecentVisitorsReport = new FxConfigKey("api.fx.userspace.recent_visitors_report", "");
    FxConfigKey userspaceRecentVisitorsList = new FxConfigKey("api.fx.userspace.recent_visitors_list", "");
    FxConfigKey userspaceRecentVisitorsStatistic = new FxConfigKey("api.fx.userspace.recent_visitors_statistic", "");
    FxConfigKey generalConfigBatchGet = new FxConfigKey("api.fx.general.config_batch_get", "");
    FxConfigKey giftRecommendGiftListV2 = new FxConfigKey("api.fx.gift.recommend_gift_list_v2", "");
    /**
     * roomPreCommon pairs its first string with "show.room.url.room_pre_common". The headline and
     * hour rank entries after it pair "api.fx.platform_" first strings with second strings of
     * their own.
     */
    FxConfigKey roomPreCommon = new FxConfigKey("api.fanxing.room.room_pre_common", "show.room.url.room_pre_common");
    FxConfigKey platformGiftHeadlineCatGetTop = new FxConfigKey("api.fx.platform_gift_post_consume.headline_cat_get_top", "show.kumao.headline.get_top");
    FxConfigKey kumaoRankLastHourRankList = new FxConfigKey("api.fx.platform_rank.kumao.hour_last_hour_rank_list", "show.kumao_rank.url.get_last_hour_rank_in_room");
    FxConfigKey kumaoHourGetGap = new FxConfigKey("api.fx.platform_rank.kumao.hour_get_gap", "show.kumao.hour_get_gap");
    FxConfigKey kumaoHourRoomInfo = new FxConfigKey("api.fx.platform_rank.kumao.hour_room_info", "show.kumao.hour_room_info");
    FxConfigKey kumaoHourGetTop = new FxConfigKey("api.fx.platform_rank.kumao.hour_get_top", "show.kumao.hour_get_top");
    /**
     * The activity register center entries pair first strings with "show.activity_register."
     * second strings. The room setting entries near the end use a related first prefix,
     * "api.fx.activity.register.", with a dot where these have an underscore.
     */
    FxConfigKey activityRegisterCenterPlayList = new FxConfigKey("api.fx.activity_register.center_play_list", "show.activity_register.center_play_list");
    FxConfigKey activityRegisterCenterPlayTips = new FxConfigKey("api.fx.activity_register.center_play_tips", "show.activity_register.center_play_tips");
    /**
     * miniprogramPlayConfig and the splash entries pass an empty second, and the splash entries
     * differ only by their real_time, cache and report tails.
     */
    FxConfigKey miniprogramPlayConfig = new FxConfigKey("api.fx.miniprogram.play_config", "");
    FxConfigKey splashRealTime = new FxConfigKey("api.fx.splash.real_time", "");
    FxConfigKey splashCache = new FxConfigKey("api.fx.splash.cache", "");
    FxConfigKey splashReport = new FxConfigKey("api.fx.splash.report", "");
    /**
     * The tank PK, title and link mic entries pass an empty second, and tankPk is an html. key.
     */
    FxConfigKey tankPkStoryInfo = new FxConfigKey("api.fx.tank_pk.pkstory_info", "");
    FxConfigKey tankPk = new FxConfigKey("html.mfanxing.tank_pk", "");
    FxConfigKey rtShowTitleEnterMsg = new FxConfigKey("api.mfx.rt_show.title_enter_msg", "");
    FxConfigKey rtShowTitles = new FxConfigKey("api.mfx.rt_show.titles", "");
    FxConfigKey miniProgramInnerLinkMicChannelInfo = new FxConfigKey("api.fx.mini_program.inner_link_mic_channel_info", "");
    /**
     * The offline topic entries from here to offlineFeedBackRemove pass an empty second string
     * under "api.fx.offline_content.". They are separate objects from offlineTopicSearchQuery and
     * offlineTopicDetailUnfollow, which pass one string.
     */
    FxConfigKey offlineTopicHotDetail = new FxConfigKey("api.fx.offline_content.topic_hot_detail", "");
    FxConfigKey offlineTopicFocusList = new FxConfigKey("api.fx.offline_content.topic_focus_list", "");
    /**
     * offlineTopicUnFollow passes a "topic_un_follow" tail, while offlineTopicUnfollow four lines
     * down passes "topic_unfollow". The two fields differ in one letter's case and carry different
     * strings, so keep them apart when choosing a key.
     */
    FxConfigKey offlineTopicUnFollow = new FxConfigKey("api.fx.offline_content.topic_un_follow", "");
    FxConfigKey offlineTopicHasNew = new FxConfigKey("api.fx.offline_content.topic_has_new", "");
    FxConfigKey offlineTopicQuery = new FxConfigKey("api.fx.offline_content.topic_query", "");
    FxConfigKey offlineTopicFocusOn = new FxConfigKey("api.fx.offline_content.topic_focus_on", "");
    FxConfigKey offlineTopicUnfollow = new FxConfigKey("api.fx.offline_content.topic_unfollow", "");
    FxConfigKey offlineTopicDynamicList = new FxConfigKey("api.fx.offline_content.topic_dynamic_list", "");
    FxConfigKey offlineTopicHotRecommend = new FxConfigKey("api.fx.offline_content.topic_hot_recommend", "");
    FxConfigKey offlineTopicSearchSuggest = new FxConfigKey("api.fx.offline_content.topic_search_suggest", "");
    FxConfigKey offlineTopicAddAuth = new FxConfigKey("api.fx.offline_content.topic_add_auth", "");
    FxConfigKey offlineTopicAdd = new FxConfigKey("api.fx.offline_content.topic_add", "");
    /**
     * offlineAddShortVideoAtInfo and the three feedback entries follow the same empty-second
     * shape.
     */
    FxConfigKey offlineAddShortVideoAtInfo = new FxConfigKey("api.fx.offline_content.add_short_video_at_info", "");
    FxConfigKey offlineFeedBackAdd = new FxConfigKey("api.fx.offline_content.feed_back_add", "");
    FxConfigKey offlineFeedBackList = new FxConfigKey("api.fx.offline_content.feed_back_list", "");
    FxConfigKey offlineFeedBackRemove = new FxConfigKey("api.fx.offline_content.feed_back_remove", "");
    /**
     * The studio entries from here pass an empty second. Their first strings share
     * "api.fx.studio_arlive." and divide into title, privilege, task, level, expert and exam
     * tails.
     */
    FxConfigKey studioArliveTitleList = new FxConfigKey("api.fx.studio_arlive.title_list", "");
    FxConfigKey studioArliveTitleWear = new FxConfigKey("api.fx.studio_arlive.title_wear", "");
    FxConfigKey studioArliveTitleTakeOff = new FxConfigKey("api.fx.studio_arlive.title_take_off", "");
    FxConfigKey studioArliveTitleMy = new FxConfigKey("api.fx.studio_arlive.title_my", "");
    FxConfigKey studioArliveTitleConfig = new FxConfigKey("api.fx.studio_arlive.title_config", "");
    FxConfigKey studioArlivePrivilegeList = new FxConfigKey("api.fx.studio_arlive.privilege_list", "");
    FxConfigKey studioArliveTaskList = new FxConfigKey("api.fx.studio_arlive.task_list", "");
    FxConfigKey studioArliveLevelGetMyInfo = new FxConfigKey("api.fx.studio_arlive.level_get_my_info", "");
    FxConfigKey studioArliveLevelGetOtherInfo = new FxConfigKey("api.fx.studio_arlive.level_get_other_info", "");
    FxConfigKey studioArliveTaskReportShare = new FxConfigKey("api.fx.studio_arlive.task_report_share", "");
    FxConfigKey studioArliveExpertQualificationQuery = new FxConfigKey("api.fx.studio_arlive.expert_qualification_query", "");
    FxConfigKey studioArliveExpertQualificationQuestion = new FxConfigKey("api.fx.studio_arlive.expert_qualification_question", "");
    FxConfigKey studioArliveExpertQualificationAnswerAll = new FxConfigKey("api.fx.studio_arlive.expert_qualification_answer_all", "");
    FxConfigKey studioArliveExpertScore = new FxConfigKey("api.fx.studio_arlive.expert_score", "");
    FxConfigKey studioArliveExpertScoreInfo = new FxConfigKey("api.fx.studio_arlive.expert_score_info", "");
    /**
     * The exam entries share "api.fx.studio_arlive.exam_" and differ by query_status, topic_info,
     * submit, invite, recommend_list, get_result, read and config.
     */
    FxConfigKey studioArliveExamQueryStatus = new FxConfigKey("api.fx.studio_arlive.exam_query_status", "");
    FxConfigKey studioArliveExamTopicInfo = new FxConfigKey("api.fx.studio_arlive.exam_topic_info", "");
    FxConfigKey studioArliveExamSubmit = new FxConfigKey("api.fx.studio_arlive.exam_submit", "");
    FxConfigKey studioArliveExamInvite = new FxConfigKey("api.fx.studio_arlive.exam_invite", "");
    FxConfigKey studioArliveExamRecommendList = new FxConfigKey("api.fx.studio_arlive.exam_recommend_list", "");
    FxConfigKey studioArliveExamGetResult = new FxConfigKey("api.fx.studio_arlive.exam_get_result", "");
    FxConfigKey studioArliveExamRead = new FxConfigKey("api.fx.studio_arlive.exam_read", "");
    FxConfigKey studioArliveExamConfig = new FxConfigKey("api.fx.studio_arlive.exam_config", "");
    /**
     * The two cow activity entries pass an empty second, as does intimacyArliveFindListByStar.
     * That entry is a separate key from intimacyFindListByStar and intimacyLevelFindListByStar.
     */
    FxConfigKey cowActivityCheckAutoStart = new FxConfigKey("api.fx.cow_activity.check_auto_start", "");
    FxConfigKey cowActivitySysChatInfo = new FxConfigKey("api.fx.cow_activity.sys_chat_info", "");
    FxConfigKey intimacyArliveFindListByStar = new FxConfigKey("api.fx.intimacy_arlive.find_list_by_star", "");
    /**
     * The arlive rank entries pass an empty second. Three carry my_ in their tails and three do
     * not, and each set covers current, seven_day and thirty_day.
     */
    FxConfigKey arliveRankMyCurrent = new FxConfigKey("api.fx.arlive_rank.my_current", "");
    FxConfigKey arliveRankMySevenDay = new FxConfigKey("api.fx.arlive_rank.my_seven_day", "");
    FxConfigKey arliveRankMyThirtyDay = new FxConfigKey("api.fx.arlive_rank.my_thirty_day", "");
    FxConfigKey arliveRankCurrent = new FxConfigKey("api.fx.arlive_rank.current", "");
    FxConfigKey arliveRankSevenDay = new FxConfigKey("api.fx.arlive_rank.seven_day", "");
    FxConfigKey arliveRankThirtyDay = new FxConfigKey("api.fx.arlive_rank.thirty_day", "");
    /**
     * The expert score config, spark and bubble entries and the title other entries keep the same
     * prefix and empty-second shape.
     */
    FxConfigKey studioArliveExpertScoreConfig = new FxConfigKey("api.fx.studio_arlive.expert_score_config", "");
    FxConfigKey studioArliveExpertSparkInfo = new FxConfigKey("api.fx.studio_arlive.expert_spark_info", "");
    FxConfigKey studioArliveExpertQualificationBubble = new FxConfigKey("api.fx.studio_arlive.expert_qualification_bubble", "");
    FxConfigKey studioArliveTitleOtherList = new FxConfigKey("api.fx.studio_arlive.title_other_list", "");
    FxConfigKey studioArliveTitleOther = new FxConfigKey("api.fx.studio_arlive.title_other", "");
    /**
     * The two follow count entries differ by a cdn_ segment in their first strings, and both pass
     * an empty second.
     */
    FxConfigKey showFocusArliveFollowCount = new FxConfigKey("api.fx.show_focus.arlive_follow_count", "");
    FxConfigKey showFocusCdnArliveFollowCount = new FxConfigKey("api.fx.show_focus.cdn_arlive_follow_count", "");
    FxConfigKey studioArliveIsArlive = new FxConfigKey("api.fx.studio_arlive.is_arlive", "");
    /**
     * liveRoomQueryNormalInfo and the two activity register room setting entries pass an empty
     * second.
     */
    FxConfigKey liveRoomQueryNormalInfo = new FxConfigKey("api.fx.live.room_query_normal_info", "");
    FxConfigKey activityRegisterRoomSettingList = new FxConfigKey("api.fx.activity.register.room_setting_list", "");
    FxConfigKey activityRegisterRoomSettingGuide = new FxConfigKey("api.fx.activity.register.room_setting_guide", "");
    /**
     * videoPullSingleLiveStream and the two fans group entries pass an empty second string.
     */
    FxConfigKey videoPullSingleLiveStream = new FxConfigKey("api.fx.video.pull.single_live_stream", "");
    FxConfigKey fansGroupIsGray = new FxConfigKey("api.fx.fans_group.is_gray", "");
    FxConfigKey fansGroupRelationInfo = new FxConfigKey("api.fx.fans_group.relation_info", "");
    /**
     * The intimacy level entries share "api.fx.intimacy_level." and pass an empty second. They are
     * separate from the intimacy entries that use "api.fx.intimacy.".
     */
    FxConfigKey intimacyLevelStarCurr = new FxConfigKey("api.fx.intimacy_level.star_curr", "");
    FxConfigKey intimacyLevelFansCardCfg = new FxConfigKey("api.fx.intimacy_level.fans_card_cfg", "");
    FxConfigKey intimacyLevelFindListByStar = new FxConfigKey("api.fx.intimacy_level.find_list_by_star", "");
    FxConfigKey intimacyLevelFindConfig = new FxConfigKey("api.fx.intimacy_level.find_config", "");
    FxConfigKey intimacyLevelToastQuery = new FxConfigKey("api.fx.intimacy_level.toast_query", "");
    FxConfigKey intimacyLevelFansCount = new FxConfigKey("api.fx.intimacy_level.fans_count", "");
    /**
     * The fly screen entries pass an empty second. roomFlyScreen and igFlyScreen near the top
     * carry other first strings for similarly named keys.
     */
    FxConfigKey flyScreenGetList = new FxConfigKey("api.fx.fly_screen.get_list", "");
    FxConfigKey flyScreenGetUserList = new FxConfigKey("api.fx.fly_screen.get_user_list", "");
    FxConfigKey flyScreenSend = new FxConfigKey("api.fx.fly_screen.send", "");
    /**
     * The play square entries pass an empty second and differ by their config, match, play_info,
     * rooms, tabs and plays tails.
     */
    FxConfigKey playSquareConfig = new FxConfigKey("api.fx.play_square.config", "");
    FxConfigKey playSquareMatch = new FxConfigKey("api.fx.play_square.match", "");
    FxConfigKey playSquarePlayInfo = new FxConfigKey("api.fx.play_square.play_info", "");
    FxConfigKey playSquareRooms = new FxConfigKey("api.fx.play_square.rooms", "");
    FxConfigKey playSquareTabs = new FxConfigKey("api.fx.play_square.tabs", "");
    FxConfigKey playSquarePlays = new FxConfigKey("api.fx.play_square.plays", "");
    /**
     * starBattleTeamInfo and the three html. entries after it pass an empty second.
     */
    FxConfigKey starBattleTeamInfo = new FxConfigKey("api.fx.star_battle.team_info", "");
    FxConfigKey anchorWar = new FxConfigKey("html.fanxing.anchor_war", "");
    FxConfigKey livingWar = new FxConfigKey("html.fanxing.living_war", "");
    FxConfigKey messageBoard = new FxConfigKey("html.mfanxing.message_board", "");
    /**
     * The studio login entries pass an empty second and differ by is_new, nickname_enable and
     * update_base_info.
     */
    FxConfigKey studioArliveLoginIsNew = new FxConfigKey("api.fx.studio_arlive.login_is_new", "");
    FxConfigKey studioArliveLoginNicknameEnable = new FxConfigKey("api.fx.studio_arlive.login_nickname_enable", "");
    FxConfigKey studioArliveLoginUpdateBaseInfo = new FxConfigKey("api.fx.studio_arlive.login_update_base_info", "");
    /**
     * The room manager entries from here pass an empty second under "api.fx.roommanager.". That
     * prefix has no dot or underscore between room and manager, unlike the
     * "api.fx.userspace.room_manager." entries earlier.
     */
    FxConfigKey roomManagerKuciyuanIsManager = new FxConfigKey("api.fx.roommanager.kuciyuan_is_manager", "");
    FxConfigKey roomManagerKuciyuanGetManagerCount = new FxConfigKey("api.fx.roommanager.kuciyuan_get_manager_count", "");
    FxConfigKey roomManagerKuciyuanManagerStarList = new FxConfigKey("api.fx.roommanager.kuciyuan_manager_star_list", "");
    FxConfigKey roomManagerKuciyuanManagerList = new FxConfigKey("api.fx.roommanager.kuciyuan_manager_list", "");
    // Keys of the requests and pages that the callers name beside the ones above.
    FxConfigKey GIFT_COLLECTION_URL = new FxConfigKey("api.fx.gift_collection");
    /**
     * The entries after the comment use the one-argument form, with "api.fx." followed by a single
     * underscore-joined segment; GIFT_COLLECTION_URL just above passes "api.fx.gift_collection".
     * Their field names mix upper-case snake style with camel case, which changes nothing in the
     * keys.
     */
    FxConfigKey POSITIVE_ENERGY_CONTENT_MORE = new FxConfigKey("api.fx.positive_energy_content_more");
    FxConfigKey ROOM_HANG_WIDGET = new FxConfigKey("api.fx.room_hang_widget");
    /**
     * STARVIP_HELPER_URL passes "api.fx.starvip_helper", a different string from the html. one
     * that starvipHelper passes.
     */
    FxConfigKey STARVIP_HELPER_URL = new FxConfigKey("api.fx.starvip_helper");
    /**
     * STAR_DYNAMIC_V2_DYNAMIC_DETAIL's string has no dot after v2, so it is different text from
     * the get_dynamic_detail string that starDynamicV2DynamicDetail passes.
     */
    FxConfigKey STAR_DYNAMIC_V2_DYNAMIC_DETAIL = new FxConfigKey("api.fx.star_dynamic_v2_dynamic_detail");
    /**
     * offlineTopicDetailUnfollow passes "api.fx.offline_topic_detail_unfollow". The two topic
     * unfollow entries above sit under the offline_content prefix instead.
     */
    FxConfigKey offlineTopicDetailUnfollow = new FxConfigKey("api.fx.offline_topic_detail_unfollow");
    /**
     * roomInfo passes "api.fx.room_info", and igRoomInfo and channelRoomInfo higher up are
     * separate keys with other strings.
     */
    FxConfigKey roomInfo = new FxConfigKey("api.fx.room_info");
    /**
     * roomManagerAdd and roomManagerCancel each pass one underscore-joined string and are not the
     * add_v2 and cancel_v2 entries earlier.
     */
    FxConfigKey roomManagerAdd = new FxConfigKey("api.fx.room_manager_add");
    FxConfigKey roomManagerCancel = new FxConfigKey("api.fx.room_manager_cancel");
    /**
     * songDetail and songSheetHashStatus pass one string each. songsheetQueryHashStatus earlier
     * has its own first string and an empty second.
     */
    FxConfigKey songDetail = new FxConfigKey("api.fx.song_detail");
    FxConfigKey songSheetHashStatus = new FxConfigKey("api.fx.song_sheet_hash_status");
    /**
     * teaseAnchorEverRecharge passes "api.fx.tease_anchor_ever_recharge". purchaseStatus earlier
     * carries teaseanchor ever_recharge text in its second slot, and the two are distinct keys.
     */
    FxConfigKey teaseAnchorEverRecharge = new FxConfigKey("api.fx.tease_anchor_ever_recharge");
    /**
     * userIdentify passes "api.fx.user_identify", a different string from fxidentifyUserIdentify's
     * first string, so the two fields carry different keys.
     */
    FxConfigKey userIdentify = new FxConfigKey("api.fx.user_identify");
}
