package com.valrevia.apps.model.api;

/**
 * A top-up plan: an amount to put in the wallet. Plans sort by amount, smallest first.
 */
public class TopUpPlanModel implements Comparable<TopUpPlanModel> {

    private double topupCredit;

    public double getTopupCredit() {
        return topupCredit;
    }

    @Override
    public int compareTo(TopUpPlanModel other) {
        return Double.compare(topupCredit, other.topupCredit);
    }
}
