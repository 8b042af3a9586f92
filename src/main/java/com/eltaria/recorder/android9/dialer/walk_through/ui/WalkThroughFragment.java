/*
 * Runs a four-page walkthrough screen. onCreateView inflates the layout, lets ButterKnife fill the
 * view, drawable and string fields, and then copies the four headers, sub-headers and images into
 * parallel lists indexed by page. Each continue click advances currentPage, resets every indicator
 * circle and, while the page is in range, highlights that circle and swaps the texts and image
 * from the lists. Past the last page it shows a toast instead. The bindings are released in
 * onDestroyView.
 */
package com.eltaria.recorder.android9.dialer.walk_through.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.navigation.BackPressListener;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.eltaria.recorder.android9.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalkThroughFragment extends MvpAppCompatFragment implements BackPressListener, View.OnClickListener {

  public static WalkThroughFragment newInstance() {
    return new WalkThroughFragment();
  }

  @BindView(R.id.main_image) AppCompatImageView mainImage;
  @BindView(R.id.walk_through_header) TextView headerTextView;
  @BindView(R.id.walk_through_sub_header) TextView subHeaderTextView;
  @BindViews({
      R.id.circle1,
      R.id.circle2,
      R.id.circle3,
      R.id.circle4
  }) List<ImageView> circles;

  @BindDrawable(R.drawable.walk_through_1) Drawable drawable1;
  @BindDrawable(R.drawable.walk_through_2) Drawable drawable2;
  @BindDrawable(R.drawable.walk_through_3) Drawable drawable3;
  @BindDrawable(R.drawable.walk_through_4) Drawable drawable4;

  @BindString(R.string.walk_through_header_1) String header1;
  @BindString(R.string.walk_through_header_2) String header2;
  @BindString(R.string.walk_through_header_3) String header3;
  @BindString(R.string.walk_through_header_4) String header4;
  @BindString(R.string.walk_through_sub_header_1) String subHeader1;
  @BindString(R.string.walk_through_sub_header_2) String subHeader2;
  @BindString(R.string.walk_through_sub_header_3) String subHeader3;
  @BindString(R.string.walk_through_sub_header_4) String subHeader4;

  private Activity activity;
  private Unbinder unbinder;
  private List<String> headers, subHeaders;
  private List<Drawable> drawables;
  /**
   * Page index into the lists and circles; it starts at 0 and is only ever incremented, never
   * reset here.
   */
  private int currentPage = 0;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    activity = getActivity();
    View root = inflater.inflate(R.layout.fmt_walk_through_screen, container, false);
    // Must run before the lists are built, because it is what fills header1..subHeader4 and
    // drawable1..drawable4; built earlier, the lists would hold nulls.
    unbinder = ButterKnife.bind(this, root);
    headers = new ArrayList<>(Arrays.asList(header1, header2, header3, header4));
    subHeaders = new ArrayList<>(Arrays.asList(subHeader1, subHeader2, subHeader3, subHeader4));
    drawables = new ArrayList<>(Arrays.asList(drawable1, drawable2, drawable3, drawable4));
    return root;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields and detaches the continue listener, so no click can reach this
    // fragment after its view is gone.
    unbinder.unbind();
  }

  @Override public void onBackPressed() {
    // Only shows a short toast; the page index and content are left unchanged.
    Toast.makeText(getActivity(), "back!", Toast.LENGTH_SHORT).show();
  }

  // Advances to the next page; past the last page the premium prompt is shown.
  @OnClick(R.id.btn_continue)
  @Override public void onClick(View v) {
    // Incremented before use, so the first click moves from index 0 to 1 and shows header2,
    // sub-header 2 and image 2.
    currentPage++;
    // Every circle is reset first, so afterwards at most the current circle is highlighted, and
    // none once past the end.
    for (ImageView imageView : circles) {
      imageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_walk_through, activity.getTheme()));
    }
    // circles.size() (4) acts as the page count, so each list must hold at least that many entries
    // or get() throws. The fourth click gives 4, which fails this test.
    if (currentPage < circles.size()) {
      Drawable drawable = getResources().getDrawable(R.drawable.circle_walk_through_current, activity.getTheme());
      circles.get(currentPage).setImageDrawable(drawable);
      headerTextView.setText(headers.get(currentPage));
      subHeaderTextView.setText(subHeaders.get(currentPage));
      mainImage.setImageDrawable(drawables.get(currentPage));
    } else {
      // Because currentPage keeps growing, every further click lands here again.
      Toast.makeText(getActivity(), "premium!", Toast.LENGTH_SHORT).show();
    }
  }
}
