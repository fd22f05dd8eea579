/*
 * Switches the screen in R.id.container with a replace that commitNow applies at once. The
 * activity listens on the default EventBus from onCreate until onDestroy, so that each
 * UpdateBalanceEvent sets the title.
 */
package com.valrevia.apps.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrevia.apps.R;
import com.valrevia.apps.event.ScannerClickedEvent;
import com.valrevia.apps.event.UpdateBalanceEvent;
import com.valrevia.apps.views.fragment.Frag_Scanner;
import com.valrevia.apps.views.fragment.Frag_Support;
import com.valrevia.apps.views.fragment.Frag_Topup;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: shows the scanner (first), top-up and support screens in one container, with a
 * button each. The title shows the balance after a top-up.
 */
public class Act_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // The fresh Frag_Scanner is already in place when ScannerClickedEvent is posted, because
        // show commits synchronously.
        findViewById(R.id.btnShowScanner).setOnClickListener(view -> {
            show(new Frag_Scanner());
            EventBus.getDefault().post(new ScannerClickedEvent());
        });
        findViewById(R.id.btnShowTopup).setOnClickListener(view -> show(Frag_Topup.newInstance()));
        findViewById(R.id.btnShowSupport).setOnClickListener(view -> show(new Frag_Support()));
        // Only on a fresh start: after recreation the FragmentManager restores the previous
        // screen, which another replace would throw away.
        if (savedInstanceState == null) {
            show(new Frag_Scanner());
        }
        // Unregistered in onDestroy, because EventBus keeps a reference to every registered
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * No back stack is kept, so Back leaves the activity instead of returning to the previous
     * screen. commitNow lets findFragmentById return the new screen right after the call.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread as setTitle requires; balance 12.5 shows as
     * "Balance 12.50 " followed by the currency_code string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBalance(UpdateBalanceEvent event) {
        setTitle("Balance " + new DecimalFormat("0.00").format(event.getBalance()) + " "
                + getString(R.string.currency_code));
    }
}
