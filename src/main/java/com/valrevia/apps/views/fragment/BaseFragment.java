/*
 * Keeps the view lifecycle in order for subclasses. Views are bound before onViewReady runs and
 * unbound in onDestroyView after any progress dialog is closed, so bound fields are null while the
 * fragment has no view. At most one progress dialog is held at a time.
 */
package com.valrevia.apps.views.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

/**
 * A screen: inflates getResourceLayout(), binds its views with ButterKnife, then calls
 * onViewReady. Shows snackbars, a progress dialog and an OK/cancel dialog.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onViewCreated and used once in onDestroyView; the binding classes throw on a second
     * unbind.
     */
    private Unbinder unbinder;
    /**
     * The open progress dialog, or null.
     */
    private ProgressDialog progress;
    private AlertDialog dialog;

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getResourceLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so subclasses can use their bound fields inside onViewReady.
        unbinder = ButterKnife.bind(this, view);
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Closes the progress dialog before the views go, so it does not stay on screen after
        // them.
        dismissProgress();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showProgress(String message) {
        // Closes an earlier dialog first, so repeated calls leave only the newest one showing.
        dismissProgress();
        progress = ProgressDialog.show(getContext(), null, message);
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /** Shows the message with OK and cancel, which call the listener's onOK and onCANCEL. */
    public void showDialog(String message, Onclick listener) {
        // Each call replaces the kept reference, so dismissDialog closes only the latest dialog.
        dialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("OK", (d, which) -> listener.onOK())
                .setNegativeButton("Cancel", (d, which) -> listener.onCANCEL())
                .show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * AlertDialog closes itself after either button's method runs.
     */
    public interface Onclick {
        void onOK();

        void onCANCEL();
    }
}
