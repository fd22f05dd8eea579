/*
 * topUp shows the loading and posts the amount for the given customer id. The answer reaches
 * onSuccessTopUp. Of the View's four methods, only onSuccessTopUp is called from here.
 */
package com.valrevia.apps.presenter;

import com.valrevia.apps.model.api.CustomerResponse;
import com.valrevia.apps.model.api.CustomerResponseTopup;
import com.valrevia.apps.model.api.SimpleResponse;

public class UserPresenter extends BasePresenter<UserPresenter.View> {

    public UserPresenter(View view) {
        super(view);
    }

    /** Adds the amount to the customer's wallet. */
    public void topUp(double amount, String customerId) {
        // The id is taken from the caller, not from LocalDataManager as StripePresenter does.
        view.showLoading();
        api.topUp(customerId, amount, callback(view::onSuccessTopUp));
    }

    public interface View extends BasePresenter.View {
        void onSuccess(CustomerResponse mCustomerResponse);

        void onSuccessTopUp(CustomerResponseTopup mCustomerResponseTopup);

        void onSuccessDelete(SimpleResponse mSimpleResponse);

        void onSuccessGetProfile(CustomerResponse mCustomerResponse);
    }
}
