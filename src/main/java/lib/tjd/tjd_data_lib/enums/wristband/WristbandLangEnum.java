package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * Languages of the wristband menus. Wire value: the ordinal.
 */
public enum WristbandLangEnum {
    Chinese,
    English,
    Japanese,
    Korean,
    German,
    French,
    Spanish,
    Italian,
    Portuguese,
    Russian,
    Arabic,
    Thai,
    Vietnamese,
    Turkish,
    Polish,
    Dutch,
    TraditionalChinese,
    Indonesian,
    Malay,
    Hindi,
    Ukrainian
}
