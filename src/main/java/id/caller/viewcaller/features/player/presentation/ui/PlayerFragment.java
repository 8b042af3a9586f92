/*
 * Plays one call recording, passed in as an AudioItem, through a MediaPlayer and shows its
 * progress on a seek bar, a time label, an animated equalizer and a triangle-pattern background.
 * onCreateView binds the views and reads the arguments, which already starts playback through
 * onPlayPauseClicked, and only then checks the file. onPlayPauseClicked, the seek bar listener and
 * the audio focus callbacks all drive the same mediaPlayer and isPlaying pair. Progress comes from
 * two sources at once: an ObjectAnimator that slides the seek bar to its end, and a handler loop
 * that refreshes the time text every second, so both are stopped and restarted together. Errors go
 * to handleError, which shows a toast or hands the file to another app, then asks the presenter to
 * release resources once the fragment is resumed and visible.
 */
package id.caller.viewcaller.features.player.presentation.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;
import com.sdsmdg.kd.trianglify.models.Palette;
import com.sdsmdg.kd.trianglify.views.TrianglifyView;

import app.call.helpers.DateTimeUtils;
import app.navigation.BackPressListener;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;
import id.caller.viewcaller.features.player.view.PlayerView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PlayerFragment extends MvpAppCompatFragment implements PlayerView, BackPressListener
{
    /**
     * Each post of progressUpdater reposts itself, so pending callbacks are removed before
     * scheduling again; otherwise repeated starts would stack several update chains.
     */
    private final Handler              handler         = new Handler();
    /**
     * Delivers the audio focus callbacks on API 26 and above, as passed to the focus request
     * builder.
     */
    private Handler                    focusHandler    = new Handler();
    @BindView(R.id.title_audio)
    TextView       audioTitle;
    private Unbinder unbinder;
    @BindView(R.id.seekbar_play)
    SeekBar        seekbarPlay;
    @BindView(R.id.iv_play_pause)
    ImageView      ivPlayPause;
    @BindArray(R.array.triangle_colors)
    int[]          colors;
    @BindView(R.id.tv_recording_length)
    TextView       tvRecordingLength;
    @BindView(R.id.tv_current_progress)
    TextView       tvCurrentProgress;
    @BindView(R.id.trianglify_background)
    TrianglifyView trianglifyView;
    @BindView(R.id.equalizer_view)
    EqualizerView  equalizer;
    @InjectPresenter
    PlayerPresenter presenter;
    @BindView(R.id.pbAdLoading)
    ProgressBar     adLoading;
    @BindView(R.id.adplaceholder)
    FrameLayout     nativeAd;
    @BindView(R.id.title)
    TextView       toolbarTitle;
    private MediaPlayer       mediaPlayer = null;
    /**
     * Mirrors whether playback is running; onPlayPauseClicked chooses between pause and play from
     * this flag rather than asking mediaPlayer.
     */
    private boolean           isPlaying   = false;
    /**
     * Holds the animator for the current run; each startProgressAnimation replaces it and
     * stopProgressAnimation cancels it.
     */
    private ObjectAnimator    progressAnimator;
    /**
     * Set by checkRecording, or by the error path in startPlaying; shareRecording and
     * onShareClicked pass it to other apps.
     */
    private File              recordingFile;
    private AudioItem         audioItem;
    private AudioManager      audioManager;
    /**
     * Set when an error happens before onResume() has run; onResume() then asks the presenter to
     * release resources.
     */
    private volatile boolean  pendingError = false;
    /**
     * Becomes true in onResume, and nothing in this class sets it back to false; handleError uses
     * it to choose between deferring the release and running it now.
     */
    private volatile boolean  resumed = false;
    /**
     * Refreshes the time label from the player and reposts itself; once mediaPlayer is null, the
     * chain ends on its next run.
     */
    private final    Runnable progressUpdater
            = () ->
    {
        if (mediaPlayer != null)
        {
            updateTimeText(mediaPlayer.getCurrentPosition());
            scheduleProgressUpdate();
        }
    };
    /**
     * Transient loss and full loss both pause playback and give focus up. Ducking lowers both
     * channels to 20 percent, and regaining focus restores full volume and starts the player.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener
            = focusChange ->
    {
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer != null)
                {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    mediaPlayer.start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null)
                {
                    mediaPlayer.setVolume(0.2f, 0.2f);
                }
                break;
        }
    };

    /**
     * Returns false and reports a toast through handleError when there is no item, the path is
     * empty, or no file exists at the path. recordingFile is assigned as soon as a path exists,
     * even if the file then turns out to be missing.
     */
    private boolean checkRecording()
    {
        // the recording's file path
        String filePath = audioItem != null ? audioItem.getFileName() : null;
        Timber.i("filePath %s", filePath);
        if (audioItem == null || TextUtils.isEmpty(filePath))
        {
            handleError(false, new Throwable("No recording or path is empty"));
            return false;
        }

        recordingFile = new File(filePath);
        if (!recordingFile.exists())
        {
            try
            {
                handleError(false,
                        new Throwable(getString(R.string.file_is_not_exist)));
            }
            catch (Exception ex) { Timber.e(ex); }
            return false;
        }
        return true;
    }
    /**
     * Builds a new request on every call, asking for transient gain for media playback with
     * focusListener run on focusHandler; requestAudioFocus and releaseAudioFocus each build their
     * own.
     */
    @TargetApi(26)
    private AudioFocusRequest buildAudioFocusRequest()
    {
        AudioAttributes audioAttributes
                = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        return
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(focusListener, focusHandler)
                .build();
    }
    /**
     * Takes the item stored by newInstance under the same key and starts playback at once through
     * onPlayPauseClicked, before onCreateView has checked the file; startPlaying handles a bad
     * path on its own.
     */
    private void readArguments()
    {
        Bundle args;
        if ((args = getArguments()) != null)
        {
            audioItem = args.getParcelable("play_audio");

            onPlayPauseClicked();
        }
        else
        {
            audioItem = null;
        }
    }
    private void setupBackground()
    {
        trianglifyView.setPalette(new Palette(colors));
    }
    private void clearKeepScreenOn()
    {
        if (getActivity() != null)
        {
            getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    /**
     * Opens the file in another app through a FileProvider content URI with read permission
     * granted. It does nothing when the fragment is detached or no activity can handle audio, and
     * any exception, such as one from a null recordingFile, is logged.
     */
    private void shareRecording()
    {
        try
        {
            Intent shareIntent;
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Context context;
            if ((context      = getContext()) == null)
            {
                return;
            }
            Uri audioUri = FileProvider.getUriForFile(
                context,
                getString(R.string.contacts_file_provider_authority),
                recordingFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
            shareIntent.setDataAndType(audioUri, "audio/*");
            // resolveActivity guards startActivity, which would throw when no app handles the
            // intent.
            if (shareIntent.resolveActivity(context.getPackageManager())
                != null)
            {
                startActivity(shareIntent);
            }
        }
        catch (Exception ex) { Timber.e(ex); }
    }
    /**
     * The icon, update loop and animation are stopped even when pause fails. With a null
     * mediaPlayer the exception is logged and isPlaying keeps its old value. Focus is then given
     * up.
     */
    private void pausePlayback()
    {
        ivPlayPause.setImageResource(R.drawable.ic_play);
        handler.removeCallbacks(progressUpdater);
        try
        {
            mediaPlayer.pause();
            isPlaying = false;
        }
        catch (Exception ex)
        {
            Timber.e(ex);
        }
        stopProgressAnimation();
        releaseAudioFocus();
    }
    /**
     * Creates the AudioManager on demand and returns without action when the fragment is detached.
     */
    private void releaseAudioFocus()
    {
        Context context;
        if ((context = getContext()) == null)
        {
            return;
        }
        initAudioManager(context);

        if (audioManager == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26)
        {
            audioManager.abandonAudioFocusRequest(
                buildAudioFocusRequest());
        }
        else
        {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
    /**
     * Focus is requested before start. Pending updates are removed so that the new schedule does
     * not add a second chain.
     */
    private void resumePlayback()
    {
        requestAudioFocus();
        ivPlayPause.setImageResource(R.drawable.ic_pause);
        handler.removeCallbacks(progressUpdater);
        try
        {
            mediaPlayer.start();
            isPlaying = true;
        }
        catch (Exception ex)
        {
            Timber.e(ex);
        }
        startProgressAnimation();
        scheduleProgressUpdate();
    }
    private void showRecordingInfo()
    {
        audioTitle.setText(audioItem.getPhoneNumber());
        // getContactName holds the length already formatted by DateTimeUtils.formatClock.
        tvRecordingLength.setText(audioItem.getContactName());
    }
    /**
     * Progress is in milliseconds, matching the max that the prepared listener sets from
     * getDuration.
     */
    private void setupSeekBar()
    {
        seekbarPlay.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {

                @Override public void onProgressChanged(
                    SeekBar seekBar,
                    int i,
                    boolean b)
                {
                    // b is true only for user drags, so progress set by the animator falls through
                    // both branches. During a drag the animation stays stopped until
                    // onStopTrackingTouch.
                    if (mediaPlayer != null && b)
                    {
                        mediaPlayer.seekTo(i);
                        handler.removeCallbacks(progressUpdater);
                        stopProgressAnimation();
                        updateTimeText(mediaPlayer.getCurrentPosition());
                        scheduleProgressUpdate();
                    }
                    else if (mediaPlayer == null && b)
                    {
                        startPlayingAt(i);
                        scheduleProgressUpdate();
                    }
                }

                @Override public void onStartTrackingTouch(
                    SeekBar seekBar)
                {
                    if (mediaPlayer != null)
                    {
                        handler.removeCallbacks(progressUpdater);
                    }
                }

                // Seeks again to the final thumb position and, if the player is still playing,
                // restarts the animation so it runs from there over the remaining time.
                @Override public void onStopTrackingTouch(
                    SeekBar seekBar)
                {
                    if (mediaPlayer != null)
                    {
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.seekTo(seekbarPlay.getProgress());
                        updateTimeText(mediaPlayer.getCurrentPosition());
                        if (mediaPlayer.isPlaying())
                        {
                            stopProgressAnimation();
                            startProgressAnimation();
                        }
                        scheduleProgressUpdate();
                    }
                }
            });
    }
    /**
     * Builds and synchronously prepares a new player from the path in getFileName. Any setup
     * failure is logged and passed to handleError(true), which hands the file to another app
     * instead of playing it here.
     */
    private void startPlaying()
    {
        // Focus is requested first, and the pause icon is shown before preparation finishes.
        requestAudioFocus();
        ivPlayPause.setImageResource(R.drawable.ic_pause);
        mediaPlayer = new MediaPlayer();
        try
        {
            mediaPlayer.setDataSource(audioItem.getFileName());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attributes =
                    new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
            mediaPlayer.setAudioAttributes(attributes);
            // prepare() blocks until the source is ready and throws for unreadable files, which
            // lands in the catch below.
            mediaPlayer.prepare();
            // Sets the seek bar range to the duration in milliseconds, then starts playback and
            // the animation.
            mediaPlayer.setOnPreparedListener(mp ->
            {
                int duration = mediaPlayer.getDuration();
                seekbarPlay.setMax(duration);
                tvRecordingLength.setText(audioItem.getContactName());
                mediaPlayer.start();
                isPlaying = true;
                startProgressAnimation();
            });
        }
        catch (Exception e)
        {
            Timber.e(e, "Player/startPlaying");
            // The failed player is released, so the next click builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
            releaseAudioFocus();
            // The file goes to another app, so it must be known before checkRecording has run.
            recordingFile = new File(audioItem.getFileName());
            try
            {
                handleError(true, new Throwable(e));
            }
            catch (Exception ex)
            {
                Timber.e(ex);
            }
            return;
        }

        // When a recording ends on its own, stopPlayback releases the player and rewinds the bar
        // and label to zero.
        mediaPlayer.setOnCompletionListener(
            mp -> stopPlayback());

        scheduleProgressUpdate();
        clearKeepScreenOn();
    }
    /**
     * Animates progress linearly from where the bar is to its max over the time left. For example,
     * 15000 ms into a 60000 ms recording, the bar slides to the end over 45000 ms. The clamp keeps
     * the duration at 0 or above. A non-null mediaPlayer is required.
     */
    private void startProgressAnimation()
    {
        int currentPosition  = mediaPlayer.getCurrentPosition();

        int duration         = mediaPlayer.getDuration();
        int animationDuration = Math.max(duration - currentPosition, 0);
        Timber.i("current: %s", currentPosition);

        Timber.i("duration: %s", duration);

        Timber.i("animationDuration: %s", animationDuration);

        progressAnimator = ObjectAnimator.ofInt(
            seekbarPlay,
            "progress",
            seekbarPlay.getProgress(),
            seekbarPlay.getMax());
        progressAnimator.setDuration(animationDuration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
        equalizer.animateBars();
    }
    /**
     * Asks for transient focus, using the request object on API 26 and above and the stream-based
     * call below that. A refusal is only not logged; the callers start playback either way.
     */
    private void requestAudioFocus()
    {
        Context context;
        if ((context = getContext()) == null)
        {
            return;
        }
        initAudioManager(context);

        if (audioManager == null)
        {
            return;
        }
        int results;
        if (Build.VERSION.SDK_INT >= 26)
        {
            results = audioManager
                .requestAudioFocus(buildAudioFocusRequest());
            if (results == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                Timber.i("Player/ other players Stopped");
            }
        }
        else
        {
            results = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (results == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                Timber.i("Player/ other players Stopped");
            }
        }
    }
    /**
     * Stop, reset, release, then null: a released player cannot be reused, and null makes the next
     * start build a fresh one. View fields are null-checked because unbinder.unbind() in
     * onDestroyView() clears them.
     */
    private void stopPlayback()
    {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopProgressAnimation();
        isPlaying = false;
        if (tvCurrentProgress != null)
        {
            updateTimeText(0);
        }
        if (seekbarPlay != null) seekbarPlay.setProgress(0);

        if (ivPlayPause != null)
        {
            ivPlayPause.setImageResource(R.drawable.ic_play);
        }
        clearKeepScreenOn();
        releaseAudioFocus();
    }
    private void stopProgressAnimation()
    {
        if (progressAnimator != null && progressAnimator.isRunning())
        {
            progressAnimator.cancel();
        }
        if (equalizer != null && equalizer.isAnimating())
        {
            equalizer.stopBars();
        }
    }
    /**
     * One-second delay; progressUpdater then reposts itself at the same interval.
     */
    private void scheduleProgressUpdate()
    {
        handler.postDelayed(progressUpdater, 1000);
    }
    /**
     * If startPlaying fails, mediaPlayer is null and the seek throws; that exception is only
     * logged, since startPlaying has already handled the error.
     */
    private void startPlayingAt(int position)
    {
        startPlaying();
        try
        {
            mediaPlayer.seekTo(position);
        }
        catch (Exception ex)
        {
            Timber.e(ex);
        }
    }
    /**
     * Splits milliseconds into whole minutes and leftover seconds: 125000 ms gives 2 minutes and
     * 125 - 120 = 5 seconds, passed to the format string in that order. The label is skipped once
     * it is unbound.
     */
    private void updateTimeText(int currentPositionMillis)
    {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(
                currentPositionMillis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(
                currentPositionMillis) - TimeUnit.MINUTES.toSeconds(
                minutes);
        if (tvCurrentProgress != null)
        {
            tvCurrentProgress.setText(
                String.format(
                    getString(R.string.play_time_format),
                    minutes,
                    seconds));
        }
    }
    /**
     * Called by the MVP library through PlayerPresenterBinder to get the presenter from the
     * application's component.
     */
    @ProvidePresenter
    public PlayerPresenter providePresenter()
    {
        return AndroidApplication
            .getComponent()
            .playerPresenter();
    }
    /**
     * Releases the player if onPause has not already done so.
     */
    @Override public void onDestroy()
    {
        super.onDestroy();
        if (mediaPlayer != null)
        {
            stopPlayback();
        }
    }
    @Override public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Leaving the screen stops and releases the player rather than pausing it, so playback starts
     * again from zero.
     */
    @Override public void onPause()
    {
        super.onPause();
        if (mediaPlayer != null)
        {
            stopPlayback();
        }
    }
    /**
     * Runs a release that handleError deferred while the fragment was not yet resumed.
     */
    @Override public void onResume()
    {
        super.onResume();
        this.resumed = true;
        if (pendingError)
        {
            runWhenResumed(presenter::releaseResources);
        }
    }
    /**
     * Shared by the back button click and BackPressListener; the rate prompt is offered before
     * resources are released.
     */
    @OnClick(R.id.btn_back)
    @Override public void onBackPressed()
    {
        FragmentActivity activity = getActivity();
        presenter.maybeShowRateUs(activity);
        presenter.releaseResources();
    }
    /**
     * Playback pauses while the dialog is open. Yes deletes the item and releases resources; no
     * only closes the dialog and leaves playback paused.
     */
    @OnClick(R.id.btn_delete)
    public void onDeleteClicked()
    {
        Context context;

        if ((context = getContext()) == null)
        {
            return;
        }
        pausePlayback();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.delete_dialog));
        builder.setCancelable(true);
        builder.setPositiveButton(
            getString(android.R.string.yes),
            (dialog, id) -> {
                presenter.deleteRecording(audioItem);
                presenter.releaseResources();
                dialog.cancel();
            });
        builder.setNegativeButton(
            getString(android.R.string.no),
            (dialog,
                id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * With a player already built, playback resumes from its current position; without one,
     * startPlaying builds and prepares a new player.
     */
    @OnClick(R.id.iv_play_pause)
    public void onPlayPauseClicked()
    {
        Timber.i("iv_play_pause Clicked: %s",
            isPlaying);

        if (!isPlaying)
        {
            if (mediaPlayer == null)
            {
                startPlaying();
            }
            else
            {
                resumePlayback();
            }
        }
        else
        {
            pausePlayback();
        }
    }
    /**
     * recordingFile is null if neither checkRecording nor the error path in startPlaying got far
     * enough to set it.
     */
    @OnClick(R.id.btn_share)
    public void onShareClicked()
    {
        presenter.shareRecording(recordingFile);
    }
    /**
     * The key must match the one readArguments reads.
     */
    public static PlayerFragment newInstance(
        AudioItem audioItem)
    {
        PlayerFragment playerFragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("play_audio", audioItem);
        playerFragment.setArguments(args);
        return playerFragment;
    }
    private void initAudioManager(Context context)
    {
        if (audioManager == null)
        {
            audioManager = (AudioManager) context.getSystemService(
                    Context.AUDIO_SERVICE);
        }
    }
    /**
     * Binding comes first because every later step uses the views. When checkRecording fails, the
     * seek bar listener and the recording info stay unset, and the error has already been
     * reported.
     */
    @Override public View onCreateView(
        @NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        View root = inflater.inflate(
            R.layout.fmt_player,
            container,
            false);
        unbinder = ButterKnife.bind(this, root);
        setupBackground();
        readArguments();
        if (!checkRecording())
        {
            return root;
        }
        setupSeekBar();
        showRecordingInfo();
        return root;
    }

    /**
     * Reports the throwable, then either shows its message in a toast or, with showAlert, opens
     * the file in another app. The release is deferred to onResume while the fragment is not yet
     * resumed; otherwise runWhenResumed runs it once the fragment is visible.
     */
    private void handleError(boolean showAlert, Throwable t)
    {
        Crashlytics.logException(t);
        if (!showAlert)
        {
            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG)
                .show();
        }
        else
        {
            shareRecording();
        }
        Timber.e(t);


        if (!resumed)
        {
            pendingError = true;
        }
        else
        {
            runWhenResumed(presenter::releaseResources);
        }
    }

    /**
     * Lets method references such as presenter::releaseResources be passed to runWhenResumed.
     */
    private interface Action
    {
        void perform();
    }

    // Polls until the fragment is resumed, then runs the action after a short delay
    private void runWhenResumed(Action action)
    {
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // There is no retry limit: isVisible() is checked every 30 ms, then the action
                // waits 150 ms more.
                if(isVisible())
                {
                    delayHandler.postDelayed(action::perform, 150);
                }
                else
                {
                    delayHandler.postDelayed(this, 30);
                }
            }
        }, 30);
    }

}
