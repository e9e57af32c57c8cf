package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Stand-in for the Android host's launcher (Robolectric is the host here): starts the manifest's
 * launcher activity (or the one the system property start.activity names, e.g. the older version's
 * com.evdeno.tjdmainS2.LaunchActivity) the way a tap on the app icon does, lets it run, follows the
 * screens that hand over to the next one, prints which screen it reached and saves a picture of it
 * to target/start.png. Run by the README's start commands; not part of the test suite (its name has
 * no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone
public class StartProgram {

    @Test
    public void start() throws Exception {
        host.server.LocalBackend.start(); // the app's back end and the weather service, on 127.0.0.1
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        String name = found.isEmpty() ? "com.evdeno.lelife.LaunchActivity" : found.get(0).activityInfo.name;
        name = System.getProperty("start.activity", "").isEmpty() ? name : System.getProperty("start.activity");
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher " + name + " is not in the build yet; nothing to show.");
            return;
        }
        watch.DemoWatch.start(watch.DemoWatch.sample()); // a watch in the air for the app to find
        if (name.startsWith("com.evdeno.tjdmainS2.")) {
            // the older version's start: what the host does for it that Robolectric leaves out
            com.evdeno.tjdmainS2.OlderMainSupport.host();
        }
        Activity activity = Robolectric.buildActivity(cls, new Intent(context, cls)).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int agree = context.getResources().getIdentifier("base_privacy_agree", "string", context.getPackageName());
        if (question != null && question.isShowing() && agree != 0) {
            // first run: the user answers the privacy question with "agree"
            System.out.println("START: first run asks for privacy consent; answering " + context.getString(agree));
            clickText(question.getWindow().getDecorView(), context.getString(agree));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        Activity shown = activity;
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // a screen that hands over (starts the next and closes) leads to the next one
        while (next != null && next.getComponent() != null && shown.isFinishing()) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(nextCls, next).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        }
        for (int i = 0; i < 10; i++) { // the screen's first reads of the database come back
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: reached " + shown.getClass().getName() + "; picture in " + out.getPath());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
