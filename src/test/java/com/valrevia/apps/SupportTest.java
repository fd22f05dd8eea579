/*
 * Checks the support screen's intents: Email opens a chooser around a send intent to one address.
 * Call places a call to one fixed number once CALL_PHONE is held, and asks for the permission
 * first otherwise. Denial must start nothing.
 */
package com.valrevia.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valrevia.apps.views.activity.Act_Main;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SupportTest extends AppTest {

    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    @Test
    public void emailAndCall() {
        // Granted up front, so Call starts the call without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        Act_Main main = showSupport();
        click(main, R.id.btnEmail);
        // getNextStartedActivity takes the oldest recorded intent off the list, so each check
        // consumes exactly the one it expects.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"support@freshcorner.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(main, R.id.btnCall);
        assertCall(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void callAsksForThePermissionAndCallsOnceGranted() {
        Act_Main main = showSupport();
        answer(main, false);
        // The request was already taken inside answer, so a denial must leave nothing started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Tapping again asks again, and this time granting starts the call.
        answer(main, true);
        assertCall(shadowOf(main).getNextStartedActivity());
    }

    /** Taps Call, then answers the permission request that it makes, as the system does. */
    private static void answer(Act_Main main, boolean grant) {
        click(main, R.id.btnCall);
        assertArrayEquals(CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity; taking it here leaves
        // the call as the next one checked.
        Intent request = shadowOf(main).getNextStartedActivity();
        // The grant is in place before the result arrives, as it would be on a device.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, CALL_PHONE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        // Lets the result's handling and any call it starts run before the test checks.
        idle();
    }

    private static void assertCall(Intent call) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Compared as the intent's data URI text, space included.
        assertEquals("tel:+41 225550100", call.getDataString());
    }

    private Act_Main showSupport() {
        Act_Main main = launch();
        click(main, R.id.btnShowSupport);
        return main;
    }
}
