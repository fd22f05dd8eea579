/*
 * Tests the QR-scan flow from Act_Main with Robolectric. Tapping a scan button requests
 * Act_Scanner for a result, scanned() feeds a decoded code back through that request, and shows()
 * checks which screen opened and builds it from the same intent. The helpers pop Robolectric's
 * queues of started activities, so each pop must match the tap that caused it. One test drives
 * Act_Scanner alone with made-up camera frames.
 */
package com.valrevia.apps.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrevia.apps.AppTest;
import com.valrevia.apps.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScanTest extends AppTest {

    private static final String API = "https://api.freshcorner.example/api/v1/fridge/";

    @Test
    public void scanOpensTheShelfAndTheFridge() throws Exception {
        signIn(1);
        Act_Main main = scanFromMain();
        // A "pay" code opens the shelf screen for the id in the code, 12 here.
        scanned(main, API + "12/pay");
        assertEquals("Shelf 12", shows(Act_DetailShelf.class, main));

        // scan(main) taps the scan button again, and scanned() answers that new request.
        scanned(scan(main), API + "7/open");
        assertSnackbar("The door of Kitchen is open.", main);
        // Fridge 7 has type "Scan" in StubApi, so after the door opens the app goes on to the food
        // scanner.
        assertEquals("Scan the food in Kitchen", shows(Act_FoodQRScanner.class, main));
    }

    @Test
    public void openDoorAnswers() throws Exception {
        signIn(1);
        Act_Main main = scanFromMain();
        scanned(main, API + "8/open");
        assertSnackbar("The door of Lobby is open.", main);
        // Fridge 8 has type "Door", which leads to the fridge detail screen instead.
        assertEquals("Fridge Lobby", shows(Act_DetailFridge.class, main));

        scanned(scan(main), API + "99/open");
        // StubApi has no fridge 99, so it answers 404 and no screen opens.
        assertSnackbar("Fridge 99 not found.", main);
        assertNull(shadowOf(main).getNextStartedActivity());

        scanned(scan(main), API + "abc/pay");
        assertSnackbar("Not found.", main);
    }

    @Test
    public void addCardPromptOnlyForACustomerWithoutCard() throws Exception {
        Act_Main main = scanFromMain();
        // Nobody is signed in yet, so no add-card prompt is expected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Pops the scanner request so that the next check starts from empty queues.
        scanner(main);

        // Customer 2 has no cards in StubApi, which brings up the prompt.
        signIn(2);
        scanner(scan(main));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        scanner(scan(main));
        // Accepting the prompt starts Act_AddCard, which must be the next started activity after
        // the scanner request already popped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Act_AddCard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannerReturnsTheCodeOfAFrame() throws Exception {
        Act_Scanner scanner = Robolectric.buildActivity(Act_Scanner.class).setup().get();
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // An NV21 preview frame holds width × height luma bytes and then half as many chroma
        // bytes, so a 640×480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 everywhere gives a flat grey picture with no code in it, so the scanner must keep
        // running.
        Arrays.fill(frame, (byte) 128);
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());

        BitMatrix code = new QRCodeWriter().encode(API + "7/open", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // This is the same "result" extra that scanned() sends back to Act_Main.
        assertEquals(API + "7/open", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    private Act_Main scanFromMain() throws Exception {
        // Granting the camera permission here means no permission request comes between the tap
        // and the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return scan(launch(), R.id.btnShowScanner);
    }

    private static Act_Main scan(Act_Main main) throws Exception {
        return scan(main, R.id.btnScan);
    }

    /** Taps the button and waits for the scanner to be asked for (after the card list). */
    private static Act_Main scan(Act_Main main, int button) throws Exception {
        click(main, button);
        // Waits until a start-for-result is queued. peek leaves it in place for scanner() to take.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return main;
    }

    /** Takes the request for Act_Scanner that the scan made. */
    private static Intent scanner(Act_Main main) {
        // Started activities and activities started for a result are kept in two queues, and this
        // request is in both. Popping both keeps them in step.
        assertEquals(Act_Scanner.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static void scanned(Act_Main main, String code) {
        // receiveResult pairs the intent with its request code and calls onActivityResult. idle()
        // then runs the work that the result posted to the main looper.
        shadowOf(main).receiveResult(scanner(main), Activity.RESULT_OK, new Intent().putExtra("result", code));
        idle();
    }

    /** The screen that was opened, and what it shows. */
    private static String shows(Class<? extends Act_Text> screen, Act_Main main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get().describe();
    }
}
