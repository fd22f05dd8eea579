package com.valrevia.apps.presenter;

import com.valrevia.apps.model.api.OpenDoorResponse;

public class ScanPresenter extends BasePresenter<ScanPresenter.View> {

    public ScanPresenter(View view) {
        super(view);
    }

    /** Opens the door that a scanned code names, such as "fridge/7/open". */
    public void openDoor(String path) {
        view.showLoading();
        api.openDoor(path, callback(view::onSuccess));
    }

    public interface View extends BasePresenter.View {
        void onSuccess(OpenDoorResponse mOpenDoorResponse);
    }
}
