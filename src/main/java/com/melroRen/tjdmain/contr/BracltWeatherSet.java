package com.melroRen.tjdmain.contr;

/** The weather the watch shows. */
public class BracltWeatherSet {

    public static class WeatherSetData {
        /** Kind of weather (the watch's weather code). */
        public int wType;
        /** Degrees now, the day's highest and lowest (Celsius). */
        public int wCurrent;
        public int wMegathermal;
        public int wHypothermia;
    }
}
