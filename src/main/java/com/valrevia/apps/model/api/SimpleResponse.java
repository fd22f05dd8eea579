package com.valrevia.apps.model.api;

/**
 * An answer that carries a message: at its top in an error answer, in its data otherwise.
 */
public class SimpleResponse {

    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
