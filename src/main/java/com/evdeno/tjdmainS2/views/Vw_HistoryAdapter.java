package com.evdeno.tjdmainS2.views;

/** The sport records as the sport page lists them. */
public class Vw_HistoryAdapter {

    /** One workout: start time, the labels of its row and its time run, distance and energy as text. */
    public static class HistoryData {
        private final String startTime, typeName, timeName, distanceName, energyName;
        private final String hourTime, distance, energy;

        public HistoryData(String startTime, String typeName, String timeName, String distanceName, String energyName,
                           String hourTime, String distance, String energy) {
            this.startTime = startTime;
            this.typeName = typeName;
            this.timeName = timeName;
            this.distanceName = distanceName;
            this.energyName = energyName;
            this.hourTime = hourTime;
            this.distance = distance;
            this.energy = energy;
        }

        /** Time run, "HH:mm:ss". */
        public String getTradeHourTime() {
            return hourTime;
        }

        public String getTradeDistanceSt() {
            return distance;
        }

        /** Energy used. */
        public String getTradeNum() {
            return energy;
        }
    }
}
