/*
 * Before each test, a StubApi is started and api.url points at it, so every presenter built
 * afterwards talks to it. After each test, any launched Act_Main is torn down before the server
 * stops. Answers arrive later on the main looper, so tests drive it with idle or await.
 */
package com.valrevia.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import api.StubApi;

import com.valrevia.apps.data.LocalDataManager;
import com.valrevia.apps.model.api.CustomerModel;
import com.valrevia.apps.util.GsonUtil;
import com.valrevia.apps.views.activity.Act_Main;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the stub API, a signed-in customer, Act_Main, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubApi api;
    private ActivityController<Act_Main> main;

    @Before
    public void startApi() throws Exception {
        api = new StubApi();
        // This must happen before any presenter is created, since each presenter reads the
        // property once when it builds its adapter.
        System.setProperty("api.url", api.start());
    }

    @After
    public void stop() {
        // main is null when the test never called launch.
        if (main != null) main.pause().stop().destroy();
        api.stop();
    }

    protected void signIn(int customerId) {
        // Saves the server's JSON for that customer just as the app saves a customer, so
        // LocalDataManager.getCustomer returns it during the test.
        LocalDataManager.saveCustomer(GsonUtil.getGson().fromJson(api.customerJson(customerId), CustomerModel.class));
    }

    protected Act_Main launch() {
        main = Robolectric.buildActivity(Act_Main.class).setup();
        return main.get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test looks at the result.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 100 ms at a time, until done holds: the API's answers arrive on it. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds, about 2 s of real sleep and 10 s of looper time, without
        // failing; callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep gives the HTTP thread time to answer; idleFor then runs the callback
            // it posted and any delayed tasks now due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the snackbar to show the message. */
    protected static void assertSnackbar(String message, Activity activity) throws InterruptedException {
        await(() -> message.equals(snackbar(activity)));
        // Asserts again, because await returns quietly when it times out.
        assertEquals(message, snackbar(activity));
    }

    private static String snackbar(Activity activity) {
        // Null until a snackbar shows, since this text view exists only inside one.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
