/*
 * Logs the stored URI string on every content change notification, then calls the listener. The
 * selfChange argument is ignored. The Handler passed to the constructor decides which thread
 * onChange runs on.
 */
package app.calllog2;

import timber.log.Timber;

import android.database.ContentObserver;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
    private final ContentChangeObserver.ChangeListener listener;
    private final String tag;

    public ContentChangeObserver(Handler handler, String contentUri, ContentChangeObserver.ChangeListener mListener) {
        super(handler);
        this.tag = contentUri;
        this.listener = mListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        Timber.i("CONTENT CHANGED %s", this.tag);
        this.listener.onChanged();
    }

    public interface ChangeListener {
        void onChanged();
    }
}
