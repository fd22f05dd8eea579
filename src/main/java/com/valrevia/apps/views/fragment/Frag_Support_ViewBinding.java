/*
 * Fills Frag_Support's three view fields from the inflated layout and clears them on unbind;
 * findRequiredViewAsType throws, naming the field, when an id is missing or has another type.
 */
package com.valrevia.apps.views.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevia.apps.R;

public class Frag_Support_ViewBinding implements Unbinder {
  private Frag_Support target;

  public Frag_Support_ViewBinding(Frag_Support target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.textView, "field 'description'", TextView.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btnEmail, "field 'btnEmail'", Button.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", Button.class);
  }

  @Override
  public void unbind() {
    Frag_Support target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.btnEmail = null;
    target.btnCall = null;
  }
}
