/*
 * Bottom-anchored dialog that lets the user rename a video item and send the new title to the
 * server. showItem must run first: it stores the item and fills the title field, the cover image
 * and the first tag. A text watcher caps the field at maxLength chars and refreshes the counter.
 * On submit the title is validated and, if it changed, a loading dialog is shown and
 * DynamicVideoProtocol2 is called with a TitleUpdateCallback. That callback reaches back through a
 * weak reference to hide loading, store the title in the item, close the dialog and post a
 * UserHLVideoListChangeEvent carrying sourceType.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * 修改动态视频标题的弹窗
 */
public class DynamicsTitleDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity, used for resources, toasts and the isFinishing checks that stop loading and
     * callback work once it is closing.
     */
    private Activity activity;
    /**
     * Built on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;//加载中dialog

    /**
     * Created once per dialog; it holds only a weak reference back to the dialog, so a slow
     * request does not keep the dialog in memory.
     */
    private TitleUpdateCallback callback;
    private DynamicVideoProtocol2 titleRequest;

    /**
     * Null until showItem runs; submit returns early while it is null.
     */
    private DynamicsDetailEntity.DynamicsItem item;
    private InputMethodManager inputMethodManager;

    private View contentView;
    private EditText titleEdit;
    private TextView tagText;
    private View inputContainer;
    private ImageView coverImage;
    private TextView countText;
    private TextView submitButton;
    private View cancelButton;

    private boolean submitted = false;
    /**
     * Limit in UTF-16 chars for the text watcher, separate from the 140-byte GBK limit applied on
     * submit.
     */
    private final int maxLength = 50;
    /**
     * Sent in the change event after a successful update; replaced by the constructor argument or
     * by setFromType.
     */
    private int sourceType = 1;//弹窗来源

    public DynamicsTitleDialog(Activity activity, int sourceType) {
        super(activity, R.style.BottomInputDialog);
        this.sourceType = sourceType;
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dynamics_title_edit_dialog, null);
        this.setContentView(contentView);
        titleRequest = new DynamicVideoProtocol2();
        callback = new TitleUpdateCallback(this);
        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Stretch the window to the screen width and anchor it to the bottom, with its own
        // animation.
        Window w = this.getWindow();
        w.setWindowAnimations(R.style.BottomDialogAnimation);
        android.view.WindowManager.LayoutParams params = w.getAttributes();
        params.width = DisplayUtils.getScreenWidth(activity);
        params.gravity = Gravity.BOTTOM;

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        // If this returns early, every view field stays null, which is why later methods check
        // them.
        if (activity == null || contentView == null) {
            return;
        }
        titleEdit = contentView.findViewById(R.id.title_edit);
        inputContainer = contentView.findViewById(R.id.input_container);
        tagText = contentView.findViewById(R.id.tag_text);
        coverImage = contentView.findViewById(R.id.cover_image);
        countText = contentView.findViewById(R.id.count_text);
        submitButton = contentView.findViewById(R.id.submit_button);
        cancelButton = contentView.findViewById(R.id.cancel_button);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Every edit, including the setText inside refreshTitleCount, re-runs the length check and
        // the counter.
        titleEdit.addTextChangedListener(new ViewVisibilityUtil.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshTitleCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showLoading() {
        // No loading dialog is built or shown over a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(activity, 977676876)
                    .setCancelable(false)
                    .setShowImmediately(true)
                    .build();
            if (loadingDialog instanceof RedLoadingDialog) {
                ((RedLoadingDialog) loadingDialog).setLoadingId(977676876);
            }
        } else {
            // Later calls re-show the same non-cancelable instance instead of building a new one.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Trims text longer than maxLength and updates the counter. With 55 chars and the cursor at
     * 55, the text is cut to 50, emoji spans are rebuilt by EmojiHelper, the cursor is clamped to
     * 50 and a tip toast is shown. setText fires the watcher again, but the shorter text goes
     * straight to the counter.
     */
    private void refreshTitleCount() {
        if (titleEdit == null || activity == null) {
            return;
        }
        Editable editable = titleEdit.getText();
        if (editable == null) {
            return;
        }
        int len = editable.length();
        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // If char 49 is a high surrogate, cutting at 50 would split an emoji pair, so the cut
            // moves to 49 and the result is 49 chars long.
            int cutIndex = Character.isHighSurrogate(str.charAt(maxLength - 1)) ? maxLength - 1 : maxLength;
            String newStr = str.substring(0, cutIndex);
            SpannableString spannableString = EmojiHelper.parseEmoji(this.activity, true, titleEdit, newStr);
            titleEdit.setText(spannableString);
            editable = titleEdit.getText();
            len = editable.length();
            // setText resets the selection, so the old cursor end is restored, clamped to the new
            // length.
            if (selEndIndex > len) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
            FxToast.show(this.activity, (CharSequence) activity.getResources()
                    .getString(R.string.title_max_length_tip, Integer.valueOf(maxLength)), 0, 1);
        }
        if (countText != null) {
            countText.setText(this.activity.getResources()
                    .getString(R.string.title_length_count, Integer.valueOf(len)));
        }
    }

    /**
     * Changes the source value sent in the change event, which takes effect for the next
     * successful update.
     */
    public void setFromType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 显示弹窗并填充标题、封面和标签
     */
    public void show(DynamicsDetailEntity.DynamicsItem item) {
        showItem(item);
    }

    /**
     * 显示弹窗并填充标题、封面和标签
     */
    public void showItem(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || contentView == null) {
            return;
        }
        // The window is shown before its views are filled; a null item leaves the dialog hidden.
        super.show();
        this.item = item;

        titleEdit.setText(item.contentTitle);
        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        titleEdit.requestFocus();
        // Puts the cursor after the existing title so that typing appends to it.
        if (!TextUtils.isEmpty(item.contentTitle)) {
            int length = titleEdit.getText().length();
            titleEdit.setSelection(length);
        }

        String coverImageUrl = "";
        // Highlight videos use the horizontal cover but switch to the vertical cover when only a
        // vertical video URL is set. Excellent videos use their own image, and other items pass an
        // empty URL.
        if (item.isHighLightVideo()) {
            coverImageUrl = item.highDetail.horizontalImageUrl;
            if (TextUtils.isEmpty(item.highDetail.horizontalVideoUrl) && !TextUtils.isEmpty(item.highDetail.verticalVideoUrl)) {
                coverImageUrl = item.highDetail.verticalImageUrl;
            }
        } else if (item.isExcellentVideo()) {
            coverImageUrl = item.excellentVideo.imageUrl;
        }
        if (coverImage != null) {
            // Requests an image sized to the 106 by 141 dp slot, converted to pixels, with a
            // placeholder color while it loads.
            String url = ImageUrlHelper.getSizedUrl(coverImageUrl, DisplayUtils.dip2px(coverImage.getContext(), 106.0F), DisplayUtils.dip2px(coverImage.getContext(), 141.0F));
            ImageLoader.with(coverImage.getContext())
                    .load(url).placeholder(R.color.cover_placeholder)
                    .into(coverImage);
        }
        if (tagText != null) {
            // Hidden first so that a reused dialog does not keep the previous item's tag; only the
            // first tag, and only if its name is non-empty, is shown.
            tagText.setVisibility(View.GONE);
            if (item.tags != null && item.tags.size() > 0) {
                HighLightDetailEntity.HightLightTag tagItem = item.tags.get(0);
                if (tagItem != null && !TextUtils.isEmpty(tagItem.getTagName())) {
                    tagText.setText(tagItem.getTagName());
                    tagText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Asks for the soft keyboard to be shown when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 设置输入框显示/隐藏
     */
    public void setInputVisibility(int visibility) {
        if (inputContainer != null) {
            inputContainer.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        // Submit checks run in this order: click throttle, network, truncation, empty text, URL
        // pattern, encodability and unchanged title. Any failure shows a toast or returns without
        // sending a request.
        if (view.getId() == R.id.submit_button) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                FxToast.show(getContext(), getContext().getResources().getString(R.string.network_unavailable));
                return;
            }
            if (titleEdit == null || item == null) {
                return;
            }
            String newTitle = titleEdit.getText().toString();
            // Cuts the title to 140 bytes as encoded in GBK; if that charset is unsupported, the
            // untruncated text is used instead.
            try {
                newTitle = StringUtils2.truncateByBytes(newTitle, "GBK", 140, true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Checked after truncation, so it tests the text that would actually be sent.
            if (TextUtils.isEmpty(newTitle)) {
                FxToast.show(getContext(),"请输入标题内容", 0, 1);
                return;
            }
            if (newTitle.matches("^(.+://.+)|(.*(www\\.)?.+\\.(com|net|org|cn|me|edu|info|cc|jp|hk|gov|kr)+.*)$")) {
                FxToast.show(getContext(),"标题内容不能含网址", 0, 1);
                return;
            }
            //屏蔽其他emoji、特殊符号
            try {
                // Only the thrown exception matters: protobuf nano throws IllegalArgumentException
                // for text it cannot encode as UTF-8, such as an unpaired surrogate, and the title
                // is then refused.
                CodedOutputByteBufferNano.computeStringSizeNoTag(newTitle);
            } catch (IllegalArgumentException e) {
                FxToast.show(getContext(), "包含异常字符，请删除后提交", 0, 1);
                return;
            }
            // An unchanged, non-empty title closes the dialog without sending a request.
            if (item != null && !TextUtils.isEmpty(item.contentTitle) && item.contentTitle.equals(newTitle)) {
                dismiss();
                hideLoading();
                return;
            }
            submitTitle(newTitle);
        } else if (view.getId() == R.id.cancel_button) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            dismiss();
        }
    }

    /**
     * Nothing is sent while the activity is finishing; the loading dialog shown here is hidden by
     * either callback method.
     */
    private void submitTitle(String newTitle) {
        if (submitted) {
            return;
        }
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (titleRequest == null) {
            return;
        }
        showLoading();
        titleRequest.updateDynamicTitle(item, newTitle, callback);
    }

    /**
     * 标题修改的回调
     */
    public static class TitleUpdateCallback implements DynamicVideoProtocol2.TitleCallback {
        /**
         * Weak so the dialog can be collected while a request is pending; each callback then does
         * nothing.
         */
        private WeakReference<DynamicsTitleDialog> ownerRef;

        public TitleUpdateCallback(DynamicsTitleDialog owner) {
            ownerRef = new WeakReference<>(owner);
        }

        /**
         * Stores the new title in the returned item and confirms with a toast. Only if the dialog
         * is still showing does it close the dialog and post the change event with the owner's
         * sourceType.
         */
        @Override
        public void onTitleUpdated(DynamicsDetailEntity.DynamicsItem item, String newTitle) {
            if (ownerRef == null) {
                return;
            }
            DynamicsTitleDialog owner = ownerRef.get();
            if (owner == null || owner.activity == null || owner.activity.isFinishing()) {
                return;
            }
            owner.hideLoading();
            if (item != null && !TextUtils.isEmpty(newTitle)) {
                item.contentTitle = newTitle;
            }
            FxToast.show(owner.activity,"已修改标题", 0, 1);
            if (owner.isShowing()) {
                owner.dismiss();
                owner.hideLoading();
                if (item != null) {
                    EventBus2.getDefault().post(new UserHLVideoListChangeEvent(true, owner.sourceType, 3, item.id, newTitle));
                }
            }
        }

        /**
         * Leaves the dialog open so the user can retry, and shows the server message or a default
         * one.
         */
        @Override
        public void onTitleUpdateFailed(boolean noNetwork, int errorCode, String errorMsg) {
            if (ownerRef == null) {
                return;
            }
            DynamicsTitleDialog owner = ownerRef.get();
            if (owner == null || owner.activity == null || owner.activity.isFinishing()) {
                return;
            }
            owner.hideLoading();
            FxToast.show(owner.activity, TextUtils.isEmpty(errorMsg) ? "修改标题失败,请重试" : errorMsg,
                    0, 1);
        }
    }
}
