/*
 * Dresses the party room with a skin made of top and bottom background images, a video cover
 * image, a background color and an empty-seat color. A skin can come from the stored room info
 * when the view is attached, from a room info change event, or from a socket message for the
 * current room. Every path goes through applySkin, which skips a skin equal to the one already
 * applied. Colors are published through LiveRoomConfig and followed by a RoomSkinChangedEvent so
 * other parts can re-read them. Whether the skin shows depends on the "skin" flag in
 * GameBizStates: onStateChange re-applies or hides it when the flag changes, and a ColorEvent
 * supplies a fallback background color while the flag is off.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.ColorEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomNameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.RoomSkinChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyRoomSkinDelegate extends LiveRoomMediaBase implements SocketMessageListener2, GameStateCallback {
    private ImageView bottomPicView;
    /**
     * Background color from the last ColorEvent, used by getSkinBgColor while the skin is off or
     * absent; it is cleared on reset and when the skin is switched back on.
     */
    private String fallbackColor = "";
    /**
     * Last skin passed to applySkin, kept even while the skin flag is off so onStateChange can
     * re-apply it; null means none is applied.
     */
    private PartyRoomInfoEntity.RoomSkin roomSkin;
    private ImageView topPicView;
    private ImageView videoPicView;

    public PartyRoomSkinDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /**
     * Registers for the one socket command this delegate handles, scoped to the entered room id.
     */
    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        SocketManager.register(roomId, this, new int[]{304724});
    }

    /**
     * Forgets the applied skin and fallback color, so the next applySkin is never skipped by its
     * equality check. Only the top image is cleared here; the bottom image and video cover keep
     * their drawables until a skin is applied again.
     */
    @Override
    public void onReset() {
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        if (this.topPicView != null) {
            this.topPicView.setTag(null);
            this.topPicView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.roomSkin = null;
        this.fallbackColor = "";
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The stub id is found only until the stub is inflated; after that the inflated layout id
        // is found instead, so attaching again reuses the layout.
        View findVisibleView = findVisibleView(view, R.id.party_room_skin_stub, R.id.party_room_skin_layout);
        if (findVisibleView instanceof ViewStub) {
            this.rootView = ((ViewStub) findVisibleView).inflate();
        } else {
            this.rootView = findVisibleView;
        }
        if (this.rootView != null) {
            this.topPicView = (ImageView) this.rootView.findViewById(R.id.party_room_skin_top);
            this.bottomPicView = (ImageView) this.rootView.findViewById(R.id.party_room_skin_bottom);
            this.rootView.setVisibility(View.VISIBLE);
            // Sizes the images before any skin is applied, which relies on both image views
            // existing in the skin layout.
            updateLayoutHeights();
            // The video cover is looked up in the attached view, not in the skin layout, and no
            // skin is applied when it is absent.
            this.videoPicView = (ImageView) view.findViewById(R.id.party_room_video_cover);
            if (this.videoPicView != null) {
                Logger.debug("party_skin", "attachView");
                PartyRoomInfoEntity.RoomSkin skin;
                if (PartyRoomState.getRoomInfo() != null) {
                    skin = PartyRoomState.getRoomInfo().getRoomSkin();
                } else {
                    skin = null;
                }
                // Only a real skin posts a change event here; with no room info the views are
                // reset silently.
                applySkin(skin, skin == null ? false : true);
            }
        }
    }

    /**
     * Returns the view with the first id if present, otherwise the one with the second id, or null
     * when the container is null.
     */
    private View findVisibleView(View view, int i, int i2) {
        if (view == null) {
            return null;
        }
        View findViewById = view.findViewById(i);
        return findViewById == null ? view.findViewById(i2) : findViewById;
    }

    /**
     * The top image covers the top dimension plus the status bar, and the bottom image takes the
     * rest of the screen minus the navigation bar. With a 200 px dimension, a 60 px status bar, a
     * 2000 px screen and a 120 px navigation bar, the top is 260 px and the bottom 1620 px. Both
     * views need MarginLayoutParams or the casts throw.
     */
    private void updateLayoutHeights() {
        int dimension = ((int) getHostActivity().getResources().getDimension(R.dimen.party_room_skin_top_height)) + DisplayUtils.getStatusBarHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.topPicView.getLayoutParams();
        layoutParams.height = dimension;
        this.topPicView.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.bottomPicView.getLayoutParams();
        layoutParams2.height = (DisplayUtils.getScreenHeight(getContext()) - dimension) - DisplayUtils.getNavigationBarHeight(this.activity);
        this.bottomPicView.setLayoutParams(layoutParams2);
    }

    /**
     * When no skin is applied yet the call always runs, even for null. A null skin resets every
     * image to its default and clears both colors, while a real skin is stored and its colors and
     * images are applied. notify only controls whether RoomSkinChangedEvent is posted.
     */
    private void applySkin(PartyRoomInfoEntity.RoomSkin roomSkin2, boolean notify) {
        PartyRoomInfoEntity.RoomSkin roomSkin3 = this.roomSkin;
        // Relies on RoomSkin.equals, so re-delivering an equal skin does nothing at all and posts
        // no event.
        if (roomSkin3 == null || !roomSkin3.equals(roomSkin2)) {
            if (roomSkin2 == null) {
                this.roomSkin = null;
                if (this.rootView != null) {
                    this.rootView.setVisibility(View.GONE);
                }
                if (this.topPicView != null) {
                    this.topPicView.setTag(null);
                    this.topPicView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                if (this.videoPicView != null) {
                    this.videoPicView.setTag(null);
                    // The video cover falls back first to a named drawable from DrawableCache and
                    // then to the bundled default resource.
                    Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fa_partyroom_img_videocover_new");
                    if (drawable != null) {
                        this.videoPicView.setImageDrawable(drawable);
                    } else {
                        SkinViewHelper.setDrawable(this.videoPicView, getContext().getResources().getDrawable(R.drawable.party_room_video_cover_default));
                    }
                }
                if (this.bottomPicView != null) {
                    this.bottomPicView.setTag(null);
                    this.bottomPicView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                LiveRoomConfig.setPartyRoomBgColor(null);
                LiveRoomConfig.setEmptySeatColor(null);
                if (notify) {
                    EventBus2.getDefault().post(new RoomSkinChangedEvent());
                }
            } else {
                if (this.rootView != null) {
                    // With neither a top nor a bottom picture the layout is hidden; otherwise it
                    // is visible only while the skin flag is on, though the skin is stored either
                    // way.
                    if (roomSkin2.getTopPic() == null && roomSkin2.getBottomPic() == null) {
                        this.rootView.setVisibility(View.GONE);
                    } else {
                        this.rootView.setVisibility(isSkinEnabled() ? View.VISIBLE : View.GONE);
                    }
                }
                this.roomSkin = roomSkin2;
                LiveRoomConfig.setPartyRoomBgColor(getSkinBgColor(roomSkin2));
                // The empty-seat color is published only while the skin is enabled; the background
                // color goes through getSkinBgColor, which uses the fallback color otherwise.
                LiveRoomConfig.setEmptySeatColor(isSkinEnabled() ? roomSkin2.getEmptySeatColor() : null);
                // The event is posted before any image has loaded, so listeners see the new colors
                // but not yet the new images.
                if (notify) {
                    EventBus2.getDefault().post(new RoomSkinChangedEvent());
                }
                final String topPic = roomSkin2.getTopPic();
                if (!TextUtils.isEmpty(topPic)) {
                    if (this.topPicView != null) {
                        this.topPicView.setVisibility(View.VISIBLE);
                    }
                    // Images load asynchronously. The callback sets the bitmap only if it is
                    // present and not recycled, the delegate is alive and the view exists, and it
                    // tags the view with the URL that was loaded.
                    ImageLoader.with(getHostActivity()).load(topPic).callback(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object obj) {
                            showBitmap((Bitmap) obj);
                        }

                        public void showBitmap(Bitmap bitmap) {
                            if (bitmap != null && !bitmap.isRecycled() && !PartyRoomSkinDelegate.this.isDestroyed() && PartyRoomSkinDelegate.this.topPicView != null) {
                                PartyRoomSkinDelegate.this.topPicView.setTag(topPic);
                                PartyRoomSkinDelegate.this.topPicView.setImageDrawable(new BitmapDrawable(PartyRoomSkinDelegate.this.topPicView.getResources(), bitmap));
                            }
                        }

                        @Override
                        public void onError(boolean error) {
                            super.onError(error);
                        }
                    }).request();
                } else {
                    if (this.topPicView != null) {
                        this.topPicView.setTag(null);
                        this.topPicView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        this.topPicView.setVisibility(View.GONE);
                    }
                }
                final String videoPic = roomSkin2.getVideoPic();
                // Unlike the top and bottom images, the video cover is loaded only while the skin
                // is enabled; otherwise the default cover is shown.
                if (!TextUtils.isEmpty(videoPic) && isSkinEnabled()) {
                    ImageLoader.with(getHostActivity()).load(videoPic).callback(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object obj) {
                            showBitmap((Bitmap) obj);
                        }

                        public void showBitmap(Bitmap bitmap) {
                            if (bitmap != null && !bitmap.isRecycled() && !PartyRoomSkinDelegate.this.isDestroyed() && PartyRoomSkinDelegate.this.videoPicView != null) {
                                PartyRoomSkinDelegate.this.videoPicView.setTag(videoPic);
                                PartyRoomSkinDelegate.this.videoPicView.setImageDrawable(new BitmapDrawable(PartyRoomSkinDelegate.this.videoPicView.getResources(), bitmap));
                            }
                        }

                        @Override
                        public void onError(boolean error) {
                            super.onError(error);
                        }
                    }).request();
                } else {
                    if (this.videoPicView != null) {
                        this.videoPicView.setTag(null);
                        Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fa_partyroom_img_videocover_new");
                        if (drawable != null) {
                            this.videoPicView.setImageDrawable(drawable);
                        } else {
                            SkinViewHelper.setDrawable(this.videoPicView, getContext().getResources().getDrawable(R.drawable.party_room_video_cover_default));
                        }
                    }
                }
                final String bottomPic = roomSkin2.getBottomPic();
                if (!TextUtils.isEmpty(bottomPic)) {
                    if (this.bottomPicView != null) {
                        this.bottomPicView.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.with(getHostActivity()).load(bottomPic).callback(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object obj) {
                            showBitmap((Bitmap) obj);
                        }

                        public void showBitmap(Bitmap bitmap) {
                            if (bitmap != null && !bitmap.isRecycled() && !PartyRoomSkinDelegate.this.isDestroyed() && PartyRoomSkinDelegate.this.bottomPicView != null) {
                                PartyRoomSkinDelegate.this.bottomPicView.setTag(bottomPic);
                                PartyRoomSkinDelegate.this.bottomPicView.setImageDrawable(new BitmapDrawable(PartyRoomSkinDelegate.this.bottomPicView.getResources(), bitmap));
                            }
                        }

                        @Override
                        public void onError(boolean error) {
                            super.onError(error);
                        }
                    }).request();
                } else {
                    if (this.bottomPicView != null) {
                        this.bottomPicView.setTag(null);
                        this.bottomPicView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        this.bottomPicView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * With the skin off or no skin, returns the fallback color, or an empty string when none was
     * received; otherwise returns the skin's own background color, whatever the fallback is.
     */
    private String getSkinBgColor(PartyRoomInfoEntity.RoomSkin roomSkin2) {
        String str;
        if (!isSkinEnabled() || roomSkin2 == null) {
            if (!TextUtils.isEmpty(this.fallbackColor)) {
                str = this.fallbackColor;
            } else {
                str = "";
            }
            return str;
        }
        return roomSkin2.getBgColor();
    }

    /**
     * Re-reads the skin from the current room info; because of the equality check in applySkin,
     * this does nothing when only other room fields changed. It is skipped outside a party room,
     * without room info, or before the skin layout exists.
     */
    public void onEventMainThread(PartyRoomNameChangedEvent partyRoomNameChangedEvent) {
        if (!isDestroyed() && LiveRoomConfig.isPartyRoom() && !PartyRoomState.isRoomInfoEmpty()) {
            if (this.rootView != null) {
                Logger.debug("party_skin", "UpdatePrRoomInfoEvent");
                applySkin(PartyRoomState.getRoomInfo().getRoomSkin(), true);
            }
        }
    }

    @Override
    public void onSocketMessage(SocketMessage socketMessage) {
        // 304724: room skin update for the current room
        if (socketMessage != null && socketMessage.roomId == LiveRoomConfig.getRoomId() && socketMessage.cmd == 304724) {
            // A body that is not valid JSON is printed and ignored, as is one without a "content"
            // object.
            try {
                JSONObject optJSONObject = new JSONObject(socketMessage.body).optJSONObject("content");
                if (optJSONObject != null) {
                    applySkin(JsonHelper.fromJson(optJSONObject.toString(), PartyRoomInfoEntity.RoomSkin.class), true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks GameBizStates whether the feature keyed by getSkinType is on.
     */
    private boolean isSkinEnabled() {
        return GameBizStates.Companion.isEnabled(getSkinType());
    }

    public String getSkinType() {
        return "skin";
    }

    /**
     * When the flag turns on, the fallback color is dropped and the stored skin is re-applied. The
     * field is nulled first so applySkin's equality check cannot skip it, and a stored null skin
     * resets and hides everything again. When the flag turns off, the layout is hidden, the
     * default video cover is restored, the background color falls back to the ColorEvent color and
     * the empty-seat color is cleared, while the stored skin is kept.
     */
    @Override
    public void onStateChange() {
        boolean isSkinEnabled = isSkinEnabled();
        Logger.debugFormat("party_skin", "onBizStateChanged, functionEnable = %s", new Object[]{Boolean.valueOf(isSkinEnabled)});
        if (isSkinEnabled) {
            if (this.rootView != null) {
                this.rootView.setVisibility(View.VISIBLE);
            }
            this.fallbackColor = "";
            PartyRoomInfoEntity.RoomSkin roomSkin2 = this.roomSkin;
            this.roomSkin = null;
            applySkin(roomSkin2, true);
            return;
        }
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        resetVideoCover();
        LiveRoomConfig.setPartyRoomBgColor(getSkinBgColor((PartyRoomInfoEntity.RoomSkin) null));
        LiveRoomConfig.setEmptySeatColor(null);
        EventBus2.getDefault().post(new RoomSkinChangedEvent());
    }

    /**
     * Same default-cover choice as in applySkin: the cached named drawable first, then the bundled
     * resource.
     */
    private void resetVideoCover() {
        if (this.videoPicView != null) {
            this.videoPicView.setTag(null);
            Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fa_partyroom_img_videocover_new");
            if (drawable != null) {
                this.videoPicView.setImageDrawable(drawable);
            } else {
                SkinViewHelper.setDrawable(this.videoPicView, getContext().getResources().getDrawable(R.drawable.party_room_video_cover_default));
            }
        }
    }

    /**
     * Takes effect only while the skin flag is off and the color is non-empty. The color becomes
     * the background color at once and is kept as the fallback for later applySkin or
     * onStateChange calls.
     */
    public void onEventMainThread(ColorEvent colorEvent) {
        if (!isDestroyed() && colorEvent != null && !TextUtils.isEmpty(colorEvent.getColorStr()) && !GameBizStates.Companion.isEnabled(getSkinType())) {
            LiveRoomConfig.setPartyRoomBgColor(colorEvent.getColorStr());
            this.fallbackColor = colorEvent.getColorStr();
            EventBus2.getDefault().post(new RoomSkinChangedEvent());
        }
    }
}
