/*
 * Keeps a process-wide, in-memory copy of the current user's follow list for picking @-mentions in
 * a dynamics post, along with the users picked so far. loadFollowList fetches the list from the
 * server 100 per page, and handlePage chains those pages until the last one. convertAsync then
 * maps and sorts them on an io thread and swaps them into allAtUsers, after which onSyncDone marks
 * the cache synced on the main thread. requestPage serves 30-item local pages from that cache;
 * when a load is running or must start, it parks its callback so onSyncDone can replay it.
 * searchAtUsers filters the cache off the main thread, and parseAtSpans locates the picked names
 * in the post text; because all state is static, reset and clearSelected affect every caller.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.JsonUtil;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AtUserManager {
    private static final String TAG = AtUserManager.class.getSimpleName();
    /**
     * 拉取关注列表时每页的数量
     */
    private static final int PAGE_SIZE = 100;
    /**
     * 本地分页返回时每页的数量
     */
    private static final int LOCAL_PAGE_SIZE = 30;
    /**
     * Filled lazily by isCacheValid from the server config, so it stays 0 until the first cache
     * check.
     */
    private static long cacheDurationMs = 0;

    /**
     * 加载状态
     */
    private static volatile boolean loading = false;
    /**
     * 标记本地缓存相对服务器已同步完成，
     */
    private static volatile boolean synced = false;

    /**
     * The converted follow list, in the entity's natural order; it is read and replaced under its
     * own monitor, and replaceAtUsers swaps it wholesale.
     */
    private static final List<DynamicAtUserEntity> allAtUsers = new ArrayList<>();
    /**
     * Users picked for the post being edited; parseAtSpans prunes it and getSelectedJson
     * serializes it.
     */
    private static final List<DynamicAtUserEntity> selectedAtUsers = new ArrayList<>();

    /**
     * Filled from every id in allAtUsers, not only from picked users; isAtUser builds it lazily,
     * and it is emptied whenever allAtUsers is replaced or clearSelected runs, so an empty map
     * means the index is not built yet.
     */
    private static final Map<Long, Boolean> selectedIds = new HashMap<>();

    /**
     * Only one page request waits at a time; a newer requestPage call replaces the older callback,
     * which is then never answered.
     */
    private static AtUserCallback<DynamicFollowAtUserEntity> pendingCallback;

    /**
     * Guards loading, synced, lastSyncTime, cachedFollowList and nextPageNum together in
     * updateSyncState.
     */
    private static final Object lock = new Object();
    private static Subscription searchSubscription;

    /**
     * The in-flight server request; it is cancelled before a new load starts and on reset.
     */
    private static FollowListProtocol followRequest;
    /**
     * The 1-based server page to fetch next; updateSyncState resets it to 1.
     */
    private static int nextPageNum = 1;
    /**
     * Accumulates server pages: the first page object is kept, and later pages' lists are appended
     * to it.
     */
    private static FollowInfoList cachedFollowList;
    /**
     * The page awaited by pendingCallback, or -1 when none is waiting; onSyncDone replays only
     * values above 0.
     */
    private static int requestPage = -1;

    /**
     * 最后一次同步完成时间。
     */
    private static long lastSyncTime = 0;

    private static boolean isLoading(){
        synchronized (lock) {
            return loading;
        }
    }

    private static boolean isSynced(){
        synchronized (lock) {
            return synced;
        }
    }

    /**
     * Answers the parked callback at most once, then clears it together with requestPage so that a
     * later onSyncDone does not replay a request that was already answered.
     */
    private static void notifyFailure(){
        if(pendingCallback != null){
            pendingCallback.onEmpty();
            pendingCallback = null;
            requestPage = -1;
        }
    }

    private static void notifySuccess(DynamicFollowAtUserEntity entity){
        if(pendingCallback != null){
            pendingCallback.onResult(entity);
            pendingCallback = null;
            requestPage = -1;
        }
    }

    private static long lastRequestTime = 0;

    /**
     * A null entity counts as selected, so addSelected never stores null; otherwise both kugouId
     * and username must match, so the same id under a changed nickname is added again.
     */
    private static boolean isSelected(DynamicAtUserEntity entity){
        if(entity == null){
            return true;
        }
        if(!ListUtils2.isEmpty(selectedAtUsers)){
            for (DynamicAtUserEntity selected : selectedAtUsers){
                if(selected != null && selected.kugouId == entity.kugouId && TextUtils.equals(selected.username,entity.username)){
                    return true;
                }
            }
        }
        return false;
    }


    public static void cancelSearch(){
        cancelSubscription();
    }

    /**
     * 清空已选列表
     */
    public static void clearSelected(){
        selectedAtUsers.clear();
        selectedIds.clear();
    }
    /**
     * Drops the cached list, the picks and the sync time and cancels any server request; a parked
     * pendingCallback is left in place.
     */
    public static void reset(){
        allAtUsers.clear();
        clearSelected();
        updateSyncState(0L,false);
        if(followRequest != null){
            followRequest.cancel();
            followRequest = null;
        }
    }

    public static void addSelected(DynamicAtUserEntity entity){
        if(isSelected(entity)){
            return;
        }
        selectedAtUsers.add(entity);
    }

    /**
     * 添加并置顶
     */
    public static void addAtUser(DynamicAtUserEntity entity){
        // Inserting at the head makes the new user show first on page 1.
        allAtUsers.add(0,entity);
        // The id is added only when the index already exists; an empty index is rebuilt from
        // allAtUsers on the next isAtUser call, and that rebuild includes this entry anyway.
        if(!selectedIds.isEmpty()){
            selectedIds.put(entity.kugouId,true);
        }
    }

    public static int getSelectedCount(){
        return selectedAtUsers.size();
    }

    /**
     * Returns "" when nothing is picked; otherwise returns a JSON array of kugouId/nickname pairs
     * in pick order, built from a copy of the list.
     */
    public static String getSelectedJson() {
        if (!ListUtils2.isEmpty(selectedAtUsers)) {
            List<DynamicAtUserEntity> snapshot = new ArrayList<>(selectedAtUsers);
            List<DynamicsDetailEntity.DynamicAtInfo> dynamicAtInfos = new ArrayList<>();
            for (DynamicAtUserEntity atUserEntity : snapshot) {
                DynamicsDetailEntity.DynamicAtInfo dynamicAtInfo = new DynamicsDetailEntity.DynamicAtInfo();
                dynamicAtInfo.kugouId = atUserEntity.kugouId;
                dynamicAtInfo.nickname = atUserEntity.username;
                dynamicAtInfos.add(dynamicAtInfo);
            }
            return JsonUtil.toJson(dynamicAtInfos);
        }
        return "";
    }

    /**
     * Answers whether kugouId is anywhere in the cached follow list, not only among the picks,
     * using selectedIds as a lookup index built on first use; it returns false while the cache is
     * empty.
     */
    public static boolean isAtUser(long kugouId) {
        synchronized (allAtUsers) {
            if(ListUtils2.isEmpty(allAtUsers)){
                return false;
            }
            if(selectedIds.isEmpty()){
                buildIdIndex();
            }
            Boolean ret = selectedIds.get(kugouId);
            return ret != null && ret;
        }
    }

    private static void buildIdIndex(){
        DynamicAtUserEntity entity;
        for (int i = 0,size = allAtUsers.size(); i<size;i++){
            entity = allAtUsers.get(i);
            if(entity == null){
                continue;
            }
            selectedIds.put(entity.kugouId,true);
        }
    }

    public static void onFollowChanged(FollowEvent event){
        if(event == null){
            return;
        }

        // A zero sync time means the cache was never loaded, was reset or last failed, so there is
        // nothing to keep fresh; a later requestPage with refresh true loads it.
        if(lastSyncTime <= 0){
            return;
        }
        // An unfollow with an empty cache has nothing to remove, and a follow whose id is already
        // indexed needs no reload; if the index was never built the lookup misses and a refresh
        // runs, as it does for any other type.
        if(event.type == 0){
            // 取消关注
            if(ListUtils2.isEmpty(allAtUsers)){
                return;
            }
        }else if(event.type == 1){
            // 添加关注
            Boolean ret = selectedIds.get(event.kugouId);
            if(ret != null && ret){
                return;
            }
        }
        // 重新拉取关注列表！
        refresh();
    }

    public static List<DynamicsPublishUtils.AtSpan> parseAtSpans(String content) {
        if (TextUtils.isEmpty(content) || ListUtils2.isEmpty(selectedAtUsers)) {
            return null;
        }
        List<DynamicAtUserEntity> snapshot = new ArrayList<>(selectedAtUsers);
        List<DynamicAtUserEntity> newSelectedAtUsers = new ArrayList<>();
        List<DynamicsPublishUtils.AtSpan> list = new ArrayList<>();
        for (DynamicAtUserEntity atUserEntity : snapshot){
            if(atUserEntity == null || TextUtils.isEmpty(atUserEntity.username)){
                continue;
            }
            String toFind = "@" + atUserEntity.username;
            // 昵称按字面匹配
            Pattern pattern = Pattern.compile(Pattern.quote(toFind));
            Matcher matcher = pattern.matcher(content);
            int times = 0;
            while (matcher.find()) {
                DynamicsPublishUtils.AtSpan atSpan = new DynamicsPublishUtils.AtSpan();
                atSpan.start = matcher.start();
                atSpan.end = matcher.end();
                atSpan.index = times;
                atSpan.text = matcher.group();
                list.add(atSpan);
                times++;
            }
            if(times > 0){
                newSelectedAtUsers.add(atUserEntity);
            }
        }
        selectedAtUsers.clear();
        selectedAtUsers.addAll(newSelectedAtUsers);
        return list;
    }

    /**
     * Serves 1-based local page `page`, 30 users each, from the cache. The callback is stored
     * before the loading check so that a load already under way answers it through onSyncDone.
     * When the cache is not synced, refresh false answers onEmpty at once, while refresh true
     * starts a reload whose completion replays this request with refresh false.
     */
    public static void requestPage(int page, boolean refresh, AtUserCallback<DynamicFollowAtUserEntity> callback){
        if(page < 0 || callback == null){
            return;
        }
        requestPage = page;
        pendingCallback = callback;

        if(isLoading()){
            return;
        }
        if(!isSynced() ){
            if(!refresh){
                notifyFailure();
                return;
            }else{
                refresh();
            }

            return;
        }
        synchronized (allAtUsers){
            if(ListUtils2.isEmpty(allAtUsers)){
                // 相当于关注的用户列表为空
                DynamicFollowAtUserEntity entity = new DynamicFollowAtUserEntity();
                notifySuccess(entity);
                return;
            }

            // Example: 65 users give pageCount 3; page 2 covers 30–60 with hasNext true, page 3
            // covers 60–65 with hasNext false, and page 4 answers onEmpty.
            int size = allAtUsers.size();
            int pageCount = size / LOCAL_PAGE_SIZE;
            if(size % LOCAL_PAGE_SIZE != 0){
                pageCount++;
            }
            if(page > pageCount){
                notifyFailure();
                return;
            }
            int start = (page - 1) * LOCAL_PAGE_SIZE;
            int end = page == pageCount ? size : start + LOCAL_PAGE_SIZE;
            // Page 0 passes the guard above but yields start -30, so subList throws and the catch
            // answers onEmpty.
            try {
                List<DynamicAtUserEntity> subList = allAtUsers.subList(start, end);
                List<DynamicAtUserEntity> returnList = new ArrayList<>(subList);

                DynamicFollowAtUserEntity entity = new DynamicFollowAtUserEntity();
                entity.hasNext = page != pageCount;
                entity.list = returnList;
                notifySuccess(entity);
            } catch (Exception e) {
                e.printStackTrace();
                notifyFailure();
            }
        }
    }

    /**
     * Clearing the sync state first also drops the loading flag and zeroes lastSyncTime, so both
     * guards in loadFollowList pass and a new load starts from page 1.
     */
    private static void refresh(){
        updateSyncState(0,false);
        loadFollowList();
    }

    /**
     * Clears loading, cachedFollowList and nextPageNum whatever the outcome, so every success,
     * failure, refresh or reset leaves paging ready to restart from page 1.
     */
    private static void updateSyncState(long syncMills,boolean isSynced){
        synchronized (lock){
            loading = false;
            lastSyncTime = syncMills;
            synced = isSynced;

            cachedFollowList = null;
            nextPageNum = 1;
        }
    }

    /**
     * Does nothing while a load runs or while the last successful sync is still within the cache
     * window; otherwise it cancels any stale request and starts paging from nextPageNum.
     */
    public static void loadFollowList(){
        if(isLoading()){
            return;
        }
        if(isCacheValid()){
            return;
        }
        if(followRequest != null){
            followRequest.cancel();
            followRequest = null;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        loading = true;
        requestFollowPage(nextPageNum);
    }

    /**
     * Each page gets a fresh protocol object, kept in followRequest so that reset or the next load
     * can cancel it.
     */
    private static void requestFollowPage(int page){
        followRequest = new FollowListProtocol(AppActivities.getContext());
        followRequest.request(page, PAGE_SIZE, new ResponseCallback<FollowInfoList>() {
            @Override
            public void onSuccess(FollowInfoList r) {
                handlePage(r);
            }

            @Override
            public void onFail(Integer code, String msg) {
                onLoadFailed();
            }

            @Override
            public void onNetworkError() {
                onLoadFailed();
            }
        });
    }

    /**
     * Any failure throws away partly gathered pages and answers the parked callback with onEmpty.
     */
    private static void onLoadFailed(){
        updateSyncState(0,false);
        notifyFailure();
    }

    /**
     * The parked request is replayed only for a positive page, because answering it sets
     * requestPage to -1.
     */
    private static void onSyncDone(){
        updateSyncState(System.currentTimeMillis(),true);
        if(pendingCallback != null && requestPage > 0){
            requestPage(requestPage,false,pendingCallback);
        }
    }

    /**
     * A null page or list aborts the whole load rather than skipping that page.
     */
    private static void handlePage(FollowInfoList page){
        if(page == null || page.list == null){
            onLoadFailed();
            return;
        }
        if(cachedFollowList == null){
            cachedFollowList = page;
        }else{
            cachedFollowList.list.addAll(page.list);
        }
        // Pages are fetched one after another, and conversion starts only after the server reports
        // no further page.
        if(page.hasNextPage()){
            requestFollowPage(++nextPageNum);
        }else{
            convertAsync(cachedFollowList);
        }
    }

    private static void convertAsync(FollowInfoList followInfoList){
        if(followInfoList == null || followInfoList.list == null){
            onLoadFailed();
            return;
        }
        List<CategoryAnchorInfo> source = followInfoList.list;
        // convertList runs on an io thread and replaces allAtUsers there, while onConverted and
        // onConvertError run on the main thread.
        Observable.create(subscriber -> {
            convertList(source,subscriber);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rst -> onConverted((Boolean)rst),
                        error -> onConvertError(error));

    }

    /**
     * Skips null entries, copies avatar, nickname, id and follow time, sorts by the entity's
     * natural order, then swaps the result into allAtUsers before emitting true.
     */
    private static void convertList(List<CategoryAnchorInfo> list,Subscriber subscriber){
        int size = list.size();
        List<DynamicAtUserEntity> entityList = new ArrayList<>(size);
        for(int i=0; i<size; i++)
        {
            CategoryAnchorInfo entity = list.get(i);
            if(entity!=null)
            {
                DynamicAtUserEntity atUserEntity =  new DynamicAtUserEntity();
                atUserEntity.avatar = entity.getUserLogo();
                atUserEntity.username = entity.getNickName();
                atUserEntity.kugouId = entity.getKugouId();
                atUserEntity.focusTime = entity.getFocusTime();
                entityList.add(atUserEntity);
            }
        }
        Collections.sort(entityList);
        replaceAtUsers(entityList);
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    private static void onConverted(Boolean result){
        onSyncDone();
    }

    private static void onConvertError(Throwable err){
        onLoadFailed();
        Logger.e(TAG,"covert2AtUserList error: " + err.getMessage());
    }

    /**
     * Clearing selectedIds along with the list stops the lazy id index from keeping ids of the old
     * list.
     */
    private static void replaceAtUsers(List<DynamicAtUserEntity> list) {
        synchronized (allAtUsers) {
            selectedIds.clear();
            allAtUsers.clear();
            allAtUsers.addAll(list);
        }
    }

    /**
     * The window is the configured follow-cache seconds with a floor of 300, so config 120 gives
     * 300000 ms and config 600 gives 600000 ms; it is computed once and reused. A lastSyncTime of
     * 0 makes the elapsed time huge, so the cache counts as stale.
     */
    private static boolean isCacheValid() {
        synchronized (lock) {
            if (cacheDurationMs <= 0) {
                int time = AppConfig2.getFollowCacheSeconds();
                cacheDurationMs = 1000 * (time < 300 ? 300 : time);
            }
            return System.currentTimeMillis() - lastSyncTime <= cacheDurationMs;
        }
    }

    private static void cancelSubscription(){
        if(searchSubscription != null && !searchSubscription.isUnsubscribed()){
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Only the latest search is delivered, because the previous subscription is cancelled first.
     * An empty keyword answers onEmpty at once on the caller's thread, while a keyword with no
     * matches still answers onResult with an empty list.
     */
    public static void searchAtUsers(final String keyword,AtUserCallback<DynamicFollowAtUserEntity> callback) {
        if(callback == null){
            return;
        }
        cancelSubscription();
        if(TextUtils.isEmpty(keyword)){
            callback.onEmpty();
            return;
        }
        searchSubscription = Observable.create(subscriber->{
            filterByKeyword(keyword,subscriber);
        })
                // 耗时操作放在子线程
                .subscribeOn(Schedulers.io())
                // 回调放在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> deliverResult(callback,(DynamicFollowAtUserEntity) entity),
                        throwable -> deliverError(callback,throwable));
    }

    /**
     * Matches nicknames by case-sensitive substring, in cache order, under the allAtUsers lock so
     * that replaceAtUsers cannot swap the list mid-scan; the result also carries the keyword so
     * the caller can tell which query it answers.
     */
    private static void filterByKeyword(String keyword, Subscriber subscriber){
        synchronized (allAtUsers){
            int size = allAtUsers.size();
            boolean matched;
            DynamicAtUserEntity item;
            DynamicFollowAtUserEntity entity = new DynamicFollowAtUserEntity();
            List<DynamicAtUserEntity> list = new ArrayList<>();
            for(int i=0; i<size; i++)
            {
                item = allAtUsers.get(i);
                if(item == null){
                    continue;
                }
                matched = item.username != null && item.username.contains(keyword);
                if(matched)
                {
                    list.add(item);
                }
            }
            entity.list = list;
            entity.keyword = keyword;
            subscriber.onNext(entity);
            subscriber.onCompleted();
        }
    }

    private static void deliverResult(AtUserCallback callback, DynamicFollowAtUserEntity entity){
        callback.onResult(entity);
    }

    /**
     * Errors reach the caller only as onEmpty, with the message logged.
     */
    private static void deliverError(AtUserCallback callback, Throwable err){
        Logger.e(TAG,"searchAtUser error: " + err.getMessage());
        callback.onEmpty();
    }

    public interface AtUserCallback<T>{
        void onResult(T t);
        void onEmpty();
    }
}
