/*
 * Shows a card guide dialog for a home guide entity, then posts the room ids of all its entries as
 * a UserIdList on EventBus2.
 */
package com.zaltatro.fanxing.modul.guide.home;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.modul.guide.model.UserIdList;
import com.zaltatro.fanxing.modul.guide.ui.GuideCardDialog;

import java.util.ArrayList;

public class HomeCardGuide extends HomeGuideBase
{
    public void bindData(Object data)
    {
        HomeGuideEntity entity = (HomeGuideEntity)data;
        handleEntity(entity);
    }

    public void handleEntity(HomeGuideEntity entity) {
        showCardGuide(entity);
    }

    private void showCardGuide(HomeGuideEntity entity) {
        // A null entity shows nothing and posts nothing; the dialog is built on the current
        // activity from LoginNavigator.
        if (entity == null)
            return;
        GuideCardDialog dialog = new GuideCardDialog(LoginNavigator.getCurrentActivity());
        dialog.showGuide(entity);

        // Sized to the list up front; each entry adds its roomId, in list order.
        ArrayList<Integer> userId = new ArrayList<Integer>(entity.list.size());
        for (HomeGuideStarEntity user : entity.list) {
            userId.add(Integer.valueOf(user.roomId));
        }
        EventBus2.getInstance().post(new UserIdList(userId));
    }

    public String getUiType() {
        return "guideCard";
    }
}
