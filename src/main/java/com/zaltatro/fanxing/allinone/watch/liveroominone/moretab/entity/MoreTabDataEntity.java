/*
 * Response model for the more-tab module list: a list of modules, each holding recommended and
 * regular content items, and each content item holding its own buttons with link targets. Every
 * string and list field starts out non-null, as an empty string or an empty NoneNullArrayList, so
 * a field left unset reads as empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;

import java.util.List;

/**
 * @Description: 更多tab功能数据实体类
 */
public class MoreTabDataEntity implements BaseResponse {
    /**
     * Fixed moduleKey values; compare them with equals, since moduleKey defaults to an empty
     * string rather than null.
     */
    public static final String KEY_RECOMMEND_LIVE = "room_sidebar_00000003";
    public static final String TASK_CENTER = "room_sidebar_00000004";
    public static final String KEY_GAME_PLAY = "room_sidebar_00000005";
    public static final String KEY_MINIPROGRAM_DEBUG = "KEY_MINIPROGRAM_DEBUG";
    /**
     * Four distinct int codes from 0 to 3; ModuleEntity.state defaults to 0, which equals
     * STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_EMPTY = 3;
    public static final int RECOMMEND_COLUMNS = 3;

    public List<ModuleEntity> list = new NoneNullArrayList<>(); //功能列表

    /**
     * Static nested class, so it can be created without an enclosing instance, unlike
     * ContentEntity and ButtonEntity.
     */
    public static class ModuleEntity implements BaseResponse {
        public String moduleKey = ""; //具体模块
        public String title = ""; //模块标题
        public int contentRows; //模块对应行数
        public int ordered; //排序编号
        public String gotoLink = ""; //模块跳转链接
        public int gotoType; //模块跳转类型
        public List<ContentEntity> recommendList = new NoneNullArrayList<>(); //推荐列表
        public List<ContentEntity> contentList = new NoneNullArrayList<>(); //功能列表

        public int moduleType; //模块类型
        /**
         * Untyped slot; readers must cast it back to whatever type was stored in it.
         */
        public Object moduleObj; //模块对象
        public boolean isMaxLimited; //是否已超过最大功能模块个数
        public boolean isExpand; //是否展开
        public boolean isShowBottomLimit; //是否有下边栏的操作条

        public int maxFunctions; //模块最大行内容数
        public boolean scrollAfterRefresh; //刷新后滚动到指定位置
        public int state; //模块状态
        public int showRows; //当前页展示的内容行数
    }

    /**
     * Inner, non-static class: each instance holds a reference to an enclosing MoreTabDataEntity
     * and must be created through one.
     */
    public class ContentEntity implements BaseResponse {
        public int extParamsType; //额外参数类型
        public String key = ""; //功能唯一码
        public String gotoLink = ""; //功能跳转链接
        public int gotoType; //跳转类型
        public String icon = ""; //功能icon
        public List<String> smallIcon = new NoneNullArrayList<>(); // 功能小icon
        public String title = ""; //功能标题
        public String subTitle = ""; //功能二级标题
        public List<ButtonEntity> buttonGotoList = new NoneNullArrayList<>(); //功能按钮关联跳转链接
        public String extParams = ""; //额外参数
        public String backgroundUrl = ""; // 活动背景图片url
        public String moduleKey = ""; //功能所在模块
        public int ordered; //排序编号
        public int showColumns; //显示列数
        public boolean isRecommend; //是否是推荐模块
        public int mustLogin; //是否必需登录
    }

    /**
     * Also an inner class, so each instance is tied to an enclosing MoreTabDataEntity.
     */
    public class ButtonEntity implements BaseResponse {
        public String buttonTitle = ""; //按钮标题
        public String buttonGotoLink = ""; //按钮跳转链接
        public int buttonGotoType; //按钮跳转类型
    }
}
