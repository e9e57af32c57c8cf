package lib.tjd.tjd_bt_lib.enums;

/**
 * Connection states the link reports to its listeners.
 */
public enum BtConnState {
    CONNECTING,
    CONNECTED,
    CONNEXCEPTION
}
