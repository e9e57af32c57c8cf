/*
 * Opens the card payment screen under Robolectric with a client secret and a publishable key,
 * after registering a callback on the shared pay service. The test checks that setup alone reports
 * one failed result and finishes the activity. The callback returns kotlin.Unit.INSTANCE to
 * satisfy the Kotlin function type that the pay service takes.
 */
package com.evdeno.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdeno.common.network.BaseResult;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.pay.PayResultEnum;
import com.evdeno.module.pay.activity.StripePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StripePayActivityTest {

    @Test
    public void aStripePaymentEndsUnpaidAndTheScreenCloses() {
        List<BaseResult<String>> results = new ArrayList<>();
        // The callback is registered before the activity is built because the result arrives
        // during setup.
        ServiceManager.getPayService().setCurrentCallBack(r -> { results.add(r); return kotlin.Unit.INSTANCE; });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StripePayActivity.class)
                .putExtra("clientSecret", "pi_1_secret_2")
                .putExtra("publishableKey", "pk_test_1");
        ActivityController<StripePayActivity> c = Robolectric.buildActivity(StripePayActivity.class, intent).setup();

        // Exactly one result arrives during setup, and it carries the fail code from
        // PayResultEnum.
        assertEquals(1, results.size());
        assertEquals(PayResultEnum.P_FAIL.getCode(), results.get(0).getCode());
        assertTrue(c.get().isFinishing());
    }
}
