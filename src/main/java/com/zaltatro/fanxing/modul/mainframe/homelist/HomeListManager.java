/*
 * Keeps the home feed as one flat list of typed entries. Each server page is merged with what is
 * already shown and with a separate block of singer recommendations. A response goes through
 * PageCallback or RefreshCallback into appendTopData or appendBottomData. These strip old fixed
 * items, drop duplicates, lay new entries into a template of placeholders, pad rows, pull earlier
 * rooms into leftover slots and splice the result into homeList. groupIds and groupLastIndex
 * record each group's order and last index, and must be refreshed after each splice because later
 * inserts are positioned by them. loadSingerRecommend fills singerRecommendList on its own and
 * rebuilds the head of homeList through addSingerRecommend, while top-side page merges prepend
 * that list again.
 */
package com.zaltatro.fanxing.modul.mainframe.homelist;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentMomentEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.excellent.config.ExcellentConfig;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.HomeListCache;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.HomeListUiTypeHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.TemplateEntityFactory;
import com.zaltatro.fanxing.modul.mainframe.protocol.SingerRecommendProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeListManager implements HomeListProvider {
    private static final String TAG = HomeListManager.class.getSimpleName();
    /**
     * Passed to every protocol request; after release() sets it to null, requests receive null.
     */
    private Class<? extends Activity> activityClass;
    /**
     * Returned by getHomeList and changed in place by every merge and removal, so a caller holding
     * the reference sees each change.
     */
    private List<HomeListUiEntity> homeList;//列表数组
    /**
     * Recommendation entries, with the recommend title first and the more entry last once anything
     * is loaded; top-side page merges copy it in front of the page data.
     */
    private final List<HomeListUiEntity> singerRecommendList = new ArrayList<>();
    /**
     * Distinct group ids in the order last written by recordGroupIndexes or insertGroups; bottom
     * merges start from a copy of it.
     */
    private List<Integer> groupIds;//分组Id数组
    /**
     * Maps a group id to the index of its last entry in homeList. Only recordGroupIndexes,
     * insertGroups and clearAll write it, so removals in this class leave it as it was.
     */
    private SparseIntArray groupLastIndex;//分组最后索引
    /**
     * Last-page state stored by PageCallback; addSingerRecommend reuses it to decide on the
     * last-page marker.
     */
    private boolean hasNextPage;//是否有下一页
    private SingerRecommendProtocol singerRecommendProtocol;
    /**
     * Copied from the more entry's hasMore on each successful recommendation load; a value of 0
     * together with refresh makes loadSingerRecommend cancel a pending request first.
     */
    private long hasMoreState;
    /**
     * Created once and reused, so insertSingerTitle can take this same entry out of homeList
     * before placing it again.
     */
    private HomeListUiEntity singerTitleEntity;
    private HomeListUiEntity recommendTitleEntity;
    /**
     * The more entry whose loading flag resetLoadingFlag clears after every recommendation
     * attempt.
     */
    private HomeListUiEntity moreEntity;

    /**
     * Requests made by this instance then receive a null activity class.
     */
    public HomeListManager() {
        this(null);
    }

    public HomeListManager(Class<? extends Activity> cls) {
        this.homeList = new ArrayList();
        this.groupIds = new ArrayList(2);
        this.groupLastIndex = new SparseIntArray(2);
        this.activityClass = cls;
    }

    @Override
    public List<HomeListUiEntity> getHomeList() {
        return this.homeList;
    }

    @Override
    public SparseIntArray getGroupLastIndex() {
        return this.groupLastIndex;
    }

    @Override
    public void clearAll() {
        this.homeList.clear();
        this.groupIds.clear();
        this.groupLastIndex.clear();
    }

    public boolean isListEmpty() {
        return this.homeList.isEmpty();
    }

    @Override
    public void removeItemAt(int index) {
        // Only room entries (star or lbs types) can be removed; other entries and out-of-range
        // indexes return without any change.
        if (index < 0 || index >= this.homeList.size() || !HomeListHelper.isStarOrLbs(this.homeList.get(index).getUiType())) {
            return;
        }
        // A refresh entry at or after the removed index is lifted out first and put back at the
        // same index afterwards, so it keeps its slot while the entries before it shift up. If the
        // shortened list no longer reaches that index, the entry is not put back.
        int indexOfUiType = HomeListHelper.indexOfUiType(this.homeList, "refresh");
        if (indexOfUiType >= index) {
            HomeListUiEntity homeListUiEntity = this.homeList.get(indexOfUiType);
            this.homeList.remove(indexOfUiType);
            HomeListHelper.removeItemWithGroup(this.homeList, index);
            if (indexOfUiType < this.homeList.size()) {
                this.homeList.add(indexOfUiType, homeListUiEntity);
            }
        } else {
            HomeListHelper.removeItemWithGroup(this.homeList, index);
        }
        // A removal can leave only invalid fixed entries, which clearIfAllInvalid turns into an
        // empty list. reorderAfter then realigns full-row fixed items from the removed position
        // onwards.
        clearIfAllInvalid();
        reorderAfter(index);
    }

    @Override
    public void removeRoom(HomeRoom homeRoom, int index) {
        boolean noSingerLeft;
        List<HomeListUiEntity> homeList = getHomeList();
        if (index < 0 || index >= homeList.size()) {
            return;
        }
        // The entry at index must carry singer recommendation content; any other entry is ignored.
        // The room is removed from that content's star list in place.
        HomeListUiEntity homeListUiEntity = homeList.get(index);
        SingerRecommendEntity.Content dataCastSafe = homeListUiEntity.getDataCastSafe(SingerRecommendEntity.Content.class);
        if (dataCastSafe == null) {
            return;
        }
        if (dataCastSafe.starList != null) {
            dataCastSafe.starList.remove(homeRoom);
        }
        // When a recommendation has no rooms left, its entry goes. If no singer_commend entry
        // remains, the title and more entries still in singerRecommendList are cleared too.
        // addSingerRecommend then rebuilds the head of homeList; with an empty list it only strips
        // the old singer entries, titles and fixed items.
        if (dataCastSafe.starList == null || dataCastSafe.starList.isEmpty()) {
            this.singerRecommendList.remove(homeListUiEntity);
            Iterator<HomeListUiEntity> it = this.singerRecommendList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    noSingerLeft = true;
                    break;
                } else if ("singer_commend".equals(it.next().getUiType())) {
                    noSingerLeft = false;
                    break;
                }
            }
            if (noSingerLeft) {
                this.singerRecommendList.clear();
            }
            addSingerRecommend(this.singerRecommendList);
        }
    }

    @Override
    public void release() {
        // Only the activity class is dropped; the lists and the recommendation protocol are kept.
        this.activityClass = null;
    }

    /**
     * Runs only when recommend merge is enabled. For each full-row fixed entry from index on, it
     * counts card entries since the last aligned full-row item. If that count is odd, it moves the
     * next home-style entry, found from the fixed position on, to just before the fixed item so
     * the rows above fill in pairs. Example: three cards before the item give 3 % 2 = 1, so one
     * entry moves in front.
     */
    private void reorderAfter(int index) {
        if (!AppConstants.isRecommendMergeEnabled()) {
            return;
        }
        if (CollectionUtils.isEmpty(this.homeList) || index < 0 || index >= this.homeList.size()) {
            return;
        }
        int fixedIndex;
        int lastAligned = 0;
        while (true) {
            fixedIndex = HomeListHelper.indexOfFixedFrom(index, this.homeList);
            if (fixedIndex < 0) {
                return;
            }
            // After a move, fixedIndex holds the moved entry and the fixed item has shifted to the
            // new index, which is where the next search starts.
            index = fixedIndex + 1;
            if (HomeListHelper.isFixedTopEntity(this.homeList.get(fixedIndex))) {
                if (countRoomsBetween(lastAligned, fixedIndex) % 2 != 0) {
                    int homeStyleIndex = HomeListHelper.indexOfHomeStyleFrom(fixedIndex, this.homeList);
                    if (homeStyleIndex > fixedIndex) {
                        moveItem(homeStyleIndex, fixedIndex, this.homeList);
                    }
                } else {
                    lastAligned = fixedIndex;
                }
            }
        }
    }

    /**
     * Counts card-type entries in the half-open range [start, end); an empty or out-of-range span
     * gives 0. Example: start 0 and end 4 with cards at 0, 1 and 3 give 3.
     */
    private int countRoomsBetween(int start, int end) {
        int count = 0;
        if (start < 0 || start > end || end >= this.homeList.size()) {
            return 0;
        }
        while (start < end) {
            HomeListUiEntity homeListUiEntity = this.homeList.get(start);
            if (homeListUiEntity != null && HomeListUiTypeHelper.isCardUiType(homeListUiEntity.getUiType())) {
                count++;
            }
            start++;
        }
        return count;
    }

    @Override
    public void loadFirstPage(ProtocolRequester protocolRequester, ListCallback listCallback) {
        // PageCallback reads the request's page item and UI mode to choose between a fresh first
        // page, a top merge and a bottom append.
        protocolRequester.execute(new PageCallback(protocolRequester.getCategoryBO(), listCallback), this.activityClass);
    }

    @Override
    public void loadNextPage(ProtocolRequester protocolRequester, ListCallback listCallback) {
        // RefreshCallback replaces one module in the current list instead of adding a page.
        protocolRequester.execute(new RefreshCallback(protocolRequester.getCategoryBO(), listCallback), this.activityClass);
    }

    private void appendTopData(List<HomeListUiEntity> list, boolean hasNextPage, LoadCategoryBO loadCategoryBO) {
        // A null or empty page changes nothing, not even the last-page marker. The page list
        // itself is changed here (duplicates removed, titles and moment entries added), and the
        // callers later hand that same list to onLoadSuccess.
        if (list != null && !list.isEmpty()) {
            Logger.info(TAG, "新增数据长度->" + list.size());
            // Old fixed and singer entries leave homeList before anything is matched against it,
            // so stale fixed items can't block or duplicate the new ones.
            removeFixed(this.homeList);
            removeSingerRecommend(this.homeList);
            removeDuplicateRooms(list);
            insertSingerTitle(list);
            addExcellentMoment(list, loadCategoryBO);
            // The template has one placeholder per page entry. Fixed items go in by their index
            // before ordinary rooms fill the remaining slots, and row padding comes before history
            // rooms are pulled in, so history fills only what the new data left empty.
            List<HomeListUiEntity> template = createTemplate(list);
            fixGroups(template);
            placeFixedItems(template, list, loadCategoryBO);
            removeDuplicates(list);
            fillWithNewRooms(template, list);
            fillLastRow(template, loadCategoryBO);
            fillRefreshGap(template, loadCategoryBO);
            fillTemplateWithHistory(template, list);
            mergeHistory(template, true, loadCategoryBO);
            addLastPageMarker(hasNextPage, loadCategoryBO);
            clearIfAllInvalid();
            Logger.info(TAG, "addMoreData4Top");
        }
    }

    /**
     * Needs a non-empty list, which appendTopData ensures, because list.get(0) is read for both
     * categories. The moment entry is added only for categories 6000 and 6007, from entrance type
     * 0, with the feature on. It is skipped when one of the first two entries already is a moment
     * entry, so repeated merges don't stack them.
     */
    private void addExcellentMoment(List<HomeListUiEntity> list, LoadCategoryBO loadCategoryBO) {
        Logger.error(TAG, loadCategoryBO.toString());
        if (!ExcellentConfig.isEnabled() || loadCategoryBO.getEntranceType() != 0) {
            return;
        }
        HomeListUiEntity homeListUiEntity;
        ExcellentMomentEntity excellentMomentEntity;
        if (loadCategoryBO.getcId() == 6000) {
            boolean firstNotMoment = !list.get(0).getUiType().equals("game_excellent_moment");
            boolean secondIsMoment = list.size() > 1 && list.get(1).getUiType().equals("game_excellent_moment");
            if (firstNotMoment && !secondIsMoment) {
                excellentMomentEntity = new ExcellentMomentEntity("全部精彩视频", loadCategoryBO.getcId());
                homeListUiEntity = new HomeListUiEntity();
                homeListUiEntity.setData(excellentMomentEntity);
                homeListUiEntity.setUiType("game_excellent_moment");
                // The entry is fixed at position 1 in group 0, so placeFixedItems can later put it
                // into the template at the index it holds in list.
                homeListUiEntity.setFixedPosition(1);
                homeListUiEntity.setGroup(0);
                // A leading promotion banner keeps first place and the entry goes right after it;
                // otherwise the entry becomes first.
                list.add(list.get(0).getUiType().equals("promotionBanner") ? 1 : 0, homeListUiEntity);
            }
        } else if (loadCategoryBO.getcId() == 6007) {
            boolean firstNotMoment = !list.get(0).getUiType().equals("game_excellent_moment");
            boolean secondIsMoment = list.size() > 1 && list.get(1).getUiType().equals("game_excellent_moment");
            if (firstNotMoment && !secondIsMoment) {
                excellentMomentEntity = new ExcellentMomentEntity("王者击杀视频", loadCategoryBO.getcId());
                homeListUiEntity = new HomeListUiEntity();
                homeListUiEntity.setData(excellentMomentEntity);
                homeListUiEntity.setUiType("game_excellent_moment");
                homeListUiEntity.setFixedPosition(1);
                homeListUiEntity.setGroup(0);
                String uiType = list.get(0).getUiType();
                // For 6007, a leading sub-game list also counts as a header that stays in front.
                boolean afterHeader = uiType.equals("subGameList") || uiType.equals("promotionBanner");
                list.add(afterHeader ? 1 : 0, homeListUiEntity);
            }
        }
    }

    private void appendBottomData(List<HomeListUiEntity> list, boolean hasNextPage, LoadCategoryBO loadCategoryBO) {
        // Bottom pages skip the template: fixed items and duplicates are dropped and the rest is
        // spliced by group after history, so new data never takes the place of existing entries.
        removeFixed(list);
        removeDuplicateRooms(list);
        removeDuplicates(list);
        mergeHistory(list, false, loadCategoryBO);
        addLastPageMarker(hasNextPage, loadCategoryBO);
        Logger.info(TAG, "addMoreData4Bottom");
    }

    private int findEmptyStarIndex(List<HomeListUiEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUiType().equals("emptyStar")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first room entry, so history rooms are taken in display order.
     */
    private int findRoomIndex(List<HomeListUiEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (HomeListHelper.isStarOrLbs(list.get(i).getUiType())) {
                return i;
            }
        }
        return -1;
    }

    private void clearIfAllInvalid() {
        // An empty homeList also counts as all invalid, so the group records are reset whenever
        // nothing is left.
        boolean allInvalid;
        Iterator<HomeListUiEntity> it = this.homeList.iterator();
        while (true) {
            if (!it.hasNext()) {
                allInvalid = true;
                break;
            }
            if (!it.next().isNotValidRoomFixed()) {
                allInvalid = false;
                break;
            }
        }
        if (allInvalid) {
            clearAll();
        }
    }

    private void addLastPageMarker(boolean hasNextPage, LoadCategoryBO loadCategoryBO) {
        int indexOfUiType = HomeListHelper.indexOfUiType(this.homeList, "lastPage");
        // Adds one marker at the end only when there is no next page, the list has entries and no
        // marker exists yet, so repeated merges keep a single marker.
        if (hasNextPage || isListEmpty() || indexOfUiType >= 0) {
            return;
        }
        this.homeList.add(TemplateEntityFactory.createLastPage());
    }

    private void mergeHistory(List<HomeListUiEntity> list, boolean toTop, LoadCategoryBO loadCategoryBO) {
        // An empty list leaves homeList and the group records untouched.
        if (list.isEmpty()) {
            return;
        }
        if (toTop) {
            // On a first page, the template is split by group and each group is spliced after its
            // group's last index. Later top pages are simply prepended, and the group records are
            // rebuilt because every old index has shifted.
            if (loadCategoryBO.getPageItem().isFirstPage()) {
                mergeGroupedHistory(list, loadCategoryBO);
            } else {
                this.homeList.addAll(0, list);
                recordGroupIndexes();
            }
        } else {
            // Bottom merges refresh the records first, because insertGroups places entries by
            // them.
            recordGroupIndexes();
            // A copy, so groupByGroupId can add the page's new ids and sort them before
            // insertGroups replaces groupIds.
            List arrayList = new ArrayList(this.groupIds);
            SparseArray grouped = groupByGroupId(arrayList, list);
            removeEmptyGroups(arrayList, grouped);
            insertGroups(arrayList, grouped);
        }
        Logger.info(TAG, "拼接模板和历史数据");
    }

    // Drops groups from the end that hold only titles; stops at the first group with other content.
    private void removeEmptyGroups(List<Integer> list, SparseArray<List<HomeListUiEntity>> sparseArray) {
        for (int index = list.size() - 1; index >= 0; index--) {
            int group = list.get(index).intValue();
            List<HomeListUiEntity> items = sparseArray.get(group);
            // A group with no items in the map is passed over and kept. Example: with ids [1, 2,
            // 3], where group 3 has only titles and group 2 has a room, group 3 is removed and the
            // scan stops at group 2.
            if (items != null && !items.isEmpty()) {
                for (HomeListUiEntity item : items) {
                    if (!HomeListHelper.isTitleType(item.getUiType())) {
                        return;
                    }
                }
                list.remove(index);
                sparseArray.remove(group);
            }
        }
    }

    private void fillTemplateWithHistory(List<HomeListUiEntity> list, List<HomeListUiEntity> newItems) {
        // Moves history rooms one at a time, the first room into the first placeholder, removing
        // each from homeList, until the template has no placeholder or history has no room.
        boolean templateFull = false;
        int movedCount = 0;
        while (true) {
            int emptyIndex = findEmptyStarIndex(list);
            if (emptyIndex < 0) {
                templateFull = true;
                break;
            }
            int roomIndex = findRoomIndex(this.homeList);
            if (roomIndex < 0) {
                break;
            }
            list.set(emptyIndex, this.homeList.remove(roomIndex));
            movedCount++;
        }
        Logger.info(TAG, "历史数据填满模板->" + movedCount);
        // When history could not fill the template, or ran out exactly as it filled, the leftover
        // placeholders and invalid rooms are dropped and a refresh bar at the template's end is
        // removed.
        if (!templateFull || this.homeList.isEmpty()) {
            removeInvalid(list);
            if (!list.isEmpty()) {
                HomeListUiEntity homeListUiEntity = list.get(list.size() - 1);
                if (homeListUiEntity.isRefreshBar()) {
                    list.remove(homeListUiEntity);
                }
            }
        }
    }

    /**
     * Not used on the first page. Example: roomRow 2 with 5 rooms or placeholders adds 1
     * placeholder, for 6.
     */
    private void fillLastRow(List<HomeListUiEntity> list, LoadCategoryBO loadCategoryBO) {
        if (loadCategoryBO.getPageItem().isFirstPage()) {
            return;
        }
        int roomCount = 0;
        for (HomeListUiEntity homeListUiEntity : list) {
            if (HomeListHelper.isStarOrLbs(homeListUiEntity.getUiType()) || homeListUiEntity.getUiType().equals("emptyStar")) {
                roomCount++;
            }
        }
        // The outer modulo makes an already full last row add nothing: roomRow 3 with 6 rooms
        // gives (3 - 0) % 3 = 0. getRoomRow must not be 0 here.
        int fillCount = (loadCategoryBO.getRoomRow() - roomCount % loadCategoryBO.getRoomRow()) % loadCategoryBO.getRoomRow();
        for (int i = 0; i < fillCount; i++) {
            list.add(TemplateEntityFactory.createEmptyStar());
        }
        Logger.info(TAG, "末行房间填充->房间数：" + roomCount + " 填充数：" + fillCount);
        if (roomCount == 0) {
            return;
        }
        // When rooms exist, a refresh bar is appended after the padding and takes the group of the
        // last entry, so it sits in the same group as the row above it.
        HomeListUiEntity refreshBar = TemplateEntityFactory.createRefreshBar();
        if (!list.isEmpty()) {
            refreshBar.setGroup(list.get(list.size() - 1).getGroup());
        }
        list.add(refreshBar);
    }

    private void fillWithNewRooms(List<HomeListUiEntity> list, List<HomeListUiEntity> newItems) {
        int filledCount = 0;
        // Fixed entries are skipped because placeFixedItems has already placed them. Each other
        // entry, in order, takes the first remaining placeholder; once the placeholders run out,
        // the rest of the page is not placed.
        for (HomeListUiEntity homeListUiEntity : newItems) {
            if (!homeListUiEntity.isFixed()) {
                int findEmptyStarIndex = findEmptyStarIndex(list);
                if (findEmptyStarIndex < 0) {
                    Logger.error(TAG, "插入数据超出模板长度");
                    break;
                }
                filledCount++;
                list.set(findEmptyStarIndex, homeListUiEntity);
            }
        }
        Logger.info(TAG, "新增数据房间填入模板->" + filledCount);
    }

    private void placeFixedItems(List<HomeListUiEntity> list, List<HomeListUiEntity> newItems, LoadCategoryBO loadCategoryBO) {
        List<String> uiTypeNames = HomeListHelper.getUiTypeNames();
        int fixedCount = 0;
        // A fixed entry is placed only when the helper's type list is empty or names its type, and
        // only at the index it has in newItems, so fixed positions follow the order of the server
        // page.
        for (int i = 0; i < list.size(); i++) {
            if (i < newItems.size()) {
                HomeListUiEntity homeListUiEntity = newItems.get(i);
                if (uiTypeNames.isEmpty() || uiTypeNames.contains(homeListUiEntity.getUiType())) {
                    if (homeListUiEntity.isFixed()) {
                        fixedCount++;
                        list.set(i, homeListUiEntity);
                    }
                }
            }
        }
        Logger.info(TAG, "新增数据固定位填入模板:固定位数量->" + fixedCount);
        // A full-row fixed item must not leave a single room alone in the row above it.
        int fixedIndex = 0;
        int rowStart = 0;
        while (true) {
            fixedIndex = HomeListHelper.indexOfFixedFrom(fixedIndex, list);
            if (fixedIndex < 0) {
                return;
            }
            HomeListUiEntity fixedEntity = list.get(fixedIndex);
            if (fixedEntity != null && HomeListHelper.isFixedTopEntity(fixedEntity)) {
                int nextIndex = fixedIndex + 1;
                int roomCount = 0;
                for (int i = rowStart; i < fixedIndex; i++) {
                    HomeListUiEntity item = list.get(i);
                    if (item != null) {
                        boolean isCardUiType = HomeListUiTypeHelper.isCardUiType(item.getUiType());
                        boolean isEmptyStar = item.getUiType().equals("emptyStar");
                        if (isCardUiType || isEmptyStar) {
                            roomCount++;
                        }
                    }
                }
                // Example with roomRow 2: rooms at 0 to 2 and a full-row item at 3 give 3 % 2 = 1.
                // A placeholder, searched for from the fixed item's index or else newly created,
                // goes to index 2. The fixed item shifts to 4 with four slots before it.
                if (roomCount % loadCategoryBO.getRoomRow() == 1) {
                    Logger.info(TAG, "新增数据固定位填入模板:固定位需要调整位置>" + fixedEntity.getUiType());
                    int targetIndex = fixedIndex - 1;
                    int indexOfEmptyStarFrom = HomeListHelper.indexOfEmptyStarFrom(fixedIndex, list);
                    if (indexOfEmptyStarFrom >= 0) {
                        moveItem(indexOfEmptyStarFrom, targetIndex, list);
                    } else {
                        list.add(targetIndex, TemplateEntityFactory.createEmptyStar());
                        Logger.info(TAG, "新增数据固定位填入模板:手动添加空房间占位：" + targetIndex);
                    }
                    // Unless the adjustment is switched off, counting for the next full-row item
                    // starts at fixedIndex + 1, where this item now sits. Otherwise rowStart
                    // stays, so the next count also includes the rooms above this item.
                    if (!AppConstants.isFixedRowAdjustDisabled()) {
                        rowStart = fixedIndex + 1;
                    }
                } else {
                    Logger.info(TAG, "新增数据固定位填入模板:固定位不需要调整位置->" + fixedEntity.getUiType());
                    // With no adjustment needed, the next count starts at this fixed item.
                    rowStart = fixedIndex;
                }
                fixedIndex = nextIndex;
                continue;
            }
            // Fixed items that don't span a row are stepped over and don't reset the count.
            Logger.info(TAG, "新增数据固定位填入模板:固定位不是占满一行->" + fixedEntity.getUiType());
            fixedIndex++;
        }
    }

    private void removeDuplicateRooms(List<HomeListUiEntity> list) {
        // Works within one page only: the first room entry with a given room id stays, later ones
        // are removed, and non-room entries are kept. Every room entry must carry room data.
        if (list == null || list.isEmpty()) {
            return;
        }
        SparseIntArray sparseIntArray = new SparseIntArray();
        Iterator<HomeListUiEntity> it = list.iterator();
        while (it.hasNext()) {
            HomeListUiEntity next = it.next();
            if (HomeListHelper.isStarOrLbs(next.getUiType())) {
                HomeRoom roomData = next.getRoomData();
                if (sparseIntArray.indexOfKey(roomData.roomId) > -1) {
                    it.remove();
                } else {
                    sparseIntArray.put(roomData.roomId, 0);
                }
            }
        }
    }

    private void removeDuplicates(List<HomeListUiEntity> list) {
        // Invalid entries leave the page first. Then, when history is not empty, rooms and titles
        // are matched between homeList and the page by room id and by title id through
        // HomeListHelper.removeMatchingEntities.
        int count = removeInvalid(list);
        Logger.info(TAG, "新增数据去除空房间->" + count);
        if (isListEmpty()) {
            return;
        }
        count = HomeListHelper.removeMatchingEntities(this.homeList, list, HomeRoom.class, room -> getRoomId(room));
        Logger.info(TAG, "历史数据去重房间数->" + count);
        count = HomeListHelper.removeMatchingEntities(this.homeList, list, CategoryTitle.class, title -> getTitleId(title));
        Logger.info(TAG, "历史数据去重标题数->" + count);
    }

    private static Integer getRoomId(HomeRoom homeRoom) {
        return homeRoom.roomId;
    }

    private static Integer getTitleId(CategoryTitle categoryTitle) {
        return categoryTitle.id;
    }

    private List<HomeListUiEntity> createTemplate(List<HomeListUiEntity> list) {
        // Every slot starts as a placeholder; slots that are still placeholders at the end are
        // later dropped by removeInvalid.
        List<HomeListUiEntity> arrayList = new ArrayList(list.size());
        for (int size = list.size() - 1; size >= 0; size--) {
            arrayList.add(TemplateEntityFactory.createEmptyStar());
        }
        Logger.info(TAG, "创建模板->" + arrayList.size());
        return arrayList;
    }

    private void removeFixed(List<HomeListUiEntity> list) {
        Iterator<HomeListUiEntity> it = list.iterator();
        int removedCount = 0;
        while (it.hasNext()) {
            HomeListUiEntity homeListUiEntity = it.next();
            // Null entries are removed as well, but only fixed ones are counted in the log.
            if (homeListUiEntity == null) {
                it.remove();
                continue;
            }
            if (homeListUiEntity.isFixed()) {
                it.remove();
                removedCount++;
            }
        }
        Logger.info(TAG, "去除固定位->" + removedCount);
    }

    private int removeInvalid(List<HomeListUiEntity> list) {
        // Removes placeholders, offline rooms that are not recordings, and entries whose city-rank
        // list exists but is empty, and returns how many went. Every entry must have a non-null UI
        // type.
        Iterator<HomeListUiEntity> it = list.iterator();
        int removedCount = 0;
        while (it.hasNext()) {
            HomeListUiEntity homeListUiEntity = it.next();
            HomeRoom roomData = homeListUiEntity.getRoomData();
            if (homeListUiEntity.getUiType().equals("emptyStar")) {
                it.remove();
            } else if (roomData != null && roomData.isOffLine() && !roomData.isRecordType()) {
                it.remove();
            } else {
                if (homeListUiEntity.getCityRankData() == null || !homeListUiEntity.getCityRankData().isEmpty()) {
                    continue;
                }
                it.remove();
            }
            removedCount++;
        }
        return removedCount;
    }

    private void fixGroups(List<HomeListUiEntity> list) {
        int group;
        // Walks from the end keeping the smallest group seen so far, starting from the group of
        // homeList's first entry, or Integer.MAX_VALUE with no history. Any entry above that value
        // is lowered, so groups never decrease along the list and none exceeds the first history
        // group. Example: history starting at group 3 turns [1, 5, 2] into [1, 2, 2]. A null entry
        // stops the walk.
        if (this.homeList == null || this.homeList.isEmpty()) {
            group = Integer.MAX_VALUE;
        } else {
            group = this.homeList.get(0).getGroup();
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            HomeListUiEntity homeListUiEntity = list.get(size);
            if (homeListUiEntity == null) {
                return;
            }
            if (homeListUiEntity.getGroup() > group) {
                homeListUiEntity.setGroup(group);
            } else {
                group = homeListUiEntity.getGroup();
            }
        }
    }

    private void moveItem(int from, int to, List<HomeListUiEntity> list) {
        Logger.info(TAG, "移动元素：" + from + "->" + to);
        // Removal comes before insertion, so when from is before to the entry lands after the one
        // originally at to: moving 0 to 2 in [a, b, c, d] gives [b, c, a, d]. Out-of-range indexes
        // do nothing.
        if (list != null && !list.isEmpty() && from >= 0 && from < list.size() && to >= 0 && to < list.size()) {
            HomeListUiEntity homeListUiEntity = list.remove(from);
            list.add(to, homeListUiEntity);
            Logger.info(TAG, "移动元素成功 ：" + homeListUiEntity + "从" + from + "移动到" + to);
        }
    }

    private void mergeGroupedHistory(List<HomeListUiEntity> list, LoadCategoryBO loadCategoryBO) {
        // Starts from a fresh id list, so only groups present in the template are ordered and
        // inserted, and groupIds ends up holding just those.
        List arrayList = new ArrayList();
        SparseArray grouped = groupByGroupId(arrayList, list);
        removeEmptyGroups(arrayList, grouped);
        insertGroups(arrayList, grouped);
    }

    private void recordGroupIndexes() {
        // Raises each group's last index to the highest index where it appears; existing records
        // are never lowered or cleared here. A group without a record is moved to the end of
        // groupIds, so ids follow the order in which they were first recorded.
        int size = this.homeList.size();
        for (int i = 0; i < size; i++) {
            HomeListUiEntity homeListUiEntity = this.homeList.get(i);
            if (homeListUiEntity != null) {
                int group = homeListUiEntity.getGroup();
                int lastIndex = this.groupLastIndex.get(group, -1);
                if (lastIndex < 0) {
                    if (this.groupIds.contains(group)) {
                        this.groupIds.remove(Integer.valueOf(group));
                    }
                    this.groupIds.add(Integer.valueOf(group));
                    this.groupLastIndex.put(group, i);
                } else {
                    if (!this.groupIds.contains(group)) {
                        this.groupIds.add(Integer.valueOf(group));
                    }
                    if (lastIndex < i) {
                        this.groupLastIndex.put(group, i);
                    }
                }
            }
        }
    }

    private SparseArray<List<HomeListUiEntity>> groupByGroupId(List<Integer> list, List<HomeListUiEntity> entities) {
        // An empty page returns null, which insertGroups treats as nothing to insert. Otherwise
        // the page's group ids are appended to list without duplicates, entries are bucketed by
        // group in their order with nulls skipped, and the ids are sorted with compareGroup.
        if (entities.isEmpty()) {
            return null;
        }
        SparseArray<List<HomeListUiEntity>> sparseArray = new SparseArray();
        for (HomeListUiEntity homeListUiEntity : entities) {
            if (homeListUiEntity != null) {
                int group = homeListUiEntity.getGroup();
                if (!list.contains(Integer.valueOf(group))) {
                    list.add(Integer.valueOf(group));
                }
                List<HomeListUiEntity> groupItems = (List) sparseArray.get(group, null);
                if (groupItems == null) {
                    groupItems = new ArrayList();
                    groupItems.add(homeListUiEntity);
                    sparseArray.put(group, groupItems);
                } else {
                    groupItems.add(homeListUiEntity);
                }
            }
        }
        Collections.sort(list, (first, second) -> compareGroup(first, second));
        return sparseArray;
    }

    private static int compareGroup(Integer first, Integer second) {
        // Negative when first is smaller: 2 and 5 give -3, so the ids sort in ascending order.
        return first.intValue() - second.intValue();
    }

    private void insertGroups(List<Integer> list, SparseArray<List<HomeListUiEntity>> sparseArray) {
        // Goes through the groups from the highest id down, placing each group's entries after its
        // own recorded last index. Without a record, the nearest lower group's index is used, or
        // the head of homeList when none has one. The index is capped at the list's end.
        if (sparseArray != null && sparseArray.size() != 0) {
            for (int index = list.size() - 1; index >= 0; index--) {
                int group = list.get(index).intValue();
                List<HomeListUiEntity> items = (List) sparseArray.get(group);
                if (items != null && !items.isEmpty()) {
                    int lastIndex = this.groupLastIndex.get(group, -1);
                    if (lastIndex == -1) {
                        for (int previous = index - 1; previous >= 0; previous--) {
                            lastIndex = this.groupLastIndex.get(list.get(previous).intValue(), -1);
                            if (lastIndex != -1) {
                                break;
                            }
                        }
                    }
                    int insertAfter = Math.min(lastIndex, this.homeList.size() - 1);
                    this.homeList.addAll(insertAfter + 1, items);
                    // The group's record becomes the index of its last inserted entry, and higher
                    // groups' records move by the inserted count. Example with no records and
                    // groups [1, 2]: group 2 goes in at 0, then group 1 at 0 ahead of it, leaving
                    // records n1 - 1 and n1 + n2 - 1.
                    this.groupLastIndex.put(group, insertAfter + items.size());
                    for (int next = index + 1; next < list.size(); next++) {
                        this.groupLastIndex.put(list.get(next).intValue(), this.groupLastIndex.get(list.get(next).intValue()) + items.size());
                    }
                }
            }
            // groupIds becomes the merged, sorted id list.
            this.groupIds.clear();
            this.groupIds.addAll(list);
        }
    }

    private void fillRefreshGap(List<HomeListUiEntity> list, LoadCategoryBO loadCategoryBO) {
        // Runs only for the experiment's category with the experiment on, for a non-empty template
        // whose first entry is a room or placeholder, and never on a first page.
        if (loadCategoryBO.getcId() == HomeListExperiment.getExperimentCid() && HomeListExperiment.isExperimentEnabled()
                && list != null && !list.isEmpty()) {
            HomeListUiEntity homeListUiEntity = list.get(0);
            if (homeListUiEntity == null) {
                return;
            }
            if (!HomeListHelper.isStarOrLbs(homeListUiEntity.getUiType()) && !TextUtils.equals(homeListUiEntity.getUiType(), "emptyStar")) {
                return;
            }
            if (!loadCategoryBO.getPageItem().isFirstPage()) {
                Iterator<HomeListUiEntity> it = list.iterator();
                int roomCount = 0;
                while (it.hasNext()) {
                    HomeListUiEntity item = it.next();
                    if (HomeListHelper.isStarOrLbs(item.getUiType())) {
                        // The first room counts as a full row and each later room as one slot. The
                        // first placeholder met while that count is a multiple of roomRow is
                        // removed, and the scan stops there.
                        if (roomCount == 0) {
                            roomCount += loadCategoryBO.getRoomRow();
                        } else {
                            roomCount++;
                        }
                    }
                    if (TextUtils.equals(item.getUiType(), "emptyStar") && roomCount % loadCategoryBO.getRoomRow() == 0) {
                        it.remove();
                        break;
                    }
                }
                // Example with roomRow 2 and [room, room, placeholder]: counts 2 then 3, the
                // placeholder at 3 stays, and fillCount 1 adds one placeholder before the refresh
                // entry, or at the end when there is none. A count that is already a multiple
                // gives fillCount equal to roomRow, which adds nothing.
                int fillCount = loadCategoryBO.getRoomRow() - roomCount % loadCategoryBO.getRoomRow();
                if (fillCount < loadCategoryBO.getRoomRow()) {
                    for (int i = 0; i < fillCount; i++) {
                        int indexOfUiType = HomeListHelper.indexOfUiType(list, "refresh");
                        if (indexOfUiType != -1) {
                            list.add(indexOfUiType, TemplateEntityFactory.createEmptyStar());
                        } else {
                            list.add(TemplateEntityFactory.createEmptyStar());
                        }
                    }
                }
            }
        }
    }

    private void resetLoadingFlag() {
        if (this.moreEntity != null) {
            TitleMoreEntity titleMoreEntity = this.moreEntity.getDataCastSafe(TitleMoreEntity.class);
            if (titleMoreEntity != null) {
                titleMoreEntity.loading = false;
            }
        }
    }

    @Override
    public void loadSingerRecommend(final boolean refresh, final Runnable runnable, final boolean forceReload) {
        // A configured count of 0 turns the feature off: only the loading flag is reset and
        // runnable runs. The protocol is created once, with the count read at that moment.
        int singerRecommendCount = AppConstants.getSingerRecommendCount();
        if (singerRecommendCount == 0) {
            resetLoadingFlag();
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        if (this.singerRecommendProtocol == null) {
            this.singerRecommendProtocol = new SingerRecommendProtocol(singerRecommendCount);
        }
        // A pending request is cancelled before a forced reload, or before a refresh when the last
        // load left hasMore at 0.
        if (forceReload || (refresh && this.hasMoreState == 0)) {
            this.singerRecommendProtocol.cancel();
        }
        this.singerRecommendProtocol.request(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRecommend((SingerRecommendEntity) result);
            }

            public void handleRecommend(SingerRecommendEntity singerRecommendEntity) {
                if (!(singerRecommendEntity == null || singerRecommendEntity.list == null)) {
                    // A refresh or forced reload replaces the list; otherwise new entries are
                    // added after the ones kept.
                    if (refresh || forceReload) {
                        HomeListManager.this.singerRecommendList.clear();
                    }
                    // The more and title entries are taken out here and put back at the two ends
                    // after the new items are added.
                    if (HomeListManager.this.moreEntity != null) {
                        HomeListManager.this.singerRecommendList.remove(HomeListManager.this.moreEntity);
                    }
                    if (HomeListManager.this.recommendTitleEntity != null) {
                        HomeListManager.this.singerRecommendList.remove(HomeListManager.this.recommendTitleEntity);
                    }
                    for (SingerRecommendEntity.Content content : singerRecommendEntity.list) {
                        // Stars of every content with a star list are cached, but only non-empty
                        // lists get an entry.
                        if (content.starList != null) {
                            HomeListUiEntity homeListUiEntity = new HomeListUiEntity();
                            homeListUiEntity.setUiType("singer_commend");
                            homeListUiEntity.setData(content);
                            HomeListCache.getInstance().cacheStars(content.starList);
                            if (!content.starList.isEmpty()) {
                                HomeListManager.this.singerRecommendList.add(homeListUiEntity);
                            }
                        }
                    }
                    if (!HomeListManager.this.singerRecommendList.isEmpty()) {
                        if (HomeListManager.this.moreEntity == null) {
                            TitleMoreEntity titleMoreEntity = new TitleMoreEntity();
                            HomeListManager.this.moreEntity = new HomeListUiEntity();
                            HomeListManager.this.moreEntity.setUiType("title_more");
                            HomeListManager.this.moreEntity.setData(titleMoreEntity);
                        }
                        if (HomeListManager.this.recommendTitleEntity == null) {
                            CategoryTitle categoryTitle = new CategoryTitle();
                            categoryTitle.title = "为你推荐歌曲";
                            categoryTitle.id = Integer.valueOf(10001);
                            HomeListManager.this.recommendTitleEntity = new HomeListUiEntity();
                            HomeListManager.this.recommendTitleEntity.setUiType("title");
                            HomeListManager.this.recommendTitleEntity.setData(categoryTitle);
                        }
                        TitleMoreEntity moreData = HomeListManager.this.moreEntity.getDataCastSafe(TitleMoreEntity.class);
                        if (moreData != null) {
                            HomeListManager.this.hasMoreState = moreData.hasMore = singerRecommendEntity.hasNextPage;
                        }
                        CategoryTitle titleData = HomeListManager.this.recommendTitleEntity.getDataCastSafe(CategoryTitle.class);
                        if (titleData != null) {
                            titleData.title = FeatureSwitch.isTop500Enabled() ? "Top500热歌推荐" : "为你推荐歌曲";
                        }
                        // Title first, more entry last; both are created once and reused across
                        // loads.
                        HomeListManager.this.singerRecommendList.add(0, HomeListManager.this.recommendTitleEntity);
                        HomeListManager.this.singerRecommendList.add(HomeListManager.this.moreEntity);
                    }
                    // Song-name duplicates are removed once the list is assembled, and then the
                    // head of homeList is rebuilt from it. This runs even when the list is empty,
                    // which strips the old singer entries from homeList.
                    HomeListManager.this.removeDuplicateSongs(HomeListManager.this.singerRecommendList);
                    HomeListManager.this.addSingerRecommend(HomeListManager.this.singerRecommendList);
                }
                // The loading flag is reset and runnable runs after every success, including a
                // null result or a null list.
                HomeListManager.this.resetLoadingFlag();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                // runnable runs before the toast; an empty message falls back to a default text.
                HomeListManager.this.resetLoadingFlag();
                if (runnable != null) {
                    runnable.run();
                }
                if (TextUtils.isEmpty(message)) {
                    message = "加载失败";
                }
                FxToast.show(FanxingAppFacade.getApplication(), message, 0);
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse onFail with code 600001 and a fixed message.
                onFail(Integer.valueOf(600001), "当前没有网络,请检查网络设置");
            }
        });
    }

    private void removeDuplicateSongs(List<HomeListUiEntity> list) {
        // Keeps the first entry for each song name among the recommendation contents. Entries with
        // other data, such as the title and more entries, are never removed, and null song names
        // count as one name.
        Set<String> songNames = new HashSet<>();
        Iterator<HomeListUiEntity> it = list.iterator();
        while (it.hasNext()) {
            SingerRecommendEntity.Content content = it.next().getDataCastSafe(SingerRecommendEntity.Content.class);
            if (content != null) {
                if (songNames.contains(content.songName)) {
                    it.remove();
                } else {
                    songNames.add(content.songName);
                }
            }
        }
    }

    @Override
    public List<SingerRecommendEntity.Content> getSingerContents() {
        // A new list is built on each call, in display order; entries whose data is not
        // recommendation content are left out.
        List<SingerRecommendEntity.Content> arrayList = new ArrayList<>();
        for (HomeListUiEntity homeListUiEntity : this.singerRecommendList) {
            SingerRecommendEntity.Content content = homeListUiEntity.getDataCastSafe(SingerRecommendEntity.Content.class);
            if (content != null) {
                arrayList.add(content);
            }
        }
        return arrayList;
    }

    private void addSingerRecommend(List<HomeListUiEntity> list) {
        // Rebuilds only the head of homeList. Old fixed items, singer entries and singer titles
        // are stripped, the recommendations fill a template, leftover placeholders take rooms from
        // the front of history, and the result is prepended. Fixed entries in list are not placed,
        // because fillWithNewRooms skips them and no fixed placement runs here.
        Logger.info(TAG, "新增数据长度->" + list.size());
        removeFixed(this.homeList);
        removeSingerRecommend(this.homeList);
        insertSingerTitle(list);
        List<HomeListUiEntity> template = createTemplate(list);
        removeDuplicates(list);
        fillWithNewRooms(template, list);
        fillTemplateWithHistory(template, list);
        this.homeList.addAll(0, template);
        // The group records are rebuilt because every entry after the head has shifted.
        recordGroupIndexes();
        addLastPageMarker(this.hasNextPage, null);
        clearIfAllInvalid();
        Logger.info(TAG, "addMoreData4SingerRecommend");
    }

    private void insertSingerTitle(List<HomeListUiEntity> list) {
        // Takes the recommend title, more entry and singer title out of homeList. Only when
        // recommendations exist is the singer title put back, before the first star entry of list
        // or, failing that, before the first star entry of homeList. With no star entry in either,
        // no singer title is shown.
        if (this.moreEntity != null) {
            this.homeList.remove(this.moreEntity);
        }
        if (this.recommendTitleEntity != null) {
            this.homeList.remove(this.recommendTitleEntity);
        }
        if (this.singerTitleEntity == null) {
            CategoryTitle categoryTitle = new CategoryTitle();
            categoryTitle.title = "歌手";
            categoryTitle.id = Integer.valueOf(10002);
            this.singerTitleEntity = new HomeListUiEntity();
            this.singerTitleEntity.setUiType("title");
            this.singerTitleEntity.setData(categoryTitle);
        }
        this.homeList.remove(this.singerTitleEntity);
        if (!this.singerRecommendList.isEmpty()) {
            int starIndex = -1;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HomeListUiEntity homeListUiEntity = list.get(i);
                    if (homeListUiEntity != null && "star".equals(homeListUiEntity.getUiType())) {
                        starIndex = i;
                        break;
                    }
                }
                if (starIndex >= 0) {
                    list.add(starIndex, this.singerTitleEntity);
                }
            }
            if (starIndex == -1) {
                for (int i = 0; i < this.homeList.size(); i++) {
                    HomeListUiEntity homeListUiEntity = this.homeList.get(i);
                    if (homeListUiEntity != null && "star".equals(homeListUiEntity.getUiType())) {
                        starIndex = i;
                        break;
                    }
                }
                if (starIndex >= 0) {
                    this.homeList.add(starIndex, this.singerTitleEntity);
                }
            }
        }
    }

    private void removeSingerRecommend(List<HomeListUiEntity> list) {
        // Removes singer recommendation entries and nulls; only the former are counted.
        Iterator<HomeListUiEntity> it = list.iterator();
        int removedCount = 0;
        while (it.hasNext()) {
            HomeListUiEntity homeListUiEntity = it.next();
            if (homeListUiEntity == null) {
                it.remove();
            } else if ("singer_commend".equals(homeListUiEntity.getUiType())) {
                it.remove();
                removedCount++;
            }
        }
        Logger.info(TAG, "去除歌手推荐数据->" + removedCount);
    }

    // Replaces only the module named by the category's find-ui-type and rebuilds the list.
    private class RefreshCallback extends PageCallback {
        public RefreshCallback(LoadCategoryBO categoryBO, ListCallback callback) {
            super(categoryBO, callback);
        }

        @Override
        public void onResponse(HomeListProtocolEntity entity) {
            // Nothing happens without a list, a category or a find-ui-type, and the callback is
            // not called in those cases.
            if (entity != null && entity.getList() != null && categoryBO != null) {
                try {
                    if (TextUtils.isEmpty(categoryBO.getFindUiType())) {
                        return;
                    }
                    List list = entity.getList();
                    HomeListCache.getInstance().cacheEntities(list);
                    // Current recommendations and history are combined. The first entry of the
                    // wanted type in the new page replaces the first matching entry there, or is
                    // inserted at its page index when none matches.
                    List merged = new ArrayList<>(HomeListManager.this.singerRecommendList);
                    merged.addAll(HomeListManager.this.homeList);
                    int newIndex = HomeListHelper.indexOfUiType(list, categoryBO.getFindUiType());
                    if (newIndex < 0) {
                        return;
                    }
                    int oldIndex = HomeListHelper.indexOfUiType(merged, categoryBO.getFindUiType());
                    if (oldIndex < 0) {
                        merged.add(newIndex, list.get(newIndex));
                    } else {
                        merged.set(oldIndex, list.get(newIndex));
                    }
                    HomeListManager.this.clearAll();
                    // The whole list is rebuilt through appendTopData with a next page assumed, so
                    // no last-page marker is added.
                    HomeListManager.this.appendTopData(merged, true, categoryBO);
                    LoadCategorySuccessEntity successEntity = new LoadCategorySuccessEntity(categoryBO);
                    successEntity.setFromCache(isFromCache());
                    successEntity.setLastUpdateTime(System.currentTimeMillis());
                    // Success always reports a next page and the request's page size, not a room
                    // count.
                    successEntity.setHasNextPage(true);
                    successEntity.setPageSize(categoryBO.getPageItem().getPageSize());
                    callback.onLoadSuccess(list, successEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(getErrorType());
                }
            }
        }

        @Override
        public void onFail(Integer errorCode, String message) {}

        @Override
        public void onNetworkError() {}
    }

    /**
     * Sends a category page into the list and reports the outcome to the ListCallback.
     */
    private class PageCallback extends ProtocolRequester.ResponseCallback {
        protected LoadCategoryBO categoryBO;
        protected ListCallback callback;

        public PageCallback(LoadCategoryBO categoryBO, ListCallback callback) {
            this.categoryBO = categoryBO;
            this.callback = callback;
        }

        @Override
        public void onResponse(HomeListProtocolEntity entity) {
            if (entity != null && entity.getList() != null) {
                long startTime = System.currentTimeMillis();
                BasePageDelegate.ListRequest pageItem = categoryBO.getPageItem();
                boolean hasNextPage = entity.hasNextPage();
                List list = entity.getList();
                HomeListCache.getInstance().cacheEntities(list);
                // Rooms are counted before merging, so the reported page size is the number of
                // room entries the server sent. Example: 20 entries with 18 star or lbs entries
                // report 18.
                int roomCount = 0;
                for (HomeListUiEntity item : (List<HomeListUiEntity>) list) {
                    if (item != null && HomeListHelper.isStarOrLbs(item.getUiType())) {
                        roomCount++;
                    }
                }
                // A first page replaces everything. With uiMode 1, later pages are also merged at
                // the top, with history kept below; other pages append at the bottom.
                // Recommendations are prepended only on the two top paths.
                if (pageItem.isFirstPage()) {
                    HomeListManager.this.clearAll();
                    list.addAll(0, HomeListManager.this.singerRecommendList);
                    HomeListManager.this.appendTopData(list, hasNextPage, categoryBO);
                } else if (categoryBO.getUiMode() == 1) {
                    list.addAll(0, HomeListManager.this.singerRecommendList);
                    HomeListManager.this.appendTopData(list, hasNextPage, categoryBO);
                } else {
                    HomeListManager.this.appendBottomData(list, hasNextPage, categoryBO);
                }
                // Stored after the merge; addSingerRecommend later uses it for the last-page
                // marker.
                HomeListManager.this.hasNextPage = hasNextPage;
                Logger.debug(HomeListManager.TAG, "总花费时间： " + (System.currentTimeMillis() - startTime)
                        + " ms");
                LoadCategorySuccessEntity successEntity = new LoadCategorySuccessEntity(categoryBO);
                successEntity.setFromCache(isFromCache());
                successEntity.setLastUpdateTime(System.currentTimeMillis());
                successEntity.setHasNextPage(hasNextPage);
                successEntity.setPageSize(roomCount);
                // The list passed on is the page list as the merge left it (duplicates and invalid
                // entries removed, titles and moment entries possibly added), not homeList.
                callback.onLoadSuccess(list, successEntity);
                return;
            }
            // A null entity or list is reported as failure 200002.
            onFail(Integer.valueOf(200002), "数据异常");
        }

        @Override
        public void onFail(Integer errorCode, String message) {
            // The failure carries the category, code, message, error type and cache flag.
            LoadCategoryFailEntity failEntity = new LoadCategoryFailEntity(categoryBO, errorCode, message);
            failEntity.setErrorType(getErrorType());
            failEntity.setFromCache(isFromCache());
            callback.onLoadFail(failEntity);
        }

        @Override
        public void onNetworkError() {
            // Network errors go to onError with only the error type, without a fail entity.
            callback.onError(getErrorType());
        }
    }
}
