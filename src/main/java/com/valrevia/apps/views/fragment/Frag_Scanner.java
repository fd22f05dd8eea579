/*
 * Lets a user scan a fridge QR code and act on it. A button tap, or a ScannerClickedEvent from the
 * EventBus, checks camera permission first. With no customer stored locally the scanner opens at
 * once; otherwise saved cards are fetched through StripePresenter and onGetCard opens the scanner.
 * The scan result is cut down to a relative path: a path of the form fridge/<id>/pay opens the
 * shelf screen, and any other path goes to ScanPresenter.openDoor. The shared request field tells
 * showLoading and onGetCard which flow a presenter callback belongs to, so it must be set before a
 * presenter call starts.
 */
package com.valrevia.apps.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevia.apps.R;
import com.valrevia.apps.data.LocalDataManager;
import com.valrevia.apps.event.ScannerClickedEvent;
import com.valrevia.apps.model.api.AdyenPaymentSessionResponse;
import com.valrevia.apps.model.api.CustomerResponse;
import com.valrevia.apps.model.api.FridgeModel;
import com.valrevia.apps.model.api.OpenDoorResponse;
import com.valrevia.apps.model.api.SimpleResponse;
import com.valrevia.apps.model.api.StripeCardDataModel;
import com.valrevia.apps.model.api.StripeCardResponse;
import com.valrevia.apps.model.api.StripeClientSecretResponse;
import com.valrevia.apps.presenter.ScanPresenter;
import com.valrevia.apps.presenter.StripePresenter;
import com.valrevia.apps.util.GsonUtil;
import com.valrevia.apps.views.activity.Act_DetailFridge;
import com.valrevia.apps.views.activity.Act_DetailShelf;
import com.valrevia.apps.views.activity.Act_FoodQRScanner;
import com.valrevia.apps.views.activity.Act_Scanner;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

@RuntimePermissions
public class Frag_Scanner extends BaseFragment implements ScanPresenter.View, StripePresenter.View {

    public static final int REQUEST_CODE_ADD_ADYEN_CARD = 102;

    private ScanPresenter scanPresenter;
    private StripePresenter stripePresenter;
    @BindView(R.id.btnScan)
    Button btnScan;
    @BindView(R.id.txtResult)
    TextView txtResult;

    /**
     * Ties the Act_Scanner result back to onActivityResult; startScan and onGetCard both launch
     * the scanner with it.
     */
    private static final int REQ_SCANNER = 1;
    /**
     * Flow that the next presenter callback belongs to; startScan and onVerifyAdyenPaymentResult
     * set it to OTHER before calling the card presenter.
     */
    private Frag_Topup.TypeRequest request;
    @Override
    protected int getResourceLayout() {
        return R.layout.frag_scanner;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Both presenters take this fragment as their view, so their replies come back through the
        // callbacks below.
        scanPresenter = new ScanPresenter(this);
        stripePresenter = new StripePresenter(this);


    }

    @OnClick(R.id.btnScan)
    public void onClick() {
        // Goes through the dispatcher instead of calling startScan directly, so the camera
        // permission is checked, and requested if needed, before scanning.
        Frag_ScannerPermissionsDispatcher.startScanWithPermissionCheck(this);
    }



    @NeedsPermission(Manifest.permission.CAMERA)
    public void startScan() {
        // Set before any presenter call so showLoading shows the generic text and onGetCard takes
        // the scanning branch.
        request = Frag_Topup.TypeRequest.OTHER;
        // Without a stored customer there is no card to check, so the scanner opens straight away;
        // otherwise the card list is fetched first and onGetCard opens the scanner.
        if(LocalDataManager.getCustomer() == null){
            startActivityForResult(new Intent(getActivity(), Act_Scanner.class), REQ_SCANNER);
        }else{
            stripePresenter.getCreditCard();
        }
    }

    /**
     * A denied or permanently denied camera permission gets no reply, so the tap simply starts
     * nothing.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is handled; a cancelled scan or any other request code
        // falls through. A RESULT_OK here is expected to carry the "result" extra.
        if (requestCode == REQ_SCANNER && resultCode == Activity.RESULT_OK) {
            // Strip the API base URL from the scanned code to get the relative path
            String url = data.getStringExtra("result").replaceFirst("https://api.freshcorner.example/api", "");
            if(url.startsWith("http://"))
                url = url.replaceFirst("https://api.freshcorner.example/api".replaceFirst("https://", "http://"), "");
            // The version prefix is dropped, so for example "/v1/fridge/12/pay" becomes
            // "fridge/12/pay" before the pattern test.
            if(url.startsWith("/v1/"))
                url = url.replaceFirst("/v1/", "");
            // At most nine digits keeps the id under 999,999,999, inside int range, so
            // Integer.valueOf below cannot overflow.
            if(url.matches("fridge/\\d{1,9}/pay")) {
                // For example, "fridge/12/pay" gives 12. Any other middle part goes to openDoor.
                int id = Integer.valueOf(url.replaceFirst("fridge/", "").replaceFirst("/pay", ""));

                Intent intent = new Intent(getActivity(), Act_DetailShelf.class);
                intent.putExtra("EXTRA_SHELF_ID", id);
                intent.putExtra("EXTRA_LAUNCH_FROM_SCANNER", true);
                startActivity(intent);
            }else {
                // The wait text is set only while the view is bound; the reply then arrives in
                // onSuccess(OpenDoorResponse) or showError.
                if (txtResult != null) {
                    txtResult.setText("Please Wait... ");
                }

                // The whole relative path is passed on, not just an id, because it did not match
                // the pay pattern.
                scanPresenter.openDoor(url);
            }
        }
    }

    @Override
    public void onSuccess(SimpleResponse mSimpleResponse) {
        // The server message is shown both in txtResult and in a snackbar.
        txtResult.setText(mSimpleResponse.getData().getMessage());
        showSnackbar(btnScan, mSimpleResponse.getData().getMessage());
    }

    @Override
    public void onSuccess(OpenDoorResponse mOpenDoorResponse) {
        txtResult.setText(mOpenDoorResponse.getData().getMessage());
        showSnackbar(btnScan, mOpenDoorResponse.getData().getMessage());
        // reset clears txtResult right after the message is set, so the message stays visible only
        // in the snackbar.
        reset();
        // A smart fridge in the reply picks the next screen: type "Scan" opens the food QR scanner
        // and any other type opens the fridge detail, both receiving the model as the "model"
        // extra.
        if (mOpenDoorResponse.getData().getSmartFridge() != null) {

            FridgeModel model = mOpenDoorResponse.getData().getSmartFridge();

            Intent intent = null;
            if (model.getType().equals("Scan"))
                intent = new Intent(getActivity(), Act_FoodQRScanner.class);
            else
                intent = new Intent(getActivity(), Act_DetailFridge.class);

            intent.putExtra("model", model);
            startActivity(intent);


        }
    }

    @Override
    public void showError(Throwable e) {
        // For a Retrofit error the response body is parsed as a JSON SimpleResponse and its
        // message shown; any failure there, such as no response or a body that is not a
        // TypedByteArray, falls back to the generic message. reset then clears txtResult in every
        // case.
        if (e instanceof RetrofitError) {
            try {
                RetrofitError error = (RetrofitError) e;
                TypedByteArray body = (TypedByteArray) error.getResponse().getBody();
                String decodeError = new String(body.getBytes());
                Gson gson = GsonUtil.getGson();
                SimpleResponse response = gson.fromJson(decodeError, SimpleResponse.class);
                showSnackbar(btnScan, response.getMessage());
                txtResult.setText(response.getMessage());
            } catch (Exception e1) {
                showSnackbar(btnScan, "Something went wrong. Please try again later.");
            }
        } else
            showSnackbar(btnScan, "Something went wrong. Please try again later.");

        reset();
    }

    @Override
    public void showLoading() {
        // ADDCARD and OTHER both show "Loading..."; any other value, including a null request
        // before startScan first runs, shows the door-opening text.
        if (request == Frag_Topup.TypeRequest.ADDCARD) {
            showProgress("Loading...");
        } else if (request == Frag_Topup.TypeRequest.OTHER) {
            showProgress("Loading...");
        } else {
            showProgress("Opening door");
        }
    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    @Override
    public void onGetCard(StripeCardResponse mCardResponse) {
        // In the ADDCARD flow the number of the first stored card, when it has a recurring detail,
        // goes to updateCreditCardHash. In the OTHER flow a stored customer with no cards is
        // offered the add-card dialog, and the scanner is launched right after whether or not a
        // card exists.
        if (request == Frag_Topup.TypeRequest.ADDCARD) {
            if (mCardResponse.getData().getStripeCardData().size() > 0) {

                StripeCardDataModel model = mCardResponse.getData().getStripeCardData().get(0);

                if (model.getRecurringDetail() != null) {
                    stripePresenter.updateCreditCardHash(model.getRecurringDetail().getCard().getNumber());
                }

            }
        } else if (request == Frag_Topup.TypeRequest.OTHER) {
            if(mCardResponse.getData().getStripeCardData().size() <= 0 && LocalDataManager.getCustomer() != null){
                showDialog("Please add a credit card to pay at the fridges.", new Frag_ScannerAddCardListener(this));
            }
            startActivityForResult(new Intent(getActivity(), Act_Scanner.class), REQ_SCANNER);
        }
    }

    /**
     * Does nothing when txtResult is no longer bound.
     */
    public void reset() {
        if (txtResult != null)
            txtResult.setText("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, so that a granted CAMERA permission goes on to
        // startScan.
        Frag_ScannerPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);


    }

    @Override
    public void onGetClientSecretSuccess(StripeClientSecretResponse stripeClientSecretResponse) {

    }

    @Override
    public void onSuccessUpdateUser(CustomerResponse mCustomerResponse) {
        // Keeps the stored customer in line with the server copy, which startScan reads to pick
        // its path.
        LocalDataManager.saveCustomer(mCustomerResponse.getData().getCustomer());

    }

    @Override
    public void onVerifyAdyenPaymentResult(SimpleResponse simpleResponse) {
        showSnackbar(btnScan, simpleResponse.getMessage());
        // After the payment check the cards are fetched again in the OTHER flow, which ends with
        // onGetCard opening the scanner.
        request = Frag_Topup.TypeRequest.OTHER;
        stripePresenter.getCreditCard();
    }

    @Override
    public void onGetPaymentSession(AdyenPaymentSessionResponse adyenPaymentSessionResponse) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy lets the fragment receive
        // ScannerClickedEvent for its whole life; the isRegistered checks avoid registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScannerClickedEvent event) {
        // Simulates a tap so the event takes the same permission-checked path as a real press;
        // ignored while the button is not bound.
        if (btnScan != null)
            btnScan.performClick();
    }

}
