package com.valrevia.apps.views.activity;

import com.valrevia.apps.model.api.FridgeModel;

/**
 * The smart fridge whose door was opened, handed in the extra "model".
 */
public class Act_DetailFridge extends Act_Text {

    @Override
    protected String describe() {
        return "Fridge " + ((FridgeModel) getIntent().getSerializableExtra("model")).getName();
    }
}
