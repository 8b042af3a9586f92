/*
 * Connects a PlayerFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, attaches click listeners that forward to the fragment's
 * handlers, and loads the colour array. unbind() may run only once per binding, because it clears
 * target and throws on a second call. The fragment keeps the returned Unbinder and calls unbind()
 * from onDestroyView, after which its view fields are null.
 */
package id.caller.viewcaller.features.player.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;
import com.sdsmdg.kd.trianglify.views.TrianglifyView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

/**
 * Connects the fragment's bound fields, colour array and click handlers to the views under source;
 * unbind() undoes all of it.
 */
public class PlayerFragment_ViewBinding implements Unbinder
{
    /**
     * Fields are set to null so the fragment's null checks treat the views as gone. Listeners are
     * removed so the views no longer call into the fragment.
     */
    @CallSuper
    @Override public void unbind()
    {
        PlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException(
            "Bindings already cleared.");
        this.target = null;
        target.ivPlayPause = null;
        target.toolbarTitle = null;
        target.audioTitle = null;
        target.tvCurrentProgress = null;
        target.tvRecordingLength = null;
        target.seekbarPlay = null;
        target.adLoading = null;
        target.nativeAd = null;
        target.equalizer = null;
        target.trianglifyView = null;
        ivPlayPauseView.setOnClickListener(null);
        ivPlayPauseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Set back to null by unbind(); a null value here marks the binding as already cleared.
     */
    private PlayerFragment target;
    /**
     * The four clickable views are kept only so unbind() can detach their listeners.
     */
    private View            ivPlayPauseView;
    private View shareView;
    private View deleteView;
    private View backView;

    @UiThread
    public PlayerFragment_ViewBinding(PlayerFragment target, View source)
    {
        this.target = target;
        View view;
        // findRequiredView fails with a message built from this description when the layout lacks
        // the id. The same view serves both as the ivPlayPause field and as the play-pause click
        // target.
        view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onPlayPauseClicked'");
        target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
        ivPlayPauseView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap makes only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onPlayPauseClicked();
            }
        });
        // findRequiredViewAsType combines the lookup with a cast to the expected class and fails
        // on a type mismatch.
        target.toolbarTitle = Utils.findRequiredViewAsType(
            source,
            R.id.title,
            "field 'toolbarTitle'",
            TextView.class);
        target.audioTitle = Utils.findRequiredViewAsType(
            source,
            R.id.title_audio,
            "field 'audioTitle'",
            TextView.class);
        target.tvCurrentProgress
            = Utils.findRequiredViewAsType(
            source,
            R.id.tv_current_progress,
            "field 'tvCurrentProgress'",
            TextView.class);
        target.tvRecordingLength = Utils.findRequiredViewAsType(
            source,
            R.id.tv_recording_length,
            "field 'tvRecordingLength'",
            TextView.class);
        target.seekbarPlay = Utils.findRequiredViewAsType(
            source,
            R.id.seekbar_play,
            "field 'seekbarPlay'",
            SeekBar.class);
        target.adLoading
            = Utils.findRequiredViewAsType(
            source,
            R.id.pbAdLoading,
            "field 'adLoading'",
            ProgressBar.class);
        target.nativeAd = Utils.findRequiredViewAsType(
            source,
            R.id.adplaceholder,
            "field 'nativeAd'",
            FrameLayout.class);
        target.equalizer = Utils.findRequiredViewAsType(
            source,
            R.id.equalizer_view,
            "field 'equalizer'",
            EqualizerView.class);
        target.trianglifyView = Utils.findRequiredViewAsType(
            source,
            R.id.trianglify_background,
            "field 'trianglifyView'",
            TrianglifyView.class);
        // The share, delete and back buttons have no fields; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onShareClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onDeleteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onBackPressed();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // The colour array comes from resources rather than a view, and unbind() leaves it set.
        target.colors = res.getIntArray(R.array.triangle_colors);
    }
}
