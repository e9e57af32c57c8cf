/*
 * Walks the feedback form. The type row starts the picker for a result, and the picker is built
 * from that same intent. Its fourth entry is tapped, and its result code and intent are handed
 * back to the form, which then shows the chosen type's label. After the text, versions and e-mail
 * are filled in and submit is tapped, the test reads the newest feedback entry on the back end,
 * checks its content, type and e-mail, and checks that the result screen was started.
 */
package com.evdeno.lelife.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import host.server.Await;
import host.server.LocalBackend;

/** The feedback screen: pick a question type, write, send; the server gets it, the result shows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActiityTest {

    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
    }

    @Test
    public void feedbackWithItsTypeReachesTheServer() throws InterruptedException {
        FeedbackActiity activity = Robolectric.buildActivity(FeedbackActiity.class).setup().get();

        // The type row opens the type picker; picking the fourth type comes back to the form.
        activity.findViewById(R.id.tvQustionType).performClick();
        // Takes the intent the form started for a result, so the picker can be built with it and
        // its result can be routed back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QuestionTypeActivity.class.getName(), pick.getComponent().getClassName());
        QuestionTypeActivity picker = Robolectric.buildActivity(QuestionTypeActivity.class, pick).setup().get();
        ((ViewGroup) picker.findViewById(R.id.llTypes)).getChildAt(3).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(activity.getString(R.string.qs_type_4), ((TextView) activity.findViewById(R.id.tvQuestionType)).getText().toString());

        ((EditText) activity.findViewById(R.id.etContent)).setText("The band lost its connection");
        ((EditText) activity.findViewById(R.id.edFirmwareVersion)).setText("V1.0");
        ((EditText) activity.findViewById(R.id.edHardwareVersion)).setText("V2.0");
        ((EditText) activity.findViewById(R.id.etEmail)).setText("fan@example.org");
        // The count taken before sending is the index of the entry this submit adds, so earlier
        // entries on the back end do not matter.
        int before = backend.feedback().size();
        Thread.sleep(400); // the screen's fast-click guard counts real time
        activity.findViewById(R.id.btnSubmit).performClick();
        Await.until(activity::isFinishing);

        Map<String, Object> sent = backend.feedback().get(before);
        assertTrue(sent.get("problemContent").toString().endsWith("*固件V1.0*硬件V2.0]The band lost its connection"));
        // The fourth entry, at index 3, arrives as type 3; it is compared as a Double because
        // assertEquals on objects needs an equal boxed type.
        assertEquals(3.0, sent.get("type"));
        assertEquals("fan@example.org", sent.get("email"));
        assertEquals(FeedbackResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
