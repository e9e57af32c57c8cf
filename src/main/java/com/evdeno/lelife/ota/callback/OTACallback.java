package com.evdeno.lelife.ota.callback;

/**
 * The lelife screens' name for the upgrade progress callback of the device module.
 */
public interface OTACallback extends com.evdeno.component.module.device.work.interfaces.OTACallback {
}
