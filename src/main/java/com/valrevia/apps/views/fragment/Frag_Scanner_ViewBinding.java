/*
 * Binds Frag_Scanner's views from a given root view: it fills btnScan and txtResult, failing if
 * either id is missing, and routes button clicks through a debouncing listener to onClick. unbind
 * undoes this by nulling both fields and the click listener, and it works only once; a second call
 * throws IllegalStateException.
 */
package com.valrevia.apps.views.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevia.apps.R;

public class Frag_Scanner_ViewBinding implements Unbinder {
  private Frag_Scanner target;

  private View btnScanView;

  public Frag_Scanner_ViewBinding(final Frag_Scanner target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", Button.class);
    // The button view is kept so that unbind can detach its listener later.
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
  }

  @Override
  public void unbind() {
    Frag_Scanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScan = null;
    target.txtResult = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
