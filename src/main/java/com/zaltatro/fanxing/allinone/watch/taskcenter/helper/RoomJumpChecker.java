package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

/**
 * Which room jump types of a task the live room handles itself (the room's more-tab panel acts on
 * them): 7 and 8 open a room panel, 11 the viewer entry. Others leave the room through the task
 * center adapter.
 */
public class RoomJumpChecker {

    public static boolean canJumpInRoom(int roomJumpType) {
        return roomJumpType == 7 || roomJumpType == 8 || roomJumpType == 11;
    }
}
