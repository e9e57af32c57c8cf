package com.evdeno.lelife.main.dialMarket2.dial;

/** A dial category of the dial market; the code reads none of its fields yet. */
public class BigTypeBean {
}
