/*
 * Drives a pop-up text input bar. The constructor stores the activity, root view and handler, then
 * initViews finds the bottom layout, edit box and send button, hides them and sends their clicks
 * to onClick. show or showWithHint opens the bar and raises the keyboard; hide clears the text,
 * closes the keyboard, hides the bar and calls onHidden. Subclasses supply onSend, which gets
 * trimmed non-empty text, and onHidden.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.UiUtils;

public abstract class BaseInputBar implements View.OnClickListener {
   protected Activity activity;
   protected EditText inputEdit;
   protected Handler handler;
   protected View rootView;
   protected View bottomLayout;
   protected int mode;

   @Override
   public void onClick(final View v) {
      int id = v.getId();
      // A tap on the background: in mode 0 only the keyboard closes and the bar stays open; any
      // other mode hides the whole bar.
      if (id == R.id.fa_input_root_layout) {
         if (mode == 0) {
            UiUtils.hideSoftInput(getActivity());
         } else {
            dismissIfShowing();
         }
      } else if (id == R.id.input_edit) {
         inputEdit.requestFocus();
         UiUtils.showSoftInput(getActivity(), inputEdit);
      } else if (id == R.id.fa_send_btn) {
         sendInput();
      }
   }

   protected Activity getActivity() {
      return activity;
   }

   public BaseInputBar(final Activity activity, final View rootView, final Handler handler) {
      this.activity = activity;
      this.handler = handler;
      this.rootView = rootView;
      // initViews runs inside the constructor, so an override runs before the subclass's own field
      // initializers.
      initViews();
   }

   protected void initViews() {
      bottomLayout = findView(R.id.input_bottom_layout);
      inputEdit = findViewAndBind(R.id.input_edit, this);
      findViewAndBind(R.id.fa_send_btn, this);
      rootView.setVisibility(View.GONE);
      bottomLayout.setVisibility(View.GONE);
      rootView.setOnClickListener(this);
   }

   protected <T extends View> T findView(final int id) {
      // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment.
      return (T) rootView.findViewById(id);
   }

   protected <T extends View> T findViewAndBind(final int id, final View.OnClickListener listener) {
      View view = findView(id);
      view.setOnClickListener(listener);
      return (T) view;
   }

   protected void sendInput() {
      inputEdit.clearFocus();
      UiUtils.hideSoftInput(getActivity());
      // The keyboard closes even when the text is blank; blank or whitespace-only text is dropped,
      // and the text is not cleared here.
      final String content = inputEdit.getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
         return;
      }
      onSend(content);
   }

   public void show() {
      showWithHint("");
   }

   public void showWithHint(String hint) {
      // isShown is true only when the root and all its ancestors are visible, so calling this
      // while the bar is open does nothing.
      if (rootView != null && !rootView.isShown()) {
         rootView.setVisibility(View.VISIBLE);
         bottomLayout.setVisibility(View.VISIBLE);
         inputEdit.setHint(Html.fromHtml(hint));
         inputEdit.requestFocus();
         UiUtils.showSoftInput(getActivity(), inputEdit);
      }
   }

   public void hide() {
      if (rootView != null && rootView.isShown()) {
         inputEdit.setText("");
         inputEdit.clearFocus();
         UiUtils.hideSoftInput(getActivity());
         rootView.setVisibility(View.GONE);
         bottomLayout.setVisibility(View.GONE);
         onHidden();
      }
   }

   public boolean dismissIfShowing() {
      if (rootView.isShown()) {
         hide();
         return true;
      }
      return false;
   }

   public void setMode(final int mode, final int mode2) {
      // Only the first argument is kept; it decides what a background tap does in onClick.
      this.mode = mode;
   }

   protected abstract void onSend(String content);

   protected abstract void onHidden();
}
