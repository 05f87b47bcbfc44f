// Stand-in for the session library's media1 (MediaSessionCompat-side) session: keeps the player
// values it is given and reports them through its getters (DispatchTask kind 28 snapshots them).
package session;

import android.app.PendingIntent;
import android.util.Size;

import device.DeviceInfo;

import media.AudioAttributes;
import media.MediaItem;
import media.Metadata;
import media.Rating;

import player.PlayerError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each getter returns its public field as it stands, so a caller that assigns a field sees that
 * value from the matching getter, and isCommandAvailable is true only for command codes already
 * added to availableCommands.
 */
public final class Media1Session {
    public final Set<Integer> availableCommands = new HashSet<>();
    public Media1Callback callback;
    public int playerState;
    public long currentPosition;
    public long contentPosition;
    public int repeatMode;
    public int shuffleMode;
    public MediaItem currentMediaItem;
    public List<MediaItem> playlist = new ArrayList<>();
    public Metadata playlistMetadata = Metadata.EMPTY;
    public Metadata volume = Metadata.EMPTY;
    public float playbackSpeed = 1.0f;
    public AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    public DeviceInfo deviceInfo = DeviceInfo.DEFAULT;
    public Size videoSize;
    public int deviceVolume;
    public Size surfaceSize;
    public boolean playing;
    public int currentWindowIndex;
    public Object currentTracks;
    public long seekForwardIncrement;
    public long maxSeekToPreviousPosition;
    public Object trackSelectionParameters;
    public Metadata mediaMetadata = Metadata.EMPTY;
    public boolean playWhenReady;
    public int playbackSuppressionReason;
    public Rating playerError = Rating.DEFAULT;
    public PendingIntent sessionActivity;
    public PlayerError playbackError;

    public void setCallback(Media1Callback callback) { this.callback = callback; }
    public boolean isCommandAvailable(int command) { return availableCommands.contains(command); }
    public int getPlayerState() { return playerState; }
    public long getCurrentPosition() { return currentPosition; }
    public long getContentPosition() { return contentPosition; }
    public int getRepeatMode() { return repeatMode; }
    public int getShuffleMode() { return shuffleMode; }
    public MediaItem getCurrentMediaItem() { return currentMediaItem; }
    public List<MediaItem> getPlaylist() { return playlist; }
    public Metadata getPlaylistMetadata() { return playlistMetadata; }
    public Metadata getVolume() { return volume; }
    public float getPlaybackSpeed() { return playbackSpeed; }
    public AudioAttributes getAudioAttributes() { return audioAttributes; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public Size getVideoSize() { return videoSize; }
    public int getDeviceVolume() { return deviceVolume; }
    public Size getSurfaceSize() { return surfaceSize; }
    public boolean isPlaying() { return playing; }
    public int getCurrentWindowIndex() { return currentWindowIndex; }
    public Object getCurrentTracks() { return currentTracks; }
    public long getSeekForwardIncrement() { return seekForwardIncrement; }
    public long getMaxSeekToPreviousPosition() { return maxSeekToPreviousPosition; }
    public Object getTrackSelectionParameters() { return trackSelectionParameters; }
    public Metadata getMediaMetadata() { return mediaMetadata; }
    public boolean getPlayWhenReady() { return playWhenReady; }
    public int getPlaybackSuppressionReason() { return playbackSuppressionReason; }
    public Rating getPlayerError() { return playerError; }
    public PendingIntent getSessionActivity() { return sessionActivity; }
    public PlayerError getPlaybackError() { return playbackError; }
}
