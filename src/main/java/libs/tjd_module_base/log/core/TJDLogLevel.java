package libs.tjd_module_base.log.core;

/**
 * Lowest level that TJDLog writes at; messages go out at this level.
 */
public enum TJDLogLevel {
    LEVEL_Verbose,
    LEVEL_Debug,
    LEVEL_Info,
    LEVEL_Warn,
    LEVEL_Error
}
