package com.valrevia.apps.presenter;

import androidx.fragment.app.Fragment;

import com.valrevia.apps.data.ApiService;

import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What the presenters share: the API, and a callback that dismisses the loading, then hands the
 * answer to the view, or the error to its showError. A screen whose view is gone gets neither.
 */
public abstract class BasePresenter<V extends BasePresenter.View> {

    final V view;
    final ApiService api = ApiService.create();

    BasePresenter(V view) {
        this.view = view;
    }

    <T> Callback<T> callback(Consumer<T> onSuccess) {
        return new Callback<T>() {
            @Override
            public void success(T answer, Response response) {
                if (gone()) return;
                view.dismissLoading();
                onSuccess.accept(answer);
            }

            @Override
            public void failure(RetrofitError error) {
                if (gone()) return;
                view.dismissLoading();
                view.showError(error);
            }
        };
    }

    private boolean gone() {
        return view instanceof Fragment && ((Fragment) view).getView() == null;
    }

    public interface View {
        void showError(Throwable e);

        void showLoading();

        void dismissLoading();
    }
}
