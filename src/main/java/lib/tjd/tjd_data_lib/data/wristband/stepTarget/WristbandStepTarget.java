/*
 * Immutable holder for one daily step target, fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.stepTarget;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Daily step target.
 */
public class WristbandStepTarget extends WristbandData {
    /**
     * Not range-checked, so 0 or a negative target is kept as given.
     */
    private int stepTarget;

    public WristbandStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    @Override
    public String toString() {
        return "WristbandStepTarget{" +
                "stepTarget=" + stepTarget +
                '}';
    }
}
