/*
 * Robolectric tests of the permission flow that screens built on TjdBaseActivity and
 * TjdBaseFragment use. A screen puts a TJDPermissionInfo (title, message, button texts, permission
 * group, must-have flag) into its basePermissionService, then hands that service to a permission
 * manager. The manager shows an explaining dialog. Disagree reports onDisagree and asks the system
 * nothing. Agree starts the system permission request, and systemAnswers feeds grant results back
 * to it. The callback then gets one boolean, and a must-have permission that can no longer be
 * asked opens the app's settings page instead. Permissions already held skip the dialog. Every
 * step that posts work is followed by idling the main looper.
 */
package libs.tjd_module_base.permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.mine.PersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.activity.TjdBaseActivity;
import libs.tjd_module_base.fragment.TjdBaseFragment;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * A screen asks for a permission group the way BaseActivity/BaseFragment do: the explaining dialog
 * shows, agree leads to the system request and its answer, disagree ends there.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /** A screen on the base activity (the program's BaseActivity is not in the build yet). */
    public static class HostActivity extends TjdBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the base activity's views are built with
            // the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected View loadLayoutView() {
            // An empty FrameLayout is enough content here; the dialog and the system request do
            // not depend on the layout.
            return new FrameLayout(this);
        }

        /** As the program's screens ask: info into the screen's service, then the manager. */
        void ask(TJDPermissionInfo info, PermissionCallback callback) {
            // The info must be in the service before requestPermission runs, because the manager
            // takes the dialog texts and the permission group from the service.
            basePermissionService.setTjdPermissionInfo(info);
            ActivityPermissionManager.requestPermission(basePermissionService, this, callback);
        }

        /** Contacts alone, through the older permission manager's contacts request. */
        void askContacts(PermissionCallback callback) {
            // The fully qualified name is needed because this class has the same simple name as
            // the imported ActivityPermissionManager from another package.
            com.lib.tjd.permission.tjdImpl.permission.ActivityPermissionManager.requestContactsPermission(basePermissionService, this, callback);
        }
    }

    public static class HostFragment extends TjdBaseFragment {
        @Override
        protected int loadLayout() {
            // No layout resource is used; loadLayoutView supplies the view instead.
            return 0;
        }

        @Override
        protected View loadLayoutView() {
            return new FrameLayout(requireContext());
        }

        @Override
        protected void initView() {
        }

        void ask(TJDPermissionInfo info, PermissionCallback callback) {
            basePermissionService.setTjdPermissionInfo(info);
            FragmentPermissionManager.requestPermission(basePermissionService, this, callback);
        }
    }

    public static class FragmentHostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container gets an id different from android.R.id.content, so the fragment
            // transaction below can target it by id.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            // commitNow adds the fragment synchronously, so findFragmentByTag("f") finds it as
            // soon as setup() returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new HostFragment(), "f").commitNow();
        }
    }

    /**
     * These extra keys are the ones the platform's permission request intent uses: the asked
     * permission names go in, and the grant results come back under the second key.
     */
    private static final String EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * Callback events as strings in arrival order, so one list comparison checks both which events
     * came and how many.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGetPermissionResult(boolean isAllAgree) {
            results.add("result:" + isAllAgree);
        }

        @Override
        public void onDisagree() {
            results.add("disagree");
        }
    };

    /**
     * A new info is built on each call, so setting the must-have flag in one test step does not
     * carry over to the next request.
     */
    private static TJDPermissionInfo cameraInfo() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle("Friendly reminder");
        info.setMessage("The camera takes your photo");
        info.setAgreeText("Agree");
        info.setDisAgreeText("Disagree");
        info.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return info;
    }

    private static AlertDialog shownDialog() {
        // Idling first lets the dialog that the request posted appear before it is looked up and
        // checked as showing.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The system's permission screen answers the request that the activity started. */
    private static String[] systemAnswers(Activity activity, int... grantResults) {
        // Takes the next intent started for a result, so each call answers exactly one system
        // request; the grant results line up by position with the asked names.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = started.intent.getStringArrayExtra(EXTRA_NAMES);
        Intent answer = new Intent().putExtra(EXTRA_NAMES, asked).putExtra(EXTRA_RESULTS, grantResults);
        // Delivers RESULT_OK with the answer intent, then idles so the manager's result handling
        // and callback run before the test goes on.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
        return asked;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void screenExplainsAndOpensThePickerOnlyAfterTheGrant() throws Exception {
        // A real app screen; tapping its avatar row starts the camera permission request.
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();

        // Disagree: the system is not asked, no picker.
        screen.findViewById(R.id.rlAvatar).performClick();
        AlertDialog dialog = shownDialog();
        assertEquals(screen.getString(R.string.permision_title_friendly), shadowOf(dialog).getTitle().toString());
        assertEquals(screen.getString(R.string.camera_permission), shadowOf(dialog).getMessage().toString());
        assertEquals(screen.getString(R.string.permission_agree), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(screen.getString(R.string.permission_disAgree), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // No intent was started for a result, so disagreeing neither asked the system nor opened
        // the picker.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Agree, the system grants: the picker opens.
        Thread.sleep(400); // past the screen's fast-click guard (ClickUtils reads the wall clock)
        screen.findViewById(R.id.rlAvatar).performClick();
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        // Three grants, because this screen asks for camera plus read and write storage, as the
        // assertion below lists.
        String[] asked = systemAnswers(screen, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Only after all three grants is the next started intent the content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void activityRequestExplainsThenReportsTheSystemAnswer() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        activity.ask(cameraInfo(), callback);
        AlertDialog dialog = shownDialog();
        assertEquals("Friendly reminder", shadowOf(dialog).getTitle().toString());
        assertEquals("The camera takes your photo", shadowOf(dialog).getMessage().toString());
        assertEquals("Agree", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Disagree", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Two grants, one for each permission in cameraInfo's group, in the same order as the
        // asked names.
        String[] asked = systemAnswers(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, asked);

        // Denied by the system (it may still ask again): false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.ask(cameraInfo(), callback);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        systemAnswers(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);

        // Disagree in the explaining dialog: the system is not asked.
        activity.ask(cameraInfo(), callback);
        click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        // No system request was started after Disagree, so the queue of intents started for a
        // result is empty.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // One event per request, in request order: granted, denied, disagreed.
        assertEquals(List.of("result:true", "result:false", "disagree"), results);
    }

    /** Contacts granted by the system are reported as granted, with no phone permissions asked next. */
    @Test
    public void contactsRequestReportsTheContactsGrantAlone() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        activity.askContacts(callback);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        // The contacts request asks for READ_CONTACTS alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, systemAnswers(activity, PackageManager.PERMISSION_GRANTED));

        assertEquals(List.of("result:true"), results);
        // The latest dialog is the contacts explanation, which is now closed; no second dialog
        // followed it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // nothing more is explained or asked
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void fragmentRequestExplainsThenReportsTheSystemAnswer() {
        FragmentHostActivity activity = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        HostFragment fragment = (HostFragment) activity.getSupportFragmentManager().findFragmentByTag("f");

        fragment.ask(cameraInfo(), callback);
        AlertDialog dialog = shownDialog();
        assertEquals("The camera takes your photo", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        String[] asked = systemAnswers(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, asked);

        fragment.ask(cameraInfo(), callback);
        click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertEquals(List.of("result:true", "disagree"), results);
    }

    @Test
    public void heldPermissionsSkipTheDialogAndMustHaveDenialOpensSettings() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // Already held: true at once, no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.ask(cameraInfo(), callback);
        // No dialog was created in this test at all, not just dismissed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("result:true"), results);

        // A must-have permission denied for good (the system will not ask again): the settings page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TJDPermissionInfo info = cameraInfo();
        info.setMustGetPermission(true);
        activity.ask(info, callback);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        // Camera is denied and storage is granted; with the must-have flag, the permanent camera
        // denial leads to the settings page.
        systemAnswers(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens on this app's details through a package: data URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Still only the earlier true: the denied must-have request sends the user to settings and
        // adds no callback event.
        assertEquals(List.of("result:true"), results);
    }

    @Test
    public void partGrantedGroupWhoseOtherPartMayBeAskedAgainIsNoPermanentDenial() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // As the system answers: no rationale for the granted permission, one for the denied one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        TJDPermissionInfo info = cameraInfo();
        info.setMustGetPermission(true);
        activity.ask(info, callback);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        systemAnswers(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);

        // no settings page: the answer goes back to the screen
        assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The denial is reported to the screen as false.
        assertEquals(List.of("result:false"), results);
    }
}
