/*
 * Fragment hosting a StrangerMsgPage. It inflates its layout, builds the page on
 * msg_list_container, registers the page with a DelegateManager that is destroyed along with the
 * fragment, and starts the first load. The fragment is also the page's MsgItemListener, so item
 * clicks on entity types 1 and 6 open through MsgNavigator. Resume refreshes the page and pause
 * resets it, but only while the fragment is visible.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.navigation.MsgNavigator;

@PageInfoAnnotation(id = 934361657)
public class MsgStrangerFragment extends BaseFragment implements MsgItemListener {
    private StrangerMsgPage strangerPage;
    /** 页面上的代理（陌生人消息页），随片段销毁 */
    private final DelegateManager delegateManager = new DelegateManager();

    private DelegateManager getDelegateManager() {
        return delegateManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegateManager.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_msg_stranger, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initStrangerPage(view);
    }

    private void initStrangerPage(View view) {
        // Order matters: the page gets its container view first, then it is registered and loaded.
        this.strangerPage = new StrangerMsgPage(getActivity(), this);
        this.strangerPage.onViewCreated(view.findViewById(R.id.msg_list_container));
        getDelegateManager().addDelegate(this.strangerPage);
        this.strangerPage.ensureLoaded();
    }

    @Override
    public void onMsgItemClick(MsgBoxEntity msgBoxEntity) {
        // Null entities and all other entity types are ignored here.
        if (msgBoxEntity != null && (msgBoxEntity.getEntityType() == 1 || msgBoxEntity.getEntityType() == 6)) {
            MsgNavigator.open(getContext(), msgBoxEntity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh on resume and reset on pause run only while the fragment is neither hidden nor
        // marked invisible to the user, and only after the page has been built.
        if (!isHidden() && getUserVisibleHint() && this.strangerPage != null) {
            this.strangerPage.refreshOnShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint() && this.strangerPage != null) {
            this.strangerPage.reset();
        }
    }

    @Override
    public boolean isOverlayShowing() {
        // True when a different activity is on top of this fragment's activity; false when either
        // activity is missing.
        return getActivity() != null && AppContext.getTopActivity() != null && AppContext.getTopActivity() != getActivity();
    }

    @Override
    public int getTabType() {
        return 1;
    }
}
