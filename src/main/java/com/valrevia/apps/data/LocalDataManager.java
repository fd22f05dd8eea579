package com.valrevia.apps.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrevia.apps.App;
import com.valrevia.apps.model.api.CustomerModel;
import com.valrevia.apps.util.GsonUtil;

/**
 * Keeps the signed-in customer on the device, as Gson JSON in the app's SharedPreferences.
 */
public class LocalDataManager {

    private static final String CUSTOMER = "customer";

    private static SharedPreferences preferences() {
        return App.get().getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    /** The stored customer, or null when nobody is signed in. */
    public static CustomerModel getCustomer() {
        return GsonUtil.getGson().fromJson(preferences().getString(CUSTOMER, null), CustomerModel.class);
    }

    public static void saveCustomer(CustomerModel customer) {
        preferences().edit().putString(CUSTOMER, GsonUtil.getGson().toJson(customer)).apply();
    }
}
