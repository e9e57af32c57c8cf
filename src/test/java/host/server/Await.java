/*
 * Polls the condition every 10 ms for at most 10 seconds of wall time, idling the main looper
 * between checks so posted callbacks can make it true; it throws AssertionError when time runs
 * out.
 */
package host.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits in real time for a network reply while running the main looper's posted work. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt, the flag is set again and the method returns without checking the
                // condition.
                return;
            }
        }
        // Runs work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
