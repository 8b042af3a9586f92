package id.caller.viewcaller.features.search.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.d_2;

import com.eltaria.recorder.android9.R;

/**
 * Fills root, searchList and searchText and wires the app bar and back buttons. After a() those
 * fields are null, so fragment code must not read them once unbound.
 */
public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View appBarButton;
    private View backButton;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment fragment, View view) {
        target = fragment;

        fragment.root = d_2.b(view, R.id.root, "field 'root'", ViewGroup.class);
        fragment.searchList = d_2.b(view, R.id.list, "field 'searchList'", RecyclerView.class);
        fragment.searchText = d_2.b(view, R.id.search_text, "field 'searchText'", AppCompatEditText.class);

        appBarButton = d_2.a(view, R.id.appbar, "method 'onAppBarClicked'");
        appBarButton.setOnClickListener(new b_2() {
            public void a(View clicked) {
                fragment.onAppBarClicked();
            }
        });

        // The back button runs the same onBackPressed as a system back press.
        backButton = d_2.a(view, R.id.btn_back, "method 'onBackPressed'");
        backButton.setOnClickListener(new b_2() {
            public void a(View clicked) {
                fragment.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void a() {
        SearchFragment fragment = target;
        // A second unbind throws instead of clearing fields that are already null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;
        // Fields are nulled after target is cleared, which also blocks any repeated call.
        fragment.root = null;
        fragment.searchList = null;
        fragment.searchText = null;
        // Removing the listeners stops the views from reaching the fragment after unbinding.
        appBarButton.setOnClickListener(null);
        appBarButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
