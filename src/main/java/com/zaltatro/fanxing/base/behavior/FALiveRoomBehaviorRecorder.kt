/*
 * Stores the live-room mode, room type, PK play and game play as mutable fields; updateState
 * chooses which field to set from the value's enum type.
 */
package com.zaltatro.fanxing.base.behavior

data class FALiveRoomBehaviorRecorder(
    var liveState: LiveState = LiveState.NORMAL,
    // 直播间的模式（-1表示未设置）
    var liveRoomType: Int = -1,
    // pk相关的玩法
    var pkStatus: PKState = PKState.NORMAL,
    // 游戏相关的玩法
    var gameStatus: GameStatus = GameStatus.NORMAL
) {

    /**
     * 根据传入值的类型，更新对应的状态字段
     */
    fun updateState(value: Any) {
        // Any other type, Int included, matches no branch and changes nothing, so liveRoomType can
        // only be changed by assigning it directly.
        when (value) {
            is LiveState -> liveState = value
            is PKState -> pkStatus = value
            is GameStatus -> gameStatus = value
        }
    }

    /**
     * 内部枚举：直播间状态
     */
    enum class LiveState {
        NORMAL,           // 普通模式
        MODE_IN_ROOM      // 房间内模式
    }

    /**
     * PK状态
     */
    enum class PKState {
        NORMAL,    // 普通
        ART,
        NOLINKS,
        MULTI
    }

    enum class GameStatus {
        NORMAL,     // 普通
        KILL_DRAGON,
        TANK_PK,
    }
}
