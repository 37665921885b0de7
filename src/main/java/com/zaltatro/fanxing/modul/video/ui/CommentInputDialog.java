/*
 * Bottom-anchored input dialog that sends either a new comment on a video or a reply to an
 * existing comment through VideoApi. openForVideo or replyTo sets the mode, the hint and parentId,
 * then showInput clears and focuses the box and shows the dialog. The send button dispatches on
 * mode to sendComment or sendReply; both cut the text with cutByBytes, call the API and dismiss
 * without waiting. Results come back to CommentSendListener, which reaches the dialog through a
 * weak reference and parses the response in handleSendResult. On success it reports through
 * reportWatchTime and, for comments, ShortVideoStats.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.event.EmptyEvent;
import com.zaltatro.allinone.watch.dynamic.event.KeyKindEvent;
import com.zaltatro.allinone.watch.dynamic.helper.CommentLikeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInputDialog extends Dialog implements View.OnClickListener {
  private ImageView avatarView;
  private View replySourceView;
  private TextView replyNameView;
  private TextView replyContentView;
  /**
   * 当前视频
   */
  private VideoEntity videoEntity;
  /**
   * 输入框
   */
  private EditText commentInput;
  /**
   * Created once in the constructor; both send paths skip the request if it is null.
   */
  private VideoApi commentRepository;
  /**
   * A single listener is reused for every send and holds the dialog only weakly.
   */
  private CommentSendListener sendListener;
  /**
   * 模式1: 评论； 模式2：回复
   */
  private int mode = 1;
  private int replyMode = 2;
  /**
   * Passed in by the caller; in the comment-success statistics, 0 maps to "1" and any other value
   * to "2".
   */
  private int sourceType;
  /**
   * Target id for the next send, set only in showInput: the video's shortVideoId in comment mode,
   * or the comment's special_child_id in reply mode.
   */
  private String parentId;
  private View rootView;
  /**
   * Comment being replied to; sendReply reads its user_name and content, so replyTo must have run
   * before a send in mode 2.
   */
  private SVComment replyTarget;
  
  public CommentInputDialog(Context context, int sourceType) {
    super(context, R.style.Fanxing_Dialog);
    this.sourceType = sourceType;
    LayoutInflater mInflater = LayoutInflater.from(context);
    rootView = mInflater.inflate(R.layout.fx_video_list_comment_input_dialog, null);
    setContentView(rootView);
    
    Window mDialogWindow = getWindow();
    if (mDialogWindow != null) {
      mDialogWindow.setWindowAnimations(R.style.MenuWindowAnim);
      WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.BOTTOM;
    }
    
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    
    // initViews must come after setContentView, because the reply views are looked up through the
    // dialog's own findViewById.
    initViews();
    
    commentRepository = new VideoApi();
    sendListener = new CommentSendListener(this);
  }
  
  /**
   * Returns without showing when the entity, its video or its shortVideoId is missing. It hides
   * the reply header left over from an earlier replyTo, because the same instance may be reused.
   */
  public void openForVideo(VideoEntity videoEntity) {
    if (videoEntity == null || videoEntity.video == null || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
      return;
    }
    this.replySourceView.setVisibility(View.GONE);
    this.videoEntity = videoEntity;
    this.mode = 1;
    commentInput.setHint("输入评论");
    showInput(videoEntity.video.shortVideoId);
  }
  
  
  /**
   * Fills the quoted-comment header with the author name, the text and a 45x45 circular avatar
   * that opens the author's home page, then switches to mode 2. The reply is addressed to
   * comment.special_child_id, not to the video.
   */
  public void replyTo(final SVComment comment) {
    if (comment == null) {
      return;
    }
    if (rootView != null) {
      replySourceView.setVisibility(View.VISIBLE);
      replyContentView.setText(comment.content);
      replyNameView.setText(comment.user_name);
      String url = ImageUrlHelper.getSizedUrl(comment.user_pic, "45x45");
      ImageLoader.with(getContext()).load(url).circleCrop()
        .placeholder(R.drawable.fa_icon_user_image_default).into(avatarView);
      avatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AccountJumpHelper.openUserHome(getContext(), comment.user_id, false);
        }
      });
      
      this.mode = 2;
      replyTarget = comment;
      commentInput.setHint("回复" + comment.user_name + ":");
      showInput(comment.special_child_id);
    }
  }

  /**
   * Clears any earlier draft, gives the box focus and forces the soft keyboard visible; super.show
   * runs even when rootView is null.
   */
  private void showInput(String parentId) {
    if (rootView != null) {
      this.parentId = parentId;
      commentInput.setText("");
      commentInput.setFocusable(true);
      commentInput.setFocusableInTouchMode(true);
      commentInput.requestFocus();
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    super.show();
  }
  
  private void initViews() {
    if (rootView != null) {
      commentInput = (EditText) rootView.findViewById(R.id.fx_sv_cid_comment_input_et);
      rootView.findViewById(R.id.fx_sv_cid_comment_send_btn).setOnClickListener(this);
      // On every edit the text is trimmed and passed to cutByBytes with GBK and 140. If the
      // returned string is shorter, the user is warned, the box is replaced with it and the cursor
      // goes to the end.
      commentInput.addTextChangedListener(new ViewVisibilityUtil.TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
          String ss = s.toString().trim();
          String sub = "";
          try {
            sub = StringUtils2.cutByBytes(ss, "GBK", 140, true);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          if (!TextUtils.isEmpty(ss) && ss.length() > sub.length()) {
            FxToast.show(getContext(), "评论太长了哦", 0);
            commentInput.setText(sub);
            commentInput.setSelection(commentInput.length());
          }
        }
      });

      
      // These views are found through the dialog, which works because setContentView already ran
      // in the constructor.
      replySourceView = findViewById(R.id.fx_sv_comment_input_reply_source);
      replySourceView.setVisibility(View.GONE);
      replyContentView = (TextView) findViewById(R.id.fx_sv_comment_input_reply_content);
      replyNameView = (TextView) findViewById(R.id.fx_sv_comment_input_reply_name);
      avatarView = (ImageView) findViewById(R.id.fx_sv_comment_input_reply_avatar);
    }
  }
  
  /**
   * Only the send button is handled, and taps refused by ClickThrottle.tryAcquireEvery800ms are
   * dropped. Mode values other than 1 and 2 send nothing.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id != R.id.fx_sv_cid_comment_send_btn) {
      return;
    }
    if(!ClickThrottle.tryAcquireEvery800ms()){
      return;
    }
    switch (mode) {
      case 1: {
        sendComment();
        break;
      }
      case 2: {
        sendReply();
        break;
      }
    }
  }
  
  /**
   * When offline it toasts and keeps the dialog open. An empty result after the cut also keeps it
   * open with a prompt. Otherwise the comment is posted for parentId and the dialog closes
   * immediately.
   */
  private void sendComment() {
    if(!NetworkUtils.isNetworkAvailable(getContext())){
      FxToast.show(getContext(), getContext().getResources().getString(R.string.fx_network_error_off));
      return;
    }
    if (rootView != null) {
      String content = commentInput.getText().toString();
      try {
        content = StringUtils2.cutByBytes(content, "GBK", 140, true);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(content)) {
        FxToast.show(getContext(), "请输入评论内容", 0);
        return;
      }
      
      if (commentRepository != null) {
        commentRepository.requestVideoInfo(getContext().getApplicationContext(), parentId, content, sendListener);
      }
    }
    dismiss();
  }
  
  private void sendReply() {
    if (rootView != null) {
      String content = commentInput.getText().toString();
      try {
        content = StringUtils2.cutByBytes(content, "GBK", 140, true);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(content)) {
        FxToast.show(getContext(), "请输入回复内容", 0);
        return;
      }
  
      // The cut applies only to the typed text, and the quote is appended afterwards. Example:
      // typed "ok", replying to user_name "A" whose text is "hi", gives "ok//@A:hi".
      String forwardStr = content + "//@" + replyTarget.user_name + ":" + replyTarget.content;
      if (commentRepository != null) {
        commentRepository.replyComment(getContext().getApplicationContext(), parentId, replyTarget,
          forwardStr, sendListener);
      }
    }
    dismiss();
  }
  
  /**
   * Hides the keyboard first because showInput forced it always visible; both send paths and a
   * cancel by outside touch end up here.
   */
  @Override
  public void dismiss() {
    hideKeyboard();
    super.dismiss();
  }
  
  public void hideKeyboard(){
    DisplayUtils.hideSoftInput(getOwnerActivity(),commentInput);
  }
  
  /**
   * Returns true only when resp is non-empty JSON with err_code 0; it then posts an EmptyEvent on
   * EventBus2 and toasts errorMessage, which callers pass as the success text. A non-zero code
   * toasts the server message, or falls back to showErrorTip with the code. An empty or unparsable
   * resp gives false with no toast.
   */
  private boolean handleSendResult(int sendType, String videoId, String resp, String errorMessage) {
    boolean result = false;
    if (!TextUtils.isEmpty(resp)) {
      try {
        JSONObject obj = new JSONObject(resp);
        int error = obj.optInt("err_code");
        String msg = obj.optString("message");
        if (error == 0) {
          result = true;
          EventBus2.getInstance().post(new EmptyEvent());
          FxToast.show(this.getContext(), errorMessage, 0, 1);
        } else if (!TextUtils.isEmpty(msg)) {
          FxToast.show(this.getContext(), msg, 0);
        } else {
          CommentLikeHelper.getInstance(this.getContext()).showErrorTip(error);
        }
  
        // Only a successful new comment (sendType 1) with a known video id posts KeyKindEvent.
        if (result && sendType == 1 && !TextUtils.isEmpty(videoId)) {
          EventBus2.getInstance().post(new KeyKindEvent(videoId, 1));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    
    return result;
  }
  
  /**
   * Receives both comment and reply results; because the dialog is held weakly, success results
   * are ignored once it has been collected.
   */
  public static class CommentSendListener implements VideoApi.VideoInfoListener, VideoApi.ReplyListener {
    private WeakReference<CommentInputDialog> dialogRef;
    
    
    public CommentSendListener(CommentInputDialog dialog) {
      this.dialogRef = new WeakReference<CommentInputDialog>(dialog);
    }
    
    /**
     * 评论结果
     */
    @Override
    public void onVideoInfoLoaded(String shortVideoId, String status, String resp) {
      if (dialogRef != null) {
        CommentInputDialog dialog = dialogRef.get();
        if (dialog != null) {
          boolean result = dialog.handleSendResult(1, shortVideoId, resp, "评论成功");
          
          // On success it reports the video id and status to reportWatchTime, then logs an
          // interact click; playerId stays 0 when no starInfo is known.
          if (result) {
            if (dialog.commentRepository != null) {
              dialog.commentRepository.reportWatchTime(shortVideoId, 1, 0, status);
            }

            long playerId = 0;
            if (dialog.videoEntity != null && dialog.videoEntity.starInfo != null) {
              playerId = dialog.videoEntity.starInfo.kugouId;
            }
            ShortVideoStats.onInteractClick(dialog.getContext(),
              dialog.sourceType == 0 ? "1" : "2", shortVideoId, playerId + "",
              "2");
          }
        }
      }
    }
    
    /**
     * 评论失败
     */
    @Override
    public void onVideoInfoFailed(boolean type, int errorCode, String resp) {
      // Failure toasts use the application context, so they show even if the dialog is gone; an
      // empty resp falls back to the fixed text.
      FxToast.show(AccountJumpHelper.getAppContext(), TextUtils.isEmpty(resp) ? "评论失败,请重试" :
        resp, 0);
    }
    
    /**
     * 回复结果
     */
    @Override
    public void onReplySuccess(String shortVideoId, String minorId, SVComment replyTarget, String resp) {
      if (dialogRef != null) {
        CommentInputDialog dialog = dialogRef.get();
        if (dialog != null) {
          boolean result = dialog.handleSendResult(2, shortVideoId, resp, "回复成功");
          // A successful reply is reported with the replied-to author's user_id and the returned
          // minorId.
          if (result && dialog.commentRepository != null) {
            dialog.commentRepository.reportWatchTime(shortVideoId, 0, replyTarget.user_id, minorId);
          }
        }
      }
    }
    
    /**
     * 回复失败
     */
    @Override
    public void onReplyFailed(boolean type, int errorCode, String resp) {
      FxToast.show(AccountJumpHelper.getAppContext(), TextUtils.isEmpty(resp) ? "恢复失败,请重试" :
        resp, 0);
    }
  }
}
