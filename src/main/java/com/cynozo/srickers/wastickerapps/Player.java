/*
 * Declares a playback control surface: play/pause, repeat mode, seeking by position or by window,
 * and queries for state, position, duration, buffering and timeline, plus a callback interface for
 * player events. DefaultEventListener gives every callback an empty body so that subclasses
 * implement only what they need. Most of its methods are final, which leaves only
 * onPlayerStateChanged and onPlayerError open to override.
 */
package com.cynozo.srickers.wastickerapps;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface Player {
    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    PlaybackParameters getPlaybackParameters();

    void stop();

    void release();

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    int getCurrentWindowIndex();

    int getNextWindowIndex();

    int getPreviousWindowIndex();

    long getTotalBufferedDuration();

    void seekToPosition(long positionMs);
    void seekTo(int windowIndex, long positionMs);

    Timeline getCurrentTimeline();

    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(PlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }

    /**
     * Declared abstract even though all nine callbacks have bodies, so it has to be subclassed
     * before it can be used.
     */
    abstract class DefaultEventListener implements EventListener {
        @Override
        public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        /**
         * Not final, so subclasses can react to play/pause and playback-state changes.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public final void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /**
         * Also overridable; by default a playback error is ignored.
         */
        @Override
        public void onPlayerError(PlaybackException error) {}

        @Override
        public final void onPositionDiscontinuity(int reason) {}

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public final void onSeekProcessed() {
        }
    }
}
