/*
 * Plain public-field classes whose names mirror a daily forecast response. list holds one ListDTO
 * per day, carrying its temperatures, its pressure and a list of weather conditions, so one day
 * can carry several conditions.
 */
package com.evdeno.lelife.main.device.model;

import java.util.List;

/** Daily forecast (OpenWeatherMap "forecast/daily" shape): one entry a day. */
public class WeatherModel {
    public List<ListDTO> list;

    public static class ListDTO {
        public TempDTO temp;
        public int pressure;
        public List<WeatherDTO> weather;

        public static class TempDTO {
            public double day;
            public double min;
            public double max;
            public double night;
            public double eve;
            public double morn;
        }

        public static class WeatherDTO {
            public int id;
            public String main;
        }
    }
}
