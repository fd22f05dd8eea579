package com.valrevia.apps.model.api;

/**
 * The answer to an open-door request: the server's message and the smart fridge it opened.
 */
public class OpenDoorResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends SimpleResponse.Data {

        private FridgeModel smartFridge;

        public FridgeModel getSmartFridge() {
            return smartFridge;
        }
    }
}
