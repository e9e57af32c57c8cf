package com.evdeno.lelife.main.vip.model;

/** Membership reply data; the code reads none of its fields yet. */
public class MemberEntity {
}
