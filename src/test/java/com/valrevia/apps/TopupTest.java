/*
 * Checks the top-up screen of Act_Main against the in-memory data of StubApi. showTopup launches
 * the activity, opens the screen and waits for the plan list, and each test signs in first because
 * the asserted balances depend on the customer. One test follows a successful top-up under a
 * German locale; the other goes through rejected amounts and server errors.
 */
package com.valrevia.apps;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevia.apps.data.LocalDataManager;
import com.valrevia.apps.model.api.CustomerModel;
import com.valrevia.apps.util.GsonUtil;
import com.valrevia.apps.views.activity.Act_Main;
import com.valrevia.apps.views.fragment.Frag_Topup;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class TopupTest extends AppTest {

    @Test
    @Config(qualifiers = "de")
    public void topUpAddsThePlanToTheBalance() throws Exception {
        // Customer 1 starts at 25 in StubApi, and the final balance builds on that.
        signIn(1);
        Act_Main main = showTopup();
        LinearLayout plans = main.findViewById(R.id.layoutAmountList);
        // StubApi sends the plans as 50.5, 10, 20, so the screen must list them in ascending
        // order. The "de" qualifier makes 50.5 show with a decimal comma.
        for (int i = 0; i < 3; i++)
            assertEquals(new String[]{"10 CHF", "20 CHF", "50,5 CHF"}[i], ((TextView) plans.getChildAt(i)).getText().toString());
        EditText amount = main.findViewById(R.id.editTopup);
        assertEquals("10", amount.getText().toString());

        plans.getChildAt(2).performClick();
        // Tapping a plan writes its value with a dot, even under the German locale.
        assertEquals("50.5", amount.getText().toString());
        click(main, R.id.btnConfirm);
        assertSnackbar("Successfully Top-up.", main);
        // 25 + 50.5 = 75.5. The zero delta asks for an exact match, which holds because both
        // numbers are exact in binary.
        assertEquals(75.5, LocalDataManager.getCustomer().getCreditBalance(), 0);
        assertEquals("Balance 75,50 CHF", main.getTitle().toString());
    }

    @Test
    public void confirmChecksTheAmountAndShowsErrors() throws Exception {
        signIn(1);
        Act_Main main = showTopup();
        Frag_Topup topup = (Frag_Topup) main.getSupportFragmentManager().findFragmentById(R.id.container);
        EditText amount = main.findViewById(R.id.editTopup);
        // Each pair is the text typed and the snackbar expected: empty and 9.5 fail the minimum
        // check, and 100.5 fails the maximum.
        String[][] checks = {{"", "Minimum top-up amount is Fr.20"}, {"100.5", "Maximum top-up amount is Fr.100"},
                {"9.5", "Minimum top-up amount is Fr.20"}};
        for (String[] check : checks) {
            amount.setText(check[0]);
            topup.topUp();
            assertSnackbar(check[1], main);
        }
        // No rejected amount reached the server, so the balance is still 25.
        assertEquals(25, LocalDataManager.getCustomer().getCreditBalance(), 0);

        amount.setText("20");
        // The stub knows no customer 99, so it answers 404 with a message naming that id.
        LocalDataManager.saveCustomer(GsonUtil.getGson().fromJson("{\"id\":99}", CustomerModel.class));
        topup.topUp();
        assertSnackbar("Customer 99 not found.", main);

        // Customer 3 holds 120 in the stub. The amount 20 is still in the field, yet the top-up is
        // refused and the balance stays the same.
        signIn(3);
        topup.topUp();
        assertSnackbar("You have sufficient balance in your wallet", main);
        assertEquals(120, LocalDataManager.getCustomer().getCreditBalance(), 0);
    }

    private Act_Main showTopup() throws Exception {
        Act_Main main = launch();
        click(main, R.id.btnShowTopup);
        // The plans come from a GET request, so the list stays empty until its response has been
        // handled.
        await(() -> ((LinearLayout) main.findViewById(R.id.layoutAmountList)).getChildCount() > 0);
        return main;
    }
}
