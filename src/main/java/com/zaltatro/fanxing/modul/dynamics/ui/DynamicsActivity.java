/*
 * Hosts the signed-in user's dynamics feed. onCreate titles the page with the session nickname,
 * builds the top-right bar, wires the publish button and attaches a DynamicsFragment under a fixed
 * tag, reusing a restored instance if one exists. Main-thread event callbacks drive a
 * DynamicsEntryHelper (music, entry display, download status) and a download popup. Page
 * visibility and window focus toggle the popup, the entry window and a publish guide tip, and
 * onStop and onDestroy hide and release them. Publishing needs a logged-in session, and when
 * AppEnv.isKuwo() it also needs a phone-binding check before the editor opens.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.download.event.DownloadEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicFeedbackHelper;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.songplay.DynamicsEntryHelper;
import com.zaltatro.fanxing.allinone.watch.songplay.EntryEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.check.RecordUploadEntryDelegate;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsMoreMenu;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicPhotoHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicTopicTracker;
import com.zaltatro.fanxing.modul.mainframe.helper.PublishGuideTip;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;

@PageInfoAnnotation(id = 846124715)
public class DynamicsActivity extends BaseUIActivity
{
    /**
     * Either found by tag in the FragmentManager or created in onCreate. The title-bar tap also
     * uses it to scroll the feed to the top.
     */
    private DynamicsFragment dynamicsFragment;
    private ImageView publishButton;
    private DynamicsMoreMenu moreMenu;
    /**
     * Obtained in onCreate. It handles publishing when AppEnv.isKuwo() is false and is notified
     * again in onDestroy.
     */
    private RecordUploadEntryDelegate recordUploadEntry;
    /**
     * Stays null until the first request to show it, because updateDownloadPopup creates it
     * lazily. It is released in onDestroy.
     */
    private DownloadPopup downloadPopup;
    /**
     * Publish guide tip anchored to publishButton. It is created on the first window focus, except
     * when AppEnv.isKuwo() is true.
     */
    private PublishGuideTip mainFrameHelper;
    /**
     * Created at the end of onCreate. Every event callback checks it for null, so events that
     * arrive earlier are ignored.
     */
    private DynamicsEntryHelper entryHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(ResourceIds.LayoutIds.activityDynamics);
        // 设置昵称   title
        long kugouId = 0;
        if (getIntent() != null)
        {
            // The id comes from the session, not from the intent extras. It stays 0 when
            // getIntent() returns null and reaches the fragment as "kugouid".
            kugouId = UserSession.getKugouId();
            // A null session user gives an empty nickname, and the default title is then kept.
            String _user = UserSession.getUser() == null ? "" : UserSession.getUser().getNickName();
            if (!TextUtils.isEmpty(_user))
                setTitle(_user);
        }

        // Runs after setContentView because both helpers look up views in the inflated layout.
        ensureContentInitialized();
        initPublishButton();

        // After recreation the FragmentManager may already hold the fragment under this tag.
        // Reusing it keeps a second copy out of the container.
        Fragment f = getSupportFragmentManager().findFragmentByTag("DynamicsFragment");
        if (f != null && f instanceof DynamicsFragment)
            dynamicsFragment = (DynamicsFragment) f;

        if (dynamicsFragment == null)
        {
            dynamicsFragment = new DynamicsFragment();
            // Arguments are set only on a new instance; a restored fragment keeps its own. page_id
            // equals this class's page annotation id, and type 3 is the same value passed to
            // DynamicsEntryHelper, setUploadStatus and the tracker.
            Bundle _bundle = new Bundle();
            _bundle.putBoolean("is_host", true);
            _bundle.putLong("kugouid", kugouId);
            _bundle.putInt("page_id", 846124715);
            _bundle.putInt("type", 3);
            dynamicsFragment.setArguments(_bundle);
        }

        // Skipped when the fragment is already attached. Using the same tag here keeps the lookup
        // above working on the next recreation.
        if (!dynamicsFragment.isAdded())
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes.dynamicsFragmentContainer, dynamicsFragment, "DynamicsFragment").commit();

        recordUploadEntry = LiveApiLocator.getShortVideoApi().getRecordUploadEntryDelegate(getActivity());
        entryHelper = new DynamicsEntryHelper(3, findViewById(ResourceIds.IdRes.entryContainer), getActivity());
    }

    public void onEventMainThread(CloudMusicEvent e)
    {
        // Ignores events not marked visible, events with empty content, and any event after the
        // page is destroyed.
        if (isPageDestroyed() || e.visible != true || TextUtils.isEmpty(e.content) || entryHelper == null)
            return;
        entryHelper.playMusic(e.content, e.extra);
    }

    private void initPublishButton()
    {
        publishButton = (ImageView) findViewById(ResourceIds.IdRes.publishButton);
        // Only visibility depends on the publish switch; the click listener is attached either
        // way.
        if (AppConstants.isDynamicPublishEnabled())
            publishButton.setVisibility(View.VISIBLE);
        else
            publishButton.setVisibility(View.GONE);
        publishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tracking runs before the action, so taps that end in the login screen are also
                // counted.
                trackPublishClick();
                onPublishClick();
            }
        });
    }

    /**
     * State 3 shows the entry, or dismisses it when closed is set. State -1 leaves the entry as it
     * is, and any other state dismisses it. For example, state 3 with closed false calls show with
     * the event's icon, title and data.
     */
    public void onEventMainThread(EntryEvent event)
    {
        if (event == null || isPageDestroyed() || entryHelper == null)
            return;
        if (event.state == 3)
        {
            if (event.closed)
            {
                entryHelper.dismiss();
            } else
            {
                entryHelper.show(event.entryIcon, event.entryTitle, event.entryData);
            }
        } else if (event.state != -1)
        {
            entryHelper.dismiss();
        }
    }

    public void onEventMainThread(DownloadEvent event)
    {
        // Forwards every download state to the entry helper while it exists.
        if (event != null && entryHelper != null)
            entryHelper.updateStatus(event.state);
    }

    private void trackPublishClick()
    {
        DynamicTopicTracker.onDynamicCreateClickEvent("5", "3");
    }

    private void onPublishClick()
    {
        // A logged-out user is sent to login and nothing is published.
        if (UserSession.isLoggedIn())
        {
            if (AppEnv.isKuwo())
            {
                // A tap rejected by the 1000 ms throttle does nothing. An accepted tap runs the
                // phone-bind check, whose result goes to onUserChecked.
                if (ClickThrottle.tryAcquireEvery1000ms())
                {
                    PhoneBindHelper.checkPhoneBound(DynamicsActivity.this, (success) -> {
                        onUserChecked(success);
                    });
                }
            } else
            {
                // Without the phone check, publishing goes through the record upload delegate with
                // status true and type 3.
                recordUploadEntry.setUploadStatus(true, 3);
            }
        } else
        {
            LiveDelegateHolder.getDelegate().startLogin(this);
        }

    }

    /**
     * On success it opens the editor with no material and then marks editing as active. On failure
     * it shows the phone-binding dialog instead.
     */
    private void onUserChecked(boolean success)
    {
        if (success)
        {
            LiveDelegateHolder.getDelegate().startDynamicEditActivityFromMaterial(DynamicsActivity.this, null);
            DynamicEditUtils.setEditing(true);
        } else
        {
            PhoneBindHelper.createBindDialog(getActivity());
        }
    }

    private void ensureContentInitialized()
    {
        // Inflated without a parent and installed as the title bar's right view by setTopRightView
        // at the end of this method.
        View view = LayoutInflater.from(this).inflate(ResourceIds.LayoutIds.dynamicsTopRightBar, null);

        ImageView moreButton = (ImageView) view.findViewById(ResourceIds.IdRes.moreButton);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickThrottle.tryAcquireEvery500ms())
                    return;
                // The menu is built on the first accepted click and reused after that. The third
                // argument is VISIBLE only while the user is in a room, and the last argument is
                // 12 dp converted to pixels.
                if (moreMenu == null)
                    moreMenu = new DynamicsMoreMenu(DynamicsActivity.this);
                moreMenu.show(v, 2, UserSession.isInRoom() ? View.VISIBLE : View.INVISIBLE, 0, DisplayUtils.dp2px(DynamicsActivity.this, 12.0F));
            }
        });

        ImageView settingsButton = (ImageView) view.findViewById(ResourceIds.IdRes.settingsButton);
        // Always hidden when AppEnv.isKugouOrKuwo() is true. Otherwise it is shown if feedback is
        // enabled or the user is in a room.
        boolean visible = AppEnv.isKugouOrKuwo() ? false : (DynamicFeedbackHelper.isFeedbackEnabled() || UserSession.isInRoom());
        settingsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickThrottle.tryAcquireEvery500ms())
                    return;
                // The settings screen opens before the click event is reported.
                openSettings();

                StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_set_click");
            }
        });

        ImageView messageButton = (ImageView) view.findViewById(ResourceIds.IdRes.messageButton);
        messageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickThrottle.tryAcquireEvery500ms())
                    return;
                trackMessageHistoryClick();
                Bundle _bundle = new Bundle();
                // Opens the routed page with load_new_msg set to false.
                _bundle.putBoolean("load_new_msg", false);
                FARouterManager.getInstance().startActivity(getActivity(), 414759265, _bundle);
            }
        });
        // Hidden in the same environments that hide the settings button.
        if (AppEnv.isKugouOrKuwo())
            messageButton.setVisibility(View.GONE);
        setTopRightView(view);
        // A title-bar tap, throttled to once per 1000 ms, scrolls the feed back to the top.
        setTopBarClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ClickThrottle.tryAcquireEvery1000ms())
                    return;
                if (dynamicsFragment != null)
                    dynamicsFragment.scrollToTop();
            }
        });
    }

    private void trackMessageHistoryClick()
    {
        StatisticsReporter.onEvent(this, "fx_dynamics_interactive_massages_history_click");
    }

    private void openSettings()
    {
        Intent intent = new Intent(this, DynamicsSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 16 with RESULT_OK. If the helper returns no photo, no editor
        // is opened.
        if (requestCode == 16 && resultCode == RESULT_OK)
        {
            PhotoEntity photoEntity = DynamicPhotoHelper.getCapturedPhoto(data);
            if (photoEntity != null)
                LiveDelegateHolder.getDelegate().startDynamicEditActivity(getActivity(), photoEntity);
        }
    }

    @Override
    protected void onPageShown()
    {
        super.onPageShown();

        // Showing the page always asks for the non-full-screen popup.
        showDownloadPopup(true);
    }

    @Override
    protected void onPageHidden()
    {
        super.onPageHidden();
        // Hiding the page hides the popup, the entry window and the guide tip together.
        showDownloadPopup(false);

        if (entryHelper != null)
            entryHelper.hideWindow();

        stopMainFrameHelper();
    }

    /**
     * Does nothing when AppEnv.isKuwo() is true. Otherwise the tip is created once and shown again
     * on every window focus gain.
     */
    private void startMainFrameHelper()
    {
        if (AppEnv.isKuwo())
            return;
        if (mainFrameHelper == null)
        {
            mainFrameHelper = new PublishGuideTip(publishButton, false);
        }
        mainFrameHelper.show();
    }

    private void stopMainFrameHelper()
    {
        if (AppEnv.isKuwo())
            return;
        if (mainFrameHelper != null)
        {
            mainFrameHelper.dismiss();
        }
    }

    public void onEventMainThread(ShortVideoEntryEvent event)
    {
        if (AppEnv.isKuwo())
            return;
        if (event.show)
        {
            // A show request takes effect only while the inherited paused flag is false and passes
            // the event's fullScreen flag. A hide request dismisses the popup.
            updateDownloadPopup(!paused, event.fullScreen);
        } else
        {
            showDownloadPopup(false);
        }
    }

    private void showDownloadPopup(boolean show)
    {
        updateDownloadPopup(show, false);
    }

    /**
     * Returns early when AppEnv.isKuwo() is true or the popup is disabled. An existing popup is
     * shown or dismissed. With no popup yet, a hide request does nothing and a show request
     * creates one first. Showing also needs a content layout.
     */
    private void updateDownloadPopup(boolean show, boolean screenH)
    {
        if (AppEnv.isKuwo())
            return;
        if (!AppConstants.isDownloadPopupEnabled())
            return;
        if (downloadPopup != null)
        {
            if (show && getContentLayout() != null)
            {
                // height of the screen below the status bar
                downloadPopup.setAvailableHeight(DisplayUtils.getScreenHeight(LiveDelegateHolder.getDelegate().getApplication()) - DisplayUtils.getStatusBarHeight(LiveDelegateHolder.getDelegate().getApplication()));
                downloadPopup.show(getContentLayout(), screenH);
            } else
            {
                downloadPopup.dismiss();
            }
        } else
        {
            if (show && getContentLayout() != null)
            {
                if (downloadPopup == null)
                    downloadPopup = LiveApiLocator.getShortVideoApi().getDKAppDownloadPopUI();
                downloadPopup.setAvailableHeight(DisplayUtils.getScreenHeight(LiveDelegateHolder.getDelegate().getApplication()) - DisplayUtils.getStatusBarHeight(LiveDelegateHolder.getDelegate().getApplication()));
                downloadPopup.show(getContentLayout(), screenH);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus gain passes to the fragment and then starts the publish guide tip.
        if (hasFocus && dynamicsFragment != null)
            dynamicsFragment.onWindowFocused();

        if (hasFocus)
        {
            startMainFrameHelper();
        }
    }

    private void releaseDownloadPopup()
    {
        if (downloadPopup != null)
        {
            downloadPopup.release();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stopping hides the entry window but keeps the helper for later use.
        if (entryHelper != null)
            entryHelper.hideWindow();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The popup and entry helper are released here, and the upload delegate receives
        // onBackPressed.
        releaseDownloadPopup();
        if (entryHelper != null)
            entryHelper.release();
        if (recordUploadEntry != null)
            recordUploadEntry.onBackPressed();
    }
}
