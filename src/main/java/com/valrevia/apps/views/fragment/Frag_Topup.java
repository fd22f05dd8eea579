/*
 * Lets the user add credit to their wallet. Once the view is ready, ReloadAmountPresenter is asked
 * for the top-up plans, which arrive in onSuccess(TopUpPlanResponse) and become a sorted list of
 * tappable amounts that fill the disabled amount field. Confirm checks that amount against the
 * wallet balance and the 10 to 100 range, then sends it through UserPresenter; the reply updates
 * the stored customer and posts an UpdateBalanceEvent. The shared request field marks which
 * operation is running so showLoading picks its text, and most callbacks set it back to OTHER when
 * they finish.
 */
package com.valrevia.apps.views.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevia.apps.R;
import com.valrevia.apps.data.LocalDataManager;
import com.valrevia.apps.event.UpdateBalanceEvent;
import com.valrevia.apps.model.api.AdyenPaymentSessionResponse;
import com.valrevia.apps.model.api.CustomerModel;
import com.valrevia.apps.model.api.CustomerResponse;
import com.valrevia.apps.model.api.CustomerResponseTopup;
import com.valrevia.apps.model.api.SimpleResponse;
import com.valrevia.apps.model.api.StripeCardResponse;
import com.valrevia.apps.model.api.StripeClientSecretResponse;
import com.valrevia.apps.model.api.TopUpPlanModel;
import com.valrevia.apps.model.api.TopUpPlanResponse;
import com.valrevia.apps.presenter.ReloadAmountPresenter;
import com.valrevia.apps.presenter.StripePresenter;
import com.valrevia.apps.presenter.UserPresenter;
import com.valrevia.apps.util.GsonUtil;
import com.valrevia.apps.util.UIUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class Frag_Topup extends BaseFragment implements StripePresenter.View,
        UserPresenter.View, ReloadAmountPresenter.View {

    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.editTopup)
    EditText editTopup;
    @BindView(R.id.topup_desc)
    TextView tvTopupDesc;
    @BindView(R.id.layoutAmountList)
    LinearLayout layoutAmountList;
    int MY_SCAN_REQUEST_CODE = 999;
    boolean scanCreditCard;
    /**
     * Last four card digits awaiting a hash update; when set, onSuccess(SimpleResponse) passes
     * them to updateCreditCardHashNoloading and then clears them.
     */
    String last4digit = null;

    private StripePresenter stripePresenter;
    private UserPresenter userPresenter;
    private ReloadAmountPresenter reloadAmountPresenter;
    private String idCard;
    /**
     * Read fresh from LocalDataManager on each topUp; also reachable through getCustomer and
     * setCustomer.
     */
    private CustomerModel customer;


    /**
     * Current operation; null until topUp, showError or a success callback sets it.
     */
    TypeRequest request;

    /**
     * Message held back from a card-update success, shown and cleared in onSuccessUpdateUser.
     */
    String lastMessage = null;
    public static Frag_Topup newInstance(){
        Bundle args = new Bundle();
        Frag_Topup fragment = new Frag_Topup();
        fragment.setArguments(args);
        return  fragment;
    }
    @Override
    protected int getResourceLayout() {
        return R.layout.frag_topup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        stripePresenter = new StripePresenter(this);
        userPresenter = new UserPresenter(this);
        reloadAmountPresenter = new ReloadAmountPresenter(this);
        // The plan list is requested as soon as the presenters exist; its reply fills
        // layoutAmountList and editTopup.
        reloadAmountPresenter.topUpConfig();

        String currencySymbol = "";
        String minimumMessage = "";

        currencySymbol = getResources().getString(R.string.currency_code);
        minimumMessage = "the minimum top-up amount: "+10+currencySymbol;

        minimumMessage = "the minimum top-up amount: "+20+currencySymbol;

        // The field is disabled, so the amount can only come from tapping a plan; the minimum hint
        // is set but hidden.
        editTopup.setEnabled(false);
        tvTopupDesc.setVisibility(View.GONE);
        tvTopupDesc.setText(minimumMessage);

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnConfirm:
                UIUtil.avoidMultipleClicks(btnConfirm);
                topUp();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: an empty field gives the minimum message, a stored customer with a
     * balance of 100 or more is stopped, then amounts above 100 or below 10 are refused. For
     * example 50 with a balance of 30 passes and is sent with the customer id as a string; with no
     * stored customer nothing is sent.
     */
    public void topUp() {

        String maximumMessage = "";
        String minimumMessage = "";
        String currencySymbol = "";

        currencySymbol = getResources().getString(R.string.currency_symbol);

        maximumMessage = "Maximum top-up amount is " + currencySymbol + "100";
        minimumMessage = "Minimum top-up amount is " + currencySymbol + "10";

        minimumMessage = "Minimum top-up amount is " + currencySymbol + "20";

        if (editTopup.getText() != null && editTopup.getText().length() > 0) {
            double number = Double.parseDouble(editTopup.getText().toString());
            customer = LocalDataManager.getCustomer();

            if(customer != null){
                if(customer.getCreditBalance() >= 100){
                    showSnackbar(btnConfirm, "You have sufficient balance in your wallet");
                    return;
                }
            }
            if (number > 100) {
                showSnackbar(btnConfirm, maximumMessage);
            } else if (number < 10) {
                showSnackbar(btnConfirm, minimumMessage);
            } else {
                // TOPUP is set before the call so showLoading shows the top-up text.
                request = TypeRequest.TOPUP;

                if(customer != null)
                    userPresenter.topUp(number, customer.getId()+"");
            }
        } else {
            showSnackbar(btnConfirm, minimumMessage);
        }

    }

    @Override
    public void showError(Throwable e) {
        // Progress is dismissed first whatever the error. A Retrofit error body is parsed as a
        // JSON SimpleResponse for its message, and any failure there, such as a missing response,
        // falls back to the generic message. request goes back to OTHER so the next loading text
        // is the card check.
        dismissProgress();
        if (e instanceof RetrofitError) {
            try {
                RetrofitError error = (RetrofitError) e;
                TypedByteArray body = (TypedByteArray) error.getResponse().getBody();
                String decodeError = new String(body.getBytes());
                Gson gson = GsonUtil.getGson();
                SimpleResponse response = gson.fromJson(decodeError, SimpleResponse.class);
                showSnackbar(btnConfirm, response.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
                showSnackbar(btnConfirm, "Something went wrong. Please try again later.");
            }
        } else {
            e.printStackTrace();
            showSnackbar(btnConfirm, "Something went wrong. Please try again later.");
        }

        request = TypeRequest.OTHER;
    }

    @Override
    public void showLoading() {
        // TOPUP, ADDCARD, DELETED and OTHER each have their own text; a null request shows no
        // progress at all.
        if (request == TypeRequest.TOPUP) {
            showProgress("Top-Up");
        } else if (request == TypeRequest.ADDCARD) {
            showProgress("Registering Credit Card");
        } else if (request == TypeRequest.DELETED) {
            showProgress("Deleting Credit Card");
        } else if (request == TypeRequest.OTHER) {
            showProgress("Checking Credit Card Data");
        }

    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    @Override
    public void onSuccess(SimpleResponse mSimpleResponse) {

        // Pending digits turn this success into a second call: they go to
        // updateCreditCardHashNoloading and the message is kept for onSuccessUpdateUser to show.
        // Without digits the progress simply closes.
        if (last4digit != null) {
            stripePresenter.updateCreditCardHashNoloading(this.last4digit);
            lastMessage = mSimpleResponse.getData().getMessage();
            this.last4digit = null;
        } else {
            dismissProgress();
            request = TypeRequest.OTHER;
        }


    }

    @Override
    public void onSuccess(CustomerResponse mCustomerResponse) {
        // Replaces the stored customer with the server copy.
        LocalDataManager.saveCustomer(mCustomerResponse.getData().getCustomer());
    }

    @Override
    public void onSuccessTopUp(CustomerResponseTopup mCustomerResponseTopup) {
        showSnackbar(btnConfirm, "Successfully Top-up.");
        // The customer is saved before being read back, so the posted UpdateBalanceEvent carries
        // the balance from the top-up reply.
        LocalDataManager.saveCustomer(mCustomerResponseTopup.getData().getCustomer());
        CustomerModel model = LocalDataManager.getCustomer();
        EventBus.getDefault().post(new UpdateBalanceEvent(model.getCreditBalance()));
        request = TypeRequest.OTHER;


    }

    @Override
    public void onSuccessDelete(SimpleResponse mSimpleResponse) {


    }

    @Override
    public void onSuccessGetProfile(CustomerResponse mCustomerResponse) {

    }

    @Override
    public void onGetClientSecretSuccess(StripeClientSecretResponse stripeClientSecretResponse) {

    }

    @Override
    public void onSuccessUpdateUser(CustomerResponse mCustomerResponse) {
        // After saving the customer, request returns to OTHER unless a delete is running, a held
        // message is shown once, and the cards are fetched again while a customer is stored; that
        // reply reaches onGetCard, which does nothing here.
        dismissProgress();
        Log.d("UPDADE USER", "onSuccessUpdateUser");
        LocalDataManager.saveCustomer(mCustomerResponse.getData().getCustomer());
        if (request != TypeRequest.DELETED) {
            request = TypeRequest.OTHER;
        }
        if (lastMessage != null) {
            showSnackbar(btnConfirm, lastMessage);
            lastMessage = null;
        }
        if (LocalDataManager.getCustomer() != null) {
            stripePresenter.getCreditCard();
        }


    }

    @Override
    public void onVerifyAdyenPaymentResult(SimpleResponse simpleResponse) {

    }

    @Override
    public void onGetPaymentSession(AdyenPaymentSessionResponse adyenPaymentSessionResponse) {

    }

    @Override
    public void onGetCard(StripeCardResponse mStripeCardResponse) {

    }

    public CustomerModel getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    public TypeRequest getRequest() {
        return request;
    }

    public void setRequest(TypeRequest request) {
        this.request = request;
    }

    public boolean isScanCreditCard() {
        return scanCreditCard;
    }

    public void setScanCreditCard(boolean scanCreditCard) {
        this.scanCreditCard = scanCreditCard;
    }

    /**
     * Operation kinds; Frag_Scanner also uses ADDCARD and OTHER to tell its own flows apart.
     */
    public enum TypeRequest {
        TOPUP,
        ADDCARD,
        DELETED,
        OTHER
    }

    /**
     * Converts dp to pixels using the screen density; for example 16 dp gives 32 px at density
     * 2.0.
     */
    private int toPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onSuccess(TopUpPlanResponse topUpPlanResponse) {
        TopUpPlanResponse.Data data = topUpPlanResponse.getData();
        if(data != null){
            List<TopUpPlanModel> topUpPlanModels = data.getTopupPlan();

            Collections.sort(topUpPlanModels);

            String currencySymbol = "";

            currencySymbol = getResources().getString(R.string.currency_code);
            boolean isFirst = true;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(toPx(16), toPx(8), toPx(16), toPx(0));
            for(TopUpPlanModel topUpPlanModel : topUpPlanModels){
                // No decimal separator is shown for whole values. For example, a credit of 20.0
                // formats as "20" and 12.5 as "12.5"; amount keeps a point, as topUp parses it.
                DecimalFormat df = new DecimalFormat();
                df.setDecimalSeparatorAlwaysShown(false);
                double credit = topUpPlanModel.getTopupCredit();

                // The 0.### pattern keeps at most three decimals and drops trailing zeros, for
                // example 12.3456 gives "12.346" and 20.0 gives "20".
                String amount = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(credit);

                // The first plan is preselected as the top-up amount
                if(isFirst){
                    editTopup.setText(amount);
                    editTopup.setHint(amount);
                    isFirst = false;
                }

                // df uses the device locale with default grouping, so the label can differ from
                // amount; for example 1500 can read "1,500" while amount is "1500".
                String value = df.format(credit) +" "+currencySymbol;
                final TextView textView = new TextView(getContext());
                textView.setText(value);
                textView.setBackgroundResource(R.color.button_light_grey);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(toPx(8), toPx(8), toPx(8), toPx(8));
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // amount is a fresh local in each pass of the loop, so each view writes
                        // its own plan's value.
                        editTopup.setText(amount);
                    }
                });

                layoutAmountList.addView(textView);
            }

        }
    }


}
