package com.valrevia.apps.views.activity;

/**
 * Where the customer adds a credit card.
 */
public class Act_AddCard extends Act_Text {

    @Override
    protected String describe() {
        return "Add a credit card to pay at the fridges.";
    }
}
