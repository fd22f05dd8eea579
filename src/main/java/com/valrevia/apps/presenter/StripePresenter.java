/*
 * Reads and replaces the cards of the customer saved in LocalDataManager. The customer id is read
 * anew for each request, and the shared callback sends each answer to one View method.
 */
package com.valrevia.apps.presenter;

import com.valrevia.apps.data.LocalDataManager;
import com.valrevia.apps.model.api.AdyenPaymentSessionResponse;
import com.valrevia.apps.model.api.CustomerResponse;
import com.valrevia.apps.model.api.SimpleResponse;
import com.valrevia.apps.model.api.StripeCardResponse;
import com.valrevia.apps.model.api.StripeClientSecretResponse;

/**
 * The stored customer's credit cards.
 */
public class StripePresenter extends BasePresenter<StripePresenter.View> {

    public StripePresenter(View view) {
        super(view);
    }

    public void getCreditCard() {
        view.showLoading();
        api.getCreditCard(customerId(), callback(view::onGetCard));
    }

    /**
     * showLoading here is matched by the callback's dismissLoading.
     */
    public void updateCreditCardHash(String number) {
        view.showLoading();
        updateCreditCardHashNoloading(number);
    }

    /**
     * Shows no loading, but the callback still calls view.dismissLoading when the answer comes.
     */
    public void updateCreditCardHashNoloading(String number) {
        api.updateCreditCardHash(customerId(), number, callback(view::onSuccessUpdateUser));
    }

    /**
     * A customer must be stored first, since getCustomer() returns null otherwise; id 7 becomes
     * "7".
     */
    private static String customerId() {
        return LocalDataManager.getCustomer().getId() + "";
    }

    /**
     * This presenter calls only onGetCard and onSuccessUpdateUser among these, besides the base
     * methods.
     */
    public interface View extends BasePresenter.View {
        void onSuccess(SimpleResponse mSimpleResponse);

        void onGetCard(StripeCardResponse mCardResponse);

        void onGetClientSecretSuccess(StripeClientSecretResponse stripeClientSecretResponse);

        void onSuccessUpdateUser(CustomerResponse mCustomerResponse);

        void onVerifyAdyenPaymentResult(SimpleResponse simpleResponse);

        void onGetPaymentSession(AdyenPaymentSessionResponse adyenPaymentSessionResponse);
    }
}
