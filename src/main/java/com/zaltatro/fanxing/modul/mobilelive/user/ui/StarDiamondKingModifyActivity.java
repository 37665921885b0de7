package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.ModifyKingNameProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renames the user's king title. A rename that the server takes returns RESULT_OK with the new
 * name (KEY_MODIFIED_KING_NAME) and whether it may be renamed again (KEY_CAN_MODIFY).
 */
public class StarDiamondKingModifyActivity extends BaseUIActivity {

    private EditText nameEdit;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改王者称号");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        nameEdit = new EditText(this);
        nameEdit.setHint("请输入新的王者称号");
        nameEdit.setSingleLine(true);
        TextView submit = new TextView(this);
        submit.setText("确定");
        submit.setGravity(Gravity.CENTER);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(nameEdit);
        content.addView(submit);
        setContentView(content);
    }

    private void submit() {
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            FxToast.show(this, "王者称号不能为空");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        new ModifyKingNameProtocol(this).request(UserSession.getKugouId(), name, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                submitting = false;
                int canModify;
                try {
                    canModify = new JSONObject(data).optInt("canModify");
                } catch (JSONException e) {
                    canModify = 0;
                }
                Intent result = new Intent();
                result.putExtra("KEY_CAN_MODIFY", canModify);
                result.putExtra("KEY_MODIFIED_KING_NAME", name);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                submitting = false;
                FxToast.show(StarDiamondKingModifyActivity.this, TextUtils.isEmpty(errorMessage) ? "修改失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                submitting = false;
                FxToast.show(StarDiamondKingModifyActivity.this, "网络异常请稍后重试");
            }
        });
    }
}
