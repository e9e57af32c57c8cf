package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * Weather kinds of the multi-day weather frame. Wire value: the ordinal.
 */
public enum WristbandWeatherV2Enum {
    Sunny,
    PartlyCloudy,
    CloudyDay,
    LightRain,
    ModerateRain,
    HeavyRain,
    Shower,
    Thunderstorm,
    Snow,
    Smog,
    Dust,
    Tornado
}
