/*
 * Binds the search screen's views for SearchFragment. The constructor finds each view by id and
 * throws if one is missing or has the wrong type. It writes the three typed views straight into
 * the fragment's fields, which therefore cannot be private. It keeps the two clickable views so
 * unbind() can remove their listeners.
 */
package id.caller.viewcaller.features.search.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Fills root, searchList and searchText and wires the app bar and back buttons. After unbind()
 * those fields are null, so fragment code must not read them once unbound.
 */
public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View appBarButton;
    private View backButton;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment fragment, View view) {
        // A non-null target marks the binding as live; unbind() checks it to refuse a second call.
        target = fragment;

        // The string names the field in the error that is raised when the view is missing or has
        // another type.
        fragment.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        fragment.searchList = Utils.findRequiredViewAsType(view, R.id.list, "field 'searchList'", RecyclerView.class);
        fragment.searchText = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'searchText'", AppCompatEditText.class);

        appBarButton = Utils.findRequiredView(view, R.id.appbar, "method 'onAppBarClicked'");
        appBarButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onAppBarClicked();
            }
        });

        // The layout's back button calls the same onBackPressed that the host uses, so both follow
        // one routing path.
        backButton = Utils.findRequiredView(view, R.id.btn_back, "method 'onBackPressed'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because target is cleared before the fragment's fields are
        // nulled.
        SearchFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first means a repeated unbind() throws instead of touching views that
        // are already null.
        target = null;
        fragment.root = null;
        fragment.searchList = null;
        fragment.searchText = null;
        appBarButton.setOnClickListener(null);
        appBarButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
