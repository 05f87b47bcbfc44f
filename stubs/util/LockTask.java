// Stand-in for the media library's wake/Wi-Fi lock manager task: holds the compat.PlaylistLoader
// whose payload is the PowerManager.WakeLock or WifiManager.WifiLock that DispatchTask kinds 19-22
// release.
package util;

public final class LockTask {
    public final Object holder;

    public LockTask(Object holder) {
        this.holder = holder;
    }
}
