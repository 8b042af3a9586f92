package tap.lib.rateus.listener;

/**
 * Hears what the user does in RateUsDialog.
 */
public interface RateUsListener {
    /** The store button was pressed. */
    void onRateClicked();

    /** The user closed the dialog. */
    void onDismissed();

    /** The user sent the feedback text (trimmed, may be empty). */
    void onFeedback(String feedback);

    /** The user picked a rating, 0 (worst) to 4 (excellent). */
    void onRatingChanged(int rating);
}
