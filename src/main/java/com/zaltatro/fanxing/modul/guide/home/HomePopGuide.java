/*
 * Draws no UI itself: it posts the entity in a GuideEntityHolder on EventBus2, then posts a
 * UserIdList holding only the first entry's room id.
 */
package com.zaltatro.fanxing.modul.guide.home;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.modul.guide.model.GuideEntityHolder;
import com.zaltatro.fanxing.modul.guide.model.UserIdList;

import java.util.ArrayList;

public class HomePopGuide extends HomeGuideBase
{
    public void bindData(Object data)
    {
        HomeGuideEntity entity = (HomeGuideEntity)data;
        handleEntity(entity);
    }

    public void handleEntity(HomeGuideEntity entity) {
        showPopGuide(entity);
    }

    public void showPopGuide(HomeGuideEntity entity) {
        // A null entity or an empty list posts nothing; the list itself must be non-null.
        if ((entity != null) && (!entity.list.isEmpty()))
        {
            GuideEntityHolder holder = new GuideEntityHolder();
            holder.entity = entity;
            EventBus2.getInstance().post(holder);

            // Only element 0 is reported, unlike the card guide, which reports every entry.
            HomeGuideStarEntity user = entity.list.get(0);
            ArrayList<Integer> userId = new ArrayList<Integer>(1);
            userId.add(Integer.valueOf(user.roomId));
            EventBus2.getInstance().post(new UserIdList(userId));
        }
    }

    public String getUiType() {
        return "guidePop";
    }
}
