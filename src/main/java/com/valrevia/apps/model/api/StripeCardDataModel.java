/*
 * Maps one card entry shaped {recurringDetail: {card: {number}}}; any level is null when its JSON
 * field is absent, so reading the number walks three getters.
 */
package com.valrevia.apps.model.api;

public class StripeCardDataModel {

    private RecurringDetail recurringDetail;

    public RecurringDetail getRecurringDetail() {
        return recurringDetail;
    }

    public static class RecurringDetail {

        private Card card;

        public Card getCard() {
            return card;
        }
    }

    public static class Card {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}
