package com.evdeno.lelife.netMoudle.entity.ota;

/** A firmware offered for the watch: its path on the server and the file name to save it as. */
public class FirmwareEntity {
    public String upPath;
    public String upFileName;
}
