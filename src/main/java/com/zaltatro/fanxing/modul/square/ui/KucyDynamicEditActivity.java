/*
 * Lets the user write a post of text and up to nine photos under their current role, and keeps a
 * draft of it in KucyDraftsStorage while they edit. onCreate builds the views, then restoreDraft
 * refills the editor and photo grid from the stored draft. Each text edit, photo pick, photo
 * removal or viewer result then writes the draft back. The publish button's selected state is kept
 * current by a text watcher and an adapter data observer, and publish() checks it before handing
 * photos and text to KucyDynamicPublishDelegate. Backing out with draft content opens
 * DraftsSaveDialog, whose callbacks keep or clear the stored draft and close the page, while
 * KucyRoleChangeEvent from the event bus refreshes the avatar and role name.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.PageJumpHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.thread.UiThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.drafts.dialog.DraftsSaveDialog;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyDynamicDraftsEntity;
import com.zaltatro.fanxing.core.module.drafts.storage.KucyDraftsStorage;
import com.zaltatro.fanxing.modul.dynamics.adapter.DynamicPhotoAdapter;
import com.zaltatro.fanxing.modul.dynamics.adapter.data.SelectedPhotoData;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoViewActivity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.square.delegate.KucyDynamicPublishDelegate;
import com.zaltatro.fanxing.modul.square.dialog.KucyUserRoleSelectDialog;
import com.zaltatro.fanxing.modul.square.event.KucyRoleChangeEvent;
import com.zaltatro.fanxing.modul.square.role.KucyRoleManager;
import com.zaltatro.fanxing.modul.square.util.KucyViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DraftsSaveDialog.Callback so the exit dialog can tell the page whether to keep or
 * drop the draft.
 */
@PageInfoAnnotation(id = 664347495)
public class KucyDynamicEditActivity extends BaseUIActivity implements
        View.OnClickListener, DraftsSaveDialog.Callback {
    private RecyclerView recyclerView;
    private FixGridLayoutManager layoutManager;
    private DynamicPhotoAdapter adapter;
    private SelectedPhotoData photoData;

    private EditText contentEdit;

    private TextView publishButton;
    private KucyDynamicPublishDelegate publishDelegate;

    private DraftsSaveDialog draftsDialog;
    /**
     * Starts as an empty entity and is replaced by the stored draft in restoreDraft. Its
     * dynamicContent and photoList mirror the editor and are saved after each change, and
     * onBackPressed reads them to decide whether to offer the save dialog.
     */
    private KucyDynamicDraftsEntity draft = new KucyDynamicDraftsEntity();

    private RoundedImageView avatarView;
    private TextView roleNameView;

    private CommonKeyBoardLayout keyBoardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachToActivity(this);
        containerLayout.setFitsSystemWindows(true);
        setContentView(R.layout.fa_kucy_dynamic_edit_layout);
        // The isRegistered check stops this instance being registered twice; onDestroy unregisters
        // it.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }

        // initViews must run first, because restoreDraft writes into contentEdit, photoData and
        // adapter, which initViews creates. The text watcher is already bound by then, so
        // restoring the text also saves the draft again.
        initViews();
        restoreDraft();

    }
    private void initViews() {

        applyStatusBarMargin(findView(R.id.fa_kucy_root_layout));

        if (getTitleBar() != null)
            getTitleBar().setVisibility(View.GONE);


        publishDelegate = new KucyDynamicPublishDelegate(this);
        publishDelegate.setLoadingView(findView(R.id.fa_kucy_root_layout));

        findViewAndSetClick(R.id.fa_kucy_dynamic_edit_close, this);

        roleNameView = findViewById(R.id.fa_kucy_dynamic_edit_role_name);
        avatarView = findViewAndSetClick(R.id.fa_kucy_dynamic_edit_role_avatar, this);
        // The role views are filled here only when a role is already chosen; otherwise they wait
        // for a KucyRoleChangeEvent.
        if (KucyRoleManager.getCurrentRole() != null) {
            refreshRoleInfo();
        }

        publishButton = findViewAndSetClick(R.id.fa_kucy_dynamic_edit_publish, this);
        contentEdit = findView(R.id.fa_content_edit);
        contentEdit.setOnClickListener(this);

        keyBoardLayout = findView(R.id.fa_edit_keyboard_layout);
        keyBoardLayout.bindEditText(contentEdit);
        keyBoardLayout.setListener(new CommonKeyBoardLayout.KeyboardPicListener() {
            @Override
            public void onPicClick() {
                // photoData is created further down in this method, so a click before that point
                // does nothing.
                if (photoData==null){
                    return;
                }
                // Passes the current photo count and the cap of nine, the same cap
                // onActivityResult checks when picked photos come back.
                PageJumpHelper.startPhotoPicker(getActivity(), photoData.getCount(), 9, 1);
            }
        });

        // Opens the keyboard 200 ms after setup rather than at once.
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyBoardLayout != null) {
                    keyBoardLayout.showKeyboard();
                }
            }
        }, 200);
        bindContentWatcher();

        recyclerView = findView(R.id.fa_recyclerview);
        // Devices ranked below CommonKeyBoardLayout.minLevel get the low-end view mode for the
        // photo grid; all others get the high-end mode.
        if(KucyResourceConfig.getDeviceLevel() < CommonKeyBoardLayout.minLevel){
            KucyViewUtils.applyLowEndMode(new View[]{recyclerView});
        }else{
            KucyViewUtils.applyHighEndMode(recyclerView);
        }


        // Photos are shown in a three-column grid.
        layoutManager = new FixGridLayoutManager(getActivity(), 3);
        layoutManager.setSourceTag("DynamicEditActivity");
        recyclerView.setLayoutManager(layoutManager);
        photoData = new SelectedPhotoData();
        adapter = new DynamicPhotoAdapter(getActivity(), photoData);
        adapter.setOnPhotoActionListener(new DynamicPhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onPhotoRemoved(PhotoEntity photoEntity) {
                // Removes the same entity from the draft and saves it. If the draft has no photos,
                // storage is left alone.
                if (draft.photoList != null && draft.photoList.size() > 0) {
                    draft.photoList.remove(photoEntity);
                    KucyDraftsStorage.save(draft);
                }
            }

            @Override
            public void onPhotoClick(int position) {
                Intent intent = PhotoViewActivity.createIntent(getActivity(), photoData.getPhotos(), position);
                // Request code 2 brings the viewer's resulting photo list back to
                // onActivityResult, which replaces the grid and the draft with it.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onAddPhotoClick() {
                PageJumpHelper.startPhotoPicker(getActivity(), photoData.getCount(), 9, 1);
            }
        });
        recyclerView.setAdapter(adapter);

        // The observer updates the publish button whenever the adapter reports a full data change.
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Reads the stored draft, refills the editor with emoji-parsed text and the grid with its
     * photos, then refreshes the publish button. With no stored draft it keeps the empty one. Any
     * exception is swallowed, so a draft that fails partway leaves the page partly or wholly
     * unfilled.
     */
    public void restoreDraft() {
        try {
            if (KucyDraftsStorage.get() != null) {
                draft = KucyDraftsStorage.get();
                if (!TextUtils.isEmpty(draft.dynamicContent)) {
                    SpannableStringBuilder topicBuilder = new SpannableStringBuilder();
                    topicBuilder.append(EmojiHelper.parseEmoji(getActivity(), true, contentEdit, draft.dynamicContent));
                    // An empty parse result clears the field instead of setting an empty span.
                    if (TextUtils.isEmpty(topicBuilder)) {
                        contentEdit.setText(null);
                    } else {
                        contentEdit.setText(topicBuilder);
                    }
                }

                if (draft.photoList != null && draft.photoList.size() > 0) {
                    photoData.addPhotos(draft.photoList);
                    // notifyDataSetChanged also fires dataObserver, which updates the publish
                    // state.
                    adapter.notifyDataSetChanged();
                }

                updatePublishState();

            }

        } catch (Exception e) {
        }
    }

    private void applyStatusBarMargin(View view) {
        int statusMarginHeight = DensityUtils.getStatusBarHeight(getActivity());
        // The cast requires the view's parent to use margin layout parameters; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = statusMarginHeight;
        view.setLayoutParams(lp);
    }

    private void bindContentWatcher() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The draft stores trimmed text, so "  hi " is saved as "hi", while the publish
                // check and publish() use the raw text.
                updatePublishState();
                // keep the draft in sync with every edit
                draft.dynamicContent = contentEdit.getText().toString().trim();
                KucyDraftsStorage.save(draft);
            }
        });
    }

    private boolean hasDynamicContent() {
        // Counts any character as content, whitespace included.
        return contentEdit != null && contentEdit.getText() != null && !TextUtils.isEmpty(contentEdit.getText().toString());
    }



    private void updatePublishState() {
        boolean hasContent = hasDynamicContent();
        boolean hasPhoto = photoData.getCount() != 0;
        // Publishing is allowed when there is text or at least one photo, so no text and two
        // photos still enables it. The selected flag set here is what publish() checks.
        if (!hasContent && !hasPhoto) {
            publishButton.setBackgroundResource(R.drawable.fa_kucy_bg_dynamic_edit_publish_unenable);
            publishButton.setSelected(false);
        } else {
            publishButton.setBackgroundResource(R.drawable.fa_kucy_bg_dynamic_edit_publish);
            publishButton.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click first passes LoginHelper.checkClickable, and the click is ignored when it
        // returns false.
        if (!LoginHelper.checkClickable())
            return;
        int id = view.getId();
        if (id == R.id.fa_kucy_dynamic_edit_publish) {
            publish();

        } else if (id == R.id.fa_content_edit) {
            keyBoardLayout.showKeyboard();

        } else if (id == R.id.fa_kucy_dynamic_edit_close) {
            if (keyBoardLayout != null) {
                keyBoardLayout.hideSoftKeyboard();
            }
            onBackPressed();

        } else if (id == R.id.fa_kucy_dynamic_edit_role_avatar) {
            if (!UserManager.isLogin()) {
                PageJumpHelper.startLogin((Context) getActivity());
                return;
            }
            // The dialog gets the avatar height plus 10 dp. For example, a 40 px avatar at density
            // 3 gives 40 + 30 = 70 px.
            KucyUserRoleSelectDialog.newInstance(
                    avatarView.getHeight() + DensityUtils.dip2px(getActivity(), 10.0F), true, true)
                    .show(getSupportFragmentManager(), "KucyUserRoleSelectDialog");
        }
    }

    private void publish() {
        // Relies on the selected state set by updatePublishState rather than checking the text and
        // photos again.
        if (!publishButton.isSelected()) {
            FxToast.show((Context) getActivity(), "内容不能为空哦", 1);
            return;
        }

        String content = contentEdit.getText().toString();
        // Content is passed as typed, without trimming.
        publishDelegate.publish(photoData, content, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Picked photos are added only if the total stays within nine. With 7 already shown,
            // picking 3 gives 10, so a toast shows and none are added. The adapter is refreshed
            // either way.
            if (requestCode == 1) {
                try {
                    List<PhotoEntity> photos = data.getParcelableArrayListExtra("select_photos");
                    if (photoData.getCount() + photos.size() > 9) {
                        FxToast.show(getActivity(), getString(R.string.fx_dynamic_photo_select_over_max_num, 9), 1);
                    } else {
                        photoData.addPhotos(photos);

                        if (draft.photoList == null)
                            draft.photoList = new ArrayList<>();
                        draft.photoList.addAll(photos);
                        KucyDraftsStorage.save(draft);
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // A missing photo list, or any other failure in this branch, ends in the
                    // load-error toast.
                    FxToast.show((Context) getActivity(), "加载图片异常", 1);
                }
            } else if (requestCode == 2) {
                // The viewer returns the full resulting list, so the grid and the draft's photo
                // list are replaced rather than merged. A null list leaves the draft with no
                // photos.
                final ArrayList<PhotoEntity> newSelectedPhotos = data.getParcelableArrayListExtra("key_result_photos");
                photoData.setPhotos(newSelectedPhotos);
                draft.photoList = new ArrayList<>();
                if (newSelectedPhotos != null)
                    draft.photoList.addAll(newSelectedPhotos);
                KucyDraftsStorage.save(draft);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called on the main thread by the event bus. It is ignored once the activity is invalid, or
     * when no role is set.
     */
    public void onEventMainThread(KucyRoleChangeEvent event) {
        if (isActivityInvalid()) return;
        if (KucyRoleManager.getCurrentRole() != null) {
            refreshRoleInfo();
        }
    }

    private void refreshRoleInfo() {

        // With no role, the logged-in user's avatar is shown at 200x200 and the role name is left
        // as it was.
        if (KucyRoleManager.getCurrentRole() == null) {
            UserEntity userEntity = UserManager.getUserInfo();
            if (userEntity != null) {
                String avatar = ImageUrlHelper.getResizedUrl(userEntity.getUserLogo(), "200x200");
                ImageLoader.with(getActivity())
                        .load(avatar)
                        .placeholder(R.drawable.fa_default_user_circle)
                        .size(-1, -1)
                        .circle()
                        .into(avatarView);
            }
            return;
        }

        ImageLoader.with(getActivity())
                .load(KucyRoleManager.getRoleAvatar())
                .placeholder(R.drawable.fa_default_user_circle)
                .size(-1, -1)
                .circle()
                .into(avatarView);

        // An empty role name blanks the label so a previous role's name does not stay on screen.
        if (!TextUtils.isEmpty(KucyRoleManager.getRoleName())) {
            roleNameView.setText(KucyRoleManager.getRoleName());
        } else {
            roleNameView.setText("");
        }

    }

    @Override
    public void onSaveDraftAndExit() {
        // The draft is already saved on each edit, so exiting only closes the dialog and the page,
        // leaving the stored draft for the next visit.
        if (draftsDialog != null) {
            draftsDialog.dismissDialog();
        }
        finish();
    }

    @Override
    public void onDiscardDraftAndExit() {
        if (draftsDialog != null) {
            draftsDialog.dismissDialog();
        }
        // Clears the stored draft only; the in-memory draft goes away with the page.
        KucyDraftsStorage.clear();

        finish();
    }

    @Override
    public void onSaveDraft() {
        // Only closes the dialog, so the user stays on the page.
        if (draftsDialog != null) {
            draftsDialog.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the observer, releases the dialog and leaves the event bus before the base
        // teardown.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (draftsDialog != null) {
            draftsDialog.release();
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Decides from the draft fields, not the editor, whether to offer saving. A draft with
        // text or any photo opens the dialog, reusing one instance; otherwise the page closes
        // normally.
        if (!TextUtils.isEmpty(draft.dynamicContent) || (draft.photoList != null && !draft.photoList.isEmpty())) {
            if (draftsDialog == null) {
                draftsDialog = new DraftsSaveDialog(getActivity(), this);
            }
            draftsDialog.showDialog();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only onChanged is overridden, so only full-change notifications such as notifyDataSetChanged
     * refresh the publish button.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updatePublishState();
        }
    };

}
