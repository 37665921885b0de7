/*
 * Row that offers login with an existing account: it shows that account's avatar and nickname and
 * passes taps to a listener. Every constructor inflates the layout and wires the click, so
 * bindData can be called straight after construction.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;

public class KgAccountLoginView extends LinearLayout {
    private ImageView avatar;
    private TextView nickname;
    private TextView loginButton;
    /**
     * A single listener slot; both setters write to it, so the last call wins.
     */
    private LoginListener loginListener;

    public KgAccountLoginView(Context context) {
        super(context);
        initView();
    }

    public KgAccountLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KgAccountLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so the children exist as soon as the
        // constructor returns.
        inflate(getContext(), R.layout.fx_kgaccount_login_layout, this);
        this.avatar = findViewById(R.id.fx_kg_account_userlogo);
        this.nickname = findViewById(R.id.fx_kg_account_nickname);
        this.loginButton = findViewById(R.id.fx_kg_account_login);

        // The tap is taken on the whole row, not only on the login button; with no listener set, a
        // tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    loginListener.onLoginClick();
                }
            }
        });
    }

    /** Shows the account that the one-tap login offers: its avatar and nickname. */
    public void bindData(KgAccountLoginEntity entity) {
        // A null entity leaves the current nickname and avatar as they are.
        if (entity == null) {
            return;
        }
        nickname.setText(entity.getKgLoginNickName());
        // The avatar loads through ImageLoader into the bound image view.
        ImageLoader.with(getContext()).load(entity.getKgLoginHeadUrl()).into(avatar);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /** The login page's listener: the same tap as LoginListener's. */
    public interface OnLoginClickListener extends LoginListener {
    }

    public void setOnLoginClickListener(OnLoginClickListener listener) {
        // Writes to the same slot as setLoginListener and replaces any listener already set there.
        setLoginListener(listener);
    }

    public interface LoginListener {
        void onLoginClick();
    }
}
