/*
 * Shows saved looks in a three-column grid inside a bottom dialog 385dp tall, which is created on
 * the first non-empty showSaveList call. Tapping a null item reports -1. Tapping a saved item asks
 * for confirmation and then reports its ruleId; in both cases the panel closes when a listener is
 * set. Deleting asks for confirmation, then calls StarArliveApi.deleteDecorate behind a
 * full-screen loading dialog. On success it removes the item locally and posts RefreshEvent; on
 * failure it shows a toast with the message.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.starlight.callback.ItemClickListener;
import com.zaltatro.fanxing.modul.absstar.adapter.SaveListAdapter;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.event.RefreshEvent;
import com.zaltatro.fanxing.modul.absstar.helper.StarPickListener;

import java.util.List;

public class AbsStarSaveDialog extends LiveRoomDelegate {

    private RecyclerView recyclerView;
    private SaveListAdapter saveAdapter;
    /**
     * Receives -1 for the empty slot or the chosen save's ruleId.
     */
    private StarPickListener<Integer> selectListener;
    /**
     * Used only for the loading indicator; the panel itself lives in the inherited baseDialog.
     */
    private Dialog dialog;

    public AbsStarSaveDialog(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public void onHide() {

    }

    private void initSaveDialog() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_save_dialog_layout,null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fx_abs_star_save_recyview);
        saveAdapter = new SaveListAdapter();
        recyclerView.setAdapter(saveAdapter);
        recyclerView.setLayoutManager(new FixGridLayoutManager(getContext(),3));
        saveAdapter.setItemClickListener(new ItemClickListener<AbsStarSaveListEntity.AbsStarSaveData>() {
            @Override
            public void onItemClick(View view, int position, final AbsStarSaveListEntity.AbsStarSaveData data) {
                    // A null item stands for the empty slot. The panel is dismissed only inside
                    // the listener check, so without a listener it stays open.
                    if (data == null){
                        if (selectListener != null){
                            selectListener.onPick(-1);
                            dismissPanel();
                        }
                    }else {
                        DialogUtil.showConfirm(getContext(), "", "要保存并替换原有形象么？",
                                "确定", "取消", new DialogCallbacks.DialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        // This parameter shadows the loading-dialog field; it is
                                        // the confirmation dialog being closed.
                                        if (dialog != null){
                                            dialog.dismiss();
                                        }
                                        if (selectListener != null){
                                            selectListener.onPick(data.ruleId);
                                            dismissPanel();
                                        }
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {

                                    }
                                });
                    }
            }
        });
        saveAdapter.setDeleteListener(new SaveListAdapter.SaveItemDeleteListener() {
            @Override
            public void onDeleteClicked(final AbsStarSaveListEntity.AbsStarSaveData data) {
               if (data != null){
                   DialogUtil.showConfirm(getActivity(), "", "确定要删除该装扮吗？",
                           "删除", "我再想想", new DialogCallbacks.DialogClickListener() {
                               @Override
                               public void onOKClick(DialogInterface dialog) {
                                   if (dialog != null){
                                       dialog.dismiss();
                                   }
                                   deleteSaveData(data);
                               }

                               @Override
                               public void onCancelClick(DialogInterface dialog) {

                               }
                           });

               }
            }
        });
    }

    public void setSelectListener(StarPickListener<Integer> listener){
        selectListener = listener;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    public void showSaveList(List<AbsStarSaveListEntity.AbsStarSaveData> list){
        // A null or empty list returns before anything is built or shown, so list.get(0) below
        // always has an element.
        if (list == null || list.size() == 0){
            return;
        }
        if (baseDialog == null){
            initSaveDialog();
            baseDialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(getContext(),385),true);
        }
        // Only the first entry is checked. If it is flagged isLast, it is removed from the
        // caller's own list, so [last, A, B] shows as [A, B].
        if (list != null && list.get(0).isLast){
            list.remove(0);
        }
        saveAdapter.setSaveList(list);
        saveAdapter.notifyDataSetChanged();
        baseDialog.show();
    }

    private void deleteSaveData(final AbsStarSaveListEntity.AbsStarSaveData deleteData){
        setLoading(true);
        StarArliveApi.deleteDecorate(String.valueOf(deleteData.ruleId),
                new StarArliveApi.StarCallback() {
            @Override
            public void onSuccess() {
                // Results that arrive after release are ignored before setLoading(false).
                // onDestroy dismisses the loading dialog in that case.
                if (isReleased()) {
                    return;
                }
                setLoading(false);
                if (saveAdapter != null){
                    List<AbsStarSaveListEntity.AbsStarSaveData> list = saveAdapter.getSaveList();
                    if (list != null && !list.isEmpty()) {
                        // Removal depends on the data object's equals. The grid redraws only if
                        // the item was found, but RefreshEvent is posted either way.
                        if(list.remove(deleteData)){
                            saveAdapter.notifyDataSetChanged();
                        }
                    }
                }
                EventBus2.getInstance().post(new RefreshEvent());
            }

            @Override
            public void onFailure(String message) {
                if (isReleased()) {
                    return;
                }
                setLoading(false);
                // An empty failure message produces no toast; the loading dialog is still
                // dismissed.
                if (!TextUtils.isEmpty(message)) {
                    FxToast.showText(getContext(), message);
                }
            }
        });
    }

    /**
     * The loading dialog is created once and reused. Hiding it is a no-op when it was never
     * created or is not showing.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            if (dialog == null) {
                dialog = new DialogBuilder(getActivity(), R.style.fa_LoadingDialog_FullScreen).create();
            }
            if (dialog != null) {
                dialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that may still be up from an unfinished delete.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss() {

    }
}
