package com.valrevia.apps.views.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows one line of text: what it was opened for.
 */
public abstract class Act_Text extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(describe());
        setContentView(textView);
    }

    protected abstract String describe();
}
