/*
 * Socket message for gifting onto the hour rank. Its Content holds the rank, name, area and spend,
 * and converAreaName cuts the area name at its first "(".
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;

/**
 * 上榜送礼
 */
public class GetOnHourListMsg extends MobileSocketEntity {

    public Content content;


    public static class Content implements BaseEntity {

        private static final int IS_INCOUNTRY = 1;

        /**排名*/
        public int rank;
        /**名称*/
        public String nickName;
        /**地区ID*/
        public int areaId;
        /**地区名*/
        public String areaName;
        /**是否是国内，1表示国内*/
        public int inCountry;
        /**消费*/
        public int showNum;


        public boolean isInCountry() {
            // Only 1 means domestic; 0 or any other value gives false.
            return inCountry == IS_INCOUNTRY;
        }


        /**
         * Returns areaName up to its first "(": "Hubei(Central)" gives "Hubei", "(x)" gives "",
         * and a name without "(" is returned whole. An areaName that ParamUtils treats as empty
         * gives "".
         */
        public String converAreaName(){

            String converName = "";

            if(!ParamUtils.isEmpty(areaName)){
                int index = areaName.indexOf("(");

                if(index >=0){
                    converName = areaName.substring(0,index);

                    if(ParamUtils.isEmpty(converName)){
                        converName = "";
                    }

                }else{
                    converName = areaName;
                }
            }

            return converName;
        }
    }

}
