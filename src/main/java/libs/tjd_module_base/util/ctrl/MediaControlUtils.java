/*
 * Sends media keys and volume steps through one AudioManager held in a static field. init must run
 * first; until then every method silently does nothing.
 */
package libs.tjd_module_base.util.ctrl;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * The watch's music keys: play/pause, previous, next and volume, sent to the phone's media player.
 */
public class MediaControlUtils {

    private static AudioManager audioManager;

    /**
     * Uses the application context so the static field does not keep an activity alive.
     */
    public static void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void startPause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void previous() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void nextSong() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    /** One step of the music volume up (true) or down. */
    public static void adjustStreamVolume(boolean up) {
        if (audioManager == null) {
            return;
        }
        // FLAG_SHOW_UI shows the system volume panel for each step.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * A key press is a down event followed by an up event. Both are dispatched to the current
     * media session, with the same timestamp.
     */
    private static void sendMediaKey(int keyCode) {
        if (audioManager == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
