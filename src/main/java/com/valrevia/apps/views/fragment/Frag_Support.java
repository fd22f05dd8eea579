/*
 * Shows a support screen with an email button and a call button. Email opens a chooser for a
 * message/rfc822 send intent addressed to the support inbox. Call places a phone call directly
 * when CALL_PHONE is granted, and otherwise asks for it with request code 100; the call is retried
 * when that request comes back granted.
 */
package com.valrevia.apps.views.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.valrevia.apps.R;

public class Frag_Support extends BaseFragment {
    @BindView(R.id.textView) TextView description;
    @BindView(R.id.btnEmail)
    Button btnEmail;
    @BindView(R.id.btnCall)
    Button btnCall;
    @Override
    protected int getResourceLayout() {
        return R.layout.frag_info;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Only the last visibility call for each button counts, so both buttons end up visible.
        btnCall.setVisibility(View.GONE);
        btnCall.setVisibility(View.GONE);
        btnEmail.setVisibility(View.VISIBLE);
        btnCall.setVisibility(View.VISIBLE);
        btnCall.setOnClickListener(view -> phoneCall());
        btnEmail.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@freshcorner.example"});
            startActivity(Intent.createChooser(intent, "Send email to FreshCorner"));
        });
    }


    private void phoneCall() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:+41 225550100"));
            startActivity(callIntent);
        } else {
            // The fragment's own requestPermissions is used so the answer comes back to
            // onRequestPermissionsResult below, matched by code 100.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as denied, and a denial leaves the screen unchanged without
        // calling.
        boolean granted = requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if(granted){
            phoneCall();
        }
    }
}
