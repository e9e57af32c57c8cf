package libs.tjd_module_net.log;

/**
 * Level that TJDNetLog writes at.
 */
public enum TJDNetLogLevel {
    LEVEL_Verbose,
    LEVEL_Debug,
    LEVEL_Info,
    LEVEL_Warn,
    LEVEL_Error
}
