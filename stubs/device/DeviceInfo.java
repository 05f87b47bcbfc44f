// Stand-in for the media library's playback device info (local or remote, and its volume
// range); DEFAULT is the fallback DispatchTask kind 28 uses.
package device;

public final class DeviceInfo {
    public static final DeviceInfo DEFAULT = new DeviceInfo(0, 0, 0);

    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public DeviceInfo(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }
}
