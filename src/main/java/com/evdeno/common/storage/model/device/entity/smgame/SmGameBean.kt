/*
 * Serializable data holder for three integers named sX, sY and sZ.
 */
package com.evdeno.common.storage.model.device.entity.smgame

import java.io.Serializable

data class SmGameBean(
    val sX: Int,
    val sY: Int,
    val sZ: Int
) : Serializable
