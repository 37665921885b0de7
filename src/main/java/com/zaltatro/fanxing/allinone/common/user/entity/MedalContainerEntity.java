package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/** A user's medal wall: the medals won as a star and as a user. */
public class MedalContainerEntity implements Serializable {
    public List<MedalEntity> starMedalList;
    public List<MedalEntity> userMedalList;

    /** How many of the medals are lit. */
    public static int getLightedMedalCount(List<MedalEntity> medals) {
        int count = 0;
        if (medals != null) {
            for (MedalEntity medal : medals) {
                if (medal != null && medal.medallight == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Lit medals before unlit ones. */
    public static class MedalComparator implements Comparator<MedalEntity> {
        @Override
        public int compare(MedalEntity a, MedalEntity b) {
            return Integer.compare(lit(b), lit(a));
        }
    }

    /** Lit medals before unlit ones, each kind in the order of the medals' ids. */
    public static class MedalOrderComparator implements Comparator<MedalEntity> {
        @Override
        public int compare(MedalEntity a, MedalEntity b) {
            int byLight = Integer.compare(lit(b), lit(a));
            if (byLight != 0) {
                return byLight;
            }
            return Long.compare(a != null ? a.medalId : Long.MAX_VALUE, b != null ? b.medalId : Long.MAX_VALUE);
        }
    }

    private static int lit(MedalEntity medal) {
        return medal != null && medal.medallight == 1 ? 1 : 0;
    }
}
