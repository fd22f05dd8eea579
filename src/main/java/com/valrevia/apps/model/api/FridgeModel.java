package com.valrevia.apps.model.api;

import java.io.Serializable;

/**
 * A smart fridge. Its type tells how it is used: "Scan" fridges have their food scanned.
 */
public class FridgeModel implements Serializable {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
