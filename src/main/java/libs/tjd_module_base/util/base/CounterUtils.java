package libs.tjd_module_base.util.base;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a button down second by second ("59s", "58s" ...), disabled meanwhile; at the end it
 * shows its text again and can be pressed.
 */
public class CounterUtils {

    private final int seconds;
    private final TextView view;
    private final String endText;
    private CountDownTimer timer;

    public CounterUtils(int seconds, TextView view, String endText) {
        this.seconds = seconds;
        this.view = view;
        this.endText = endText;
    }

    public void startCounter() {
        if (view == null) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        view.setEnabled(false);
        view.setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                view.setText(endText);
                view.setEnabled(true);
            }
        };
        timer.start();
    }
}
