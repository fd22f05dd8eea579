/*
 * Maps an answer shaped {data: {customer: ...}}; getData() is null when the JSON has no data.
 */
package com.valrevia.apps.model.api;

public class CustomerResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private CustomerModel customer;

        public CustomerModel getCustomer() {
            return customer;
        }
    }
}
