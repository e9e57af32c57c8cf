// Stand-in (test scope): the watch the start command puts in the air, with a week of worn data.
package watch;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A watch stand-in with sample readings (steps for 7 days, 3 nights of sleep, heart rate, blood
 * pressure and SpO2 history, battery 76 %), advertising as "Lefun W1" at {@link #MAC} and
 * accepting connections. Used by the start command so the app finds, binds and syncs a watch.
 */
public final class DemoWatch {

    public static final String MAC = "C1:22:33:44:55:66";
    public static final String NAME = "Lefun W1";

    private DemoWatch() {
    }

    public static WatchDevice sample() {
        WatchDevice watch = new WatchDevice();
        watch.setBattery(76);
        for (int day = 0; day < 7; day++) {
            for (int hour = 8; hour < 20; hour += 2) {
                watch.addSteps(day, hour, 0, 400 + 37 * day + 11 * hour, 300 + 25 * day, 15 + day);
            }
        }
        for (int night = 0; night < 3; night++) {
            LocalDateTime start = LocalDate.now().minusDays(night + 1).atTime(23, 10);
            watch.addSleep(night, start, 2);
            watch.addSleep(night, start.plusMinutes(50), 3);
            watch.addSleep(night, start.plusMinutes(170), 2);
            watch.addSleep(night, start.plusMinutes(400), 1);
            watch.addSleep(night, start.plusMinutes(430), 1);
        }
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (int i = 1; i <= 6; i++) {
            watch.addHeartRate(now.minusHours(i), 66 + i);
            watch.addBloodPressure(now.minusHours(i), 118 + i, 78 + i % 3);
            watch.addBloodOxygen(now.minusHours(i), 96 + i % 3);
        }
        return watch;
    }

    /** Installs the sample watch on Robolectric's Bluetooth and starts its advertising. */
    public static WatchGatt start(WatchDevice watch) {
        return WatchGatt.install(MAC, NAME, watch::onWrite).advertise(-55);
    }
}
