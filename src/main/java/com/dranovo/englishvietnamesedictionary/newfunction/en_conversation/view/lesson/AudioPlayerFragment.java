/*
 * Plays one audio track at a time, from an app asset or a URL, with play/pause, a seek bar
 * measured in whole seconds, and speed steps of 0.1. getInstance hands out one static fragment, so
 * the MediaPlayer and the state flags outlive any single view. A track must first be loaded with
 * initDataSource; onPrepared then marks it initialized and the play button starts to work. A
 * Handler loop running every 100 ms pushes the position to the seek bar, the time label and the
 * listener. playDuration plays a clip, and a CountDownTimer pauses it after the given length. When
 * a track finishes, the listener is told and the same source is loaded again.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;

import java.io.IOException;

public class AudioPlayerFragment extends Fragment {
    private static final String TAG = "DUDU_AudioPlayerFragment";
    /**
     * Created lazily by getInstance and kept afterwards, so every caller shares one player.
     */
    static AudioPlayerFragment instance;
    /**
     * Null until the first initDataSource; each later load replaces it with a fresh player.
     */
    MediaPlayer mediaPlayer;
    SeekBar seek_bar;
    TextView tv_current_position, tv_length;
    RelativeLayout rl_play_pause, rl_speed_down, rl_speed_up;
    ImageView iv_play;
    TextView tv_speed;
    LinearLayout ll_media_player_preparing;
    /**
     * Compared in initDataSource so that asking again for the track currently playing is ignored.
     */
    private String currentUrl = "";
    /**
     * Set by resume and playDuration and cleared by pause and by a reload; the speed handlers read
     * it to pause a player that was not playing.
     */
    private boolean isPlaying;
    /**
     * False from the start of initDataSource until onPrepared runs; while false, play taps only
     * show a toast.
     */
    private boolean isInitialized;
    private static final float SPEED_STEP = 0.1f;
    private float speed = 1;
    private String SPEED_HEADER = "Speed: ";
    /**
     * Milliseconds saved by pause and sought to by resume; reset to 0 on reload and on completion.
     */
    private int pausedPosition;

    OnAudioPlayerListener onAudioPlayerListener;
    /**
     * Holds the timer from the last playDuration so that a newer clip can cancel it before the old
     * timer pauses the new clip.
     */
    CountDownTimer countDownTimer;

    /**
     * Returns the same fragment on every call, which lets the player state persist across view
     * recreation.
     */
    public static AudioPlayerFragment getInstance() {
        if (instance == null)
            instance = new AudioPlayerFragment();

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are looked up again each time a view is created, so they always point at
        // the newest view.
        View view = inflater.inflate(R.layout.fragment_audio_player, container, false);
        tv_current_position = view.findViewById(R.id.tv_current_position);
        tv_length = view.findViewById(R.id.tv_length);
        seek_bar = view.findViewById(R.id.seek_bar);
        rl_play_pause = view.findViewById(R.id.rl_play_pause);
        iv_play = view.findViewById(R.id.iv_play);
        rl_speed_up = view.findViewById(R.id.rl_speed_up);
        rl_speed_down = view.findViewById(R.id.rl_speed_down);
        tv_speed = view.findViewById(R.id.tv_speed);
        ll_media_player_preparing = view.findViewById(R.id.ll_media_player_preparing);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener serves both speed buttons; onViewClick tells them apart by view id.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        };

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isInitialized) {
                    Toast.makeText(getContext(), "Audio Player is not initialized yet", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any tap while not playing goes to resume, which starts from pausedPosition, or
                // from 0 after a load.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pause();
                    Toast.makeText(getContext(), "Audio has been paused", Toast.LENGTH_SHORT).show();
                } else {
                    resume();
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, because resume sets the max to duration / 1000. For
                // example, progress 75 seeks to 75000 ms. Only user drags seek, so the tracking
                // loop's own setProgress calls cause no seeks.
                if (mediaPlayer != null && fromUser) mediaPlayer.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rl_speed_up.setOnClickListener(onClickListener);
        rl_speed_down.setOnClickListener(onClickListener);
        // The first label uses String.valueOf and shows "Speed: 1.0"; later labels use %.1f, which
        // hides float drift such as 1.1000001.
        tv_speed.setText(SPEED_HEADER + String.valueOf(speed));
        timeTracking();

        // The fragment outlives its view, so the button icon and the preparing overlay are
        // restored from the saved flags.
        if (isPlaying) {
            if (iv_play != null) {
                iv_play.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
            }

            if (ll_media_player_preparing != null) {
                ll_media_player_preparing.setVisibility(View.GONE);
            }
        } else {
            // A player that is already prepared gets no onPrepared again, so its overlay stays
            // hidden.
            if (ll_media_player_preparing != null) {
                ll_media_player_preparing.setVisibility(isInitialized ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending tracking Runnable so the loop stops posting once the fragment is
        // destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    View.OnClickListener onClickListener;

    private void onViewClick(View view) {
        try {
            //speed control
            if (view.getId() == R.id.rl_speed_up) {
                if (mediaPlayer != null) {
                    speed += SPEED_STEP;
                    // Applied on a background thread; setSpeed on a paused player can also start
                    // it, so the thread pauses a paused player again once the speed is set.
                    new Thread(() -> {
                        try {
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                            if (!isPlaying) mediaPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                    tv_speed.setText(SPEED_HEADER + String.format("%.1f", speed));
                }
            } else if (view.getId() == R.id.rl_speed_down) {
                // Checked before subtracting, so speed always stays above zero; at that point the
                // tap only shows a toast.
                if (speed - SPEED_STEP <= 0) {
                    Toast.makeText(getContext(), "Can not decrease speed any more", Toast.LENGTH_SHORT).show();
                } else if (mediaPlayer != null) {
                    speed -= SPEED_STEP;
                    new Thread(() -> {
                        try {
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                            if (!isPlaying) mediaPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                    tv_speed.setText(SPEED_HEADER + String.format("%.1f", speed));
                }
            }

            // After either branch, a player that was not playing is also paused here on the
            // calling thread.
            if (!isPlaying && mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // String concatenation turns a null message into the text "null".
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void initDataSource(String audioUrl, boolean isFromAsset) {
        // A repeated request is skipped only while that same track is playing; the same URL while
        // paused reloads it from the start.
        if (currentUrl.equals(audioUrl) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            Toast.makeText(MyApplication.self(), "same as previous", Toast.LENGTH_SHORT).show();
            return;
        }

        currentUrl = audioUrl;
        isInitialized = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // The old player is stopped, reset and released, and a released player cannot be used
            // again, so a new one takes its place.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            pausedPosition = 0;
            seek_bar.setProgress(0);//replay
            isPlaying = false;
        }

        // restart position tracking if it was already running
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            timeTracking();
        }

        // The stream type is set before the data source and preparation, as MediaPlayer requires.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            if (isFromAsset) {
                // An asset sits inside the package file, so the descriptor is passed together with
                // its start offset and length.
                AssetFileDescriptor afd = MyApplication.self().getAssets().openFd(audioUrl);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(audioUrl);
            }

            // Preparation only readies the track: it marks it initialized, shows the play icon and
            // hides the overlay, but does not start playback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isInitialized = true;
                    if (iv_play != null)
                        iv_play.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);

                    if (ll_media_player_preparing != null)
                        ll_media_player_preparing.setVisibility(View.GONE);

                    if (seek_bar != null)
                        seek_bar.setProgress(0);
                }
            });

            // Returns at once; the player becomes usable only when onPrepared fires.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "initDataSource: " + e.getMessage());
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onAudioPlayerListener != null) {
                    onAudioPlayerListener.onCompletionListener();
                }

                // After completion isPlaying() is false, so the reload below is not skipped. The
                // track is rebuilt and waits, unstarted, at position 0.
                iv_play.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                pausedPosition = 0;

                //replay
                initDataSource(currentUrl, isFromAsset);
            }
        });
    }

    /**
     * Null until timeTracking first runs; initDataSource restarts the loop only when this is set.
     */
    private Handler mHandler;

    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isPlaying = false;
            // Saved in milliseconds; for example, a pause at 42000 ms makes resume seek back to
            // 42000.
            pausedPosition = mediaPlayer.getCurrentPosition();
            iv_play.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        }
    }

    private void resume() {
        try {
            // Duration and the seek bar max are refreshed on each resume. For example, 185000 ms
            // gives a max of 185 and a length label of "03:05".
            mediaPlayer.start();
            isPlaying = true;
            mediaPlayer.seekTo(pausedPosition);
            iv_play.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
            tv_length.setText(getMinuteSecond(mediaPlayer.getDuration() / 1000));
            seek_bar.setMax(mediaPlayer.getDuration() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both arguments are in seconds. For example, (12.5, 3.2) seeks to 12500 ms and pauses 3200 ms
     * later.
     */
    public void playDuration(double fromPositionSeconds, double length) {
        Log.d(TAG, String.format("playDuration: from %s, length %s", String.valueOf(fromPositionSeconds), String.valueOf(length)));
        if (mediaPlayer != null) {
            // Cancelling first keeps an earlier clip's timer from pausing this one.
            if (countDownTimer != null) countDownTimer.cancel();
            mediaPlayer.start();
            isPlaying = true;
            if (iv_play != null) iv_play.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
            mediaPlayer.seekTo((int) (fromPositionSeconds * 1000));
        }

        // A length of 0 (the last sentence) plays to the end.
        if (length <= 0) return;
        // The 50 ms ticks do nothing; only onFinish acts.
        countDownTimer = new CountDownTimer((long) (length * 1000), 50) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // use pause for resume - continue
                pause();
            }
        }.start();
    }

    /**
     * Old callbacks are removed first so that only one self-reposting Runnable is ever active.
     */
    private void timeTracking() {
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Truncated to whole seconds. For example, 61900 ms becomes 61, shown as
                    // "01:01", and the listener receives 61000.
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    seek_bar.setProgress(currentPosition);
                    tv_current_position.setText(getMinuteSecond(currentPosition));
                    if (onAudioPlayerListener != null) {
                        onAudioPlayerListener.onPositionUpdated(currentPosition * 1000);
                    }
                }
                // Reposts even while paused, so the loop keeps polling until its callbacks are
                // removed.
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    /**
     * Minutes are not wrapped into hours. For example, 125 gives "02:05" and 3725 gives "62:05".
     */
    private String getMinuteSecond(int second) {
        int minute = second / 60;
        second = second % 60;
        String result = "";
        @SuppressLint("DefaultLocale") String tSecond = String.format("%02d", second);
        @SuppressLint("DefaultLocale") String tMinute = String.format("%02d", minute);
        result = tMinute + ":" + tSecond;
        return result;
    }

    public void setOnAudioPlayerListener(OnAudioPlayerListener onAudioPlayerListener) {
        this.onAudioPlayerListener = onAudioPlayerListener;
    }

    /**
     * The host gets completion events and position updates every 100 ms during playback, in
     * whole-second steps given as milliseconds.
     */
    public interface OnAudioPlayerListener {
        void onCompletionListener();

        void onPositionUpdated(double currentPositionMillis);
    }
}
