/*
 * topUpConfig shows the loading, and the shared callback dismisses it before passing the answer to
 * onSuccess or the error to showError.
 */
package com.valrevia.apps.presenter;

import com.valrevia.apps.model.api.TopUpPlanResponse;

public class ReloadAmountPresenter extends BasePresenter<ReloadAmountPresenter.View> {

    public ReloadAmountPresenter(View view) {
        super(view);
    }

    /** Fetches the top-up plans. */
    public void topUpConfig() {
        view.showLoading();
        api.topUpConfig(callback(view::onSuccess));
    }

    public interface View extends BasePresenter.View {
        void onSuccess(TopUpPlanResponse topUpPlanResponse);
    }
}
