// Stand-in for the ECG SDK's sample buffer: the queue that the ECG views draw from.
package app.ecg.data;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EcgBuffer {
    /** Filled by the data thread, drained by the drawing thread. */
    public static Queue<Double> queue = new ConcurrentLinkedQueue<Double>();
}
