package com.evdeno.lelife.netMoudle.entity.dial.hotCakes;

/** Reply data of a back-end call; the code reads none of its fields yet. */
public class DialRankData {
}
