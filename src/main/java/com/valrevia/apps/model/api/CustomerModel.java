/*
 * Gson fills id and creditBalance from the JSON fields of those names.
 */
package com.valrevia.apps.model.api;

public class CustomerModel {

    private int id;
    private double creditBalance;

    public int getId() {
        return id;
    }

    public double getCreditBalance() {
        return creditBalance;
    }
}
