/*
 * Attaches the header TextView, looked up by id in a header row, to the holder's date field, and
 * clears that field on unbind. The target is kept between the two calls so unbind can reach it,
 * and a second unbind throws.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class MyRecordingAdapterNew$HeaderViewHolder_ViewBinding implements Unbinder {
    private MyRecordingAdapterNew.HeaderViewHolder target;

    @UiThread
    public MyRecordingAdapterNew$HeaderViewHolder_ViewBinding(MyRecordingAdapterNew.HeaderViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no view with this id or it is not a TextView; the quoted label
        // names the field in that error.
        target.date = Utils.findRequiredViewAsType(source, R.id.header, "field 'date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecordingAdapterNew.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target right after the check makes any later unbind fail at the null check.
        this.target = null;

        target.date = null;
    }
}
