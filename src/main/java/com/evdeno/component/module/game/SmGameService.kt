package com.evdeno.component.module.game

import com.evdeno.common.storage.model.device.entity.smgame.SmGameBean

/**
 * The motion game module's service: the watch's motion data moves the player of the game that is
 * open, and the watch leaving game mode closes it. With no game open both do nothing.
 */
class SmGameService {

    /** The game on screen. */
    interface Game {
        fun movePlayer(bean: SmGameBean)
        fun closeGame()
    }

    var game: Game? = null

    fun movePlayer(bean: SmGameBean) {
        game?.movePlayer(bean)
    }

    fun closeGame() {
        game?.closeGame()
    }
}
