/*
 * Maps {data: {stripeCardData: [...]}}; the list keeps the JSON order and is null, not empty, when
 * the field is missing.
 */
package com.valrevia.apps.model.api;

import java.util.List;

/**
 * The customer's credit cards.
 */
public class StripeCardResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<StripeCardDataModel> stripeCardData;

        public List<StripeCardDataModel> getStripeCardData() {
            return stripeCardData;
        }
    }
}
