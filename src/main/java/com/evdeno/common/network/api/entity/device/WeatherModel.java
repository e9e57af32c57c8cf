/*
 * Plain data holder for a list of daily forecast entries. Each entry carries humidity, pressure,
 * rain and speed values, a temperature breakdown across the day, and a list of condition records
 * with description, icon, id and main text.
 */
package com.evdeno.common.network.api.entity.device;

import java.util.List;

public class WeatherModel {

    public List<ListDTO> list;

    public static class ListDTO {

        public int humidity;
        public int pressure;
        public double rain;
        public double speed;
        public TempDTO temp;
        public List<WeatherDTO> weather;

        public static class WeatherDTO {
            public String description;
            public String icon;
            public int id;
            public String main;
        }

        public static class TempDTO {
            public double day;
            public double eve;
            public double max;
            public double min;
            public double morn;
            public double night;
        }
    }

}
