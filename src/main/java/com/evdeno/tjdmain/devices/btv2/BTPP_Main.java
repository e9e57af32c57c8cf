package com.evdeno.tjdmain.devices.btv2;

/**
 * The older link's packer and parser set. Its work is done by the static
 * {@link com.evdeno.tjdmain.devices.btv1.BTPP_WKR} (tasks and parsing) and
 * {@link com.evdeno.tjdmain.devices.btv1.BtPP_CH} (frames); {@link BTManager} only keeps a slot for it.
 */
public class BTPP_Main {
}
