/*
 * A bar with two buttons, delete and authorize, that passes their clicks to a single listener set
 * by the owner. attachView must run first, because it looks up the bar's views inside the given
 * parent and registers this object as their click handler. show only makes the container visible.
 * updateEmpowerIcon changes the icon only while the container is visible.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * Extends MessageFactory, which supplies attachView and isHostInvalid. The bar also handles its
 * own clicks, dispatching them by view id.
 */
public class BottomPublishBar extends MessageFactory implements View.OnClickListener{
    private TextView deleteButton;
    private ImageView empowerIcon;
    /**
     * Holds one listener; a second call to setListener replaces the first. While it is null,
     * clicks are ignored.
     */
    private BottomPublishListener listener;
    public BottomPublishBar(Activity activity) {
        super(activity);
    }

    private View   container;
    public void setListener(BottomPublishListener listener){
        this.listener=listener;
    }

    @Override
    public void attachView(View parentView) {
        super.attachView(parentView);
        // With a null parent, no views are found and no clicks are wired. show and
        // updateEmpowerIcon then do nothing, because container stays null.
        if(parentView!=null){
            container=parentView.findViewById(R.id.bottom_publish);
            deleteButton=(TextView) parentView.findViewById(R.id.bottom_publish_delete);
            empowerIcon=(ImageView) parentView.findViewById(R.id.bottom_publish_empower_ic);
            deleteButton.setOnClickListener(this);
            empowerIcon.setOnClickListener(this);
        }
    }

    public void show(){
        if(container!=null){
            container.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Skipped when the host is invalid or the bar is not showing, so the icon change is lost in
     * that case and must be sent again after show.
     */
    public void updateEmpowerIcon(boolean isEmpowered){
        if(isHostInvalid()){
            return;
        }
        if(container!=null&&container.getVisibility()==View.VISIBLE){
            if(isEmpowered){
                empowerIcon.setImageResource(R.drawable.fa_edit_song_choose_selected);
            }else{
                empowerIcon.setImageResource(R.drawable.fa_edit_song_choose_unselected);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in attachView reach this switch. Any other id falls through
        // without effect.
        switch (v.getId()){
            case R.id.bottom_publish_delete:
                if(listener!=null){
                    listener.onDeleteClick(v);
                }
                break;
            case R.id.bottom_publish_empower_ic:
                if(listener!=null){
                    listener.onEmpowerClick(v);
                }
                break;
        }
    }

    public interface BottomPublishListener{
        void onDeleteClick(View deleteButton);
        void onEmpowerClick(View empowerIc);
    }
}
