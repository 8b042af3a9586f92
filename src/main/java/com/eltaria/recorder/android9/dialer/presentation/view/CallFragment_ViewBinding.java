/*
 * Binds CallFragment's view fields and click handling to the views of its inflated layout, and
 * undoes that again in unbind. ButterKnife.bind in the fragment returns an instance of this class
 * as its Unbinder. The constructor looks up each required view by id, assigns it to the fragment's
 * field and keeps the eight clickable views in its own fields. Each of those views gets a
 * debouncing listener that forwards to CallFragment.onClick. unbind nulls the fragment's fields
 * and removes those listeners; it may run only once.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class CallFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null in unbind; that null is how a second unbind call is detected.
   */
  private CallFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners without relying on the
   * fragment's fields.
   */
  private View hangupView;

  private View answerView;

  private View addCallView;

  private View holdSwapView;

  private View recordView;

  private View audioView;

  private View muteView;

  private View keypadView;

  @UiThread
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type.
    // The quoted description names the field in that error.
    target.textName = Utils.findRequiredViewAsType(source, R.id.call_name, "field 'textName'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.call_number, "field 'textNumber'", TextView.class);
    target.callerIdProgress = Utils.findRequiredViewAsType(source, R.id.caller_id_progress, "field 'callerIdProgress'", ProgressBar.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'textStatus'", TextView.class);
    target.viewLabel = Utils.findRequiredView(source, R.id.view_label, "field 'viewLabel'");
    View view;
    // Each clickable view follows the same order: look it up, assign the fragment field, remember
    // it for unbind, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_hangup, "field 'btnHangup' and method 'onClick'");
    target.btnHangup = view;
    hangupView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its reset, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onClick'");
    target.btnAnswer = view;
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flagAnswer = Utils.findRequiredView(source, R.id.flag_answer_exist, "field 'flagAnswer'");
    view = Utils.findRequiredView(source, R.id.btn_add_call, "field 'btnAddCallMerge' and method 'onClick'");
    // findRequiredView returns a plain View, so fields typed ImageView go through castView.
    // castView throws if the view has another type.
    target.btnAddCallMerge = Utils.castView(view, R.id.btn_add_call, "field 'btnAddCallMerge'", ImageView.class);
    addCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hold_swap, "field 'btnHoldSwap' and method 'onClick'");
    target.btnHoldSwap = Utils.castView(view, R.id.btn_hold_swap, "field 'btnHoldSwap'", ImageView.class);
    holdSwapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textHoldSwap = Utils.findRequiredViewAsType(source, R.id.text_hold_swap, "field 'textHoldSwap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'btnAudioRoute' and method 'onClick'");
    target.btnAudioRoute = Utils.castView(view, R.id.btn_audio, "field 'btnAudioRoute'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnAudioRouteMore = Utils.findRequiredViewAsType(source, R.id.btn_audio_more, "field 'btnAudioRouteMore'", ImageView.class);
    target.textAudioRoute = Utils.findRequiredViewAsType(source, R.id.text_audio, "field 'textAudioRoute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textMute = Utils.findRequiredViewAsType(source, R.id.text_mute, "field 'textMute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_keypad, "field 'keypad' and method 'onClick'");
    target.keypad = view;
    keypadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.photo = Utils.findRequiredViewAsType(source, R.id.call_photo, "field 'photo'", ImageView.class);
    // The placeholder is resolved against the layout's context. It is not a view, so unbind leaves
    // it set.
    target.placeholder = ContextCompat.getDrawable(source.getContext(), R.drawable.call_photo_placeholder);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFragment target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textNumber = null;
    target.callerIdProgress = null;
    target.textStatus = null;
    target.viewLabel = null;
    target.btnHangup = null;
    target.btnAnswer = null;
    target.flagAnswer = null;
    target.btnAddCallMerge = null;
    target.btnHoldSwap = null;
    target.textHoldSwap = null;
    target.btnRecord = null;
    target.btnAudioRoute = null;
    target.btnAudioRouteMore = null;
    target.textAudioRoute = null;
    target.btnMute = null;
    target.textMute = null;
    target.keypad = null;
    target.photo = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes after unbind.
    hangupView.setOnClickListener(null);
    hangupView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    addCallView.setOnClickListener(null);
    addCallView = null;
    holdSwapView.setOnClickListener(null);
    holdSwapView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    keypadView.setOnClickListener(null);
    keypadView = null;
  }
}
