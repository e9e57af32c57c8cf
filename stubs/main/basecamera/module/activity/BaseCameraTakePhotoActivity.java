// Stand-in for the camera library's take-photo screen (not served by the registry): a screen that says whether it is open.
package basecamera.module.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseCameraTakePhotoActivity extends Activity {

    /** True while the screen is open. */
    public static boolean isStartUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartUI = true;
    }

    @Override
    protected void onDestroy() {
        isStartUI = false;
        super.onDestroy();
    }
}
