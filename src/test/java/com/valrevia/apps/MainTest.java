/*
 * Checks that the first screen is the scanner and that each of Act_Main's three buttons puts its
 * screen in the container. Each screen is identified by its class and by a view from its layout.
 */
package com.valrevia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valrevia.apps.views.activity.Act_Main;
import com.valrevia.apps.views.fragment.Frag_Scanner;
import com.valrevia.apps.views.fragment.Frag_Support;
import com.valrevia.apps.views.fragment.Frag_Topup;

import org.junit.Test;

public class MainTest extends AppTest {

    @Test
    public void eachButtonShowsItsScreen() {
        Act_Main main = launch();
        assertTrue(shown(main) instanceof Frag_Scanner);
        assertNotNull(main.findViewById(R.id.btnScan));
        // These ids prove that the scanner's layout was inflated, not just that the fragment was
        // added.
        assertNotNull(main.findViewById(R.id.txtResult));

        click(main, R.id.btnShowTopup);
        assertTrue(shown(main) instanceof Frag_Topup);
        // The amount field starts disabled on the top-up screen.
        assertEquals(false, main.findViewById(R.id.editTopup).isEnabled());

        click(main, R.id.btnShowSupport);
        assertTrue(shown(main) instanceof Frag_Support);
        assertNotNull(main.findViewById(R.id.btnEmail));

        click(main, R.id.btnShowScanner);
        assertTrue(shown(main) instanceof Frag_Scanner);
    }

    private static Fragment shown(Act_Main main) {
        // Act_Main commits with commitNow, so this returns the new fragment right after the click.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
