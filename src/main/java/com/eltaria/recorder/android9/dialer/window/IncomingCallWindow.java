/*
 * Shows a floating incoming-call window built on BaseWindow under the key "start_call". The
 * constructor renders it at once. inflateLayout inflates the layout, binds the views and makes a
 * tap on the root close the window. bindDetails follows the shared call-state stream: it waits for
 * the first ringing state, shows the caller and closes once the call stops ringing. The answer and
 * hang-up buttons hand off to the shared call presenter, and releaseResources drops the
 * subscription and the view bindings.
 */
package com.eltaria.recorder.android9.dialer.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;

import app.call.service.WindowController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import id.caller.viewcaller.features.windows.presentation.BaseWindow;

import timber.log.Timber;

public class IncomingCallWindow extends BaseWindow {

  private static final String TAG = "IncomingCallWindow";

  @BindView(R.id.call_name) TextView nameView;
  @BindView(R.id.call_number) TextView numberView;

  private Unbinder unbinder;
  private  final CompositeDisposable disposables = new CompositeDisposable();

  public IncomingCallWindow(Context context, WindowController windowController) {
    super(context, "start_call", windowController);
    renderWindow();
  }

  @Override
  protected void inflateLayout(@NonNull LayoutInflater inflater) {
    super.inflateLayout(inflater);

    // Inflated with no parent and not attached, so the root's layout params are not resolved
    // against any container.
    rootView = (ViewGroup) inflater.inflate(R.layout.window_incoming_call, null, false);
    unbinder = ButterKnife.bind(this, rootView);
    // A tap on the root closes the window by the same route as the close button.
    rootView.setOnClickListener(view -> dismiss());
  }

  @Override
  protected void releaseResources() {
    super.releaseResources();
    // Clearing the subscription before unbinding stops any later state callback from writing into
    // nameView or numberView once unbind has nulled them.
    disposables.clear();

    unbinder.unbind();
  }

  @Override
  public boolean isCancelable() {
    return true;
  }

  /**
   * Shows the ringing caller (states left from an earlier call are skipped) and closes once the
   * call stops ringing: answered, rejected or gone.
   */
  @Override
  protected void bindDetails() {
    super.bindDetails();
    // skipWhile only drops the leading non-ringing states. Once one RINGING state passes, every
    // later state passes too, including the non-ringing one that closes the window.
    disposables.add(DialerComponent.getInstance().getCallStream().getStateViews()
        .skipWhile(state -> state.callState != CallState.RINGING)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(state -> {
          CallerInfo caller = state.callerInfo;
          // An unsaved caller with no name shows the number in both views; a saved caller shows
          // caller.name.
          nameView.setText(caller.hasName() || caller.saved ? caller.name : caller.number);
          numberView.setText(caller.number);
          // The texts are updated before closing, so the last state is still drawn.
          if (state.callState != CallState.RINGING) dismiss();
        }, Timber::e));
  }

  @Override
  protected void updateName() {
    super.updateName();
  }

  private void dismiss() {
    windowData.onClose();
  }

  @OnClick(R.id.btn_answer)
  public void onAnswerClicked() {
    Timber.tag(TAG).v("onAnswerClicked");
    // This does not close the window; it closes when the stream reports a non-ringing state.
    DialerComponent.getInstance().getCallPresenter().onAnswerClick();
  }

  @OnClick(R.id.btn_hangup)
  public void onHangupClicked() {
    Timber.tag(TAG).v("onHangupClicked");
    DialerComponent.getInstance().getCallPresenter().cancelCall();
  }

  @OnClick(R.id.close)
  public void onCloseClicked() {
    dismiss();
  }

}
