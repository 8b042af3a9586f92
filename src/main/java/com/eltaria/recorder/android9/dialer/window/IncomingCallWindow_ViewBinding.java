/*
 * Binds an IncomingCallWindow to its view. The constructor finds the name and number text views
 * and routes the close, answer and hang-up buttons to the window's handlers through debouncing
 * listeners. unbind nulls the two text fields and detaches all three listeners, and it may run
 * only once.
 */
package com.eltaria.recorder.android9.dialer.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class IncomingCallWindow_ViewBinding implements Unbinder {
  private IncomingCallWindow target;

  /**
   * The three button references are kept only so unbind can detach their listeners.
   */
  private View closeView;
  private View answerView;
  private View hangupView;

  @UiThread
  public IncomingCallWindow_ViewBinding(final IncomingCallWindow target, View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.call_name, "field 'nameView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.call_number, "field 'numberView'", TextView.class);
    // The single view local is reused for each button, so each one is saved to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer, "method 'onAnswerClicked'");
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hangup, "method 'onHangupClicked'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangupClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingCallWindow target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.numberView = null;

    // Detaching each listener stops the buttons from keeping a reference to the window.
    closeView.setOnClickListener(null);
    closeView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
