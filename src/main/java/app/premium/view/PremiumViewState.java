/*
 * View state for PremiumView; having no commands, it replays nothing.
 */
package app.premium.view;

public class PremiumViewState extends com.arellomobile.mvp.viewstate.MvpViewState<PremiumView> implements PremiumView {
}
