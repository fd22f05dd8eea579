/*
 * Maps {data: {topupPlan: [...]}} in the JSON's order; TopUpPlanModel's compareTo lets a caller
 * sort it by amount.
 */
package com.valrevia.apps.model.api;

import java.util.List;

public class TopUpPlanResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<TopUpPlanModel> topupPlan;

        public List<TopUpPlanModel> getTopupPlan() {
            return topupPlan;
        }
    }
}
