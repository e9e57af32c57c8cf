package lib.tjd.tjd_bt_lib.device;

/**
 * A watch found by the scanner or saved by the app: its advertised name and its MAC address.
 * Stored by the app as JSON, so the field names are part of the saved form.
 */
public class BleDevice {

    private String name;
    private String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', mac='" + mac + "'}";
    }
}
