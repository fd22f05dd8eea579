package com.valrevia.apps.views.activity;

import com.valrevia.apps.model.api.FridgeModel;

/**
 * Where the food of an opened "Scan" fridge, handed in the extra "model", is scanned.
 */
public class Act_FoodQRScanner extends Act_Text {

    @Override
    protected String describe() {
        return "Scan the food in " + ((FridgeModel) getIntent().getSerializableExtra("model")).getName();
    }
}
