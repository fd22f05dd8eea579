/*
 * Binds Frag_Topup's four view fields and routes taps on btnConfirm to its onClick. unbind clears
 * both the fields and that listener.
 */
package com.valrevia.apps.views.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevia.apps.R;

public class Frag_Topup_ViewBinding implements Unbinder {
  private Frag_Topup target;

  /**
   * Kept apart from target.btnConfirm so unbind can still reach the button after the target's
   * fields are nulled.
   */
  private View btnConfirmView;

  public Frag_Topup_ViewBinding(final Frag_Topup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTopup = Utils.findRequiredViewAsType(source, R.id.editTopup, "field 'editTopup'", EditText.class);
    target.tvTopupDesc = Utils.findRequiredViewAsType(source, R.id.topup_desc, "field 'tvTopupDesc'", TextView.class);
    target.layoutAmountList = Utils.findRequiredViewAsType(source, R.id.layoutAmountList, "field 'layoutAmountList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Frag_Topup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.editTopup = null;
    target.tvTopupDesc = null;
    target.layoutAmountList = null;

    // Removing the listener also drops the anonymous class's hold on target, which the button
    // would otherwise keep alive.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
