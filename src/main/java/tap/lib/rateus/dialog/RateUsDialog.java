/*
 * Shows a full-screen dialog fragment in which the user picks one of five stars, then either
 * writes feedback or opens the app's store page, and reports each step to a RateUsListener.
 * onCreateView inflates and wires the views. Once the fragment is visible, onResume plays the
 * intro scene, and its listeners chain into fading the filled stars out and pulsing the last empty
 * star. A star click runs showRating, and sending feedback runs thank, which chains into
 * collapseCard and a dismissal that delivers the text. Each scene builds a TransitionSet, calls
 * TransitionManager.beginDelayedTransition and only then changes visibility or layout params.
 * Shared flags such as choiceMade, closable, stopAnimation and makingTransition decide what the
 * cursor loop, the pulse animator and close requests may do.
 */
package tap.lib.rateus.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.transitionseverywhere.Rotate;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;

import tap.lib.rateus.R;
import tap.lib.rateus.listener.RateUsListener;

/**
 * RateUs dialog.
 */
public final class RateUsDialog extends AppCompatDialogFragment
{
    /**
     * Index of the top star. Choosing it switches the rating scene to the store-button layout
     * instead of the feedback field, and it also keeps the fake cursor from drawing.
     */
    private static final int RATE_EXCELLENT = 4;

    /**
     * Receives getRatingText(rating) in showRating; thank and collapseCard hide it again.
     */
    private TextView rateText;
    private TextView rateUsMessage;
    private ImageView rateImage;
    private ViewGroup starsContainer;
    private TextView questionText;
    private TextView thanksText;
    private View dividerView;
    private TextView sendFeedbackButton;
    /**
     * Restyled by postPrepareStage on each rating, switching between an icon button with a
     * background and a plain text button.
     */
    private DrawableTextView googlePlayButton;
    private View closeButton;

    /**
     * showRating and thank rewrite the height and topMargin of its ConstraintLayout params, and
     * addCardSlide's ChangeBounds animates the resulting move.
     */
    private CardView cardView;

    /**
     * Empty stars that receive the clicks; initializeCommon tags each one with its rating 0..4.
     */
    private ImageView passiveStar0;
    private ImageView passiveStar1;
    private ImageView passiveStar2;
    private ImageView passiveStar3;
    private ImageView passiveStar4;
    /**
     * Filled stars laid over the empty ones; after a rating, indices 0..rating stay visible.
     */
    private ImageView activeStar0;
    private ImageView activeStar1;
    private ImageView activeStar2;
    private ImageView activeStar3;
    private ImageView activeStar4;

    /**
     * Besides holding the text, its visibility decides whether cursorBlinker keeps rescheduling
     * itself.
     */
    private AppCompatEditText feedbackField;
    private View feedbackFrame;
    /**
     * Separate view toggled by cursorBlinker to imitate a blinking caret while the field has no
     * focus.
     */
    private View feedbackCursor;
    /**
     * The two circles, the icon and the icon hider appear only in the thanks scene, and
     * collapseCard hides them again.
     */
    private Circle firstCircle;
    private Circle secondCircle;
    private ImageView iconCircle;
    /**
     * thank shrinks its width to 1 px, and addIconHiderFade animates that change with
     * ChangeBounds.
     */
    private View iconHider;

    // Этот лейаут реагирует на нажатие, закрывая диалог.
    private ConstraintLayout parentLayout;

    /**
     * Both lists are filled in initializeCommon in star order, so list index equals rating.
     * activeStars.get(rating), get(4) and the index ranges in postPrepareStage rely on indices
     * 0..4 being present.
     */
    private List<View> passiveStars = new ArrayList<>();
    private List<View> activeStars = new ArrayList<>();

    /**
     * Выбранная пользователем оценка от 0 до 4, -1 — оценка ещё не выбрана.
     **/
    private int choiceMade = -1;
    /** отзыв пользователя **/
    private String feedback;
    /** пакет приложения, которое предлагается оценить **/
    private String appPackage = "";

    /** Может ли пользователь закрыть окно (кнопкой закрытия, нажатием вне карточки или кнопкой "назад") **/
    private boolean closable;

    /** Пользователь уже выбрал оценку **/
    private boolean ratingSelected = false;

    /* Наблюдатель диалогового окна **/
    private RateUsListener rateUsListener;

    /**
     * Taken from the context in initializeCommon; supplies the dimensions, colors and drawables
     * that the scenes write into views.
     */
    private Resources resources;

    /** Проигрывалась ли уже анимация появления диалогового окна **/
    private boolean dialogShown = false;

    /**
     * Created lazily by startCursorBlink, so it binds to the Looper of the thread that first
     * starts the blink. It stays null until then, and cancelCursorBlink allows for that.
     */
    private Handler handler;

    /** Идёт переход после выбора оценки, курсор в это время не мигает **/
    private boolean makingTransition;

    // Локализованные заголовки
    /** Кнопка "оценить приложение в Google play" **/
    private String googlePlayTitle = null;
    /** Кнопка "Отправить отзыв" **/
    private String sendFeedbackTitle = null;
    /** Подсказка в поле ввода отзыва **/
    private String feedbackHint = null;
    /** Надпись, отображающая, что нужно оценить **/
    private String questionTitle = null;
    /** Ответ, если пользователь оценил приложение на 4 **/
    private String rating4Text = null;
    /** Благодарственное сообщение **/
    private String thanksMessage = null;

    /** Первое ли это открытие диалогового окна **/
    private boolean firstTime = true;

    /**
     * The single pulse animator. startScaleAnimation calls cancelAnimation before replacing it, so
     * only one view pulses at a time.
     */
    private ValueAnimator scaleAnimator;
    /** Остановлена ли пульсирующая анимация **/
    private boolean stopAnimation;
    /** Переход, скрывающий активные звёзды **/
    private TransitionSet hideTransition;

    /**
     * Ratings are star indices 0..4, not 1..5; getRatingText maps each one to its answer string.
     */
    private static final int RATE_BAD = 1;
    private static final int RATE_GOOD = 3;
    private static final int RATE_OKEY = 2;
    private static final int RATE_WORST = 0;

    /**
     * Sets stopAnimation first, so the update listener ignores any final frame produced by end(),
     * while onAnimationEnd still restores scale 1 and the related view's alpha and visibility.
     */
    private void cancelAnimation()
    {
        stopAnimation = true;
        if (scaleAnimator != null)
        {
            scaleAnimator.end();
            scaleAnimator.cancel();
        }
    }

    /**
     * Задает размер окна диалога, делает его прозрачным
     **/
    private void setupWindow()
    {
        // Runs on every onResume. The transparent background leaves only the card visible and
        // dimAmount 0.7 darkens what lies behind. The dim value is written into the same
        // attributes object that fillWindow passes to setAttributes, which applies both.
        Window window = getDialog().getWindow();
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.getAttributes().dimAmount = 0.7f;
            fillWindow(window);
        }
    }

    /**
     * Применяет все необходимые действия для задания текста (а не идентификатора надписи) на экранные элементы.
     */
    private void applyLocalizedText()
    {
        // For each title, null means the bundled string resource is used; any non-null value
        // replaces it.
        googlePlayButton.setText(googlePlayTitle == null ? getString(R.string.rateuslib_rate_us_googleplay) : googlePlayTitle);
        sendFeedbackButton.setText(sendFeedbackTitle == null ? getString(R.string.rateuslib_send_feedback) : sendFeedbackTitle);
        feedbackField.setHint(feedbackHint == null ? getString(R.string.rateuslib_describe_why) : feedbackHint);
        questionText.setText(questionTitle == null ? getString(R.string.rateuslib_rate_question) : questionTitle);
        thanksText.setText(thanksMessage == null ? getString(R.string.rateuslib_thanks) : thanksMessage);
    }

    /** Требуется ли рисовать курсор в поле отзыва. **/
    private boolean shouldDrawCursor()
    {
        // Example: once choiceMade is 4 this returns false whatever the other conditions are, so
        // the cursor stays hidden in the store layout. While a rating transition runs,
        // makingTransition keeps it hidden too.
        return !makingTransition && !feedbackField.isFocused() && choiceMade < RATE_EXCELLENT && feedbackField.getVisibility() == View.VISIBLE;
    }

    /** Когда пользователь нажмет кнопку "Оценить в Google play", будет открыта ссылка на приложение.
     * Если Play Market не установлен, открывается страница приложения в браузере. **/
    private void openStore()
    {
        if (rateUsListener != null)
        {
            rateUsListener.onRateClicked();
        }
        // The market URI is tried first. If startActivity throws ActivityNotFoundException, the
        // same package id is opened through the https store page. onRateClicked fires before
        // either attempt.
        Uri uri = Uri.parse("market://details?id=" + appPackage);
        // appPackage holds the appId stored by showRateUs(Context, FragmentManager, String) just
        // before show; both the market and https forms use the same id.
        final Intent market = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            startActivity(market);
        } catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    /**
     * Если слушатель диалогового окна определен, проинформировать его о закрытии окна пользователем.
     **/
    private void notifyDismissed()
    {
        // Reached only through dismiss(true). The feedback path calls dismiss(false), so it
        // bypasses this method.
        if (rateUsListener != null)
        {
            rateUsListener.onDismissed();
        }
    }

    /**
     * Если слушатель диалогового окна определен, передать ему отзыв пользователя.
     **/
    private void notifyReviewed()
    {
        // Passes the trimmed text stored by sendFeedback. scheduleDismiss calls it once the
        // collapse transition ends.
        if (rateUsListener != null)
        {
            rateUsListener.onFeedback(feedback);
        }
    }

    /**
     * Runs several times per rating: once directly from showRating, then again from
     * rateSceneListener on start, pause or end. Each run clears the transition flag so the cursor
     * may draw, allows closing and restarts the single cursor loop. For the top star it also
     * restarts the store-button pulse; startScaleAnimation cancels any running pulse first, so
     * repeated calls do not stack.
     */
    private void onRatingShown()
    {
        makingTransition = false;
        closable = true;

        startCursorBlink();
        if (choiceMade == RATE_EXCELLENT)
        {
            startScaleAnimation(googlePlayButton, 0.1f, false, null);
        }
    }

    /**
     * Drops any queued cursorBlinker tick. Before startCursorBlink has created the handler there
     * is nothing queued.
     */
    private void cancelCursorBlink()
    {
        if (handler != null)
        {
            handler.removeCallbacks(cursorBlinker);
        }
    }

    /**
     * Each tick flips the cursor when shouldDrawCursor holds and forces it hidden otherwise. It
     * reposts after 500 ms only while feedbackField is VISIBLE, so thank, collapseCard or the
     * excellent layout end the loop after one more tick, and only startCursorBlink starts it
     * again.
     */
    private Runnable cursorBlinker = new Runnable()
    {
        @Override
        public void run()
        {
            if (shouldDrawCursor())
            {
                if (feedbackCursor.getVisibility() == View.VISIBLE)
                {
                    feedbackCursor.setVisibility(View.INVISIBLE);
                } else
                {
                    feedbackCursor.setVisibility(View.VISIBLE);
                }
            } else
            {
                feedbackCursor.setVisibility(View.INVISIBLE);
            }
            if (feedbackField.getVisibility() == View.VISIBLE)
            {
                handler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Attached to the intro scene. Both start and end call hideStarsScene, so the hide wave is
     * built when the intro begins and again when it ends, and each call replaces hideTransition.
     */
    private Transition.TransitionListener showTransitionListener = new Transition.TransitionListener()
    {
        @Override
        public void onTransitionEnd(Transition transition)
        {
            hideStarsScene();
        }

        @Override
        public void onTransitionStart(Transition transition)
        {
            hideStarsScene();
        }

        @Override
        public void onTransitionCancel(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionPause(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionResume(Transition transition)
        {
            // Do nothing
        }
    };
    /**
     * Start, pause and end all lead to finishReviewTransition, which removes this listener from
     * the set held in hideTransition so that set does not call it again.
     */
    private Transition.TransitionListener hideStarsListener = new Transition.TransitionListener()
    {
        @Override
        public void onTransitionEnd(Transition transition)
        {
            finishReviewTransition(this);
        }

        @Override
        public void onTransitionPause(Transition transition)
        {
            finishReviewTransition(this);
        }

        @Override
        public void onTransitionStart(Transition transition)
        {
            finishReviewTransition(this);
        }

        @Override
        public void onTransitionCancel(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionResume(Transition transition)
        {
            // Do nothing
        }
    };
    /**
     * Start, pause and end each call onRatingShown, which finishes the rating transition state and
     * restarts the cursor and, for the top star, the store-button pulse; cancel and resume do
     * nothing.
     */
    private Transition.TransitionListener rateSceneListener = new Transition.TransitionListener()
    {
        @Override
        public void onTransitionEnd(Transition transition)
        {
            onRatingShown();
        }

        @Override
        public void onTransitionResume(Transition transition)
        {

        }

        @Override
        public void onTransitionStart(Transition transition)
        {
            onRatingShown();
        }

        @Override
        public void onTransitionCancel(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionPause(Transition transition)
        {
            onRatingShown();
        }
    };
    /**
     * Attached only to the thanks scene. When that scene ends, scheduleDismiss waits, collapses
     * the card and then closes the dialog.
     */
    private Transition.TransitionListener closeSceneListener = new Transition.TransitionListener()
    {
        @Override
        public void onTransitionEnd(Transition transition)
        {
            scheduleDismiss();
        }

        @Override
        public void onTransitionStart(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionCancel(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionPause(Transition transition)
        {
            // Do nothing
        }

        @Override
        public void onTransitionResume(Transition transition)
        {
            // Do nothing
        }
    };

    /**
     * Переводит диалог в состояние показа благодарности.
     **/
    private void thank()
    {
        // Every rating control is hidden before beginDelayedTransition captures its start state,
        // so these views disappear at once. Only the card move, the circles and the icon hider are
        // animated.
        rateText.setVisibility(View.INVISIBLE);
        rateUsMessage.setVisibility(View.INVISIBLE);
        rateImage.setVisibility(View.INVISIBLE);
        starsContainer.setVisibility(View.INVISIBLE);
        googlePlayButton.setVisibility(View.INVISIBLE);
        sendFeedbackButton.setVisibility(View.INVISIBLE);
        feedbackField.setVisibility(View.INVISIBLE);
        feedbackFrame.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);

        setVisibility(activeStars, View.INVISIBLE);
        setVisibility(passiveStars, View.INVISIBLE);
        thanksText.setVisibility(View.VISIBLE);

        // The card slides over 320 ms with no delay. At 320 ms addCircleRotation begins fading in
        // the second circle and addIconHiderFade begins shrinking the hider.
        TransitionSet d = new TransitionSet();

        addCardSlide(d, 0, 320);

        addCircleRotation(d);

        addIconHiderFade(d);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        // The card returns to the normal height and moves down by half of the margin difference
        // used by the rating scenes.
        layoutParams.height = (int) resources.getDimension(R.dimen.rateuslib_scene_normal_size);
        layoutParams.topMargin = (int) (resources.getDimension(R.dimen.rateuslib_difference_between_screens) / 2f);

        ConstraintLayout.LayoutParams hiderLayoutParams = (ConstraintLayout.LayoutParams) iconHider.getLayoutParams();

        // The 1 px width is the end value that addIconHiderFade's ChangeBounds animates toward
        // over 440 ms.
        hiderLayoutParams.width = 1;

        d.addListener(closeSceneListener);

        // The card and iconHider layout params are applied only after
        // TransitionManager.beginDelayedTransition, just as the other scenes change views after
        // handing over their set; keep that order.
        TransitionManager.beginDelayedTransition(parentLayout, d);

        cardView.setLayoutParams(layoutParams);
        // Rotate records 350 degrees as the end value, so firstCircle turns from its current angle
        // to 350 degrees over the 480 ms rotation.
        firstCircle.setRotation(350);

        firstCircle.setVisibility(View.VISIBLE);
        secondCircle.setVisibility(View.VISIBLE);
        iconCircle.setVisibility(View.VISIBLE);
        iconHider.setVisibility(View.VISIBLE);

        iconHider.setLayoutParams(hiderLayoutParams);
    }

    /**
     * Both circles rotate linearly for 480 ms from the start of the scene. The second circle also
     * fades in from 320 to 480 ms, so the fade and the rotation end together.
     */
    private void addCircleRotation(TransitionSet d)
    {
        secondCircle.setAngle(360);
        Transition scaleTransition = new Rotate();
        scaleTransition.setDuration(480L);
        scaleTransition.addTarget(firstCircle);
        scaleTransition.addTarget(secondCircle);
        scaleTransition.setStartDelay(0L);
        scaleTransition.setInterpolator(new LinearInterpolator());

        Transition iconScaleTransition = new Fade(1);
        iconScaleTransition.addTarget(secondCircle);
        iconScaleTransition.setDuration(160L);
        iconScaleTransition.setStartDelay(320L);
        iconScaleTransition.setInterpolator(new LinearInterpolator());

        d.addTransition(iconScaleTransition);
        d.addTransition(scaleTransition);
    }

    /**
     * On the first call this creates the handler; on later calls it clears any pending tick. A
     * second call therefore restarts the 500 ms cycle instead of running two loops.
     */
    private void startCursorBlink()
    {
        if (handler == null)
        {
            handler = new Handler();
        } else
        {
            cancelCursorBlink();
        }
        handler.postDelayed(cursorBlinker, 500);
    }

    /**
     * Called when the thanks scene ends. The 1500 ms delay passed to collapseCard keeps the thanks
     * text on screen before the card shrinks away.
     */
    private void scheduleDismiss()
    {
        Transition.TransitionListener listener = new Transition.TransitionListener()
        {
            @Override
            public void onTransitionEnd(Transition transition)
            {

                // The feedback is delivered even when isAdded() is false and nothing is dismissed.
                // dismiss(false) skips onDismissed, so after feedback the listener gets onFeedback
                // only.
                if (isAdded())
                {
                    dismiss(false);
                }
                notifyReviewed();
            }

            @Override
            public void onTransitionStart(Transition transition)
            {
                // Do nothing
            }

            @Override
            public void onTransitionCancel(Transition transition)
            {
                // Do nothing
            }

            @Override
            public void onTransitionPause(Transition transition)
            {
                // Do nothing
            }

            @Override
            public void onTransitionResume(Transition transition)
            {
                // Do nothing
            }
        };
        collapseCard(listener, 1500);
    }

    /**
     * Анимация появления диалогового окна: карточка, вопрос и звёзды.
     */
    private void showRateUs()
    {
        // Timing from the start of the scene, with delay 400: the card scales and fades in over
        // 0–400 ms, and the title and empty stars fade in over 120–400 ms. Filled stars 0..3 fade
        // in at 560, 800, 1040 and 1280 ms for 240 ms each. Star 4 scales in at 1520 ms for 480
        // ms, just as star 3 finishes.
        TransitionSet scene = new TransitionSet();

        addCardOvershoot(scene);

        addCardBounds(scene);

        addTitleFade(scene);

        addLastStarOvershoot(scene, 400);

        addStarsWave(scene, true, 400);

        // showTransitionListener chains into hideStarsScene, which fades the filled stars out
        // again, leaving the empty row before the pulse starts.
        scene.addListener(showTransitionListener);
        TransitionManager.beginDelayedTransition(parentLayout, scene);
        cardView.setVisibility(View.VISIBLE);
        questionText.setVisibility(View.VISIBLE);
        setVisibility(passiveStars, View.VISIBLE);
        setVisibility(activeStars, View.VISIBLE);
        // Makes later onResume calls skip the intro.
        dialogShown = true;
    }

    /**
     * onResume uses this on a resume after a star has been clicked. The card collapses after 750
     * ms, and the dialog is dismissed with onDismissed from whichever of start or end runs while
     * isAdded() still returns true.
     */
    private void scheduleRatingDismiss()
    {
        Transition.TransitionListener listener = new Transition.TransitionListener()
        {
            @Override
            public void onTransitionEnd(Transition transition)
            {
                if (isAdded())
                {
                    dismiss(true);
                }
            }

            @Override
            public void onTransitionStart(Transition transition)
            {
                if (isAdded())
                {
                    dismiss(true);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition)
            {
                // Do nothing
            }

            @Override
            public void onTransitionPause(Transition transition)
            {
                // Do nothing
            }

            @Override
            public void onTransitionResume(Transition transition)
            {
                // Do nothing
            }
        };
        collapseCard(listener, 750);
    }

    /**
     * Скрывает активные звёзды после анимации появления.
     */
    private void hideStarsScene()
    {
        // Fades the filled stars out from star 4 down to star 0. When firstTime is false, it also
        // fades the close button in after 1260 ms. The set is stored in hideTransition so
        // finishReviewTransition can detach its listener from it.
        TransitionSet scene = new TransitionSet();
        addStarsWave(scene, false, 300);
        if (!firstTime)
        {
            addCloseFade(scene);
        }
        scene.addListener(hideStarsListener);
        hideTransition = scene;
        TransitionManager.beginDelayedTransition(parentLayout, scene);
        setVisibility(activeStars, View.INVISIBLE);
        if (!firstTime)
        {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Возвращает локализованное текстовое описание оценки.
     *
     * @param numeric оценка пользователя в виде числа 0..4
     * @return локализованное текстовое выражение этой оценки
     */
    private String getRatingText(int numeric)
    {
        // Any value outside 0..4 falls back to the RATE_GOOD answer. Only the RATE_EXCELLENT text
        // can be overridden, through rating4Text.
        switch (numeric)
        {
            case RATE_WORST:
                return getString(R.string.rateuslib_rating_answer0);
            case RATE_BAD:
                return getString(R.string.rateuslib_rating_answer1);
            case RATE_OKEY:
                return getString(R.string.rateuslib_rating_answer2);
            case RATE_GOOD:
                return getString(R.string.rateuslib_rating_answer3);
            case RATE_EXCELLENT:
                return rating4Text == null ? getString(R.string.rateuslib_rating_answer4) : rating4Text;
            default:
                return getString(R.string.rateuslib_rating_answer3);
        }
    }

    /**
     * Обработчик нажатия на кнопку закрытия или вне карточки.
     * Закрывает окно, если это сейчас разрешено.
     */
    private void onCancelClicked()
    {
        // Shared by taps on parentLayout and on the close button. closable stays false until
        // onRatingShown or finishReviewTransition sets it, so taps before then are ignored.
        if (closable)
        {
            dismiss(true);
        }
    }

    /**
     * Скрывает элементы перед сменой сцены оценки
     **/
    private void prepare(boolean excellent)
    {
        // Stops the pulse, whether it is on the last star or on the store button, and hides the
        // cursor. These hides run before showRating begins its transition, so they happen at once.
        // The excellent scene drops the feedback views. The other scenes drop the image, the stars
        // container and the texts, plus the store button if the previous choice was excellent,
        // because its look is about to change.
        cancelAnimation();
        stopAnimation = true;
        feedbackCursor.setVisibility(View.INVISIBLE);

        if (excellent)
        {
            feedbackField.setVisibility(View.INVISIBLE);
            feedbackFrame.setVisibility(View.INVISIBLE);
            googlePlayButton.setVisibility(View.INVISIBLE);
        } else
        {
            rateImage.setVisibility(View.INVISIBLE);
            starsContainer.setVisibility(View.INVISIBLE);
            rateText.setVisibility(View.INVISIBLE);
            rateUsMessage.setVisibility(View.INVISIBLE);
            if (choiceMade == RATE_EXCELLENT)
            {
                googlePlayButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Добавляет переход появления кнопки закрытия.
     */
    private void addCloseFade(TransitionSet scene)
    {
        // The close button fades in over 1260–1560 ms after the scene starts.
        Transition closeFade = new Fade(1);
        closeFade.addTarget(closeButton);
        closeFade.setStartDelay(1260L);
        closeFade.setDuration(300L);
        closeFade.setInterpolator(new LinearInterpolator());
        scene.addTransition(closeFade);
    }

    /**
     * Завершает скрытие звёзд: снимает слушатель, разрешает закрытие и, если оценка ещё не выбрана,
     * запускает пульсацию последней звезды.
     **/
    private void finishReviewTransition(Transition.TransitionListener listener)
    {
        if (hideTransition != null)
        {
            hideTransition.removeListener(listener);
        }
        makingTransition = false;
        if (!firstTime)
        {
            closable = true;
        }

        // Before any click, stopAnimation and ratingSelected are both false, so the last empty
        // star pulses with its filled twin as the related view. After a click, ratingSelected
        // stays true and this never restarts the pulse.
        if (!stopAnimation && !ratingSelected)
        {
            startScaleAnimation(passiveStar4, 0.1f, true, activeStar4);
        }
    }

    /**
     * Переводит окно в сцену выбранной оценки.
     **/
    private void showRating(int rating)
    {
        // The card change waits until the star animations are well under way. Rating 0 gives 280
        // ms, rating 2 gives 2*150+100+300-120 = 580 ms and rating 4 gives 880 ms.
        int cardTransitionDelay = rating * 150 + 100 + 300 - 120;
        boolean excellent = rating == RATE_EXCELLENT;

        // Ends any running scene first, so start values come from settled views and an earlier
        // rating's transition cannot override the new state.
        TransitionManager.endTransitions(parentLayout);
        prepare(excellent);

        TransitionSet transition = new TransitionSet();
        transition.addListener(rateSceneListener);
        // Stars light up or dim from 100 ms in 150 ms steps, then the chosen star pops and the
        // close button fades in at 1260 ms. The card slide, question fade-out and text fade follow
        // at cardTransitionDelay.
        addStarSequence(rating, transition);
        addCloseFade(transition);
        addStarOvershoot(rating, transition);
        addCardSlide(transition, cardTransitionDelay, 360);
        addQuestionFade(transition, cardTransitionDelay);
        addTextFade(transition, cardTransitionDelay);
        // Starts right after the 360 ms card slide, for example 940 ms for rating 2.
        int feedbackDelay = cardTransitionDelay + 360;
        addFeedbackFade(transition, feedbackDelay);
        addStarsScaleIn(transition, feedbackDelay);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();

        // The excellent and non-excellent scenes use different card heights; postPrepareStage
        // applies the params after the transition has begun.
        layoutParams.height = (int) (excellent ? resources.getDimension(R.dimen.rateuslib_scene_big_size_excellent) : resources.getDimension(R.dimen.rateuslib_scene_big_size_good));
        adjustCardTopMargin(layoutParams, excellent);
        // The text is set before beginDelayedTransition, so addTextFade animates only the
        // visibility changes that postPrepareStage makes afterwards.
        rateText.setText(getRatingText(rating));

        TransitionManager.beginDelayedTransition(parentLayout, transition);

        postPrepareStage(rating, excellent, layoutParams);
        // Runs at once, so closing and the cursor blink are allowed straight away;
        // rateSceneListener calls it again from onTransitionStart, onTransitionEnd or
        // onTransitionPause. It must follow postPrepareStage, because its excellent check reads
        // the new choiceMade.
        onRatingShown();
    }

    public boolean canBeClosed()
    {
        return closable;
    }

    private void adjustCardTopMargin(ConstraintLayout.LayoutParams cardParams, boolean excellent)
    {
        if (excellent)
        {
            if (choiceMade != -1 && choiceMade != RATE_EXCELLENT)
            {
                cardParams.topMargin = 0;
            }
        } else
        {
            if (choiceMade == -1 || choiceMade == RATE_EXCELLENT)
            {
                cardParams.topMargin = (int) resources.getDimension(R.dimen.rateuslib_difference_between_screens);
            }
        }
    }

    /**
     * Applies the end state of the rating scene, comparing against the previous choiceMade before
     * overwriting it at the end. Example: going from -1 to 2 shows filled stars 0..2, and going
     * from 4 to 1 hides stars 2..4. The same rating twice never reaches here, because
     * onRatingClick returns early.
     */
    private void postPrepareStage(int rating, boolean excellent, ConstraintLayout.LayoutParams cardParams)
    {
        if (choiceMade < rating)
        {
            setVisibilityFirst(activeStars, rating + 1, View.VISIBLE);
        } else
        {
            setVisibility(activeStars, rating + 1, choiceMade + 1, View.INVISIBLE);
        }

        questionText.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        cardView.setLayoutParams(cardParams);

        googlePlayButton.setVisibility(View.VISIBLE);

        // Margins grow from their current values here, while the other branch sets absolute
        // values. Because a repeat rating returns early, excellent never directly follows
        // excellent, and the other branch resets the margins in between.
        if (excellent)
        {
            dividerView.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams googleParams = (ConstraintLayout.LayoutParams) googlePlayButton.getLayoutParams();
            int dp8 = (int) resources.getDimension(R.dimen.rateuslib_google_side);
            int dp16 = (int) resources.getDimension(R.dimen.rateuslib_padding_text);
            googleParams.leftMargin += dp8;
            googleParams.rightMargin += dp8;
            googleParams.bottomMargin += (int) resources.getDimension(R.dimen.rateuslib_google_bottom);

            VectorDrawableCompat drawableIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_play_store_icon, null);
            googlePlayButton.setCompoundDrawablesWithIntrinsicBounds(drawableIcon, null, null, null);
            // Doubling the left padding leaves room for the store icon drawn at the start of the
            // text.
            googlePlayButton.setPadding(dp16 * 2, 0, dp16, 0);

            googlePlayButton.setLayoutParams(googleParams);
            googlePlayButton.setBackground(resources.getDrawable(R.drawable.rate_btn_background));
            googlePlayButton.setTextColor(resources.getColor(R.color.rateuslib_white));

            rateImage.setVisibility(View.VISIBLE);
            starsContainer.setVisibility(View.VISIBLE);
            rateText.setVisibility(View.VISIBLE);
            rateUsMessage.setVisibility(View.VISIBLE);

            // GONE rather than INVISIBLE, so the send button takes no space in this layout;
            // collapseCard keeps it GONE.
            sendFeedbackButton.setVisibility(View.GONE);
        } else
        {
            // Plain text-button look: no icon, no background, side margins only and the normal
            // text color. The feedback field and the send button become visible for
            // addFeedbackFade to fade in.
            dividerView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams googleParams = (ConstraintLayout.LayoutParams) googlePlayButton.getLayoutParams();
            int dp8 = (int) resources.getDimension(R.dimen.rateuslib_dialog_margin_side);
            int dp16 = (int) resources.getDimension(R.dimen.rateuslib_padding_text);
            googleParams.leftMargin = dp8;
            googleParams.rightMargin = dp8;
            googleParams.bottomMargin = 0;

            googlePlayButton.setCompoundDrawables(null, null, null, null);
            googlePlayButton.setPadding(dp16, 0, dp16, 0);

            googlePlayButton.setLayoutParams(googleParams);
            googlePlayButton.setBackground(null);
            googlePlayButton.setTextColor(resources.getColor(R.color.rateuslib_text_color));
            feedbackField.setVisibility(View.VISIBLE);
            feedbackFrame.setVisibility(View.VISIBLE);
            sendFeedbackButton.setVisibility(View.VISIBLE);
        }
        // Stored last because the branches above and adjustCardTopMargin compare against the
        // previous choice.
        choiceMade = rating;
    }

    private void resetScale(View view)
    {
        view.setScaleX(1);
        view.setScaleY(1);
    }

    /**
     * Covers indices 0..num-1.
     */
    private void setVisibilityFirst(List<View> list, int num, int state)
    {
        setVisibility(list, 0, num, state);
    }

    /**
     * Covers the half-open range from view up to num. For example, (2, 5) touches indices 2, 3 and
     * 4.
     */
    private void setVisibility(List<View> list, int view, int num, int visible)
    {
        for (int i = view; i < num; i++)
        {
            list.get(i).setVisibility(visible);
        }
    }

    private void setVisibility(List<View> list, int visible)
    {
        setVisibilityFirst(list, list.size(), visible);
    }

    private void setClickListener(List<View> list, View.OnClickListener listener)
    {
        for (View i : list)
        {
            i.setOnClickListener(listener);
        }
    }

    private void addListTransition(List<View> list, Transition transition)
    {
        for (View i : list)
        {
            transition.addTarget(i);
        }
    }

    /**
     * Pulses scaledView between 1 and 1+scale every 2000 ms without end. When needRelatedView is
     * true, relatedView follows the same scale and its alpha rises from 0 to 1 at the peak.
     */
    private void startScaleAnimation(final View scaledView, final float scale, final boolean needRelatedView, final View relatedView)
    {
        cancelAnimation();
        stopAnimation = false;
        // ofFloat(1, 1) only gives the animator its duration and repeat; the custom evaluator
        // ignores both values and builds the pulse from the fraction.
        scaleAnimator = ValueAnimator.ofFloat(1, 1);
        scaleAnimator.setDuration(2000L);
        FloatEvaluator evaluator = new FloatEvaluator()
        {
            @Override
            public Float evaluate(float fraction, Number startValue, Number endValue)
            {
                // Triangle wave. With scale 0.1, fraction 0.25 gives 0.25*2*0.1+1 = 1.05, fraction
                // 0.5 peaks at 1.1, and fraction 1 returns to 1.
                float result;
                if (fraction > 1)
                {
                    result = 0;
                } else if (fraction > 0.5)
                {
                    result = 1 - fraction;
                } else
                {
                    result = fraction;
                }
                return result * 2 * scale + 1;
            }
        };
        scaleAnimator.setEvaluator(evaluator);
        scaleAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                // The related view is made visible at the start so its alpha changes can be seen.
                if (needRelatedView)
                {
                    relatedView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                // After a cancel, both views return to full size. The related view stays visible
                // only when the current choice is RATE_EXCELLENT.
                resetScale(scaledView);
                if (needRelatedView)
                {
                    resetScale(relatedView);
                    relatedView.setAlpha(1f);
                    if (choiceMade == RATE_EXCELLENT)
                    {
                        relatedView.setVisibility(View.VISIBLE);
                    } else
                    {
                        relatedView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Same reset as onAnimationCancel. cancelAnimation calls end() first, so this
                // reset is the one that normally runs.
                resetScale(scaledView);
                if (needRelatedView)
                {
                    resetScale(relatedView);
                    relatedView.setAlpha(1f);
                    relatedView.setVisibility(View.VISIBLE);
                    if (choiceMade == RATE_EXCELLENT)
                    {
                        relatedView.setVisibility(View.VISIBLE);
                    } else
                    {
                        relatedView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Once cancelAnimation sets the flag, late frames are ignored, so they cannot
                // re-scale a view that was just reset.
                if (stopAnimation) return;
                float val = (Float) animation.getAnimatedValue();
                scaledView.setScaleX(val);
                scaledView.setScaleY(val);
                if (needRelatedView)
                {
                    relatedView.setScaleX(val);
                    relatedView.setScaleY(val);
                    // (val-1)/2/scale*2 reduces to (val-1)/scale. With scale 0.1, val 1.05 gives
                    // alpha 0.5 and the peak 1.1 gives 1, so the filled star fades in as the empty
                    // one grows.
                    float fraction = (val - 1) / 2 / scale * 2;
                    timber.log.Timber.i("Fraction %s", fraction);
                    relatedView.setAlpha(fraction);
                }
            }
        });
        // Repeats without end; the pulse stops only through cancelAnimation.
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.start();
    }

    public void dismiss(boolean notifyListener)
    {
        // The pulse and the cursor loop are stopped before dismissAllowingStateLoss, so no queued
        // tick or animator update reaches the views afterwards.
        cancelAnimation();
        cancelCursorBlink();
        super.dismissAllowingStateLoss();
        // The listener is told only after the dismissal has been requested.
        if (notifyListener)
        {
            notifyDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back presses go through canBeClosed, so they follow the same closable rule as the close
        // button and outside taps. When closing is not allowed, the press is consumed and nothing
        // happens.
        return new AppCompatDialog(getContext(), getTheme())
        {
            @Override
            public void onBackPressed()
            {
                if (RateUsDialog.this.canBeClosed())
                {
                    RateUsDialog.this.dismiss(true);
                }
            }
        };
    }

    /**
     * Callback that endLoading runs once, after the fragment becomes visible.
     */
    private interface DelayedAction
    {
        void execute();
    }

    /**
     * Ждёт, пока фрагмент будет добавлен, и с небольшой задержкой выполняет действие.
     **/
    private void endLoading(final DelayedAction action)
    {
        // Handler() binds to the calling thread's Looper. isVisible() is polled every 30 ms, and
        // once it returns true the action runs 150 ms later. If isVisible() never returns true,
        // the 30 ms check keeps rescheduling itself.
        final Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isVisible())
                {
                    delayHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            action.execute();
                        }
                    }, 150);
                } else
                {
                    delayHandler.postDelayed(this, 30);
                }
            }
        }, 30);
    }

    /**
     * Set only in onCreateView's OutOfMemoryError path and read in onResume.
     */
    private boolean inflateFailed = false;

    @Override
    public void onResume()
    {
        super.onResume();
        // After an OutOfMemoryError in onCreateView(), none of the view fields were looked up, so
        // the dialog is closed with dismissAllowingStateLoss before any scene can touch them.
        if (inflateFailed)
        {
            dismissAllowingStateLoss();
        } else
        {
            setupWindow();
            // The first resume plays the intro once the fragment is visible. A later resume after
            // a star click collapses the card and dismisses. A later resume with no click only
            // reapplies the window setup.
            if (!dialogShown)
            {
                endLoading(new DelayedAction()
                {
                    @Override
                    public void execute()
                    {
                        showRateUs();
                    }
                });
            } else
            {
                if (ratingSelected)
                {
                    endLoading(new DelayedAction()
                    {
                        @Override
                        public void execute()
                        {
                            scheduleRatingDismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Добавляет переход появления карточки диалогового окна.
     *
     * @param transitionSet то, в котором заданы переходы.
     */
    private void addCardBounds(TransitionSet transitionSet)
    {
        // A 400 ms fade-in of the card that runs alongside addCardOvershoot's scale, so the card
        // grows and appears together.
        Transition barelyVisibleCardBounds = new Fade(1);
        barelyVisibleCardBounds.setDuration(400L);
        barelyVisibleCardBounds.addTarget(cardView);
        barelyVisibleCardBounds.setInterpolator(new FastOutSlowInInterpolator());

        transitionSet.addTransition(barelyVisibleCardBounds);
    }

    /**
     * Добавляет волну появления (первые четыре звезды) или исчезновения (все звёзды с конца) активных звёзд.
     */
    private void addStarsWave(TransitionSet scene, boolean appear, int delay)
    {
        // The appearing wave covers only stars 0..3, because addLastStarOvershoot handles star 4;
        // with delay 400 they start at 560, 800, 1040 and 1280 ms. The disappearing wave runs from
        // star 4 to star 0, starting at 160, 400, 640, 880 and 1120 ms, with delays set by
        // position alone.
        int customDelay = 0;
        if (appear)
        {
            for (int i = 0; i < 4; i += 1)
            {
                Transition m = new Fade(1);
                m.setInterpolator(new AccelerateDecelerateInterpolator());
                m.setStartDelay(i * 240 + delay + 160);
                m.setDuration(240L);
                m.addTarget(activeStars.get(i));

                scene.addTransition(m);
            }
        } else
        {
            for (int i = 4; i > -1; i -= 1)
            {
                Transition m = new Fade(2);
                m.setInterpolator(new AccelerateDecelerateInterpolator());
                m.setStartDelay(customDelay * 240 + 160);
                m.setDuration(240L);
                m.addTarget(activeStars.get(i));

                scene.addTransition(m);
                customDelay += 1;
            }
        }
    }

    /**
     * Последняя звезда появляется последней, с пружинящим увеличением.
     */
    private void addLastStarOvershoot(TransitionSet scene, int delay)
    {
        // Star 4 starts at delay+1120 ms, which is 1520 ms for delay 400, just as star 3's fade
        // ends. The 2.5 overshoot makes it pop past full size before settling.
        View s = activeStars.get(4);
        Transition scaleS = new Scale();

        scaleS.addTarget(s);
        scaleS.setDuration(480L);
        scaleS.setStartDelay(delay + 960 + 160);
        scaleS.setInterpolator(new OvershootInterpolator(2.5f));

        scene.addTransition(scaleS);
    }

    /**
     * Пружинящее увеличение выбранной звезды.
     */
    private void addStarOvershoot(int rating, TransitionSet scene)
    {
        // The pop waits for the sequence of lit or dimmed stars. From no choice to 3: 3*150+100 =
        // 550 ms. From 4 to 1: |4-1|*150+100 = 550 ms.
        View star = activeStars.get(rating);
        Transition scale = new Scale();
        scale.addTarget(star);
        scale.setDuration(300L);
        int previous = choiceMade;
        scale.setStartDelay((previous != -1 ? Math.abs(previous - rating) : rating) * 150 + 100);
        scale.setInterpolator(new OvershootInterpolator(2.5f));
        scene.addTransition(scale);
    }

    /**
     * Звёзды по очереди гаснут (если новая оценка не больше прежней) или загораются до выбранной.
     */
    private void addStarSequence(int rating, TransitionSet scene)
    {
        // If a previous choice is at or above the new one, stars fade out from the old choice down
        // to 0. Otherwise they fade in from the old choice (or 0) up to rating-1, and
        // addStarOvershoot animates the chosen star itself. Example: from no choice to 3, stars 0,
        // 1 and 2 start fading in at 100, 250 and 400 ms.
        int step = 0;
        if (choiceMade != -1 && choiceMade >= rating)
        {
            for (int i = choiceMade; i > -1; i -= 1)
            {
                Transition fade = new Fade(2);
                fade.setInterpolator(new AccelerateDecelerateInterpolator());
                fade.setStartDelay(step * 150 + 100);
                fade.setDuration(150L);
                fade.addTarget(activeStars.get(i));
                scene.addTransition(fade);
                step++;
            }
        } else
        {
            for (int i = choiceMade == -1 ? 0 : choiceMade; i < rating; i += 1)
            {
                Transition fade = new Fade(1);
                fade.setInterpolator(new AccelerateDecelerateInterpolator());
                fade.setStartDelay(step * 150 + 100);
                fade.setDuration(150L);
                fade.addTarget(activeStars.get(i));
                scene.addTransition(fade);
                step++;
            }
        }
    }

    /**
     * Пружинящее появление карточки
     */
    @NonNull
    private void addCardOvershoot(TransitionSet scene)
    {
        // A 400 ms scale with a 2.3 overshoot, so the card briefly grows past full size as it
        // appears.
        Transition cardOvershoot = new Scale();
        cardOvershoot.setInterpolator(new OvershootInterpolator(2.3f));
        cardOvershoot.addTarget(cardView);
        cardOvershoot.setDuration(400L);
        scene.addTransition(cardOvershoot);
    }

    /**
     * Добавляет переход появления поля ввода отзыва и кнопок.
     */
    private void addFeedbackFade(TransitionSet transitionSet, int delay)
    {
        // The divider, buttons, field, frame and cursor all fade in together for 150 ms at the
        // feedbackDelay computed in showRating.
        Transition textFade = new Fade(1);

        textFade.addTarget(dividerView);

        textFade.addTarget(sendFeedbackButton);
        textFade.addTarget(googlePlayButton);
        textFade.addTarget(feedbackField);
        textFade.addTarget(feedbackFrame);
        textFade.addTarget(feedbackCursor);

        textFade.setDuration(150L);
        textFade.setStartDelay(delay);
        textFade.setInterpolator(new LinearInterpolator());

        transitionSet.addTransition(textFade);
    }

    /**
     * Пружинящее появление картинки оценки и блока звёзд вместе с плавным проявлением.
     */
    private void addStarsScaleIn(TransitionSet transitionSet, int delay)
    {
        // Both views scale in with a 2.5 overshoot over 440 ms, and the 200 ms fade starting at
        // the same moment makes them visible early in the pop.
        Transition scale = new Scale();
        scale.addTarget(rateImage);
        scale.addTarget(starsContainer);
        scale.setDuration(440L);
        long startDelay = delay;
        scale.setStartDelay(startDelay);
        scale.setInterpolator(new OvershootInterpolator(2.5f));

        Transition fade = new Fade(1);
        fade.addTarget(rateImage);
        fade.addTarget(starsContainer);
        fade.setDuration(200L);
        fade.setStartDelay(startDelay);
        fade.setInterpolator(new FastOutSlowInInterpolator());

        transitionSet.addTransition(scale);
        transitionSet.addTransition(fade);
    }

    /**
     * Задает смену текста с описанием оценки.
     */
    private void addTextFade(TransitionSet transitionSet, int delay)
    {
        // Fade() with no mode handles both directions, so rateText and rateUsMessage fade
        // whichever way their visibility changed.
        Transition textFade = new Fade();
        textFade.addTarget(rateText);
        textFade.addTarget(rateUsMessage);
        textFade.setDuration(200L);
        textFade.setStartDelay(delay);
        textFade.setInterpolator(new LinearInterpolator());

        transitionSet.addTransition(textFade);
    }

    /**
     * Задает исчезание вопроса.
     */
    private void addQuestionFade(TransitionSet transitionSet, int delay)
    {
        // The question fades out over 200 ms at cardTransitionDelay, when postPrepareStage has
        // hidden it.
        Transition questionFade = new Fade(2);
        questionFade.addTarget(questionText);
        questionFade.setDuration(200L);
        questionFade.setStartDelay(delay);
        questionFade.setInterpolator(new LinearInterpolator());

        transitionSet.addTransition(questionFade);
    }

    /**
     * Добавляет переход появления вопроса и пустых звёзд.
     */
    private void addTitleFade(TransitionSet transitionSet)
    {
        // Заголовок и звёзды проявляются вместе
        Transition titleFade = new Fade(1);
        // The question and all five empty stars fade in together over 120–400 ms.
        titleFade.addTarget(questionText);
        addListTransition(passiveStars, titleFade);

        titleFade.setStartDelay(120L);
        titleFade.setDuration(280L);
        titleFade.setInterpolator(new LinearInterpolator());
        transitionSet.addTransition(titleFade);
    }

    /**
     * Добавляет переход изменения границ карточки и кнопки закрытия.
     */
    private void addCardSlide(TransitionSet scene, int delay, int duration)
    {
        // ChangeBounds on the card and the close button, so both move together. thank uses delay 0
        // and 320 ms, and showRating uses cardTransitionDelay and 360 ms.
        Transition cardBounds = new ChangeBounds();
        cardBounds.addTarget(cardView);
        cardBounds.addTarget(closeButton);
        cardBounds.setInterpolator(new LinearInterpolator());
        cardBounds.setDuration(duration);
        cardBounds.setStartDelay(delay);
        scene.addTransition(cardBounds);
    }

    /**
     * Добавляет переход, открывающий круг с иконкой.
     */
    private void addIconHiderFade(TransitionSet scene)
    {
        // Animates the hider's width change made in thank over 320–760 ms.
        Transition hiderChangeBounds = new ChangeBounds();
        hiderChangeBounds.addTarget(iconHider);
        hiderChangeBounds.setDuration(440L);
        hiderChangeBounds.setStartDelay(320L);
        hiderChangeBounds.setInterpolator(new LinearInterpolator());
        scene.addTransition(hiderChangeBounds);
    }

    /**
     * Растягивает окно диалога на весь экран.
     *
     * @param window окно диалога
     */
    private void fillWindow(Window window)
    {
        // Both dimensions become MATCH_PARENT, so parentLayout can cover the whole screen and
        // catch taps outside the card.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Скрывает карточку диалогового окна с анимацией.
     *
     * @param listener завершение обработки перехода
     * @param delay задержка перед началом перехода
     */
    private void collapseCard(Transition.TransitionListener listener, int delay)
    {
        // Fades out every changed view except the card in 100 ms, while the card shrinks toward
        // 0.2 with an anticipate curve over 400 ms. A third, untargeted 400 ms fade-out applies to
        // every view whose visibility changes.
        Transition stop = new Fade(2);
        stop.excludeTarget(cardView, true);
        stop.setDuration(100L);
        stop.setInterpolator(new FastOutLinearInInterpolator());

        Transition zoom = new Scale(0.2f);
        zoom.addTarget(cardView);
        zoom.setDuration(400L);
        zoom.setInterpolator(new AnticipateInterpolator());

        Transition showStars = new Fade(2);
        showStars.setDuration(400L);
        showStars.setInterpolator(new AccelerateInterpolator());

        TransitionSet set = new TransitionSet();

        // Ordering 0 is ORDERING_TOGETHER, so all three transitions share the single start delay.
        set.setOrdering(0);
        set.setStartDelay((long) delay);
        set.addTransition(zoom);
        set.addTransition(stop);
        set.addTransition(showStars);
        set.addListener(listener);

        TransitionManager.beginDelayedTransition(parentLayout, set);

        // All view changes come after TransitionManager.beginDelayedTransition(parentLayout, set). Every scene in this class builds its
        // set first and changes the views afterwards.
        cardView.setVisibility(View.INVISIBLE);
        thanksText.setVisibility(View.INVISIBLE);
        iconCircle.setVisibility(View.INVISIBLE);
        iconHider.setVisibility(View.INVISIBLE);
        firstCircle.setVisibility(View.INVISIBLE);
        secondCircle.setVisibility(View.INVISIBLE);
        rateText.setVisibility(View.INVISIBLE);
        rateUsMessage.setVisibility(View.INVISIBLE);
        rateImage.setVisibility(View.INVISIBLE);
        starsContainer.setVisibility(View.INVISIBLE);

        // Keeps a GONE send button GONE so that, in the excellent layout, it does not start taking
        // space again while the card collapses.
        int visibility = sendFeedbackButton.getVisibility() != View.GONE ? View.INVISIBLE : View.GONE;
        sendFeedbackButton.setVisibility(visibility);

        feedbackField.setVisibility(View.INVISIBLE);
        feedbackFrame.setVisibility(View.INVISIBLE);
        googlePlayButton.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);

        closeButton.setVisibility(View.INVISIBLE);

        setVisibility(activeStars, View.INVISIBLE);
        setVisibility(passiveStars, View.INVISIBLE);
    }

    /**
     * Находит элементы окна и назначает обработчики нажатий.
     */
    private void initializeCommon(View view)
    {
        // Needs an attached fragment, because getContext() supplies the resources; it is called
        // from onCreateView.
        resources = getContext().getResources();

        // Лейаут на всё окно
        parentLayout = view.findViewById(R.id.parent_all);

        // Карточка диалога
        cardView = view.findViewById(R.id.card_dialog);
        // Кнопка, закрывающая окно
        closeButton = view.findViewById(R.id.btn_close);

        // Пустые звёзды, на которые нажимает пользователь
        passiveStar0 = view.findViewById(R.id.btn_rate0_passive);
        passiveStar1 = view.findViewById(R.id.btn_rate1_passive);
        passiveStar2 = view.findViewById(R.id.btn_rate2_passive);
        passiveStar3 = view.findViewById(R.id.btn_rate3_passive);
        passiveStar4 = view.findViewById(R.id.btn_rate4_passive);
        // Закрашенные звёзды
        activeStar0 = view.findViewById(R.id.btn_rate0_active);
        activeStar1 = view.findViewById(R.id.btn_rate1_active);
        activeStar2 = view.findViewById(R.id.btn_rate2_active);
        activeStar3 = view.findViewById(R.id.btn_rate3_active);
        activeStar4 = view.findViewById(R.id.btn_rate4_active);

        // Тег звезды — её оценка
        passiveStar0.setTag(0);
        passiveStar1.setTag(1);
        passiveStar2.setTag(2);
        passiveStar3.setTag(3);
        passiveStar4.setTag(4);
        // Added in star order, so list index equals the tag and the rating.
        passiveStars.add(passiveStar0);
        passiveStars.add(passiveStar1);
        passiveStars.add(passiveStar2);
        passiveStars.add(passiveStar3);
        passiveStars.add(passiveStar4);
        activeStars.add(activeStar0);
        activeStars.add(activeStar1);
        activeStars.add(activeStar2);
        activeStars.add(activeStar3);
        activeStars.add(activeStar4);

        rateImage = view.findViewById(R.id.image_rate);
        starsContainer = view.findViewById(R.id.stars);

        // Вопрос...
        questionText = view.findViewById(R.id.text_question);
        // ... и благодарственное сообщение
        thanksText = view.findViewById(R.id.text_thanks);

        rateText = view.findViewById(R.id.text_rate);
        rateUsMessage = view.findViewById(R.id.rate_us_message);

        dividerView = view.findViewById(R.id.divider_horizontal);

        // Поле для отзыва и кнопки
        feedbackField = view.findViewById(R.id.field_feedback);
        // Фон поля
        feedbackFrame = view.findViewById(R.id.frame_feedback);
        feedbackCursor = view.findViewById(R.id.field_feedback_cursor);
        sendFeedbackButton = view.findViewById(R.id.btn_send_feedback);
        googlePlayButton = view.findViewById(R.id.btn_rate_google_play);

        // Элементы сцены благодарности
        firstCircle = view.findViewById(R.id.circle_first);
        secondCircle = view.findViewById(R.id.circle_second);
        iconCircle = view.findViewById(R.id.icon_circle);
        iconHider = view.findViewById(R.id.icon_hider);


        // The full-window layout serves as the outside area: taps that reach it are treated as
        // close requests and go through the same closable check.
        parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onCancelClicked();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onCancelClicked();
            }
        });

        // All five empty stars share one handler, which reads the rating from the tag.
        setClickListener(passiveStars, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onRatingClick(view);
            }
        });
        googlePlayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openStore();
            }
        });
        sendFeedbackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sendFeedback();
            }
        });
    }

    /** Обработчик нажатия на звезду **/
    private void onRatingClick(View view)
    {
        // Set even for a repeated star. It is enough to keep finishReviewTransition from
        // restarting the pulse and to make the next onResume dismiss.
        ratingSelected = true;
        KeyboardUtils.hide(feedbackField);
        // Оценка хранится в теге звезды
        int index = (Integer) view.getTag();
        // Если повтор, то ничего не делаем.
        if (index == choiceMade)
        {
            return;
        }
        // Set after the repeat check, since a repeated click starts no transition.
        makingTransition = true;
        // Tags come from initializeCommon as 0..4. Any other value throws here instead of reaching
        // activeStars.get with a bad index.
        if (index < 0 || index > 4)
        {
            throw new RuntimeException("Incorrect rating value: " + index + " click on " + view);
        }
        if (rateUsListener != null)
        {
            // The listener receives the new index before any rating animation starts.
            rateUsListener.onRatingChanged(index);
        }
        showRating(index);
    }

    /** Обработчик события передачи отзыва от пользователя. Этот отзыв берется из поля ввода и сохраняется во {@link #feedback}. **/
    public void sendFeedback()
    {
        // Whitespace is trimmed. The text is held in feedback and reaches the listener only when
        // scheduleDismiss's collapse ends.
        feedback = feedbackField.getText().toString().trim();
        thank();
    }

    /**
     * Returns this so the call can be chained. A null listener turns off every notification, since
     * each notify method checks for null.
     */
    public RateUsDialog setRateUsListener(RateUsListener rateUsListener)
    {
        this.rateUsListener = rateUsListener;
        return this;
    }

    /**
     * Stores the flag through RateUsPreferences for the given context; no dialog instance is
     * needed.
     */
    public static void setRateUsShown(Context context, boolean isShown)
    {
        RateUsPreferences.from(context).setShown(isShown);
    }


    public void showRateUs(Context context, FragmentManager fragmentManager, String appId)
    {
        // The id is stored before show, so openStore can build both store URIs. The fragment is
        // added under the tag "rate_us_dialog".
        timber.log.Timber.e("showing RateUs");
        appPackage = appId;
        super.show(fragmentManager, "rate_us_dialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // requestFeature must run before content is added, and onCreateView runs before
        // DialogFragment sets the returned view as the dialog's content.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v;
        try
        {
            v = inflater.inflate(R.layout.dialog_rate_us, container, false);
        } catch (OutOfMemoryError err)
        {
            timber.log.Timber.e(err);
            // Checked in onResume; initializeCommon and applyLocalizedText are skipped on this
            // path.
            inflateFailed = true;
            // При нехватке памяти показываем пустой макет, окно закроется при старте.
            return inflater.inflate(R.layout.empty, container, false);
        }
        // The root is set as not important for accessibility.
        ViewCompat.setImportantForAccessibility(v, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        initializeCommon(v);
        applyLocalizedText();
        return v;
    }
}
