package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeatherV2;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;

/**
 * Weather for the wristband. Today's weather is one payload: kind (WristbandWeatherEnum order),
 * temperature, maximum, minimum (signed bytes, degrees Celsius). The multi-day weather is one
 * whole frame per day: day index, day count, kind (WristbandWeatherV2Enum order), temperature,
 * maximum, minimum, air pressure (2 bytes), altitude (2 bytes).
 */
public class WristbandWeatherPacker implements BaseWristbandPacker<WristbandWeather> {

    private static final WristbandWeatherPacker instance = new WristbandWeatherPacker();

    private WristbandWeatherPacker() {
    }

    public static WristbandWeatherPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandWeather data) {
        int kind = data.getWristbandWeatherEnum() == null ? 0 : data.getWristbandWeatherEnum().ordinal();
        return new byte[]{(byte) kind, (byte) data.getTemp(), (byte) data.getMaxTemp(), (byte) data.getMinTemp()};
    }

    public List<byte[]> packWeatherV2(List<WristbandWeatherV2> days) {
        List<byte[]> frames = new ArrayList<>();
        if (days == null) {
            return frames;
        }
        for (int i = 0; i < days.size(); i++) {
            WristbandWeatherV2 d = days.get(i);
            int kind = d.getWristbandWeatherEnum() == null ? 0 : d.getWristbandWeatherEnum().ordinal();
            byte[] payload = new byte[]{(byte) i, (byte) days.size(), (byte) kind,
                    (byte) d.getTemp(), (byte) d.getMaxTemp(), (byte) d.getMinTemp(),
                    (byte) (d.getAirPressure() >> 8), (byte) d.getAirPressure(),
                    (byte) (d.getAltitude() >> 8), (byte) d.getAltitude()};
            frames.add(WristbandCommandPacker.packCommand(WristbandCommandEnum.WEATHER_DATA_V2, payload));
        }
        return frames;
    }
}
