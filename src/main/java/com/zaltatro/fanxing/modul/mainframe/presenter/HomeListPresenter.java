/*
 * Connects a category list screen to its data model and an optional song or label helper. Calls
 * from the view go to a RecommendListModel created in the constructor. The model reports back
 * through the HomeListModelCallback methods, which turn each result into a view.onDataChanged code
 * or an error display. After each list refresh or load-more, the view's rooms are passed to the
 * helper. When the helper reports a song, game-state or talent change, helper data is copied onto
 * the anchor items before the view is told. onDestroy releases the model and drops the view, so
 * later callbacks no longer reach the UI.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.common.util.CollectionUtils;
import com.zaltatro.fanxing.core.common.helper.LabelSongHelper;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.SongHelper;
import com.zaltatro.fanxing.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;
import com.zaltatro.fanxing.allinone.adapter.player.VideoPlayer;
import com.zaltatro.fanxing.modul.mainframe.model.RecommendListModel;
import com.zaltatro.fanxing.modul.mainframe.model.HomeListModel;
import com.zaltatro.fanxing.modul.mainframe.model.HomeListModelCallback;

import java.util.List;

public class HomeListPresenter implements SongHelper.SongEventListener, HomeListModelCallback,CategoryContract.Presenter {

    /**
     * Assigned only in the constructor, and always to a RecommendListModel, so the cast in
     * setAutoPlay always applies.
     */
    private HomeListModel model;

    /**
     * Null when neither flag is on. Each method that uses it checks for null first, and
     * attachLabels does so inside its loop.
     */
    private SongHelper helper;
    private static final String TAG=HomeListPresenter.class.getSimpleName();
    /**
     * Cleared by onDestroy, so every callback below checks it for null before touching the UI.
     */
    CategoryContract.View view;

    public HomeListPresenter(CategoryContract.View view)
    {
        this.view=view;

        // The presenter passes itself as the model's callback, so model results arrive at
        // onFuncDataRefresh, onListDataRefresh, onListDataLoadMore and the two error methods.
        model=new RecommendListModel(view.getActivity(),this);

        if(helper==null){
            // LabelSongHelper wins when both flags are on. If neither flag is on, helper stays null
            // and every helper step becomes a no-op.
            if(AppConfig2.isLabelSongEnabled()){
                // Both helper kinds get this presenter as their SongEventListener along with the
                // same fixed id.
                helper=new LabelSongHelper(view.getActivity(),this,3002);
            }else if (AppConfig2.isSongNameEnabled()){
                helper=new SongNameHelper(view.getActivity(),this,3002);
            }
        }
        if(helper!=null){
            // The helper gets the same room source whose rooms pushHelperList later sends it.
            helper.setRecyclerStateHolder(view.getRoomSource());
        }
    }

    @Override
    public int getType() {
        return HomeListModel.TYPE;
    }

    @Override
    public List<BannerIndexEntity> getBannerList() {
        return model==null?null:model.getBannerList();
    }

    @Override
    public List<NewModuleEntity> getModuleList() {
        return model==null?null:model.getModuleList();
    }

    @Override
    public LiveHallOfficialRecommendListEntity getOfficialRecommend() {
        return model==null?null:model.getOfficialRecommend();
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return model==null?null:model.getVideoPlayer();
    }

    @Override
    public List<CategoryAnchorItem> getAnchorList() {
        return model==null?null:model.getAnchorList();
    }

    @Override
    public void reset() {
        if(model!=null){
            model.reset();
        }

    }



    @Override
    public void requestPartData(boolean isAutomatic,boolean isRefresh) {
        Logger.debug(TAG,"requestPartData -> isAutomatic = %s ",isAutomatic);
        if(model!=null){
            // Only automatic requests set the refreshing flag, and they set it before the request
            // starts. Manual requests leave the flag as it was.
            if(isAutomatic){
                model.setRefreshing(true);
            }
            model.requestPartData(isAutomatic,isRefresh);
        }
    }

    @Override
    public void requestData(PagingDelegate.PagingRequest request,boolean needToast) {
        // request must be non-null, because its page is read for the log before the model check.
        Logger.debug(TAG,"requestData -> page = %d ",request.getPage());
        if(model!=null){
            model.requestData(request,needToast);
        }
    }

    @Override
    public boolean hasMore() {
        return model==null?false:model.hasMore();
    }

    @Override
    public void onDestroy() {
        if(model!=null){
            model.release();
        }
        // Only the model is released here. The helper keeps running, but its events no longer
        // reach a view.
        view=null;
    }

    @Override
    public void onStop() {
        if(model!=null){
            model.stop();
        }
    }
    @Override
    public void setRefreshing(boolean isRefreshing){
        if(model!=null){
            model.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void requestHelperData(boolean loadMore,boolean isShow) {
        if(helper!=null){
            // The second flag is the inverse of loadMore: a first load or refresh passes true, and
            // a load-more passes false.
            helper.setWindowVisible(isShow,!loadMore);
        }
    }

    private void pushHelperList(List<PendingRoom> list){

        if(helper!=null){
            // A null room list is dropped, but an empty list still reaches the helper.
            if(list==null){
                return;
            }
            helper.request(list,false);
        }
    }

    /**
     * Song names come only from SongNameHelper. Null items and items with roomId <= 0 are skipped.
     */
    private void attachSongNames(){
        if(helper!=null){
            // Names are set on the items returned by getAnchorList, and onSongChangeEvent tells
            // the view only after this loop finishes.
            List<CategoryAnchorItem> olist=getAnchorList();
            if(CollectionUtils.isEmpty(olist)){
                return;
            }
            for(CategoryAnchorItem item:olist){
                if(item!=null&&item.roomId>0){
                    // The type test sits inside the loop, so with a LabelSongHelper the loop still
                    // runs but sets nothing.
                    if(helper instanceof SongNameHelper){
                        item.setSongName(((SongNameHelper)helper).getSong(item.roomId));
                    }
                }
            }
        }
    }

    /**
     * Only items with a positive roomId would be updated, the state looked up by kugouId.
     */
    private void attachGameStates(){
        if(helper!=null){
            List<CategoryAnchorItem> olist=getAnchorList();
            if(CollectionUtils.isEmpty(olist)){
                return;
            }

            for(CategoryAnchorItem item:olist){
                if(item!=null&&item.roomId>0){
                    // No helper holds game states (SongNameHelper fetches songs only): the
                    // items keep the state that their list gave them.
                }
            }
        }
    }

    /**
     * Labels come only from LabelSongHelper and are looked up by kugouId. Without one, the loop
     * changes nothing.
     */
    private void attachLabels(){
        // Unlike the other two attach methods, the list is fetched even when there is no helper.
        List<CategoryAnchorItem> olist=getAnchorList();
        if(CollectionUtils.isEmpty(olist)){
            return;
        }

        for(CategoryAnchorItem item:olist){
            if(item!=null&&item.roomId>0){
                if(helper!=null&&helper instanceof LabelSongHelper){
                    item.setLabelV2(((LabelSongHelper)helper).getLabelV2(item.kugouId));
                }
            }
        }
    }

    /**
     * Auto-play reaches only a RecommendListModel model. Any other model ignores it.
     */
    public void setAutoPlay(boolean isAutoPlay){
        if(model!=null){
            if((model instanceof RecommendListModel)){
                ((RecommendListModel)model).setAutoPlay(isAutoPlay);
            }
        }
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        if(model!=null){
            model.setLoadingState(isLoading);
        }
    }

    @Override
    public void onFuncDataRefresh(int berId) {
        Logger.debug(TAG,"onFuncDataRefresh -> type = %d",berId);
        if(view==null)
        {
            return;
        }
        // Each berId from 1 to 6 maps to a fixed change type with size 0 and no toast. For
        // example, berId 3 becomes onDataChanged(2, 0, false, now). Any other value is only
        // logged.
        switch (berId){
            case 1:
                view.onDataChanged(7,0,false,System.currentTimeMillis());
                break;
            case 2:
                view.onDataChanged(1,0,false,System.currentTimeMillis());
                break;
            case 3:
                view.onDataChanged(2,0,false,System.currentTimeMillis());
                break;
            case 4:
                view.onDataChanged(6,0,false,System.currentTimeMillis());
                break;
            case 5:
                view.onDataChanged(8,0,false,System.currentTimeMillis());
                break;
            case 6:
                view.onDataChanged(9,0,false,System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void onListDataRefresh(int size,boolean needToast, boolean isAutomatic) {
        Logger.debug(TAG,"onListDataRefresh, size = %d, isFromCache = %s,  isAutomatic = %s",size,needToast,isAutomatic);
        if(view!=null){
            // Automatic refreshes report type 5 and manual ones type 3. A manual refresh of 20
            // rooms therefore calls onDataChanged(3, 20, needToast, now).
            int type=isAutomatic?5:3;
            view.onDataChanged(type,size,needToast,System.currentTimeMillis());
            // The view is told first, then its rooms go to the helper. getRoomSource must not
            // return null here.
            pushHelperList(view.getRoomSource().getRooms());
        }
    }

    @Override
    public void onListDataLoadMore(int size,boolean needToast,boolean isAutomatic,int type) {
        Logger.debug(TAG,"onListDataLoadMore, size = %d ",size);
        if(view==null)
        {
            return;
        }
        // An automatic load-more also notifies the stream controller and calls the view's
        // onAutoLoadMore with the model's type. A manual load-more reports change type 4.
        if(isAutomatic){
            FastreamAgent.getInstance().getController().onLoadMore();
            view.onAutoLoadMore(size,needToast,System.currentTimeMillis(),type);
        }else {
            view.onDataChanged(4,size,needToast,System.currentTimeMillis());
        }

        // Both branches end by sending the view's current rooms to the helper, so rooms from this
        // page get helper data too.
        pushHelperList(view.getRoomSource().getRooms());
    }

    @Override
    public void onNetworkError() {
        Logger.error(TAG,"onNetworkError ");
        if(view!=null){
            view.showNetworkError();
        }
    }

    @Override
    public void onRequestFail(Integer errorCode, String errorMsg) {
        Logger.debug(TAG,"onRequestFail -> errorCode = %s, errorMessage = %s",errorCode,errorMsg);
        if(view!=null){
            view.showRequestFail(false,errorCode,errorMsg);
        }
    }

    @Override
    public void onSongChangeEvent() {
        // Helper data is copied onto the items before the view is told, so the view reads updated
        // items. The two handlers below keep the same order.
        attachSongNames();
        if(view!=null){
            view.onSongChangeEvent();
        }
    }

    @Override
    public void onGameStateChangeEvent() {
        attachGameStates();
        if(view!=null){
            view.onGameStateChangeEvent();
        }
    }

    @Override
    public void onTalentAndSkillChangeEvent() {
        attachLabels();
        if(view!=null){
            view.onTalentAndSkillChangeEvent();
        }
    }

    @Override
    public void setSortType(int position) {
        if(model!=null){
            model.setSortType(position);
        }
    }

    @Override
    public void updateItem(CategoryAnchorItem item, int roomId) {
        if(model!=null){
            // The model takes the arguments as roomId then item, the reverse of this method's
            // order.
            model.updateItem(roomId,item);
        }
    }


}
