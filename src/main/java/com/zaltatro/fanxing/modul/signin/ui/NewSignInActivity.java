/*
 * Shows today's sign-in activities in a vertical RecyclerView backed by a single SignInNewAdapter.
 * The list is requested once in onCreate. The adapter reports taps back through
 * OnSignActionListener. Only a receive tap does work: it sends SignInReceiveProtocol for that
 * activity id, then either marks the row received or toasts the server's message.
 */
package com.zaltatro.fanxing.modul.signin.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.protocol.signin.SignInProtocol;
import com.zaltatro.fanxing.core.protocol.signin.SignInReceiveProtocol;
import com.zaltatro.fanxing.modul.signin.adapter.SignInNewAdapter;
import com.zaltatro.fanxing.modul.signin.entity.NewSignEntity;

import org.json.JSONObject;

import java.util.List;

/**
 * 签到页：当前用户今天开放的签到活动，每个活动七天的礼物，领取今天的礼物
 */
@PageInfoAnnotation(id = 712058572)
public class NewSignInActivity extends BaseUIActivity implements SignInNewAdapter.OnSignActionListener {
    /**
     * The adapter is created with the activity so that both the list request and the receive
     * callbacks update the same instance.
     */
    private final SignInNewAdapter adapter = new SignInNewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_new_sign_in_activity);
        setTitle("签到");
        RecyclerView list = (RecyclerView) findViewById(R.id.fx_new_sign_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The listener is attached before the adapter goes on the list, so rows bound from the
        // start can report taps.
        adapter.setListener(this);
        list.setAdapter(adapter);
        new SignInProtocol(this).request(new ListCallback<NewSignEntity>() {
            @Override
            public void onSuccess(List<NewSignEntity> items) {
                // A response that arrives after the page began finishing, or a null list, leaves
                // the adapter untouched.
                if (!isFinishing() && items != null) {
                    adapter.setItems(items);
                }
            }
        });
    }

    /** The rules page's address is not in this program. */
    @Override
    public void onRuleClick(int actType) {
    }

    @Override
    public void onReceiveClick(final String actId) {
        // actId is final so the callback can mark that same activity's row as received.
        new SignInReceiveProtocol().request(actId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Both callbacks skip their UI work once the activity is finishing, so no row
                // update or toast happens on a page that is closing.
                if (!isFinishing()) {
                    adapter.markReceived(actId);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isFinishing()) {
                    FxToast.show(NewSignInActivity.this, errorMessage);
                }
            }
        });
    }

    /** The compose entry stays hidden (the adapter hides it on every bind). */
    @Override
    public void onComposeClick(String actId) {
    }
}
