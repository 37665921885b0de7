/*
 * Login screen that, after the parent class has finished creating the page, hides the keyboard
 * layout and the base title bar, sets an empty text view at the top right, and shows a
 * LoginFragment that receives the launching intent's extras.
 */
package com.zaltatro.fanxing.core.module.user.ui.flavor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.user.ui.LoginFragment;

@PageInfoAnnotation(id=348884534)
public class LoginActivity extends com.zaltatro.fanxing.core.modul.user.ui.LoginActivity{

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        // Runs in onPostCreate, so the views inflated during the parent's onCreate are already in
        // place.
        findViewById(R.id.fx_login_keyboard_layout).setVisibility(View.GONE);
        hideBaseTitleBar();
        setTopTitleBarHidden(true);
        addTopRightTextView();
        showLoginFragment();
    }

    private void addTopRightTextView(){
        // The view gets no text or listener here.
        TextView topRightTextView = new TextView(this);
        setTopRightView(topRightTextView);
    }
    
    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }
    
    private void showLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Committing a transaction after state is saved throws IllegalStateException, so the
        // fragment is not added in that case.
        if (fm.isStateSaved()) {
            return;
        }
        
        LoginFragment loginFragment = new LoginFragment();
        // All intent extras are forwarded unchanged as the fragment's arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            loginFragment.setArguments(getIntent().getExtras());
        }
        // replace removes any fragment already in the container, so repeated calls leave only one
        // login fragment.
        fm.beginTransaction().replace(R.id.fx_login_layout, loginFragment, "TAG_login_fragment").commit();
        setLoginType(1);
    }

    @Override
    protected int getPageId() {
        // Matches the id in the class annotation.
        return 348884534;
    }
}
