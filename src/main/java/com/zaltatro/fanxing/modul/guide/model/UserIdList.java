/*
 * Wraps a list of integer ids, stored as given without copying.
 */
package com.zaltatro.fanxing.modul.guide.model;

import java.util.List;

public class UserIdList {

    public UserIdList(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> ids;
}
