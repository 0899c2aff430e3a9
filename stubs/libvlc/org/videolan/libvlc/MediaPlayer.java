// Stand-in for libVLC's MediaPlayer: no decoding; it keeps play state, rate and time, advances
// time on a main-looper tick and fires libVLC's events on the calling thread.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

public class MediaPlayer {
    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104, Paused = 0x105, Stopped = 0x106, EndReached = 0x109,
                TimeChanged = 0x10b, LengthChanged = 0x111;
        public final int type;
        private final long value;

        public Event(int type, long value) {
            this.type = type;
            this.value = value;
        }

        public long getTimeChanged() {
            return value;
        }

        public long getLengthChanged() {
            return value;
        }
    }

    private static final long TICK = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VLCVout vout = new VLCVout();
    private final Runnable tick = this::tick;
    private EventListener listener;
    private boolean playing;
    private float rate = 1f;
    private long time, length;

    /**
     * The LibVLC argument is ignored and no native player is created.
     */
    public MediaPlayer(LibVLC vlc) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        length = media == null ? 0 : media.length;
        time = 0;
    }

    public void play() {
        if (playing) return;
        playing = true;
        // As libVLC, play after the end starts the media over.
        if (length > 0 && time >= length) time = 0;
        fire(Event.LengthChanged, length);
        fire(Event.Playing, 0);
        handler.removeCallbacks(tick);
        // Real libVLC reports time from decoding. Here, time only moves in 500 ms steps on the
        // main looper.
        handler.postDelayed(tick, TICK);
    }

    private void tick() {
        if (!playing) return;
        // Each step adds 500 × rate, cut to a whole number: at 1.5x that is 750 ms, at 0.75x it is
        // 375 ms.
        time += (long) (TICK * rate);
        // With length 0, time grows without limit and EndReached never fires.
        if (length > 0 && time >= length) {
            time = length;
            playing = false;
            fire(Event.TimeChanged, time);
            fire(Event.EndReached, 0);
            return;
        }
        fire(Event.TimeChanged, time);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        fire(Event.Paused, 0);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        time = 0;
        fire(Event.Stopped, 0);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    /**
     * The fast flag is ignored. The jump happens at once and TimeChanged fires before this
     * returns, with the time clamped to between 0 and the length.
     */
    public void setTime(long time, boolean fast) {
        if (time < 0) time = 0;
        if (length > 0 && time > length) time = length;
        this.time = time;
        fire(Event.TimeChanged, time);
    }

    public long getTime() {
        return time;
    }

    public VLCVout getVLCVout() {
        return vout;
    }

    /**
     * Only the tick and the listener are dropped; there are no native resources to free, unlike
     * the real player's release.
     */
    public void release() {
        playing = false;
        handler.removeCallbacks(tick);
        listener = null;
    }

    private void fire(int type, long value) {
        if (listener != null) listener.onEvent(new Event(type, value));
    }
}
