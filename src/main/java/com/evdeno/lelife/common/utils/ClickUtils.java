/*
 * Filters repeated taps by comparing the current time with a last-click time kept in static
 * fields. Both methods share these fields, so a call to one affects the result of the other.
 */
package com.evdeno.lelife.common.utils;

public class ClickUtils {

    /**
     * 最大连续点击间隔时间，单位:ms
     */
    private static long MIN_CLICK_DELAY_TIME = 300;
    private static long lastClickTime;
    private static int lastButtonId;

    /**
     * 检查是否快速点击
     *
     * @return true-是；false-否；
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // The time is recorded even when the click counts as fast, so tapping every 200 ms keeps
        // returning true indefinitely.
        boolean isFast = (currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isFast;
    }

    /**
     * 检查是否快速点击
     *
     * @return true-是；false-否；
     */
    public static boolean isFastClick(int buttonId) {
        // Here a fast click does not update the time, so the window runs from the last accepted
        // click. For clicks at 0, 200 and 350 ms on the same id, the one at 200 is fast and the
        // one at 350 is not (350 ≥ 300).
        if (lastButtonId == buttonId && System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        lastButtonId = buttonId;
        return false;
    }
}
