package com.valrevia.apps.event;

/**
 * Posted on the EventBus after a top-up, with the customer's stored balance.
 */
public class UpdateBalanceEvent {

    private final double balance;

    public UpdateBalanceEvent(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }
}
