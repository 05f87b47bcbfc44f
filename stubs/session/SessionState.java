// Stand-in for the session library's player-info snapshot that DispatchTask kind 28 builds from a
// media1 session; it keeps every value it is given, and SessionStub.applyError sets playbackError.
package session;

import android.app.PendingIntent;
import android.util.Size;

import device.DeviceInfo;

import media.AudioAttributes;
import media.MediaItem;
import media.Metadata;
import media.Rating;

import player.PlayerError;

import java.util.List;

/**
 * The constructor stores each argument unchanged, with no null or range checks, and keeps the
 * caller's playlist list itself rather than a copy, so later changes to that list show through
 * this snapshot. playbackError is the only field that is not final, and it stays null until
 * something assigns it.
 */
public final class SessionState {
    public final int playerState;
    public final int mediaItemTransitionReason;
    public final long currentPosition;
    public final long contentPosition;
    public final long contentBufferedPosition;
    public final int discontinuityReason;
    public final int repeatMode;
    public final int shuffleMode;
    public final MediaItem currentMediaItem;
    public final List<MediaItem> playlist;
    public final Metadata playlistMetadata;
    public final int timelineChangeReason;
    public final Metadata volume;
    public final float playbackSpeed;
    public final float playbackPitch;
    public final AudioAttributes audioAttributes;
    public final int cueCount;
    public final DeviceInfo deviceInfo;
    public final Size videoSize;
    public final int deviceVolume;
    public final Size surfaceSize;
    public final boolean isPlaying;
    public final int playWhenReadyChangeReason;
    public final int currentWindowIndex;
    public final Object currentTracks;
    public final long seekForwardIncrement;
    public final long maxSeekToPreviousPosition;
    public final Object trackSelectionParameters;
    public final Metadata mediaMetadata;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    public final Rating playerError;
    public final PendingIntent sessionActivity;
    public PlayerError playbackError;

    public SessionState(int playerState, int mediaItemTransitionReason, long currentPosition,
            long contentPosition, long contentBufferedPosition, int discontinuityReason,
            int repeatMode, int shuffleMode, MediaItem currentMediaItem, List<MediaItem> playlist,
            Metadata playlistMetadata, int timelineChangeReason, Metadata volume,
            float playbackSpeed, float playbackPitch, AudioAttributes audioAttributes, int cueCount,
            DeviceInfo deviceInfo, Size videoSize, int deviceVolume, Size surfaceSize,
            boolean isPlaying, int playWhenReadyChangeReason, int currentWindowIndex,
            Object currentTracks, long seekForwardIncrement, long maxSeekToPreviousPosition,
            Object trackSelectionParameters, Metadata mediaMetadata, boolean playWhenReady,
            int playbackSuppressionReason, Rating playerError, PendingIntent sessionActivity) {
        this.playerState = playerState;
        this.mediaItemTransitionReason = mediaItemTransitionReason;
        this.currentPosition = currentPosition;
        this.contentPosition = contentPosition;
        this.contentBufferedPosition = contentBufferedPosition;
        this.discontinuityReason = discontinuityReason;
        this.repeatMode = repeatMode;
        this.shuffleMode = shuffleMode;
        this.currentMediaItem = currentMediaItem;
        this.playlist = playlist;
        this.playlistMetadata = playlistMetadata;
        this.timelineChangeReason = timelineChangeReason;
        this.volume = volume;
        this.playbackSpeed = playbackSpeed;
        this.playbackPitch = playbackPitch;
        this.audioAttributes = audioAttributes;
        this.cueCount = cueCount;
        this.deviceInfo = deviceInfo;
        this.videoSize = videoSize;
        this.deviceVolume = deviceVolume;
        this.surfaceSize = surfaceSize;
        this.isPlaying = isPlaying;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.currentWindowIndex = currentWindowIndex;
        this.currentTracks = currentTracks;
        this.seekForwardIncrement = seekForwardIncrement;
        this.maxSeekToPreviousPosition = maxSeekToPreviousPosition;
        this.trackSelectionParameters = trackSelectionParameters;
        this.mediaMetadata = mediaMetadata;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playerError = playerError;
        this.sessionActivity = sessionActivity;
    }
}
