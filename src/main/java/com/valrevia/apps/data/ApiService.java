/*
 * Declares the app's HTTP calls as a Retrofit interface whose methods return nothing and hand
 * their answer or error to a Callback. Gson turns each JSON answer into the model classes by field
 * name. create() reads the endpoint each time it runs, so a test that sets api.url before a
 * presenter is built points that presenter's calls at its own server.
 */
package com.valrevia.apps.data;

import com.valrevia.apps.model.api.CustomerResponse;
import com.valrevia.apps.model.api.CustomerResponseTopup;
import com.valrevia.apps.model.api.OpenDoorResponse;
import com.valrevia.apps.model.api.StripeCardResponse;
import com.valrevia.apps.model.api.TopUpPlanResponse;
import com.valrevia.apps.util.GsonUtil;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The app's REST API. Its base URL is the setting "api.url" (a system property), by default the
 * address that the fridge codes carry.
 */
public interface ApiService {

    /**
     * Each BasePresenter builds its own adapter through this, so a change to api.url reaches only
     * presenters created afterwards.
     */
    static ApiService create() {
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("api.url", "https://api.freshcorner.example/api"))
                .setConverter(new GsonConverter(GsonUtil.getGson()))
                .build()
                .create(ApiService.class);
    }

    /** path is a scanned code's path, such as "fridge/7/open". */
    @POST("/v1/{path}")
    void openDoor(@Path(value = "path", encode = false) String path, Callback<OpenDoorResponse> callback);

    /**
     * The customer id travels as path text, such as "7" for customer 7.
     */
    @GET("/v1/customer/{id}/cards")
    void getCreditCard(@Path("id") String customerId, Callback<StripeCardResponse> callback);

    /**
     * FormUrlEncoded sends the Field values as a form body instead of JSON.
     */
    @FormUrlEncoded
    @PUT("/v1/customer/{id}/card")
    void updateCreditCardHash(@Path("id") String customerId, @Field("number") String number,
                              Callback<CustomerResponse> callback);

    /**
     * The double goes into the form as its text, so 10 is sent as "10.0".
     */
    @FormUrlEncoded
    @POST("/v1/customer/{id}/topup")
    void topUp(@Path("id") String customerId, @Field("amount") double amount,
               Callback<CustomerResponseTopup> callback);

    /**
     * Sends no customer id; the answer lists the plans in data.topupPlan.
     */
    @GET("/v1/topup/plans")
    void topUpConfig(Callback<TopUpPlanResponse> callback);
}
