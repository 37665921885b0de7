/*
 * Fills a user's role wall in a three-column grid from KucyApi.requestUserRoleList, page by page.
 * The user's kugou id and name are read from the arguments. A tap on a role opens
 * KucyUserInfoRolesDetailActivity with that user and the whole role object. The same argument keys
 * serve both the fragment and the activity's extras.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.entity.KucyRolesEntity;

import java.util.List;

/**
 * A user's role wall: the roles the user has played, in pages; a role opens the user's plots with
 * it (KucyUserInfoRolesDetailActivity). Takes the user in its arguments.
 */
public class KucyRolesFragment extends KucySquareListFragment<KucyRolesEntity.KucyRolesItemEntity> {
    /**
     * These public static, non-final fields start as the activity's key names; if they are
     * reassigned, the fragment reads different argument keys from the ones onRowClick writes.
     */
    public static String keyUserKugouId = KucyUserInfoRolesDetailActivity.keyUserKugouId;
    public static String keyUserName = KucyUserInfoRolesDetailActivity.keyUserName;

    /**
     * No arguments are set here; the caller must add them, otherwise userKugouId() returns 0 and
     * the name extra is null.
     */
    public static KucyRolesFragment newInstance() {
        return new KucyRolesFragment();
    }

    private long userKugouId() {
        // Returns 0 when the fragment has no arguments or no id under the key.
        return getArguments() != null ? getArguments().getLong(keyUserKugouId) : 0L;
    }

    @Override
    protected void requestPage(int page, int pageSize, ApiCallback callback) {
        KucyApi.requestUserRoleList(userKugouId(), page, pageSize, callback);
    }

    @Override
    protected List<KucyRolesEntity.KucyRolesItemEntity> rowsOf(Object page) {
        return ((KucyRolesEntity) page).list;
    }

    @Override
    protected boolean hasNext(Object page) {
        return ((KucyRolesEntity) page).hasNext == 1;
    }

    @Override
    protected String[] rowTexts(KucyRolesEntity.KucyRolesItemEntity role) {
        // A role row shows picture url, then name; the third text is empty.
        return new String[]{role.getImgUrl(), role.getName(), ""};
    }

    @Override
    protected String emptyText() {
        return "还没有角色";
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        // Three roles per grid row; for example, seven roles fill two full rows and one cell of a
        // third.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected int rowLayout() {
        return R.layout.fx_kucy_roles_item;
    }

    @Override
    protected void onRowClick(KucyRolesEntity.KucyRolesItemEntity role) {
        Intent intent = new Intent(getActivity(), KucyUserInfoRolesDetailActivity.class);
        // The role goes into the extra as a Serializable, which is why KucyRolesItemEntity
        // implements it.
        intent.putExtra(KucyUserInfoRolesDetailActivity.keyUserKugouId, userKugouId());
        intent.putExtra(KucyUserInfoRolesDetailActivity.keyUserName,
                getArguments() != null ? getArguments().getString(keyUserName) : null);
        intent.putExtra(KucyUserInfoRolesDetailActivity.keyUserRoleEntity, role);
        startActivity(intent);
    }
}
