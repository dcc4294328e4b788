// Stand-in for jcplayer's JcPlayerView: a small bar (play/pause button, title, time) that plays
// its playlist with android.media.MediaPlayer. Nothing plays until the button is pressed.
// createNotification() shows no notification here; playback simply goes on until kill().
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JcPlayerView extends FrameLayout {
    private final List<JcAudio> playlist = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageButton button;
    private final TextView title;
    private final TextView time;
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private JcAudio current;
    private boolean prepared;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) return;
            JcStatus status = status();
            time.setText(format(status.getCurrentPosition()) + " / " + format(status.getDuration()));
            if (listener != null) listener.onTimeChanged(status);
            if (player.isPlaying()) handler.postDelayed(this, 1000);
        }
    };

    /**
     * Builds only a play/pause button, a title and a time label in code; jcplayer's own view
     * inflates a layout that also has previous and next buttons and a seek bar.
     */
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_media_play);
        button.setOnClickListener(v -> togglePlay());
        title = new TextView(context);
        time = new TextView(context);
        bar.addView(button);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(time);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initPlaylist(List<JcAudio> audios, JcPlayerManagerListener listener) {
        release();
        playlist.clear();
        playlist.addAll(audios);
        for (int i = 0; i < playlist.size(); i++) playlist.get(i).setPosition(i);
        this.listener = listener;
        title.setText(playlist.isEmpty() ? "" : playlist.get(0).getTitle());
        time.setText("");
    }

    /** The audio loaded in the player (playing or paused), or null. */
    public JcAudio getCurrentAudio() {
        return current;
    }

    public void removeAudio(JcAudio audio) {
        if (audio == current) release();
        playlist.remove(audio);
    }

    /** No notification in the stand-in. */
    public void createNotification() {
    }

    public void kill() {
        release();
        playlist.clear();
        listener = null;
    }

    private void togglePlay() {
        if (player != null && prepared) {
            if (player.isPlaying()) {
                player.pause();
                button.setImageResource(android.R.drawable.ic_media_play);
                if (listener != null) listener.onPaused(status());
            } else {
                player.start();
                button.setImageResource(android.R.drawable.ic_media_pause);
                if (listener != null) listener.onContinueAudio(status());
                handler.post(ticker);
            }
        } else if (player == null && !playlist.isEmpty()) {
            play(playlist.get(0));
        }
    }

    private void play(JcAudio audio) {
        release();
        current = audio;
        title.setText(audio.getTitle());
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPreparedAudio(status());
            mp.start();
            button.setImageResource(android.R.drawable.ic_media_pause);
            if (listener != null) listener.onPlaying(status());
            handler.post(ticker);
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletedAudio();
            int next = playlist.indexOf(audio) + 1;
            if (next > 0 && next < playlist.size()) play(playlist.get(next));
            else stopped();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            JcPlayerManagerListener l = listener;
            release();
            if (l != null) l.onJcpError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        try {
            player.setDataSource(audio.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            release();
            if (listener != null) listener.onJcpError(e);
        }
    }

    private void stopped() {
        JcStatus status = status();
        release();
        if (listener != null) listener.onStopped(status);
    }

    private JcStatus status() {
        if (player == null || !prepared) return new JcStatus(0, 0);
        return new JcStatus(player.getCurrentPosition(), player.getDuration());
    }

    private void release() {
        handler.removeCallbacks(ticker);
        if (player != null) player.release();
        player = null;
        prepared = false;
        current = null;
        button.setImageResource(android.R.drawable.ic_media_play);
    }

    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
