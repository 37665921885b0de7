/*
 * Shows a full-screen keyword search for songs, lets the user pick one, and reports the pick or a
 * cancel through SongSelectListener. The first call to show builds the views and the dialog, and
 * every call resets the per-search state and starts refreshSearch. The paging delegate then calls
 * requestSongs for each page. Its network callback parses the reply with parseSongs and feeds the
 * adapter. The hasMore field is shared: parseSongs clears it for certain privilege results, and
 * the callback reads it to show or hide the more hint. onItemClick filters songs by privilege
 * before notifying the listener and dismissing.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.redloading.ui.PageIdHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.KeywordSearchProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.SongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongJsonParser;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.allinone.watch.report.helper.ReportHelper;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选歌-歌曲搜索
 */
@PageInfoAnnotation(id = 591463245)
public class SongSearchDialog extends PopupDialog implements OnItemClickListener<MobileLiveSongEntity> {

    public SongSearchDialog(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }


    /**
     * Inflated once by initViews and reused on every show; createDialog detaches it from any old
     * parent before wrapping it in a new dialog.
     */
    private View contentView;
    private SongSearchDelegate listDelegate;
    private SongListAdapter songAdapter;
    private View moreView;
    /**
     * Stored by refreshSearch and read by requestSongs for every page, so later pages keep
     * searching the same term.
     */
    private String keyword;

    private SongSelectListener listener;
    /**
     * When true, the tip view is shown and the cancel button no longer reports onCancel; it is set
     * again on each show.
     */
    private boolean forbidCancel;
    /**
     * Copied onto the selected song only when non-empty; the two-argument show passes an empty
     * string, so no order id is attached then.
     */
    private String orderId;
    private View tipView;

    private boolean hasMore = true;// 解析结果中没有歌曲改写它时保持true，此时显示moreView

    /**
     * Returns null until initViews has run, which is why show calls initViews before createDialog.
     */
    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * The delegate, adapter and scroll listener are created only while listDelegate is null, so
     * they survive later calls and keep their state.
     */
    private void initViews() {
        contentView = View.inflate(activity, R.layout.song_search_dialog, null);
        tipView = contentView.findViewById(R.id.search_tip);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip closes the dialog without calling listener.onCancel, unlike the
                // cancel button.
                dialog.dismiss();
            }
        });
        moreView = contentView.findViewById(R.id.search_more_hint);
        contentView.findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With forbidCancel true the dismissal is silent, so the caller gets neither a
                // selection nor a cancel.
                if (!forbidCancel && listener != null) {
                    listener.onCancel();
                }
            }
        });
        if (listDelegate == null) {
            final SongSearchDelegate delegate = new SongSearchDelegate(activity);
            delegate.setListViewId(R.id.search_list);
            delegate.setRefreshViewId(R.id.search_list);
            delegate.getStateView().setEmptyImage(R.drawable.search_empty_icon);
            delegate.bindView(contentView);
            // Tags the view with the same page id as the class annotation.
            PageIdHelper.setPageTag(contentView, 591463245, getClass());
            listDelegate = delegate;

            // The delegate's list view is cast to RecyclerView, so the search_list view in the
            // layout must be one.
            final RecyclerView view = (RecyclerView) delegate.getListView();
            final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setTag("StarSongSearchDelegate");
            view.setLayoutManager(layoutManager);

            songAdapter = new SongListAdapter(1);
            songAdapter.setOnItemClickListener(this);
            view.setAdapter(songAdapter);

            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    final int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page when the scroll state changes with the last item
                    // visible. For example, with 20 items and last visible position 19, 19 >= 19
                    // holds, so it loads if the delegate reports a next page. A list of 0 or 1
                    // items never triggers this.
                    if (totalItemCount > 1 && delegate.hasNextPage() && lastVisibleItem >= totalItemCount - 1) {
                        delegate.loadNextPage(true);
                    }
                }
            });
        }
    }

    /**
     * Returns false before the first show, since the delegate is created in initViews.
     */
    public boolean isPageLoading() {
        return listDelegate == null ? false : listDelegate.isLoading();
    }

    public FACommonLoadingView getPageLoadingView() {
        return listDelegate == null ? null : listDelegate.getLoadingView();
    }

    public void show(String keyword, String orderId, boolean forbidCancel) {
        if (isReleased()) {//判断是否已经释放,如果已经释放则直接返回
            return;
        }
        // Runs on the first call only. Cancelable is switched off after createDialog, so the back
        // key and outside taps don't close the dialog; only the tip and cancel views do.
        if (dialog == null) {
            initViews();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true, true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        this.orderId = orderId;
        // Reset so a new search does not inherit a false left by the previous search's results,
        // which would keep the more hint hidden.
        hasMore = true;
        this.forbidCancel = forbidCancel;
        if (forbidCancel) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        refreshSearch(keyword);
        dialog.show();
    }

    public void show(String keyword, boolean forbidCancel) {
        show(keyword, "", forbidCancel);
    }

    @Override
    protected Dialog createDialog(int width, int height, boolean canCancel, boolean canceledOnTouchOutside) {
        // The previous dialog's listeners are removed before dismiss, so closing it does not run
        // onDismissed for this object.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
        }
        dismiss();
        View view = getContentView();
        // An Android view can have only one parent; adding contentView to the new dialog while it
        // is still attached elsewhere would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = buildDialog(view, width, height, Gravity.CENTER, canCancel, canceledOnTouchOutside, 0);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SongSearchDialog.this.onDismissed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SongSearchDialog.this.onShow();
            }
        });
        // Registers the new dialog with DialogManager; onItemClick later clears the current dialog
        // there.
        DialogManager.addDialog(dialog);
        return dialog;
    }

    public void onPageReset() {

    }

    @Override
    public void onItemClick(View view, int pos, MobileLiveSongEntity songEntity) {
        // Privilege type 3 is allowed only when free accompaniment is enabled and the name
        // contains 伴奏; type 0 is always refused; other types pass. For example, type 3 with name
        // "Song 伴奏" and the config on continues to selection.
        int privilege = PrivilegeHelper.getPrivilegeType(songEntity.getPrivilege());
        if (privilege == 3) {
            if (FxConfig.isFreeAccompanimentEnabled()) {
                if (!songEntity.getSongName().contains("伴奏")) {
                    FxToast.showToast(activity, R.string.song_need_purchase);
                    return;
                }
            } else {
                FxToast.showToast(activity, R.string.song_need_purchase);
                return;
            }
        } else if (privilege == 0) {
            FxToast.showToast(activity, R.string.song_unavailable);
            return;
        }
        // An empty order id leaves whatever order id the entity already carries.
        if (!TextUtils.isEmpty(orderId)) {
            songEntity.setOrderId(orderId);
        }
        ReportHelper.setReportFlag(false);
        if (listener != null) {
            listener.onSongSelected(songEntity);
        }
        // Selection closes the dialog without the cancel button's path, so listener.onCancel is
        // not called.
        DialogManager.setCurrentDialog(null);
        dismiss();
    }

    /**
     * Does nothing before initViews has created the delegate. The keyword is stored before
     * refreshing because requestSongs reads the field, not a parameter. Each pass empties the
     * adapter before the delegate asks for page data again.
     */
    private void refreshSearch(String keyword) {
        if (listDelegate == null) {
            return;
        }
        this.keyword = keyword;
        for (int retryCount = 0; retryCount < 2; retryCount++) {
            songAdapter.clear();
            listDelegate.refresh(true);
        }
    }

    /**
     * Adapts BasePageDelegate to this dialog: page requests go to requestSongs, and emptiness is
     * judged from songAdapter, with a missing adapter counted as empty. The 20 is passed to the
     * base constructor.
     */
    private class SongSearchDelegate extends BasePageDelegate {

        public SongSearchDelegate(Activity activity) {
            super(activity, 20);
        }

        @Override
        protected void requestData(BasePageDelegate.ListRequest listRequest) {
            requestSongs(listRequest);
        }

        @Override
        protected boolean isDataEmpty() {
            return songAdapter == null || songAdapter.getItemCount() == 0;
        }
    }

    /**
     * An empty keyword only shows a toast, and no delegate callback is made for that request.
     * Otherwise the term always gets " 伴奏" appended, so "hello" is sent as "hello 伴奏".
     */
    private void requestSongs(final BasePageDelegate.ListRequest request) {
        if (TextUtils.isEmpty(keyword)) {
            FxToast.showShortToast(activity, R.string.search_keyword_empty);
            return;
        }
        KeywordSearchProtocol songSearchProtocol = new KeywordSearchProtocol(getActivity());
        songSearchProtocol.search(keyword + " 伴奏", request.getPage(), request.getPageSize(), new NetworkCallback() {
            @Override
            public void onSuccess(String s) {
                // Ignores replies that arrive after the delegate is gone or while the activity is
                // finishing.
                if (listDelegate == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (songAdapter == null) {
                    return;
                }

                // hasMore is set to true before parsing so that parseSongs can clear it for this
                // page. The previous value is kept to decide the hint and to restore it on an
                // empty page.
                boolean lastHasMore = hasMore;
                hasMore = true;

                final ArrayList<MobileLiveSongEntity> hotSongList = SongJsonParser.parseSongList(s);
                final ArrayList<MobileLiveSongEntity> list = parseSongs(s);
                // An empty parse, including a reply that failed to parse, is reported as a load
                // failure, and hasMore is put back so the hint state stays unchanged.
                if (list.size() <= 0) {
                    listDelegate.onLoadFail(isFromCache(), null, null);
                    hasMore = lastHasMore;
                } else {
                    // Only a refresh replaces the data and prepends the songs from SongJsonParser;
                    // later pages are appended without them.
                    if (request.isRefresh()) {
                        if (hotSongList != null && hotSongList.size() > 0) {
                            list.addAll(0, hotSongList);
                        }
                        songAdapter.setData(list, keyword);
                    } else {
                        songAdapter.addData(list, keyword);
                    }

                    // The hint shows only if neither an earlier page nor this one cleared hasMore.
                    // Once cleared, it stays hidden for later pages until show resets it.
                    if (lastHasMore && hasMore) {
                        moreView.setVisibility(View.VISIBLE);
                    } else {
                        moreView.setVisibility(View.GONE);
                    }

                    // On a refresh, the reported count includes the prepended songs.
                    listDelegate.onLoadSuccess(list.size(), isFromCache(), getLastUpdateTime());
                }
            }

            @Override
            public void onNetworkError() {
                // Unlike onSuccess, this checks only the delegate and not the activity state.
                if (listDelegate != null) {
                    listDelegate.onLoadNetworkError();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (listDelegate != null) {
                    listDelegate.onLoadFail(isFromCache(), errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Builds entities from data.lists and skips entries whose ID is missing or <= 0. Any JSON
     * exception ends parsing and returns the songs already built, or an empty list if data or
     * lists is absent. As a side effect, it may clear hasMore.
     */
    private ArrayList<MobileLiveSongEntity> parseSongs(String result) {
        ArrayList<MobileLiveSongEntity> songEntities = new ArrayList<MobileLiveSongEntity>();
        try {
            JSONObject object = new JSONObject(result).getJSONObject("data");
            if (object == null) {
                return songEntities;
            }

            JSONArray array = object.getJSONArray("lists");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                int songId = jsonObject.optInt("ID");
                if (songId <= 0) {
                    continue;
                }

                MobileLiveSongEntity songEntity = new MobileLiveSongEntity();
                String songName = jsonObject.optString("SongName");
                songEntity.setSongName(songName);
                songEntity.setAlbumId(jsonObject.optInt("AlbumID"));
                songEntity.setSongId(songId);
                songEntity.setSingerName(jsonObject.optString("SingerName"));
                String hQFileHash = jsonObject.optString("HQFileHash");
                songEntity.setMixSongId(GsonUtil.getValue(jsonObject, "MixSongID"));

                if (TextUtils.isEmpty(hQFileHash)) {//没有高音质哈希时使用普通音质字段
                    songEntity.setBitRate(jsonObject.optInt("Bitrate"));
                    songEntity.setPlayTime(jsonObject.optInt("Duration"));
                    songEntity.setHashKey(jsonObject.optString("FileHash"));
                    // The privilege stored on the entity is AlbumPrivilege, which defaults to 0
                    // when absent.
                    int albumPrivilege = jsonObject.optInt("AlbumPrivilege", 0);
                    songEntity.setPrivilege(albumPrivilege);
                    int albumType = PrivilegeHelper.getPrivilegeType(albumPrivilege);
                    // hasMore is cleared unless the album type is 0 or a 3 that fails the
                    // free-accompaniment rule. Type 1 clears it; type 3 clears it only with the
                    // config on and 伴奏 in the name; type 0 leaves it.
                    if (albumType != 0 && (albumType != 3
                            || (FxConfig.isFreeAccompanimentEnabled() && songName.contains("伴奏")))) hasMore = false;
                } else {
                    boolean isSongParsedAsHQ = false;//A320权限是否已决定本歌曲的解析结果
                    int a320Privilege = jsonObject.optInt("A320Privilege", 0);
                    int privilegeType = PrivilegeHelper.getPrivilegeType(a320Privilege);
                    // A320 type 1 or 2 takes the HQ fields, and type 3 takes them only under the
                    // free-accompaniment rule. Type 0, or a type 3 that fails the rule, falls
                    // through to the album check below.
                    switch (privilegeType) {
                        case 0:
                            break;
                        case 1:
                        case 2:
                            songEntity.setBitRate(jsonObject.optInt("HQBitrate"));
                            songEntity.setPlayTime(jsonObject.optInt("HQDuration"));
                            songEntity.setHashKey(hQFileHash);
                            songEntity.setPrivilege(a320Privilege);
                            hasMore = false;
                            isSongParsedAsHQ = true;
                            break;
                        case 3:
                            if (FxConfig.isFreeAccompanimentEnabled() && songName.contains("伴奏")) {
                                songEntity.setBitRate(jsonObject.optInt("HQBitrate"));
                                songEntity.setPlayTime(jsonObject.optInt("HQDuration"));
                                songEntity.setHashKey(hQFileHash);
                                songEntity.setPrivilege(a320Privilege);
                                hasMore = false;
                                isSongParsedAsHQ = true;
                            }
                            break;
                        // Marking the song as resolved also skips the album fallback, so
                        // privilege, bitrate, duration and hash all stay unset.
                        default:
                            //其他权限类型不设置音质信息
                            isSongParsedAsHQ = true;
                            break;
                    }

                    if (!isSongParsedAsHQ) {//A320权限未决定时，按专辑权限解析
                        int albumPrivilege = jsonObject.optInt("AlbumPrivilege", 0);
                        int priType = PrivilegeHelper.getPrivilegeType(albumPrivilege);
                        switch (priType) {
                            // Album type 0 still yields HQ data, but the privilege stored is
                            // A320Privilege rather than AlbumPrivilege.
                            case 0:
                                songEntity.setBitRate(jsonObject.optInt("HQBitrate"));
                                songEntity.setPlayTime(jsonObject.optInt("HQDuration"));
                                songEntity.setHashKey(hQFileHash);
                                songEntity.setPrivilege(a320Privilege);
                                break;
                            case 1:
                            case 2:
                                songEntity.setBitRate(jsonObject.optInt("Bitrate"));
                                songEntity.setPlayTime(jsonObject.optInt("Duration"));
                                songEntity.setHashKey(jsonObject.optString("FileHash"));
                                songEntity.setPrivilege(albumPrivilege);
                                hasMore = false;
                                break;
                            // Keeps normal quality; hasMore is cleared only under the
                            // free-accompaniment rule.
                            case 3:
                                songEntity.setBitRate(jsonObject.optInt("Bitrate"));
                                songEntity.setPlayTime(jsonObject.optInt("Duration"));
                                songEntity.setHashKey(jsonObject.optString("FileHash"));
                                songEntity.setPrivilege(albumPrivilege);
                                if (FxConfig.isFreeAccompanimentEnabled() && songName.contains("伴奏")) {
                                    hasMore = false;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Every entry with a positive ID is added, even when no quality fields were set on
                // it.
                songEntities.add(songEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songEntities;
    }

    /**
     * May be null; then selections and cancels are not reported.
     */
    public void setListener(SongSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onSongSelected fires after the privilege check in onItemClick and before the dialog is
     * dismissed. onCancel comes only from the cancel button when forbidCancel is false.
     */
    public interface SongSelectListener {
        void onSongSelected(MobileLiveSongEntity songEntity);

        void onCancel();
    }
}
