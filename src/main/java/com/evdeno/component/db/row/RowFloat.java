/*
 * Plain holder carrying one public float field named value.
 */
package com.evdeno.component.db.row;

public class RowFloat {

    public float value;

}
