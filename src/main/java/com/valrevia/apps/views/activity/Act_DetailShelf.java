package com.valrevia.apps.views.activity;

/**
 * The shelf that a scanned pay code names, in the extra "EXTRA_SHELF_ID".
 */
public class Act_DetailShelf extends Act_Text {

    @Override
    protected String describe() {
        return "Shelf " + getIntent().getIntExtra("EXTRA_SHELF_ID", 0);
    }
}
