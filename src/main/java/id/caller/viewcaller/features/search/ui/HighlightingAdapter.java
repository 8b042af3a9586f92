/*
 * Base RecyclerView adapter that holds a list of search results and the query that produced it,
 * and colors the matched part of a row's text. bindState replaces the list and query, lets a
 * subclass append rows through the refreshItems hook, then redraws everything. Subclasses bind
 * their rows with highlightText. onSearchStateChanged stores the identified number in searchState,
 * which subclasses read. When that number equals the current query, it replaces the caller-ID
 * search row with a contact row.
 */
package id.caller.viewcaller.features.search.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import app.calls.model.ContactItem;

import id.caller.viewcaller.features.search.model.ActionItem;
import id.caller.viewcaller.features.search.model.ActionType;
import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.Match;
import id.caller.viewcaller.features.search.model.SearchItem;
import id.caller.viewcaller.features.search.model.SearchResults;

import app.call.helpers.PhoneNormalizer;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

public abstract class HighlightingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Rows shown by the subclass. bindState replaces it with a new ArrayList copy, so adds and
     * removes made here and in refreshItems never touch the SearchResults list.
     */
    protected List<SearchItem> items = new ArrayList<>();
    /**
     * Query of the last bound state. It starts empty so the equals and trim calls work before any
     * bindState.
     */
    protected String query = "";
    /**
     * Last identified number. It is null until onSearchStateChanged first runs.
     */
    protected IdentifiedNumber searchState;

    public void bindState(SearchResults state) {
        items = new ArrayList<>(state.getItems());
        query = state.getQuery();
        // refreshItems runs before notifyDataSetChanged so any rows a subclass appends are
        // included in the same redraw.
        refreshItems();
        notifyDataSetChanged();
    }

    /**
     * Sets text on tv and colors the first case-insensitive occurrence of the match's highlight.
     * Failing that, for a phone match (type 2) it colors the span found by walking the text for
     * the normalized highlight's characters in order. Null text is shown as empty. When neither
     * case applies, the text is still set, uncolored, and the mismatch is logged.
     */
    protected void highlightText(int color, TextView tv, String text, Match match) {
        text = text != null ? text : "";
        SpannableString S = new SpannableString(text);
        int start = -1;
        String lowerText = text.toLowerCase();
        String lowerHighlight = match.getHighlight().toLowerCase();
        start = lowerText.indexOf(lowerHighlight);
        if (start != -1) {
            applySpan(S, color, start, start + lowerHighlight.length());
        } else if (match.getType() == 2 && PhoneNormalizer.matches(text, match.getHighlight())) {
            // Worked example: text "555-12" with a clip of "5512" consumes the characters at 0, 1,
            // 4 and 5, skipping the "5" at 2 and the "-". So start is 0, endPos is 5, and the span
            // covers 0 to 6, separators included.
            String numberClip = PhoneNormalizer.normalize(lowerHighlight);
            char[] charArray = lowerText.toCharArray();
            int endPos = -1;
            for (int i = 0; i < charArray.length; i++) {
                char number = charArray[i];
                // The first character matching the clip's head fixes start. Later matches only
                // advance endPos, and characters that don't match are skipped.
                if (start == -1 && number == numberClip.charAt(0)) {
                    numberClip = dropFirstChar(numberClip);
                    start = i;
                } else {
                    if (TextUtils.isEmpty(numberClip)) {
                        break;
                    }
                    if (number == numberClip.charAt(0)) {
                        numberClip = dropFirstChar(numberClip);
                        endPos = i;
                    }
                    if (TextUtils.isEmpty(numberClip)) {
                        break;
                    }
                }
            }


            // Color is applied only when every clip character was consumed. A partial walk leaves
            // the text uncolored.
            if (start != -1 && endPos != -1 && TextUtils.isEmpty(numberClip)) {
                applySpan(S, color, start, endPos + 1);
            }
        } else {
            // Reached when the highlight is absent and the row is not a matching phone entry. The
            // mismatch is reported to Crashlytics and the local logger, not thrown.
            Throwable e = new Throwable("Text: " + text + " highlight: "
                    + match.getHighlight() + " type " + match.getType());
            Crashlytics.logException(e);
            Logger.logError(e);
        }

        tv.setText(S);
    }

    /**
     * Returns the string without its first character, or the empty string when it is already
     * empty.
     */
    private String dropFirstChar(String numberClip) {
        String charsToSearch = "";
        if (numberClip.length() > 0) {
            charsToSearch = numberClip.substring(1);
        }
        return charsToSearch;
    }

    private void applySpan(Spannable s, int color, int start, int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
        // of the span.
        s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //number was identified
    public void onSearchStateChanged(IdentifiedNumber identifiedNumber) {
        // Stored even when it is for another number. createItems compares it with the query on
        // each later bind to decide whether the caller-ID search row is still needed.
        searchState = identifiedNumber;
        // Acts only when the identified number equals the current query exactly, untrimmed.
        if (searchState.number.equals(query)) {
            for (int i = 0; i < items.size(); i++) {
                SearchItem item = items.get(i);
                if (item instanceof ActionItem && ((ActionItem) item).actionType == ActionType.SEARCH_IN_CALLER_ID) {
                    boolean identified = !TextUtils.isEmpty(searchState.name);

                    // The search row is removed. If a name was found, a contact row built from the
                    // result takes the same index (expanded true, match type 2 on the number) and
                    // is reported as a change. Otherwise the removal is reported.
                    items.remove(i);
                    //place contact instead of search action
                    if (identified) {
                        ContactItem item2 = new ContactItem();
                        item2.subtitle = searchState.number;
                        item2.expanded = true;
                        item2.name = searchState.name;
                        Match match = new Match(item2.subtitle, 2);
                        items.add(i, new id.caller.viewcaller.features.search.model.ContactItem(item2, match));
                        notifyItemChanged(i);
                    } else {
                        notifyItemRemoved(i);
                    }
                }
            }
        }
    }

    /**
     * Hook run by bindState after items and query are replaced. It does nothing here.
     */
    protected void refreshItems() {
    }
}
