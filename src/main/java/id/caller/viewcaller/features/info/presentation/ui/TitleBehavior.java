/*
 * A CoordinatorLayout behavior that moves, pads and resizes the contact title as the
 * phantom_toolbar view scrolls. layoutTitle reads positions and widths once layout has produced
 * non-zero values, and retries every 64 ms until all are known. applyScroll then turns the
 * toolbar's Y into a progress value that sets padding, text size and Y. The two methods share the
 * measured fields; notReady blocks scrolling until measuring succeeds.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eltaria.recorder.android9.R;

public class TitleBehavior extends CoordinatorLayout.Behavior<TextView> {
  /**
   * The left offset of the title when collapsed: margin + mini photo width + gap to the title.
   */
  private final float titleStart;
  private final int pad_12dp;
  private final int padEnd16Dp;
  private final int step;
  private final float appbarSize;
  private final float toolbarSize;

  private boolean needsInit = true;
  private float collapsedY, titleY, expandedY;
  private float expandDistance, collapseDistance;
  private int phantomWidth;
  private int centerPadding;
  private int paddingDelta;
  private boolean notReady;
  private Handler handler = new Handler();
  private float lastY;

  public TitleBehavior(Context context, AttributeSet attrs) {
    Resources res = context.getResources();
    appbarSize = res.getDimension(R.dimen.appbar_size);
    // Uses the same dimension as appbarSize.
    toolbarSize = appbarSize;
    float marginInfo = res.getDimension(R.dimen.margin_start_info);
    float photoMiniWidth = res.getDimension(R.dimen.photo_mini_size);
    float marginPhotoTitle = res.getDimension(R.dimen.margin_photo_title);
    titleStart = marginInfo + photoMiniWidth + marginPhotoTitle;
    padEnd16Dp = (int) res.getDimension(R.dimen.padding_end);
    // Equals margin plus mini photo width; serves as the lowest allowed centerPadding.
    pad_12dp = (int) (titleStart - marginPhotoTitle);
    step = (int) res.getDimension(R.dimen.step);
  }

  private void layoutTitle(TextView title, View dependency) {
    // After a successful pass this returns at once; while notReady it runs again on every call and
    // every retry.
    if (!needsInit && !notReady) return;
    needsInit = false;

    // Zero means "not measured yet"; once a value is set it is kept, so later scrolls don't
    // overwrite it.
    if (collapsedY == 0) collapsedY = dependency.getY();
    // Centres the title at 1.5 app bar heights; with appbarSize 56 and a title 30 tall: 84 - 15 =
    // 69.
    if (titleY == 0) titleY = appbarSize * 1.5f - title.getHeight() / 2;
    // Both collapsedY and expandedY take the dependency's Y at the moment they are first read.
    if (expandedY == 0) expandedY = dependency.getY();
    if (expandDistance <= 0 && expandedY > 0 && toolbarSize > 0) {
      expandDistance = expandedY - toolbarSize;
    }
    if (collapseDistance <= 0 && titleY > 0 && collapsedY > 0) {
      collapseDistance = collapsedY - titleY;
    }
    if (phantomWidth == 0) {
      View phantomText = dependency.findViewById(R.id.phantom_text);
      phantomWidth = phantomText.getWidth() / 2;
    }

    if (paddingDelta == 0 && phantomWidth > 0) {
      // Padding that centres text of the phantom's width; with width 1080 and half-phantom 200,
      // centerPadding is 340, and with titleStart 200 paddingDelta is 140.
      centerPadding = dependency.getWidth() / 2 - phantomWidth;
      if (centerPadding < pad_12dp) centerPadding = pad_12dp;
      paddingDelta = (int) (centerPadding - titleStart);
    }

    // Sizes are not known until layout has happened, so retry until every value is set
    notReady = collapsedY == 0
        || titleY == 0
        || expandedY == 0
        || expandDistance <= 0
        || collapseDistance <= 0
        || phantomWidth == 0
        || paddingDelta == 0;
    if (notReady) {
      // Retries later, since sizes stay zero until layout has run.
      handler.postDelayed(() -> layoutTitle(title, dependency), 64);
    } else {
      // Resetting lastY keeps the step check from skipping the first positioning.
      lastY = 0;
      title.setPaddingRelative(0, 0, 0, 0);
      title.setGravity(Gravity.NO_GRAVITY);
      applyScroll(title, dependency);
      title.setVisibility(View.VISIBLE);
    }
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
    return dependency.getId() == R.id.phantom_toolbar;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, TextView title, View dependency) {
    layoutTitle(title, dependency);
    applyScroll(title, dependency);
    return true;
  }

  private void applyScroll(TextView title, View dependency) {
    if (notReady) return;
    // Moves smaller than step pixels are ignored to avoid relaying the title on every pixel.
    if (Math.abs(dependency.getY() - lastY) < step) return;
    lastY = dependency.getY();
    // 0 when the toolbar sits at toolbarSize, 1 after expandDistance more; for example,
    // toolbarSize 168, expandDistance 300 and Y 318 give 0.5.
    float progress = (dependency.getY() - toolbarSize) / expandDistance;
    if (progress <= 0.5d) {
      // Over the first half, padding slides from titleStart to titleStart + paddingDelta =
      // centerPadding; past 0.5 it stays centred.
      int leftPadding = (int) (titleStart + paddingDelta * progress * 2f);
      title.setPaddingRelative(leftPadding, 0, padEnd16Dp, 0);
    } else {
      title.setPaddingRelative(centerPadding, 0, padEnd16Dp, 0);
    }
    // The single-argument setTextSize uses sp, so the size grows from 18 to 28 as progress goes
    // from 0 to 1.
    title.setTextSize(18 + 10 * progress);
    float posY = appbarSize * 1.5f - title.getHeight() / 2 + collapseDistance * progress;
    title.setY(posY);
  }
}
