// Stand-in for the ECG SDK's configuration: the full scale of a sample (12-bit, baseline at the middle).
package app.ecg.data.config;

public class EcgConfig {
    public static int fullScale = 4096;
}
