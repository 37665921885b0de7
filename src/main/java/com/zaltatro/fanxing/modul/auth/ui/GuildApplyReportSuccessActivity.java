/*
 * createIntent stores the guild name under EXTRA_CLAN_NAME, and onCreate reads it back to build
 * the message text.
 */
package com.zaltatro.fanxing.modul.auth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * 主播签约申请已提交、等待公会审核：显示所报的公会。
 */
public class GuildApplyReportSuccessActivity extends BaseUIActivity {

    private static final String EXTRA_CLAN_NAME = "clan_name";

    /**
     * The extra key is shared with onCreate, so both sides must keep using EXTRA_CLAN_NAME.
     */
    public static Intent createIntent(Context context, String clanName) {
        Intent intent = new Intent(context, GuildApplyReportSuccessActivity.class);
        intent.putExtra(EXTRA_CLAN_NAME, clanName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_guild_apply_report_success_activity);
        setTitle("申请已提交");
        // A missing or empty name falls back to the message without a guild name.
        String clanName = getIntent().getStringExtra(EXTRA_CLAN_NAME);
        ((TextView) findViewById(R.id.fx_guild_apply_clan_name)).setText(TextUtils.isEmpty(clanName)
                ? "申请已提交，等待公会审核" : "申请已提交，等待公会「" + clanName + "」审核");
    }
}
