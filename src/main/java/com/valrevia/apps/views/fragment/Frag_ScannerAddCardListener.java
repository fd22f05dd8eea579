/*
 * Answers the add-card dialog shown by Frag_Scanner: OK closes the dialog and opens the add-card
 * screen, while Cancel only closes the dialog.
 */
package com.valrevia.apps.views.fragment;

import android.content.Intent;

import com.valrevia.apps.views.activity.Act_AddCard;

class Frag_ScannerAddCardListener implements BaseFragment.Onclick {

    final Frag_Scanner fragment;

    Frag_ScannerAddCardListener(Frag_Scanner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK() {
        fragment.dismissDialog();
        Intent intent = new Intent(fragment.getActivity(), Act_AddCard.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onCANCEL() {
        fragment.dismissDialog();
    }
}
