/*
 * Builds one process-wide lookup table from digit-string route ids to fully qualified class names.
 * The static initializer fills it once, when the class is first initialized. Callers read it
 * either through the public static field or through getMap, and both paths reach the same HashMap
 * object, so a put or remove made through one is seen through the other. Lookup is an exact string
 * match on the key. No key is parsed, padded or checked here, and no class is loaded, so each
 * value is plain text that a caller must turn into a class itself.
 */
package com.zaltatro.fanxing.router;

import java.util.HashMap;

/**
 * The class keeps no instance state, and every instance shares the static table. Constructing an
 * instance, or reading the map field from other code, first initializes the class if that has not
 * already happened. That runs the static block, so the table is filled before any caller can see
 * the map.
 */
public class RouterProtocolManager {
    /**
     * The field is public, static and not final. Any code can call put, remove or clear on it, or
     * assign a different map to it. HashMap allows a null key and null values, and get returns
     * null both for a missing key and for a key stored with null. Every put here stores a non-null
     * string, so with only these entries a null from get means the key is absent. HashMap does no
     * locking, so changes made after initialization need outside coordination while other threads
     * read.
     */
    public static HashMap<String, String> map = new HashMap<String, String>();

    // Route id -> fully qualified name of the page class it opens
    static {
        // Keys must be looked up as String. map.get("573871776") returns
        // "com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity". map.get(573871776)
        // autoboxes its argument to an Integer, and an Integer never equals a String, so that call
        // returns null. Values are stored exactly as written, and nothing here checks that the
        // named class exists. A name that does not resolve is therefore only found when a caller
        // tries to load it.
        map.put("573871776", "com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity");
        // The order of these put calls carries no meaning. HashMap places each entry by the String
        // hashCode of its key, so iterating the map, for example over entrySet, does not give the
        // order of this block, and the order can change after the table resizes. A new entry can
        // go anywhere in the block without changing how any lookup resolves.
        map.put("124211511", "com.zaltatro.fanxing.allinone.watch.starlight.ui.HourRankFragment");
        // The map is created with the no-argument constructor, so it starts at HashMap's default
        // capacity of 16 with a load factor of 0.75. The table doubles each time the entry count
        // passes three quarters of its capacity, so the puts in this block cause several resizes.
        // All of them happen during class initialization unless entries are added later.
        map.put("728342433", "com.zaltatro.fanxing.allinone.watch.bossteam.message.TeamMemberMessageActivity");
        map.put("552730293", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPInviteDialogActivity");
        // The simple class name SVSearchActivity appears again under key 671354555, in the
        // com.zaltatro.shortvideo.search.ui package. The two values are different strings, so each
        // key resolves to its own class. Code that matched entries by simple name instead of the
        // full string would find two candidates for this name.
        map.put("973435379", "com.zaltatro.fanxing.shortvideo.search.ui.SVSearchActivity");
        // Keys are not trimmed or normalized. map.get(" 136962893"), with a leading space, returns
        // null even though "136962893" is present. A caller that reads ids from text has to strip
        // such characters before the lookup.
        map.put("136962893", "com.zaltatro.fanxing.modul.information.ui.StarSongListActivity");
        map.put("974662745", "com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity");
        map.put("659450414", "com.zaltatro.fanxing.modul.setting.ui.BlacklistActivity");
        map.put("248808255", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.evaluation.KucyEvaluationMainDelegate");
        map.put("511583832", "com.zaltatro.fanxing.allinone.watch.starlight.ui.GiftDynamicFragment2");
        map.put("157446874", "com.zaltatro.fanxing.modul.absdressup.ui.AbsDressUpActivity");
        map.put("821127361", "com.zaltatro.fanxing.core.modul.user.ui.SetUserInformationActivity");
        // Values are case-sensitive and spelling-sensitive strings that must equal the declared
        // class name exactly. Nothing in this code adjusts them, so a value copied with any change
        // of letters or case no longer names the class it was meant for.
        map.put("969125657", "com.zaltatro.fanxing.core.modul.user.ui.UserChangeNikeNameActivity");
        map.put("871367323", "com.zaltatro.fanxing.modul.doublestream.ui.DoubleStreamLiveStudioActivity");
        map.put("328249746", "com.zaltatro.fanxing.common.rcv.widget.RcvDialogActivity");
        map.put("539734173", "com.zaltatro.fanxing.allinone.watch.roomadmin.viewer.ViewerAdminFragment");
        map.put("395028473", "com.zaltatro.shortvideo.topic.ui.CreateTopicActivity");
        map.put("399027636", "com.zaltatro.fanxing.modul.mainframe.ui.SecondTabContainFragment");
        map.put("579109614", "com.zaltatro.fanxing.allinone.watch.nft.fragment.DcFeaturedPickFragment");
        map.put("351427928", "com.zaltatro.fanxing.shortvideo.opus.ui.ShortVideoListActivity");
        map.put("167657371", "com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionListActivity");
        map.put("977676876", "com.zaltatro.fanxing.modul.information.ui.UserHightLightVideoEditFragment");
        map.put("627124053", "com.zaltatro.fanxing.modul.mystarbeans.ui.VerifBySmsFragment");
        map.put("937491457", "com.zaltatro.fanxing.modul.setting.ui.PrivacyOtherSettingActivity");
        map.put("127881948", "com.zaltatro.fanxing.core.modul.information.ui.MessageListActivity");
        map.put("131728381", "com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity");
        // Another DynamicDetailActivity is stored under key 177512156, in the
        // com.zaltatro.allinone.watch.dynamic.widget package. As with every value, only the full
        // package path separates the two.
        map.put("885474215", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity");
        map.put("722121864", "com.zaltatro.fanxing.modul.album.ui.MyDigitalAlbumActivity");
        map.put("414759265", "com.zaltatro.fanxing.modul.dynamics.ui.InteractMsgActivity");
        // Keys 171179394 and 171179395 differ by one and name an Activity and a Fragment with the
        // same base name. The map does not link them in any way, because get matches whole keys
        // only. Changing or removing one of these entries never affects the other.
        map.put("171179394", "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.SongSquareChooseActivity");
        map.put("171179395", "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.SongSquareChooseFragment");
        map.put("963123815", "com.zaltatro.fanxing.modul.mystarbeans.ui.ForgetPayPwdActivity");
        map.put("727221256", "com.zaltatro.fanxing.modul.authv2.ui.FillInformationActivity");
        map.put("411228287", "com.zaltatro.fanxing.modul.mainframe.ui.MainHomeFragment");
        map.put("132279879", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicsSettingActivity");
        map.put("223335775", "com.zaltatro.fanxing.allinone.watch.bossteam.create.BossTeamCreateActivity");
        map.put("736372085", "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeFullActivity");
        map.put("461218422", "com.zaltatro.fanxing.modul.mainframe.ui.PositiveEnergyListFragment");
        map.put("597782642", "com.zaltatro.fanxing.allinone.watch.nft.fragment.DcClassifyFragment");
        map.put("121151545", "com.zaltatro.fanxing.modul.mystarbeans.ui.SetGestureFragment");
        map.put("772138583", "com.zaltatro.fanxing.core.modul.user.ui.ParentModeSwitchActivity");
        map.put("112179348", "com.zaltatro.fanxing.modul.mainframe.ui.MainTabLiveFragment");
        map.put("785015941", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.MineHostedPartyRoomActivity");
        map.put("184352493", "com.zaltatro.fanxing.modul.mainframe.ui.DynamicsHotFragment");
        map.put("184443464", "com.zaltatro.fanxing.modul.me.ui.MessageRemindActivity");
        // A class with the same simple name is stored under key 384087678, in the
        // com.zaltatro.shortvideoapp.common package. That package also holds
        // SVFragContainerFullActivity, under key 634355289. When copying a value from a
        // neighbouring entry, the package and the full class name must both be checked.
        map.put("504424226", "com.zaltatro.fanxing.modul.friend.dynamics.ui.SVFragContainerActivity");
        map.put("543466452", "com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadKumaoStarCoverActivity");
        map.put("814365866", "com.zaltatro.fanxing.modul.newuser.NewUserRecommendVideoActivity");
        map.put("256595873", "com.zaltatro.shortvideo.ui.MyCoverVideoUploadActivity");
        map.put("147092313", "com.zaltatro.fanxing.modul.mobilelive.user.ui.RoomSettingDelegate");
        map.put("546425866", "com.zaltatro.fanxing.allinone.watch.liveroominone.rewardchallenge.RewardListDialogDelegate");
        map.put("867455477", "com.zaltatro.fanxing.allinone.watch.castscreen.CastScreenSettingActivity");
        map.put("770875649", "com.zaltatro.fanxing.core.modul.user.ui.SettingAndHelpActivity");
        map.put("811492814", "com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDialogAcitivty");
        map.put("746754814", "com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskGoldRecordActivity");
        map.put("379721827", "com.zaltatro.fanxing.modul.msgcenter.ui.FxVoiceMatchRuleDetailActivity");
        map.put("684132968", "com.zaltatro.fanxing.modul.mystarbeans.ui.BindPayWayActivity");
        map.put("115162417", "com.zaltatro.fanxing.core.modul.photo.ui.PhotoSelectActivity");
        map.put("877521111", "com.zaltatro.fanxing.modul.video.ui.VideoListFragment");
        map.put("945115838", "com.zaltatro.fanxing.core.modul.user.ui.VoiceSignatureRecordActivity");
        map.put("141282411", "com.zaltatro.fanxing.core.modul.information.ui.FollowsListActivity");
        map.put("733282882", "com.zaltatro.fanxing.common.user.BindPhoneFragment");
        map.put("150878197", "com.zaltatro.fanxing.allinone.watch.user.realname.UserRealNameAuthActivity");
        map.put("882827334", "com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity");
        map.put("393343892", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallDetalSingleFragment");
        map.put("122855653", "com.zaltatro.fanxing.shortvideo.song.ui.AudioCatalogDetailActivity");
        map.put("612712378", "com.zaltatro.fanxing.modul.mobilelive.artpk.ui.InviteDelegate");
        map.put("117717593", "com.zaltatro.fanxing.modul.information.ui.StarSongListFragment");
        map.put("951195754", "com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerFragment");
        map.put("211031696", "com.zaltatro.fanxing.allinone.watch.starlight.ui.WeekStarTabFragment");
        // LocalMaterialListFragment also appears under key 504349835, in the
        // com.zaltatro.fanxing.modul.friend.dynamics.ui package. The two ids resolve to different
        // classes that share a simple name.
        map.put("938415744", "com.zaltatro.shortvideoapp.module.videotemplate.select.selection.ui.LocalMaterialListFragment");
        map.put("132755149", "com.zaltatro.fanxing.modul.mystarbeans.ui.StarbeansWithdrawActivity");
        map.put("853119728", "com.zaltatro.fanxing.shortvideo.follow.SvFollowlistActivity");
        // Keys 167304988, 167304989 and 167304990 are consecutive, but their values sit in two
        // packages: miniprogram.ui and miniprogram.ui.fragment. An id's numeric neighbours
        // therefore say nothing about its class, and each id has to be looked up on its own.
        map.put("167304989", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPGameMatchDialogActivity");
        map.put("347857792", "com.zaltatro.fanxing.modul.setting.ui.PersonalInfoManagerActivity");
        map.put("167304988", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MPInviteUserListFragment");
        map.put("427307831", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsListFullScreenActivity");
        map.put("479488913", "com.zaltatro.fanxing.allinone.base.famp.ui.MPExternalDialogActivity");
        map.put("117115988", "com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity");
        map.put("400558283", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterExerciseActivity");
        map.put("434749944", "com.zaltatro.fanxing.core.modul.user.ui.YoungModeHomeActivity");
        map.put("235499353", "com.zaltatro.fanxing.taskcenter2cash.ui.TaskRealCashRecordActivity");
        map.put("245134425", "com.zaltatro.fanxing.modul.auth.ui.PeopleAuthActivity");
        map.put("977319738", "com.zaltatro.fanxing.allinone.watch.tmeland.login.TMELandAuthLoginActivity");
        map.put("648925488", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPSquarePageActivity");
        map.put("453361949", "com.zaltatro.fanxing.allinone.watch.bossteam.create.BossTeamCreateFragment");
        map.put("357142493", "com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomHourRankDelegate");
        map.put("149016176", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPFastEnterRoomActivity");
        // Not every value ends in Activity or Fragment. This one ends in PopupWindow, and others
        // in the table end in Delegate, Dialog or Page. The map stores only the name and no kind,
        // so whatever consumes a looked-up value must handle every kind of class it can get back.
        map.put("213142545", "com.zaltatro.fanxing.modul.mainframe.ui.FollowPopupWindow");
        map.put("822775668", "com.zaltatro.fanxing.allinone.watch.tmeland.TMELandShowPhotoActivity");
        map.put("927149258", "com.zaltatro.fanxing.modul.mobilelive.artpk.ui.InviteSearchDelegate");
        map.put("121086819", "com.zaltatro.fanxing.modul.mystarbeans.ui.GestureActivity");
        // The same value, com.zaltatro.fanxing.modul.video.ui.VideoPlayFragment, is stored again
        // under key 777538845, so two ids lead to one class. This makes the map many-to-one.
        // Inverting it to go from class name to id cannot keep both keys, and which key an
        // inversion kept would depend on HashMap iteration order.
        map.put("678136393", "com.zaltatro.fanxing.modul.video.ui.VideoPlayFragment");
        map.put("974132527", "com.zaltatro.fanxing.modul.mystarbeans.ui.PcAnchorWithRecordActivity");
        // Values span several package roots: com.zaltatro.fanxing, com.zaltatro.fanxing2,
        // com.zaltatro.shortvideo, com.zaltatro.shortvideoapp, com.zaltatro.allinone and
        // com.zaltatro.common. No prefix is added or stripped anywhere, so the string a lookup
        // returns is the whole name to resolve.
        map.put("116851165", "com.zaltatro.fanxing2.allinone.watch.mv.ui.NewMvPlayActivity");
        map.put("444978298", "com.zaltatro.fanxing.splash.ui.PrivacyWebActivity");
        map.put("854933395", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyTaskListDelegate");
        map.put("414461144", "com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftStoreDialogDelegate");
        map.put("357380249", "com.zaltatro.fanxing.modul.me.ui.MySongSheetFragment");
        map.put("628761673", "com.zaltatro.fanxing.modul.livehall.ui.RedSquareFragment");
        map.put("993452224", "com.zaltatro.fanxing.modul.radio.ui.RadioDetailFragment");
        map.put("811428667", "com.zaltatro.fanxing.shortvideo.player.dialog.CommentPanelDialog");
        map.put("214114831", "com.zaltatro.fanxing.modul.search.ui.SearchActivity");
        // Keys 660735784 and 660735785 are one apart and map to two different classes in the same
        // package. A lookup off by one in the last digit returns the other class instead of null.
        map.put("660735784", "com.zaltatro.fanxing.modul.msgcenter.ui.FxVoiceCallContainerActivity");
        map.put("934361657", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgCenterUnFollowFragment");
        map.put("660735785", "com.zaltatro.fanxing.modul.msgcenter.ui.VoiceCallFragment");
        map.put("167304990", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPCoverWebDialogActivity");
        map.put("773438379", "com.zaltatro.fanxing.modul.video.ui.NearbyVideoFragment");
        map.put("863126676", "com.zaltatro.fanxing.modul.mobilelive.user.ui.StarDiamondKingModifyActivity");
        map.put("735130628", "com.zaltatro.fanxing.modul.starfan.ui.UserStarFansActivity");
        // TopicCollectionActivity also appears under key 135219718, in
        // com.zaltatro.fanxing.modul.livehall.ui. The two keys resolve to distinct classes.
        map.put("444119383", "com.zaltatro.fanxing.shortvideo.topiccollection.ui.TopicCollectionActivity");
        map.put("627344426", "com.zaltatro.fanxing.allinone.watch.bossteam.main.msg.TeamUserMsgActivity");
        map.put("184743859", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartySkinPreviewFragment");
        // Keys 426952412 through 426952419 form a run of eight consecutive ids, but they are not
        // placed together in the block; 426952412 is put later, after the MyWorksActivity entry.
        // Lookup is by exact match, so the run supports no range query, and each id is found on
        // its own.
        map.put("426952413", "com.zaltatro.fanxing.allinone.watch.playtogether.halfScreen.PlayHeadLineFragment");
        map.put("426952414", "com.zaltatro.fanxing.allinone.watch.playtogether.halfScreen.PlayDanceFragment");
        map.put("711258992", "com.zaltatro.fanxing.allinone.watch.guard.ui.GuardianTabFragment");
        map.put("426952415", "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.play.DanceChooseHeadlinePayFragment");
        map.put("426952416", "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.play.PlaySongFragment");
        map.put("426952417", "com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.play.SongChoosePayFragment");
        map.put("426952418", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlayTogetherSingDanceFragment");
        map.put("426952419", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlayTogetherInteractFragment");
        map.put("302857872", "com.zaltatro.fanxing.modul.ranking.ui.RankDetailWebviewFragment");
        map.put("786854376", "com.zaltatro.fanxing.modul.me.ui.StarCardListActivity");
        map.put("123023618", "com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity");
        map.put("455379888", "com.zaltatro.fanxing.modul.me.ui.MyWorksActivity");
        map.put("426952412", "com.zaltatro.fanxing.allinone.watch.playtogether.halfScreen.SingDanceFragment");
        map.put("474130913", "com.zaltatro.fanxing.modul.mv.ui.MvShareActivity");
        map.put("744345719", "com.zaltatro.fanxing.core.modul.user.ui.AccountLoginFragment");
        map.put("551297726", "com.zaltatro.fanxing.modul.singing.ui.SingingActivity");
        map.put("115951378", "com.zaltatro.fanxing.allinone.watch.starlight.ui.ContributionSubFragment");
        map.put("731294174", "com.zaltatro.fanxing.modul.signin.ui.ChoosePrizeActivity");
        // AlbumPreviewActivity also appears under key 898384719, in a com.zaltatro.shortvideoapp
        // package. The two values are separate classes.
        map.put("835046812", "com.zaltatro.fanxing.modul.friend.dynamics.ui.AlbumPreviewActivity");
        map.put("982772383", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlaySquarePageFragment");
        map.put("748493269", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyLevelExplanationDialogDelegate");
        map.put("145146938", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PromoteLiveWaitDelegate");
        map.put("712489755", "com.zaltatro.fanxing.modul.dynamics.ui.PhotoMultiSelectActivity");
        map.put("294883586", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.evaluation.KucyEvaluationResultDelegate");
        map.put("770143937", "com.zaltatro.fanxing.modul.information.ui.RadioListActivity");
        // Compare LiveForecastSettingActivity under key 724337177. This fragment's name contains
        // Settings while that activity's contains Setting, so one name cannot be built from the
        // other just by swapping the Activity or Fragment suffix.
        map.put("434036899", "com.zaltatro.fanxing.modul.me.ui.LiveForecastSettingsFragment");
        map.put("373638185", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossJoinDialogActivity");
        map.put("923340312", "com.zaltatro.fanxing.allinone.watch.liveroominone.starTag.delegate.StarTagSpecialZoneDelegate");
        map.put("118262239", "com.zaltatro.fanxing.allinone.watch.songsquare.hunting.FxSQAChoiceFragment");
        map.put("631304316", "com.zaltatro.fanxing.modul.starfan.ui.StarFanFragment");
        map.put("211397515", "com.zaltatro.fanxing.core.modul.information.ui.FeedBackAvtivity");
        // Key 658454184 is put here and 658454183 on the next line, in descending order. Put order
        // does not affect lookups, so the two lines can be swapped with no change in behaviour.
        map.put("658454184", "com.zaltatro.fanxing.videocard.ui.VideoDynamicPlayerFragment");
        map.put("658454183", "com.zaltatro.fanxing.videocard.ui.VideoCardPlayerFragment");
        map.put("374343918", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallSummaryFragment");
        map.put("660034699", "com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment");
        map.put("845117442", "com.zaltatro.fanxing.modul.ranking.ui.RankActivity");
        map.put("504349835", "com.zaltatro.fanxing.modul.friend.dynamics.ui.LocalMaterialListFragment");
        map.put("123328335", "com.zaltatro.fanxing.modul.setting.ui.SettingMessageActivity");
        map.put("439137571", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPrivateChatUnFollowFragment");
        map.put("514361221", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PromoteLiveBuyDelegate");
        map.put("531335463", "com.zaltatro.fanxing.shortvideo.opus.ui.SongSheetListActivity");
        map.put("625393058", "com.zaltatro.shortvideoapp.module.videotemplate.beats.beatlist.view.BeatListFragment");
        map.put("571379962", "com.zaltatro.fanxing.modul.me.ui.MyMvFragment");
        map.put("447155143", "com.zaltatro.fanxing.modul.absdressup.ui.AbsDressUpCreateActivity");
        map.put("689341788", "com.zaltatro.fanxing.allinone.watch.bossteam.invite.TeamInviteActivity");
        map.put("712778796", "com.zaltatro.fanxing.core.modul.recharge.ui.MobileCardActivity");
        map.put("622863565", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelProgramListDelegate");
        // Key 546427867 here and key 546427866, two lines below, are one apart. Key 546425866,
        // near the top of the block, differs from 546427866 in one digit only. HashMap compares
        // whole keys with equals, so a one-digit slip in a caller's id does not fail loudly. It
        // returns null, or another class when the mistyped id happens to be present.
        map.put("546427867", "com.zaltatro.fanxing.allinone.watch.liveroominone.dance.DanceHistoryOrderDialogDelegate");
        map.put("163849433", "com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui.PreviewItemFragment");
        map.put("546427866", "com.zaltatro.fanxing.allinone.watch.liveroominone.dance.CurrentDanceOrderDialogDelegate");
        map.put("244989451", "com.zaltatro.fanxing.taskcenter2cash.ui.TaskRealCashOutActivity");
        map.put("434115258", "com.zaltatro.fanxing.core.modul.browser.ui.ExclusiveSignWebActivity");
        map.put("425327866", "com.zaltatro.fanxing.modul.verticalscreen.VerticalScreenStudioActivity");
        // The fragment with the matching base name, FALiveRoomInOneFragment, has the unrelated id
        // 928424927. Pairs that share a base name do not always get adjacent ids (compare
        // 171179394 and 171179395). One entry's id therefore cannot be derived from another's by
        // arithmetic.
        map.put("811642947", "com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity");
        map.put("985342138", "com.zaltatro.fanxing.allinone.watch.bossteam.option.TeamOptionActivity");
        map.put("482876843", "com.zaltatro.fanxing.modul.dynamics.ui.TopicDetailActivity");
        map.put("338278192", "com.zaltatro.fanxing.allinone.watch.tmeland.TMELandWebviewActivity");
        map.put("244364465", "com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity");
        map.put("631643676", "com.zaltatro.fanxing.allinone.watch.liveroominone.ui.StarSongLastHourDelegate");
        map.put("376584298", "com.zaltatro.fanxing.shortvideo.player.ui.VCPrePlayerActivity");
        map.put("958344091", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallDialogActivity");
        map.put("375036926", "com.zaltatro.shortvideo.ui.MyCoverVideoAvtivity");
        map.put("318683669", "com.zaltatro.fanxing.modul.me.ui.SystemMsgActivity");
        map.put("139332192", "com.zaltatro.shortvideoapp.module.cutmusic.CutMusicFragment");
        map.put("335987713", "com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity");
        map.put("744178768", "com.zaltatro.fanxing.modul.msgcenter.ui.IMVideoSquareFragment");
        map.put("234459432", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.SongSingedListDelegate");
        // PreviewItemFragment also appears under key 163849433, in a com.zaltatro.shortvideoapp
        // package. Each key keeps its own class.
        map.put("248504546", "com.zaltatro.fanxing.modul.friend.dynamics.ui.PreviewItemFragment");
        map.put("175040851", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrMicRequestDelegate");
        map.put("124188485", "com.zaltatro.fanxing.modul.mystarbeans.ui.VerifGestureFragment");
        map.put("841881956", "com.zaltatro.shortvideoapp.module.cover.ui.CoverEditActivity");
        map.put("127308993", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsListFullScreenFragment");
        map.put("446962534", "com.zaltatro.fanxing.modul.absdressup.ui.AbsDressUpMineActivity");
        map.put("764346499", "com.zaltatro.fanxing.core.modul.user.ui.LoginMainFragment");
        map.put("398501289", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomListActivity");
        map.put("328464969", "com.zaltatro.fanxing.modul.mobilelive.user.ui.KumaoStarApplyActivity");
        map.put("311443789", "com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivity");
        map.put("573758656", "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeHalfActivity");
        map.put("976380319", "com.zaltatro.fanxing.modul.me.ui.MyAlbumFragment");
        // Keys 354741947 and 354741949 are both present, but 354741948 is not put anywhere in this
        // block. With only these entries, map.get("354741948") returns null, so a gap in a
        // sequence of ids gives a missing entry rather than a neighbouring one.
        map.put("354741947", "com.zaltatro.fanxing.allinone.base.famp.ui.FAMultiMPActivity");
        map.put("213027199", "com.zaltatro.fanxing.shortvideo.costarcollection.ui.CostarCollectionActivity");
        map.put("849141586", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MPSquarePageFragment");
        map.put("354741949", "com.zaltatro.fanxing.allinone.base.famp.ui.FAMPFullScreenActivity");
        map.put("373365911", "com.zaltatro.fanxing.modul.newuser.NewUserRecommendedVideoFragment");
        map.put("651378239", "com.zaltatro.fanxing.shortvideo.song.audiocollection.AudioSubListFragment");
        map.put("772429549", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateChatFragment");
        map.put("214683117", "com.zaltatro.fanxing.modul.information.ui.SvTabFragment");
        map.put("244927622", "com.zaltatro.fanxing.core.modul.user.patpat.PatPatSettingActivity");
        map.put("326466718", "com.zaltatro.fanxing.core.modul.crop.KuMaoLiveCoverCropActivity");
        map.put("122172943", "com.zaltatro.fanxing.shortvideo.opus.ui.OpusListActivity");
        map.put("347853772", "com.zaltatro.fanxing.modul.setting.ui.PrivacyCenterActivity");
        map.put("787757213", "com.zaltatro.fanxing.modul.video.ui.DefaultVideoFragment");
        map.put("713459242", "com.zaltatro.fanxing.modul.absstar.ui.AbsStarDecorateActivity");
        map.put("298915961", "com.zaltatro.fanxing.allinone.watch.liveroom.ui.SendAlbumPacketDelegate");
        map.put("891249777", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity");
        map.put("265028288", "com.zaltatro.fanxing.modul.me.ui.MyPublishShortVideoChooseActivity");
        map.put("411415742", "com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity");
        map.put("112904332", "com.zaltatro.fanxing.modul.me.ui.SongDemandRecordActivity");
        map.put("131844791", "com.zaltatro.fanxing.modul.vote.VotePublishActivity");
        map.put("341857951", "com.zaltatro.fanxing.modul.absstar.ui.CreateAbsStarFigureActivity");
        map.put("519325125", "com.zaltatro.fanxing.modul.dynamics.ui.AllHighLightActivity");
        map.put("187773748", "com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity");
        map.put("684749824", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicCommentFragment");
        map.put("311400714", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterMainActivity");
        map.put("466608364", "com.zaltatro.fanxing.modul.msgcenter.ui.FxVoiceCallSettingActivity");
        map.put("846124715", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicsActivity");
        map.put("275419615", "com.zaltatro.fanxing.modul.mobilelive.user.ui.UserPrivilegeActivity");
        map.put("442533445", "com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.MobileGameScreenShotWLANActivity");
        map.put("445458571", "com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareIndexFragment");
        // This class shares its simple name with the one stored under key 504424226, in
        // com.zaltatro.fanxing.modul.friend.dynamics.ui. Only the package part tells the two
        // values apart.
        map.put("384087678", "com.zaltatro.shortvideoapp.common.SVFragContainerActivity");
        map.put("281206798", "com.zaltatro.fanxing.modul.ranking.ui.RankDetailItemFragment");
        map.put("132234131", "com.zaltatro.fanxing.modul.mobilelive.user.ui.AddPlaySongActivity");
        map.put("193002579", "com.zaltatro.fanxing.modul.mobilelive.user.ui.RepreSongSettingDelegate");
        map.put("663523815", "com.zaltatro.allinone.watch.dynamic.ui.LiveRoomDynamicFragment");
        map.put("713487929", "com.zaltatro.fanxing.allinone.watch.guard.ui.OpenGuardActivity");
        map.put("741293986", "com.zaltatro.fanxing.modul.me.ui.GiveMountActivity");
        map.put("338006762", "com.zaltatro.fanxing.modul.me.ui.MySongFragment");
        map.put("123426613", "com.zaltatro.fanxing.core.modul.user.ui.ModifyPassActivity");
        map.put("282928872", "com.zaltatro.fanxing.common.rcv.widget.RcvBindOpenPlatIdFragment");
        map.put("844750419", "com.zaltatro.allinone.watch.dynamic.widget.DynamicLikeFragment");
        map.put("221173825", "com.zaltatro.fanxing.core.modul.photo.ui.PhotoCommentListActivity");
        map.put("405216649", "com.zaltatro.fanxing.modul.category.ui.AllHeroListActivity");
        map.put("123215426", "com.zaltatro.fanxing.modul.setting.ui.SettingMainActivity");
        map.put("511157545", "com.zaltatro.fanxing.allinone.watch.starlight.ui.ContributionTabFragment");
        map.put("371617787", "com.zaltatro.fanxing.allinone.base.famp.ui.MPAuthActivity");
        map.put("133028614", "com.zaltatro.fanxing.modul.mystarbeans.ui.PayWayListActivity");
        map.put("644487698", "com.zaltatro.fanxing.modul.mobilelive.user.ui.StarSongSheetListDelegate");
        map.put("837637967", "com.zaltatro.fanxing.modul.mobilelive.gameaccompany.ui.OrderDetailFragment");
        map.put("761361526", "com.zaltatro.fanxing.allinone.common.verifycode.ui.VerifyPopupActivity");
        map.put("836135756", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelPlaybackPlayFragment");
        map.put("277917419", "com.zaltatro.fanxing.allinone.watch.nft.fragment.DcMarketAllFragment");
        map.put("263136275", "com.zaltatro.fanxing.modul.verifycode.ui.KgVerifyPopupActivity");
        map.put("591286287", "com.zaltatro.fanxing.allinone.watch.mobilelive.singer.SingerInfoActivity");
        map.put("883436351", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallDetailActivity");
        map.put("692723325", "com.zaltatro.fanxing.modul.authv2.ui.ArtificialAuthActivity");
        map.put("119877775", "com.zaltatro.fanxing.shortvideo.topic.ui.VideoTopicListActivity");
        map.put("482347326", "com.zaltatro.fanxing.core.modul.user.ui.YoungModeLockActivity");
        map.put("469753287", "com.zaltatro.fanxing.modul.game.web.GameWebActivity");
        map.put("433136572", "com.zaltatro.fanxing.modul.promote.ui.PromoteHistoryActivity");
        map.put("494375083", "com.zaltatro.fanxing.core.modul.crop.LiveCoverCropActivity");
        map.put("120276841", "com.zaltatro.fanxing.modul.myfollow.ui.MyFollowHostFragment");
        map.put("659435047", "com.zaltatro.fanxing.modul.history.HistoryRecordActivity");
        map.put("591463245", "com.zaltatro.fanxing.allinone.watch.mobilelive.user.ui.StarSongChooseDelegate");
        map.put("781271253", "com.zaltatro.fanxing.modul.video.ui.HandPickVideoFragment");
        map.put("834764729", "com.zaltatro.fanxing.modul.mine.ui.MineFragment");
        map.put("878541489", "com.zaltatro.fanxing.modul.setting.ui.PrivacyManagerActivity");
        map.put("244470868", "com.zaltatro.fanxing.modul.absdressup.ui.AbsDressUpPreviewActivity");
        // IntimacyListFragment also appears under key 857865182, in the intimacy.list package
        // rather than intimacy.ui.
        map.put("436763256", "com.zaltatro.fanxing.allinone.watch.intimacy.ui.IntimacyListFragment");
        map.put("555764631", "com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionDetailActivity");
        map.put("942137746", "com.zaltatro.fanxing.shortvideo.song.audiocollection.AudioNewestListFragment");
        map.put("122549183", "com.zaltatro.fanxing.shortvideo.localvideo.ui.SVVideoClippingActivity");
        map.put("161252483", "com.zaltatro.fanxing.modul.me.ui.FxMySongFragment");
        map.put("127515359", "com.zaltatro.fanxing.core.modul.user.ui.BindPhoneLoginActivity");
        map.put("350016443", "com.zaltatro.fanxing.modul.category.ui.HomeListActivity");
        map.put("888120126", "com.zaltatro.fanxing.modul.myfollow.ui.MyFollowFriendFragment");
        map.put("434325772", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OcStarTabFragment");
        map.put("977369694", "com.zaltatro.fanxing.modul.video.ui.VideoAiFragment");
        // This key has eight digits, while every other key put here has nine. No key is
        // zero-padded and none starts with 0, so a caller that builds keys with Integer.toString
        // on an int gets "51184232" and finds this entry. A caller that pads ids to nine digits
        // would ask for "051184232" and get null. Every key is below 1,000,000,000, which fits in
        // an int, so Integer.parseInt followed by Integer.toString gives each key back unchanged.
        map.put("51184232", "com.zaltatro.fanxing.modul.partyroom.PrVideoPreviewActivity");
        map.put("879286975", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelRankFragment");
        map.put("498438989", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPrivateChatCenterFragment");
        map.put("833929735", "com.zaltatro.fanxing.core.modul.user.ui.YoungModeAppealActivity");
        map.put("517600513", "com.zaltatro.fanxing.modul.msgcenter.ui.VideoAiPageFragment");
        map.put("548452836", "com.zaltatro.common.memory.ui.LeakActivity");
        map.put("745208292", "com.zaltatro.fanxing.modul.information.ui.RadioTabFragment");
        map.put("697501321", "com.zaltatro.fanxing.modul.friend.im.MediaBrowserActivity");
        map.put("518435617", "com.zaltatro.fanxing.modul.ranking.ui.RankSameCityListActivity");
        map.put("621125955", "com.zaltatro.fanxing.allinone.watch.starlight.ui.WeekStarGiftFragment");
        map.put("377229211", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlayEmptyFragment");
        map.put("672120394", "com.zaltatro.fanxing.modul.myfollow.ui.MyFollowAllFragment");
        map.put("130862179", "com.zaltatro.fanxing.allinone.watch.mv.ui.CompositionMvActivity");
        map.put("212895756", "com.zaltatro.fanxing.modul.me.ui.DemandSongHistoryActivity");
        map.put("541136143", "com.zaltatro.fanxing.core.modul.user.ui.LoginActivity");
        map.put("967125179", "com.zaltatro.fanxing.modul.me.ui.MySongActivity");
        map.put("633451097", "com.zaltatro.fanxing.modul.radio.ui.RadioPlayerFragment");
        map.put("463728723", "com.zaltatro.fanxing.modul.mobilelive.user.ui.FaStarNewSongListDelegate");
        map.put("833391612", "com.zaltatro.fanxing.core.modul.user.ui.YoungModeAppealDetailActivity");
        map.put("813477742", "com.zaltatro.fanxing.modul.auth.ui.AuthOtherActivity");
        map.put("351782221", "com.zaltatro.fanxing.modul.setting.ui.LogExportActivity");
        map.put("974548864", "com.zaltatro.fanxing.allinone.watch.songsquare.hunting.FxDanceChoiceFragment");
        map.put("128795987", "com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity");
        map.put("514213598", "com.zaltatro.fanxing.core.modul.user.ui.ParentModeDetailActivity");
        map.put("123716573", "com.zaltatro.fanxing.modul.mystarbeans.ui.ModifyExchangePwdActivity");
        map.put("353037321", "com.zaltatro.fanxing.modul.dynamics.ui.HighLightPlayActivity");
        map.put("712554841", "com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity");
        // Key 233499878, put further down for PreselectionFragment, shares the first seven digits
        // with this key. The two values are different classes in the same package.
        map.put("233499896", "com.zaltatro.fanxing.modul.mainframe.ui.HomeListFragment");
        map.put("381316349", "com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginMainGuideActivity");
        map.put("711121363", "com.zaltatro.fanxing.modul.mystarbeans.ui.StarExchangeRecordFragment");
        map.put("712058572", "com.zaltatro.fanxing.modul.signin.ui.NewSignInActivity");
        map.put("651244351", "com.zaltatro.fanxing.modul.information.ui.InforTabFragment");
        map.put("351644273", "com.zaltatro.fanxing.allinone.watch.idauth.ui.IDNoAuthActivityK");
        map.put("761143798", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PromoteLiveFinishDelegate");
        map.put("682883691", "com.zaltatro.fanxing.allinone.watch.starlight.ui.HourRankSubFragment");
        map.put("649046654", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MPMatchPageFragment");
        map.put("242848954", "com.zaltatro.fanxing.core.modul.user.ui.ThirdPartyTransferActivity");
        map.put("863361125", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelPlaybackPlayActivity");
        map.put("344652454", "com.zaltatro.fanxing.modul.mobilelive.user.ui.KumaoStarApplyComfirmActivity");
        map.put("848334322", "com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.delegate.TankPkGiftListDelegate");
        map.put("123304967", "com.zaltatro.fanxing.modul.mainframe.ui.UpdateBirthdayInfoActivity");
        map.put("119482113", "com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity");
        map.put("284349591", "com.zaltatro.fanxing.modul.history.HistoryRecordFragment");
        map.put("135986665", "com.zaltatro.fanxing.shortvideo.song.audiocollection.AudioCollectionActivity");
        // MediaSelectionFragment also appears under key 384262294, in a com.zaltatro.shortvideoapp
        // package. The two values are distinct strings.
        map.put("850478539", "com.zaltatro.fanxing.modul.friend.dynamics.ui.MediaSelectionFragment");
        map.put("135219718", "com.zaltatro.fanxing.modul.livehall.ui.TopicCollectionActivity");
        map.put("951166762", "com.zaltatro.fanxing.modul.information.ui.UserFansContributionActivity");
        map.put("628986782", "com.zaltatro.fanxing.modul.livehall.ui.TopicUnionFragment");
        map.put("360743547", "com.zaltatro.fanxing.allinone.watch.starlight.ui.StarViewerListFragment");
        map.put("730299726", "com.zaltatro.fanxing.modul.information.ui.LiveHelperActivity");
        map.put("671354555", "com.zaltatro.shortvideo.search.ui.SVSearchActivity");
        map.put("233129253", "com.zaltatro.fanxing.modul.me.ui.BuyMountActivity");
        map.put("347446047", "com.zaltatro.fanxing.modul.mobilelive.user.ui.SongSheetDetailDelegate");
        map.put("921219644", "com.zaltatro.fanxing.modul.album.ui.MyIssueFragment");
        map.put("612083917", "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity");
        map.put("365434881", "com.zaltatro.fanxing.core.modul.user.ui.PhoneLoginFragment");
        map.put("400274966", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterImageViewActivity");
        map.put("728657459", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelRankActivity");
        map.put("973134642", "com.zaltatro.fanxing.modul.auth.ui.AuthReportFailActivity");
        map.put("434294787", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossInviteDialogActivity");
        map.put("212122984", "com.zaltatro.fanxing.modul.mystarbeans.ui.ExchangeRecordActivity");
        map.put("312008563", "com.zaltatro.fanxing.modul.myfollow.ui.MyFollowActivity");
        map.put("111809499", "com.zaltatro.fanxing.allinone.watch.songsquare.MySongOrderActivity");
        // Key 248932780, put further down, shares the first seven digits with this key. Its value
        // is a class in the miniprogram.ui.fragment package, while this one is in miniprogram.ui.
        map.put("248932799", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPMatchActivity");
        map.put("155779086", "com.zaltatro.fanxing.core.modul.user.ui.MobileCodeLoginActivity");
        map.put("482959928", "com.zaltatro.fanxing.modul.dynamics.ui.MineFollowTopicFragment");
        map.put("766934535", "com.zaltatro.fanxing.allinone.watch.tmeland.TMELandWebFragment");
        map.put("400372592", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterExerciseResultActivity");
        map.put("246417334", "com.zaltatro.fanxing.allinone.watch.liveroominone.rewardchallenge.RewardGameListDialogDelegate");
        map.put("361324423", "com.zaltatro.fanxing.modul.mystarbeans.ui.PCBeansInfoActivity");
        map.put("978698857", "com.zaltatro.fanxing.modul.mobilelive.kucard.page.KuCardHistoryActivity");
        map.put("745086371", "com.zaltatro.fanxing.modul.msgcenter.ui.IMVideoRoomFragment");
        map.put("991209122", "com.zaltatro.fanxing.modul.mystarbeans.ui.BeansInfoActivity");
        map.put("891356556", "com.zaltatro.fanxing.shortvideo.song.ui.SingerCatalogsListActivity");
        map.put("128121846", "com.zaltatro.fanxing.core.modul.mount.ui.MountListActivity");
        map.put("251345597", "com.zaltatro.fanxing.modul.auth.ui.AuthReportSuccessActivity");
        map.put("593605124", "com.zaltatro.fanxing.allinone.watch.starlight.ui.ViewerListFragment");
        map.put("335189567", "com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity");
        map.put("166091942", "com.zaltatro.fanxing.modul.msgcenter.ui.FxVoiceCallTimeActivity");
        map.put("136667377", "com.zaltatro.fanxing.modul.information.ui.ProgramInfoActivity");
        map.put("816760633", "com.zaltatro.fanxing.modul.mainframe.ui.UpdateActivity");
        map.put("248932780", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MPSquareRoomFragment");
        map.put("764099371", "com.zaltatro.fanxing.modul.mainframe.ui.MainMPSquarePageFragment");
        map.put("548302895", "com.zaltatro.shortvideoapp.module.videoedit.ui.VideoPreViewActivity");
        map.put("877558287", "com.zaltatro.fanxing.allinone.watch.tmeland.TMELandShowCameraActivity");
        map.put("173188853", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsCollectionFragment");
        map.put("143375361", "com.zaltatro.fanxing.common.user.BindPhoneActivity");
        map.put("747648784", "com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity");
        map.put("634371614", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallDetailFragment");
        map.put("127182129", "com.zaltatro.fanxing.core.modul.user.ui.NewDeviceVerifyActivity");
        map.put("543369515", "com.zaltatro.fanxing.modul.mainframe.ui.MainFollowInOneFragment");
        map.put("612241721", "com.zaltatro.fanxing.shortvideo.localvideo.ui.SVLocalVideoListActivity");
        map.put("841679117", "com.zaltatro.fanxing.allinone.base.famp.ui.MPRankingListActivity");
        map.put("121763583", "com.zaltatro.fanxing.allinone.watch.guard.ui.GuardianSubFragment");
        map.put("427386092", "com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui.SelectedPreviewActivity");
        map.put("815432645", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatContractsFragment");
        map.put("151767762", "com.zaltatro.fanxing.modul.information.ui.UserHightLightVideoEditActivity");
        map.put("312076119", "com.zaltatro.fanxing.modul.ranking.ui.RankLastHourActivity");
        map.put("276477263", "com.zaltatro.fanxing.modul.game.lottery.SlotMachineLiveRoomActivity");
        map.put("877487086", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFeedbackListActivity");
        map.put("188488161", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.evaluation.KucyEvaluationAnswerDelegate");
        map.put("465325926", "com.zaltatro.fanxing.allinone.watch.recommend.MoreRecommendItemFragment");
        map.put("379759233", "com.zaltatro.fanxing.modul.me.ui.StarCenterActivity");
        map.put("634355289", "com.zaltatro.shortvideoapp.common.SVFragContainerFullActivity");
        map.put("727720783", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlayRecommendFragment");
        map.put("992845632", "com.zaltatro.fanxing.modul.dynamics.ui.PhotoViewActivity");
        map.put("974332159", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.SkinListDelegate");
        map.put("791307836", "com.zaltatro.fanxing.modul.starfan.ui.SpeederActivity");
        map.put("832883971", "com.zaltatro.fanxing.shortvideo.opus.ui.MvListActivity");
        map.put("731961147", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsRecommendFragment");
        map.put("371184628", "com.zaltatro.fanxing.allinone.watch.bossteam.redpacket.TeamRedPacketActivity");
        map.put("991519862", "com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareIndexItemFragment");
        map.put("521178484", "com.zaltatro.fanxing.allinone.watch.songsquare.hunting.FxSQ1AwardingFragment");
        map.put("948086588", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyUserTitleActivity");
        map.put("429685482", "com.zaltatro.fanxing.modul.mobilelive.user.ui.TitleSongSettingDelegate");
        map.put("828183755", "com.zaltatro.fanxing.allinone.watch.guard.ui.SetGuardPlateActivity");
        map.put("753501891", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.AddHostActivity");
        map.put("340346439", "com.zaltatro.fanxing.modul.mystarbeans.ui.ChangePeriodWayActivity");
        map.put("743581797", "com.zaltatro.fanxing.modul.mainframe.ui.FindDynamicsFragment");
        map.put("797320197", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsRecommendActivity");
        map.put("842455344", "com.zaltatro.fanxing.flutter.ui.FlutterCommonActivity");
        map.put("293461875", "com.zaltatro.fanxing.modul.setting.ui.PrivacySettingActivity");
        map.put("114757871", "com.zaltatro.fanxing.modul.doublestream.ui.DoubleStreamScannerActivity");
        map.put("276123637", "com.zaltatro.fanxing.modul.mystarbeans.ui.PwdManagerFragment");
        map.put("128348364", "com.zaltatro.fanxing.core.hotfix.FixDialogActivity");
        map.put("763770057", "com.zaltatro.allinone.watch.dynamic.widget.HighLightPlayBackFragment");
        map.put("481368212", "com.zaltatro.fanxing.modul.auth.ui.GuildApplyReportSuccessActivity");
        map.put("392091977", "com.zaltatro.shortvideo.draft.ui.VideoDraftActivity");
        map.put("571342938", "com.zaltatro.fanxing.modul.information.ui.DigitalAlbumActivity");
        map.put("384262294", "com.zaltatro.shortvideoapp.module.videotemplate.select.selection.ui.MediaSelectionFragment");
        map.put("288599782", "com.zaltatro.fanxing.allinone.watch.liveroom.ui.FlowRedPacketDialogDialogDelegate");
        map.put("414501698", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.MyPartyRoomActivity");
        map.put("639712149", "com.zaltatro.fanxing.modul.category.ui.RoomManagerActivity");
        map.put("650414957", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrMicManagerDelegate");
        map.put("435951997", "com.zaltatro.fanxing.modul.mainframe.ui.DynamicsHotSongFragment");
        map.put("391136912", "com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity");
        map.put("643111985", "com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity");
        map.put("657181376", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrReceiveInviteDialogActivity");
        map.put("124563951", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment");
        map.put("942637497", "com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment");
        map.put("730149629", "com.zaltatro.fanxing.allinone.base.famp.ui.MPWithKeepButtonAuthActivity");
        map.put("140514775", "com.zaltatro.fanxing.modul.mobilelive.starSticker.ui.StarLiveReportActivity");
        map.put("793123554", "com.zaltatro.fanxing.modul.mystarbeans.ui.EnterPwdManagerActivity");
        map.put("737175282", "com.zaltatro.fanxing.allinone.base.famp.ui.MPDialogActivity");
        map.put("637619383", "com.zaltatro.fanxing.allinone.watch.bossteam.report.TeamReportActivity");
        map.put("632805425", "com.zaltatro.fanxing.modul.mobilelive.user.ui.AdvocacyVideoActivity");
        map.put("134280063", "com.zaltatro.fanxing.modul.mobilelive.user.ui.AdvocacyLogicDelegate");
        map.put("658659943", "com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment");
        map.put("576260561", "com.zaltatro.fanxing.modul.information.ui.UserViolationActivity");
        map.put("177512156", "com.zaltatro.allinone.watch.dynamic.widget.DynamicDetailActivity");
        map.put("711214723", "com.zaltatro.fanxing.modul.mystarbeans.ui.SetExchangePwdActivity");
        map.put("694443023", "com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgStarPrivateChatCenterFragment");
        map.put("712532882", "com.zaltatro.fanxing.modul.me.ui.FxMyDemandSongFragment");
        map.put("127952617", "com.zaltatro.fanxing.core.modul.information.ui.ReportActivity");
        map.put("712299123", "com.zaltatro.fanxing.shortvideo.ui.FxShortVideoRecorderActivity");
        map.put("724337177", "com.zaltatro.fanxing.modul.information.ui.LiveForecastSettingActivity");
        map.put("617744724", "com.zaltatro.fanxing.modul.video.ui.VideoRoomFragment");
        map.put("637122628", "com.zaltatro.fanxing.shortvideo.ui.EditShortVideoActivity");
        map.put("435176954", "com.zaltatro.fanxing.modul.livehall.ui.RedSquareActivity");
        map.put("343374783", "com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity");
        map.put("594211455", "com.zaltatro.fanxing.allinone.watch.starlight.ui.WeekStarRuleFragment");
        map.put("379765276", "com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionPlayerActivity");
        map.put("783286471", "com.zaltatro.fanxing.allinone.watch.starlight.ui.HourRankFullSubFragment");
        map.put("641366784", "com.zaltatro.fanxing.allinone.base.famp.ui.FAMPActivity");
        map.put("137353152", "com.zaltatro.fanxing.modul.dynamics.ui.HighLightPlayFragment");
        map.put("311220317", "com.zaltatro.fanxing.modul.album.ui.MyBuyFragment");
        map.put("287440151", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossAdminInviteDialog");
        map.put("505466331", "com.zaltatro.fanxing.modul.dynamics.ui.FriendPickerPage");
        // The value ends in the digit 2 and is a different name from FxFragmentContainerActivity,
        // which is stored under key 117743126 in the songsquare.hunting package. Values must be
        // copied exactly, digits included.
        map.put("505466330", "com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2");
        map.put("839722452", "com.zaltatro.fanxing.allinone.watch.roomadmin.star.StarAdminFragment");
        map.put("505466329", "com.zaltatro.fanxing.modul.dynamics.ui.DynamicSendRedPacketFragment");
        map.put("385014519", "com.zaltatro.fanxing.modul.friend.im.MediaItemFragment");
        map.put("271374284", "com.zaltatro.fanxing.allinone.watch.liveroom.ui.RoomKeyOpInfoActivity");
        map.put("747496422", "com.zaltatro.fanxing2.allinone.watch.search.ui.SearchRankListFragment");
        map.put("146376222", "com.zaltatro.fanxing.modul.mobilelive.gameaccompany.ui.AllOrdersFragment");
        map.put("862113226", "com.zaltatro.fanxing.allinone.watch.starlight.ui.WeekStarPopularityFragment");
        map.put("215832778", "com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveLimitDialogActivity");
        map.put("500736659", "com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterFragment");
        map.put("353365124", "com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity");
        map.put("322841553", "com.zaltatro.fanxing.common.rcv.widget.RcvScanFaceFragment");
        map.put("414888292", "com.zaltatro.fanxing.modul.livehall.ui.TopicClassifyFragment");
        map.put("441351477", "com.zaltatro.fanxing.modul.album.ui.EditSongInfoActivity");
        map.put("588445464", "com.zaltatro.fanxing.modul.msgcenter.ui.RefreshFragment");
        // SelectTopicActivity also appears under key 813572165, in
        // com.zaltatro.fanxing.shortvideo.ui. The two keys resolve to different classes.
        map.put("435488472", "com.zaltatro.shortvideo.ui.SelectTopicActivity");
        map.put("244252874", "com.zaltatro.fanxing.modul.me.ui.ExclusiveSignLoadingActivity");
        map.put("120477852", "com.zaltatro.fanxing.core.modul.information.ui.FansListActivity");
        map.put("928424927", "com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneFragment");
        map.put("117743126", "com.zaltatro.fanxing.allinone.watch.songsquare.hunting.FxFragmentContainerActivity");
        map.put("677963114", "com.zaltatro.fanxing.modul.mainframe.ui.SingerTabFragment");
        map.put("976631695", "com.zaltatro.common.crash.CrashLogActivity");
        map.put("654917846", "com.zaltatro.fanxing.splash.module.SplashAnimActivity");
        map.put("452128379", "com.zaltatro.fanxing.modul.radio.ui.RadioDetailActivity");
        map.put("911436456", "com.zaltatro.fanxing.core.modul.user.ui.FastLoginActivity");
        map.put("380156643", "com.zaltatro.fanxing.modul.me.ui.MyShortVideoFragment");
        map.put("857865182", "com.zaltatro.fanxing.allinone.watch.intimacy.list.IntimacyListFragment");
        map.put("213052915", "com.zaltatro.fanxing.modul.starfan.ui.UserStarFanFragment");
        map.put("862135583", "com.zaltatro.fanxing.shortvideo.song.ui.SingerCatalogsActivity");
        map.put("914344753", "com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OcContributionTabFragment");
        map.put("712574954", "com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveDurationActivity");
        map.put("898384719", "com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui.AlbumPreviewActivity");
        map.put("743187055", "com.zaltatro.fanxing.splash.ui.VideoGuideActivity");
        map.put("149167314", "com.zaltatro.fanxing.modul.doublestream.ui.HtmlDebugScannerActivity");
        map.put("163926743", "com.zaltatro.shortvideoapp.module.preupload.SvPreUploadFragment");
        map.put("241152623", "com.zaltatro.fanxing.core.modul.crop.CropImageActivity");
        map.put("886125478", "com.zaltatro.fanxing.modul.setting.ui.SettingAboutActivity");
        map.put("583229976", "com.zaltatro.fanxing.modul.mobilelive.user.ui.StarNewSongListDelegate");
        map.put("443096865", "com.zaltatro.fanxing.core.modul.user.ui.MobileQuickLoginFragment");
        map.put("433935128", "com.zaltatro.fanxing.modul.mainframe.ui.ShortVideoRankFragment");
        map.put("386161469", "com.zaltatro.shortvideoapp.module.setting.ui.DKFeedBackActivity");
        map.put("186663919", "com.zaltatro.fanxing.modul.dynamics.ui.HighLightListPlayFragment");
        map.put("357402583", "com.zaltatro.fanxing.modul.mobilelive.user.ui.StarSongListPriceDelegate");
        map.put("721966554", "com.zaltatro.fanxing.modul.absstar.ui.AbsInventedStarTypeActivity");
        map.put("121534227", "com.zaltatro.fanxing.modul.mystarbeans.ui.SetExchangePwdFragment");
        map.put("137481465", "com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveCoverCaptureActivity");
        map.put("868661079", "com.zaltatro.fanxing.modul.msgcenter.ui.FxVoiceCallInterestLabelActivity");
        map.put("468154362", "com.zaltatro.fanxing.allinone.base.famp.ui.MPSendGiftActivity");
        map.put("117565167", "com.zaltatro.fanxing.modul.ranking.ui.RankDetailFragment");
        map.put("964473846", "com.zaltatro.fanxing.modul.absdressup.ui.AbsDressUpCameraActivity");
        map.put("812807245", "com.zaltatro.fanxing.core.modul.mount.ui.MountMyListActivity");
        map.put("146747135", "com.zaltatro.fanxing.modul.taskcenter.ui.TaskGoldMallActivity");
        map.put("945475498", "com.zaltatro.fanxing.allinone.watch.songsquare.hunting.FxDanceAwardingFragment");
        map.put("613766156", "com.zaltatro.fanxing.shortvideo.song.audiocollection.AudioHotListFragment");
        map.put("657721299", "com.zaltatro.fanxing.allinone.watch.playtogether.ui.PlayTogetherFragment");
        map.put("711178978", "com.zaltatro.fanxing.guide.GuideActivity");
        map.put("124244639", "com.zaltatro.fanxing.modul.setting.ui.SettingTimerExitActivity");
        map.put("347555592", "com.zaltatro.fanxing.modul.me.ui.FlutterMedalActivity");
        map.put("344172464", "com.zaltatro.fanxing.allinone.watch.bossteam.call.BossCallDetailDialogActivity");
        map.put("887768869", "com.zaltatro.allinone.watch.dynamic.ui.DynamicsUserLikeFragment");
        map.put("612236616", "com.zaltatro.fanxing.shortvideo.song.ui.AudioChoiceActivity");
        map.put("864717441", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRankActivity");
        // Keys 974053625, 974053627 and 974053628 are present, but 974053626 is not put in this
        // block. The three values are spread across the modul.excellent and allinone.watch.game.ui
        // packages.
        map.put("974053628", "com.zaltatro.fanxing.modul.excellent.GameExcellentFragment");
        map.put("117221234", "com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenFragment");
        map.put("925121694", "com.zaltatro.fanxing.allinone.watch.guard.ui.MyGuardianActivity");
        map.put("317399434", "com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPokeUserActivity");
        map.put("974053625", "com.zaltatro.fanxing.allinone.watch.game.ui.GameAllHeroListFragment");
        map.put("843433811", "com.zaltatro.fanxing.modul.mainframe.ui.ShortVideoRankActivity");
        map.put("824546142", "com.zaltatro.fanxing.flutter.ui.MobileUnionActivity");
        map.put("974053627", "com.zaltatro.fanxing.modul.excellent.GameExcellentActivity");
        map.put("393229195", "com.zaltatro.shortvideoapp.module.fromting.SvChoseAudioFragment");
        map.put("731137114", "com.zaltatro.fanxing.core.modul.user.ui.RetrievepwdActivity");
        map.put("132659335", "com.zaltatro.fanxing.modul.mystarbeans.ui.StarbeansExchangeActivity");
        map.put("876458718", "com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity");
        map.put("322771556", "com.zaltatro.fanxing.modul.msgcenter.MineMessageActivity");
        map.put("774425946", "com.zaltatro.fanxing.modul.msgcenter.ui.IMVideoPageFragment");
        map.put("434604912", "com.zaltatro.fanxing.modul.absstar.ui.AbsStarSetDetailActivity");
        map.put("483913797", "com.zaltatro.fanxing.modul.mobilelive.user.ui.StarCoverPreviewActivity");
        map.put("132828844", "com.zaltatro.fanxing.modul.mystarbeans.ui.PCStarbeansWithdrawActivity");
        map.put("123945729", "com.zaltatro.fanxing.modul.mystarbeans.ui.VerifWithdrawPassFragment");
        map.put("166585953", "com.zaltatro.fanxing.modul.dynamics.ui.HighLightListPlayActivity");
        map.put("146748493", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.MobileLiveTaskListDelegate");
        map.put("664004529", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterDutyStudyActivity");
        map.put("400016957", "com.zaltatro.fanxing.modul.mystarbeans.ui.PcAnchorWithdrawRecordFragment");
        map.put("486314058", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.SongSearchDelegate");
        map.put("431851197", "com.zaltatro.fanxing.modul.vote.VoteSelectActivity");
        map.put("412276419", "com.zaltatro.fanxing.shortvideo.ui.PublishShortVideoActivity");
        map.put("261146973", "com.zaltatro.fanxing.modul.category.ui.HaveSeenActivity");
        map.put("345315664", "com.zaltatro.fanxing2.allinone.watch.mv.ui.MvPlayFragment");
        map.put("373031935", "com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MPInviteDialogFragment");
        map.put("265130357", "com.zaltatro.fanxing.modul.starfan.ui.StarFanActivity");
        map.put("151468235", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PromoteLiveDoingDelegate");
        map.put("534797767", "com.zaltatro.fanxing.modul.taskcenter.ui.TaskCashOutRecordActivity");
        map.put("739788518", "com.zaltatro.allinone.watch.dynamic.widget.DynamicsFullAllListFragment");
        map.put("266738866", "com.zaltatro.fanxing.allinone.watch.partyroom.delegate.starInfo.PrLiveRoomStarInfoFragment");
        map.put("774347268", "com.zaltatro.fanxing.core.modul.user.ui.MobileCodeLoginFragment");
        map.put("473472438", "com.zaltatro.fanxing.modul.msgcenter.ui.RecentVisitorListActivity");
        map.put("813572165", "com.zaltatro.fanxing.shortvideo.ui.SelectTopicActivity");
        map.put("233499878", "com.zaltatro.fanxing.modul.mainframe.ui.PreselectionFragment");
        map.put("812881924", "com.zaltatro.fanxing.modul.setting.ui.SettingReleaseDebugActivity");
        map.put("545095775", "com.zaltatro.fanxing.modul.radio.ui.RadioPlayerActivity");
        map.put("433648934", "com.zaltatro.fanxing.allinone.watch.bossteam.search.BossSearchActivity");
        map.put("872686176", "com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.StarTaskDialogDelegate");
        map.put("668896732", "com.zaltatro.fanxing.modul.msgcenter.ui.FxPromoteSettingActivity");
        map.put("528172928", "com.zaltatro.fanxing.modul.livehall.ui.FollowFragment");
        map.put("491153471", "com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity");
        // This entry adds a second key for a class already in the table, which is allowed. Reusing
        // an existing key is different: put replaces the earlier value and returns the old class
        // name, which is discarded here. The entry written later in the block then wins without
        // any warning.
        map.put("777538845", "com.zaltatro.fanxing.modul.video.ui.VideoPlayFragment");
        map.put("842602178", "com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui.MobileGameScreenShotUsbActivity");
        map.put("381176693", "com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareIndexActivity");
        map.put("774637194", "com.zaltatro.fanxing.modul.video.ui.MainVideoFragment");
        map.put("644540593", "com.zaltatro.fanxing.videocard.ui.VideoCardPlayerActivity");
        map.put("476585223", "com.zaltatro.fanxing.shortvideo.player.ui.VCPrePlayerFragment");
        map.put("124696438", "com.zaltatro.fanxing.modul.information.ui.MusicTabFragment");
        map.put("176349634", "com.zaltatro.fanxing.core.modul.user.ui.YoungModeAppealOKActivity");
        map.put("121345076", "com.zaltatro.fanxing.allinone.watch.bossteam.invite.search.FansSearchActivity");
        map.put("140066773", "com.zaltatro.fanxing.modul.externalreport.ui.ExternalReporterIntroActivity");
        map.put("542761547", "com.zaltatro.fanxing.modul.information.ui.ChooseLabelActivity");
        map.put("111272838", "com.zaltatro.fanxing.core.modul.user.ui.UserServiceRegulationActivity");
        map.put("184483139", "com.zaltatro.fanxing.core.modul.recharge.ui.RechargeForGiftActivity");
        // New routes are added as further put calls inside this static block. Everything put here
        // is present before map can be read from any other class, because class initialization
        // completes before the field is first accessed from outside.
        map.put("146656213", "com.zaltatro.fanxing.modul.square.ui.KucySquareMsgNewListActivity");
        // The kucy task list: its page id (PageInfoAnnotation), which the square editor's keyboard tips and the level list open.
        map.put("724069156", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyTaskListActivity");
        // The kucy level list (and its privilege mode): its page id, which the level centre dialog opens.
        map.put("741961859", "com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyUserLevelListActivity");
        // The cat face create page: its page id, which the cat face entrance page opens.
        map.put("763697897", "com.zaltatro.fanxing.modul.mobilelive.cat.KucyCatFaceCreateActivity");
    }

    /**
     * Returns the static field itself, not a copy. A caller that calls put, remove or clear on the
     * result changes the table for every other caller and for code that reads
     * RouterProtocolManager.map directly. The field is read on each call, so if it has been
     * reassigned, this returns the map assigned at that moment.
     */
    public HashMap<String, String> getMap() {
        // For example, new RouterProtocolManager().getMap().get("131728381") yields
        // "com.zaltatro.fanxing.modul.mainframe.ui.HomeActivity". That is the same string returned
        // by calling get on the static field directly.
        return map;
    }
}
