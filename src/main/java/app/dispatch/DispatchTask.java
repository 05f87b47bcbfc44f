/*
 * Runs one of many small jobs as a Runnable, picked by an integer kind and applied to a target
 * object with one argument, so callers can post varied work to handlers, threads or runOnUiThread
 * through one class. The jobs cover refreshing the track catalogue, now-playing text and device
 * pairing on the activity, working out the current network type, releasing wake and Wi-Fi locks,
 * applying player state once internal operations are acknowledged, and wiring media sessions and
 * controllers. Some kinds chain: kinds 19 and 21 start threads that run kinds 20 and 22, and kind
 * 13 posts its follow-up UI work through runOnUiThread. run() reads the three final fields and
 * never writes them, so a job carries no state of its own between runs.
 */
package app.dispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.lifecycle.p0_2;

import com.montynetwork.montysoundstv.R;
import com.montysounds.radio.MainActivity;

import playback.PlaybackEvents;
import playback.PlayerHolder;

import media.AudioAttributes;
import media.MediaItem;
import media.Metadata;
import media.Period;
import media.Rating;
import media.Timeline;
import media.Transform;

import app.actions.ActivityTaskRunnable;
import app.actions.DelayedTask;
import app.actions.PairingException;
import app.actions.PlaylistEntry;
import app.actions.RefreshRunnable;
import app.actions.RefreshTask;
import app.actions.TrackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import common.Assertions;

import device.DeviceInfo;

import events.EventDispatcher;
import events.EventTime;

import fonts.TypefaceListener;

import futures.AsyncFuture;
import futures.CancelledState;
import futures.DelegateFuture;
import futures.FutureHolder;
import futures.ImmediateResult;

import pairing.PairingCode;

import results.PollResult;

import support.ConnectivityReceiver;
import support.DefaultListenerHost;
import support.SerialRunner;

import updates.PendingUpdate;

import util.BuildInfo;
import util.Latch;
import util.LockTask;
import util.Logger;
import util.NetworkMonitor;
import util.NetworkTypeCallback;
import util.Transformer;
import util.Update;
import util.WorkerThread;

import player.ArrayTimeline;
import player.MediaItemEvent;
import player.Pending;
import player.PlayerBundle;
import player.PlayerImpl;
import player.PlayerState;
import player.SourceHolder;
import player.StatsSnapshot;

import session.CallbackRegistration;
import session.Connection;
import session.ConnectionListener;
import session.ControllerCallback;
import session.ControllerCompat;
import session.ControllerInfo;
import session.Media1Callback;
import session.Media1Session;
import session.ResultCallback;
import session.SessionDelegate;
import session.SessionResult;
import session.SessionState;
import session.SessionStub;
import session.SessionUpdate;

import compat.ControllerImpl;
import compat.FrameworkCallback;
import compat.PlaylistLoader;
import compat.SessionBinder;
import compat.SessionImpl;
import compat.SessionInterface;
import compat.StubCallback;

import source.MediaPeriodId;

/**
 * Immutable job record: the kind decides how run() casts target and argument, so a kind paired
 * with objects of the wrong types fails with ClassCastException only when it runs, not when it is
 * built.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); the values 0 to 28 have their own cases and any other value
     * falls to the default, which resolves a session result future.
     */
    public final int kind;
    /**
     * The object the job acts on; its expected type depends on kind.
     */
    public final Object target;
    /**
     * The single input to the job, such as a media item, a pairing code, a Context or a flag
     * shared with the code that posted the job.
     */
    public final Object argument;

    /**
     * Note the parameter order target, argument, kind, which differs from the field order.
     */
    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs the branch for kind on the calling thread; each case casts target and argument to the
     * types it needs and returns.
     */
    @Override
    public final void run() {
        // Starting value for kind 17: it survives only when the mobile subtype is 1 or 2, since
        // those cases leave the switch without assigning.
        int networkType = 3;
        // Window index passed to applyState in kind 23; stays -1 unless a reported discontinuity
        // is kept.
        int returnValue = -1;
        // Used only by kind 23: cleared when a pending discontinuity is dropped or none is
        // pending.
        boolean updatePlayback = true;
        switch (this.kind) {
            case 0: {
                // Wraps the listener in an adapter bound to its host before adding it to the
                // host's list.
                ListenerHost host = (DefaultListenerHost) this.target;
                ListenerTarget listenerTarget = (ListenerTarget) this.argument;
                host.listeners.add(new ListenerAdapter(listenerTarget, host));
                return;
            }
            // Hands the loaded typeface to the listener on whatever thread runs this job.
            case 1:
                ((TypefaceListener) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
            case 2: {
                // Forwards the new media item to the listener held in the loader's payload, which
                // must be a PlaybackEvents.
                PlaylistLoader loader = (PlaylistLoader) this.target;
                MediaItem item = (MediaItem) this.argument;
                ((PlaybackEvents) loader.payload).listener.onMediaItemChanged(item);
                return;
            }
            case 3: {
                // The current item is stored before event 25 is sent, so listeners that read the
                // player during the event already see the new item.
                PlayerHolder playerHolder = (PlayerHolder) this.target;
                MediaItem item = (MediaItem) this.argument;
                PlayerBundle playerBundle = playerHolder.bundle;
                String buildInfo = BuildInfo.DESCRIPTION;
                PlayerImpl playerImpl = playerBundle.player;
                playerImpl.currentMediaItem = item;
                playerImpl.eventListeners.sendEvent(25, new MediaItemEvent(item));
                return;
            }
            case 4: {
                PlayerHolder playerHolder = (PlayerHolder) this.target;
                StatsSnapshot stats = (StatsSnapshot) this.argument;
                // Taking the lock once makes earlier writes to the snapshot visible here.
                synchronized (stats) {
                }
                // The event time is built for the queue tracker's reading period, and the stats
                // reach listeners inside a ResultCallback sent under event 1020.
                PlayerBundle playerBundle = playerHolder.bundle;
                String buildInfo = BuildInfo.DESCRIPTION;
                EventDispatcher dispatcher = playerBundle.player.eventDispatcher;
                EventTime eventTime = dispatcher.createEventTime((MediaPeriodId) dispatcher.queueTracker.readingPeriod);
                dispatcher.send(eventTime, 1020, new ResultCallback(eventTime, stats));
                return;
            }
            case 5: {
                PlayerHolder playerHolder = (PlayerHolder) this.target;
                Pending pending = (Pending) this.argument;
                PlayerBundle playerBundle = playerHolder.bundle;
                String buildInfo = BuildInfo.DESCRIPTION;
                // Hands the pending work to the player's pending holder through the static
                // PlaylistLoader.dispatch helper.
                PlaylistLoader.dispatch(playerBundle.player.pendingHolder, pending);
                return;
            }
            case 6: {
                SerialRunner runner = (SerialRunner) this.target;
                Runnable task = (Runnable) this.argument;
                runner.getClass();
                // The finally block schedules the next queued task even when this one throws, so
                // one failing task cannot stall the runner; the exception still propagates after
                // scheduling.
                try {
                    task.run();
                } finally {
                    runner.scheduleNext();
                }
                return;
            }
            case 7: {
                Context context = (Context) this.target;
                Latch latch = (Latch) this.argument;
                // The audio manager is stored in the static field before the latch opens, so a
                // thread released by the latch finds the field already set.
                Assertions.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                latch.open();
                return;
            }
            case 8: {
                MainActivity main = (MainActivity) this.target;
                ArrayList loadedTracks = (ArrayList) this.argument;
                // Clears the loading flag, then replaces the activity's track list with the loaded
                // tracks in place, keeping the same list instance.
                main.catalogueLoading = false;
                main.tracks.clear();
                main.tracks.addAll(loadedTracks);
                TrackAdapter trackAdapter = main.trackAdapter;
                // The adapter keeps its own list, so it is cleared, refilled from the activity's
                // tracks and then notified so the view redraws from the new contents.
                trackAdapter.tracks.clear();
                if (main.tracks != null) {
                    trackAdapter.tracks.addAll(main.tracks);
                }
                trackAdapter.base.notifyDataSetChanged();
                // The playback controller's playlist is seeded from the catalogue only when it is
                // empty, so a playlist already set is not replaced.
                if (main.playbackController != null && main.playbackController.playlist.isEmpty()) {
                    main.playbackController.setPlaylist(main.tracks);
                }
                main.trackCountText.setText(main.formatTrackCount(main.tracks.size()));
                // While browsing with an overlay present the library view is rebuilt; otherwise
                // the radio artwork is refreshed for the current now-playing text.
                if (main.browsing && main.overlayLayer != null) {
                    main.showLibrary();
                } else if (main.nowPlayingText != null) {
                    main.updateRadioArtwork(main.nowPlayingText.getText().toString());
                }
                return;
            }
            case 9: {
                MainActivity main3 = (MainActivity) this.target;
                PlaylistEntry playlist = (PlaylistEntry) this.argument;
                // Collects the tracks that belong to the chosen playlist and opens them as a list
                // titled with the playlist's name.
                ArrayList arrayList = main3.tracksInPlaylist(playlist);
                main3.showTrackList(playlist.title, arrayList, arrayList, new ActivityTaskRunnable(main3, 4), true, -1);
                return;
            }
            case 10: {
                MainActivity main2 = (MainActivity) this.target;
                PairingCode pairingCode = (PairingCode) this.argument;
                // Shows the account screen, then schedules the first pairing poll; intervalSeconds
                // is turned into milliseconds as a long, so 5 seconds gives 5000.
                main2.showAccountScreen();
                main2.schedulePairPoll(pairingCode.intervalSeconds * 1000L);
                return;
            }
            case 11: {
                MainActivity main4 = (MainActivity) this.target;
                Exception exception = (Exception) this.argument;
                // Shows a long toast with the activity's message text for the exception.
                Toast.makeText(main4, main4.errorMessage(exception), Toast.LENGTH_LONG).show();
                return;
            }
            case 12: {
                RefreshRunnable refreshRunnable = (RefreshRunnable) this.target;
                PlaylistLoader loader = (PlaylistLoader) this.argument;
                MainActivity mainActivity = refreshRunnable.activity;
                // When the trimmed title is empty the live_web_radio string is shown instead,
                // while updateRadioArtwork still receives the empty string.
                String trimmedOrEmpty = MainActivity.trimOrEmpty((String) loader.title);
                mainActivity.nowPlayingText.setText(trimmedOrEmpty.isEmpty() ? mainActivity.getString(R.string.live_web_radio) : trimmedOrEmpty);
                mainActivity.updateRadioArtwork(trimmedOrEmpty);
                // The payload holds the history lines; an empty list shows history_unavailable
                // instead.
                List<String> list = (List) loader.payload;
                if (list.isEmpty()) {
                    mainActivity.historyText.setText(R.string.history_unavailable);
                } else {
                    // Each entry gets a bullet prefix and entries are separated by newlines with
                    // none at the end, so entries A and B give a bullet line for A, a newline,
                    // then a bullet line for B.
                    StringBuilder sb = new StringBuilder();
                    for (String str : list) {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append("•  ");
                        sb.append(str);
                    }
                    mainActivity.historyText.setText(sb.toString());
                }
                return;
            }
            case 13: {
                RefreshRunnable refreshRunnable3 = (RefreshRunnable) this.target;
                PairingCode pairingCode2 = (PairingCode) this.argument;
                MainActivity mainActivity3 = refreshRunnable3.activity;
                try {
                    // Polls the account store for this pairing code; every UI change that follows
                    // is posted with runOnUiThread rather than made here.
                    PollResult pollResult = mainActivity3.accountStore.poll(pairingCode2);
                    String status = pollResult.status;
                    // On success the pairing session and status are cleared and RefreshTask kind 0
                    // is posted.
                    if (pollResult.success) {
                        mainActivity3.pairingSession = null;
                        mainActivity3.pairingStatus = "";
                        mainActivity3.runOnUiThread(new RefreshTask(refreshRunnable3, 0));
                    } else {
                        // An expired or unknown code ends the pairing session with one of two
                        // fixed messages, chosen by polishUi, and ActivityTaskRunnable kind 12 is
                        // posted to show it.
                        if ("expired".equals(status) || "not_found".equals(status)) {
                            mainActivity3.pairingSession = null;
                            mainActivity3.pairingStatus = mainActivity3.polishUi
                                    ? "Ten kod parowania wygasł. Wygeneruj nowy kod."
                                    : "This pairing code has expired. Generate a new code.";
                            mainActivity3.runOnUiThread(new ActivityTaskRunnable(mainActivity3, 12));
                        } else {
                            // Any other status keeps polling: slow_down waits 5000 ms, otherwise
                            // the code's interval with a floor of 3 seconds, so an interval of 2
                            // gives 3000 ms and 10 gives 10000 ms.
                            long delayMs = "slow_down".equals(status) ? 5000L : 1000L * Math.max(3, pairingCode2.intervalSeconds);
                            mainActivity3.runOnUiThread(new DelayedTask(refreshRunnable3, delayMs));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from polling becomes the pairing status text, and RefreshTask
                    // kind 1 is posted to show it.
                    mainActivity3.pairingStatus = mainActivity3.errorMessage(e);
                    mainActivity3.runOnUiThread(new RefreshTask(refreshRunnable3, 1));
                }
                return;
            }
            case 14: {
                RefreshRunnable refreshRunnable2 = (RefreshRunnable) this.target;
                Throwable cause = (PairingException) this.argument;
                MainActivity mainActivity2 = refreshRunnable2.activity;
                String detailMessage = cause.getMessage();
                // Signs out with the pairing exception's message, which getMessage may return as
                // null.
                mainActivity2.signOut(detailMessage);
                return;
            }
            case 15: {
                Transformer transformer = (Transformer) this.target;
                // The transform's result replaces the shared state before anything is posted, so
                // the state changes even when no update can be delivered.
                Object state = transformer.state = ((Transform) this.argument).apply(transformer.state);
                Update update = new Update(transformer, state, 1);
                WorkerThread workerThread = (WorkerThread) transformer.worker;
                // The Update is posted only while the worker's looper thread is alive; otherwise
                // it is dropped.
                if (workerThread.handler.getLooper().getThread().isAlive()) {
                    workerThread.post(update);
                }
                return;
            }
            case 16: {
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                Context context = (Context) this.argument;
                // Registers for the connectivity-change broadcast; each change reaches a
                // ConnectivityReceiver built with 1 and this monitor.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new ConnectivityReceiver(1, networkMonitor), intentFilter);
                return;
            }
            case 17: {
                ConnectivityReceiver receiver = (ConnectivityReceiver) this.target;
                Context context = (Context) this.argument;
                NetworkMonitor networkMonitor = (NetworkMonitor) receiver.owner;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Maps the active network to the monitor's network type codes; 0 when it cannot be read.
                resolved: {
                    // Control leaves this block, reaching the assignment of 0 below, when the
                    // connectivity manager is absent, when reading network info throws
                    // SecurityException, or for subtype 20 below API 29.
                    unreadable: {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                break unreadable;
                            }
                            // No active network, or one that is not connected, maps to 1.
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            // getType follows ConnectivityManager constants: 1 (Wi-Fi) maps to 2,
                            // 6 (WiMAX) to 5, 9 (Ethernet) to 7 and any other type to 8, while the
                            // mobile types 0, 4 and 5 fall through to the subtype switch.
                            int type = activeNetworkInfo.getType();
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                            break resolved;
                                        }
                                        networkType = 7;
                                        break resolved;
                                    }
                                    networkType = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes follow TelephonyManager network types: 1 and 2 keep the
                            // starting 3, the listed values from 3 to 17 give 4, 13 gives 5, 18
                            // gives 2, 20 gives 9 from API 29, and any value not listed, such as
                            // 16 or 19, gives 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    networkType = 2;
                                    break resolved;
                                case 20:
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkType = 9;
                                        break resolved;
                                    }
                                    // Below API 29 subtype 20 only leaves the switch, so it ends
                                    // up as 0 like an unreadable network.
                                    break;
                                default:
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    networkType = 0;
                }
                // On API 31 and later a type of 5 is not applied here directly: a telephony
                // callback is registered on the monitor's executor and unregistered at once, and
                // only a RuntimeException from that pair applies 5.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.getClass();
                        NetworkTypeCallback callback = new NetworkTypeCallback(networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e) {
                        networkMonitor.applyNetworkType(5);
                    }
                } else {
                    // In every other case the resolved code is applied to the monitor directly.
                    networkMonitor.applyNetworkType(networkType);
                }
                return;
            }
            case 18: {
                AsyncFuture futureHolder = (FutureHolder) this.target;
                Future future = (DelegateFuture) this.argument;
                // When the holder has already ended cancelled, the delegate is cancelled too,
                // without interrupting it if it is running.
                if (futureHolder.result instanceof CancelledState) {
                    future.cancel(false);
                }
                return;
            }
            case 19: {
                LockTask lockTask = (LockTask) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                PlaylistLoader holder = (PlaylistLoader) lockTask.holder;
                holder.getClass();
                // The release thread starts only if the flag is still set here; kind 20 checks it
                // again before releasing.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchTask(holder, atomicBoolean, 20), "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            case 20: {
                PlaylistLoader playerHolder4 = (PlaylistLoader) this.target;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.argument;
                // Checking the flag a second time while holding the loader's monitor means a flag
                // cleared after the thread started stops the release; a null wake lock is skipped.
                synchronized (playerHolder4) {
                    if (atomicBoolean2.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock)
                                playerHolder4.payload;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            case 21: {
                LockTask lockTask = (LockTask) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                PlaylistLoader holder = (PlaylistLoader) lockTask.holder;
                holder.getClass();
                // Same pattern as kind 19, but the release thread runs kind 22 for the Wi-Fi lock.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchTask(holder, atomicBoolean, 22), "ExoPlayer:WifiLockManager").start();
                }
                return;
            }
            case 22: {
                PlaylistLoader playerHolder3 = (PlaylistLoader) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                // The flag is checked again under the loader's monitor, so a flag cleared after
                // the thread started stops the release; a null Wi-Fi lock is skipped.
                synchronized (playerHolder3) {
                    if (atomicBoolean.get()) {
                        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) playerHolder3.payload;
                        if (wifiLock != null) {
                            wifiLock.release();
                        }
                    }
                }
                return;
            }
            case 23: {
                PlayerImpl playerImpl = (PlayerImpl) this.target;
                PendingUpdate update = (PendingUpdate) this.argument;
                // Each update carries the operations it acknowledges; with 3 outstanding and an
                // update carrying 2, 1 remains, so only the discontinuity is recorded and the
                // state waits for a later update that brings the count to 0.
                int remainingAcks = playerImpl.pendingOperationAcks -= update.operationAcks;
                // A discontinuity is remembered across updates, so one reported by an earlier
                // update is still applied when the count later reaches 0.
                if (update.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason;
                    playerImpl.pendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    Timeline timeline = ((PlayerState) update.state).timeline;
                    // Going from a non-empty to an empty timeline resets the masking window index
                    // to -1 and its position to 0.
                    if (!playerImpl.state.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1;
                        playerImpl.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The new timeline's child timelines are copied one to one onto the source
                        // holders, in order; checkState rejects a count mismatch.
                        List list = Arrays.asList(((ArrayTimeline) timeline).timelines);
                        Assertions.checkState(list.size() == playerImpl.sourceHolders.size());
                        for (int index = 0; index < list.size(); index++) {
                            ((SourceHolder) playerImpl.sourceHolders.get(index)).timeline = (Timeline) list.get(index);
                        }
                    }
                    boolean pendingDiscontinuity = playerImpl.pendingDiscontinuity;
                    // Long.MIN_VALUE + 1 stays the position unless a reported discontinuity is
                    // kept.
                    long positionMs = -9223372036854775807L;
                    if (pendingDiscontinuity) {
                        // A pending discontinuity is dropped when both timelines are empty, or
                        // when the period is unchanged and the new position equals the requested
                        // one.
                        int bothEmpty = ((PlayerState) update.state).timeline.isEmpty() && playerImpl.state.timeline.isEmpty() ? 1 : 0;
                        boolean samePeriod = ((PlayerState) update.state).periodId.sameAs(playerImpl.state.periodId);
                        int samePosition = ((PlayerState) update.state).positionUs == playerImpl.state.requestedPositionUs ? 1 : 0;
                        if (bothEmpty != 0 || samePeriod && samePosition != 0) {
                            updatePlayback = false;
                        }
                        if (updatePlayback) {
                            // For a kept discontinuity the current window index is read before
                            // applyState replaces the state.
                            returnValue = playerImpl.getCurrentWindowIndexInternal();
                            // Outside sub-periods the position is the new position plus the window
                            // offset of the period found by its uid in the new timeline; with an
                            // empty timeline or a sub-period the raw position is used.
                            if (!timeline.isEmpty() && !((PlayerState) update.state).periodId.isSubPeriod()) {
                                PlayerState newState = (PlayerState) update.state;
                                MediaPeriodId periodId = newState.periodId;
                                long positionUs = newState.positionUs;
                                Object uid = periodId.uid;
                                Period period = playerImpl.period;
                                timeline.getPeriodByUid(uid, period);
                                positionMs = positionUs + period.windowOffset;
                            } else {
                                positionMs = ((PlayerState) update.state).positionUs;
                            }
                        }
                    } else {
                        positionMs = -9223372036854775807L;
                        returnValue = -1;
                        updatePlayback = false;
                    }
                    // The flag is cleared before applyState so a discontinuity is passed on once;
                    // the reason field keeps its last value.
                    playerImpl.pendingDiscontinuity = false;
                    playerImpl.applyState((PlayerState) update.state, 1, updatePlayback, playerImpl.pendingDiscontinuityReason, positionMs, returnValue, false);
                }
                return;
            }
            case 24:
                ((p0_2) this.target).o((SessionUpdate) this.argument);
                return;
            case 25: {
                ControllerCompat controllerCompat = (ControllerCompat) this.target;
                SessionBinder binder = (SessionBinder) this.argument;
                // A new registration for the binder replaces any earlier one on the controller.
                CallbackRegistration registration = new CallbackRegistration(controllerCompat.context, binder);
                controllerCompat.registration = registration;
                ControllerCallback callback = controllerCompat.callback;
                Handler handler = controllerCompat.host.handler;
                // The callbacks set rejects duplicates, so registering the same callback twice
                // only logs a warning.
                if (((Set) registration.callbacks).add(callback)) {
                    if (handler == null) {
                        // With no host handler, a Handler is created for the looper of the thread
                        // running this job, which therefore must have one.
                        handler = new Handler();
                    }
                    callback.attach(handler);
                    ControllerImpl controllerImpl = (ControllerImpl) registration.token;
                    MediaController controller = controllerImpl.controller;
                    FrameworkCallback frameworkCallback = callback.frameworkCallback;
                    frameworkCallback.getClass();
                    controller.registerCallback(frameworkCallback, handler);
                    // Under the controller's lock: when a session interface is available the
                    // callback is registered through a new StubCallback and sent event 13;
                    // otherwise it is queued in pending with no stub.
                    synchronized (controllerImpl.lock) {
                        SessionInterface sessionInterface = controllerImpl.provider.get();
                        if (sessionInterface != null) {
                            StubCallback stubCallback = new StubCallback(callback);
                            controllerImpl.stubs.put(callback, stubCallback);
                            callback.stubCallback = stubCallback;
                            try {
                                sessionInterface.registerCallback(stubCallback);
                                callback.notifyEvent(13, null);
                            } catch (RemoteException | SecurityException e) {
                                // A RemoteException or SecurityException is only logged; the
                                // framework callback registered above stays in place.
                                Logger.error("MediaControllerCompat", "Dead object in registerCallback.", e);
                            }
                        } else {
                            callback.stubCallback = null;
                            controllerImpl.pending.add(callback);
                        }
                    }
                } else {
                    Logger.warn("MediaControllerCompat", "the callback has already been registered");
                }
                return;
            }
            case 26: {
                Connection connection = (Connection) this.target;
                ConnectionListener listener = (ConnectionListener) this.argument;
                // The listener hears of the connection only if it has not been released by the
                // time this job runs.
                if (!connection.released) {
                    listener.onConnection(connection);
                }
                return;
            }
            case 27: {
                SessionStub sessionStub = (SessionStub) this.target;
                Runnable runnable = (Runnable) this.argument;
                sessionStub.getClass();
                // Runs the wrapped runnable on whatever thread runs this job.
                runnable.run();
                return;
            }
            case 28: {
                SessionStub settingsSessionStub =
                        (SessionStub) this.target;
                Media1Session mediaSession =
                        (Media1Session) this.argument;
                SessionDelegate mediaSessionImplBase =
                        settingsSessionStub.helper;
                // The media1 session and its callback are stored on the stub, the session is
                // connected through the binder and the framework session is activated before the
                // state snapshot is taken.
                settingsSessionStub.media1Session = mediaSession;
                Media1Callback
                        media1Callback = new Media1Callback(settingsSessionStub, mediaSession);
                mediaSession.setCallback(media1Callback);
                settingsSessionStub.media1Callback = media1Callback;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from connecting is logged and setup continues, so the
                    // framework session is still set active.
                    mediaSessionImplBase.binder.connect(0, mediaSession);
                } catch (RemoteException e) {
                    Logger.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((SessionImpl) mediaSessionImplBase.session.impl).frameworkSession.setActive(true);
                // Snapshot of the media1 session's player; each isCommandAvailable check
                // substitutes a default, such as Metadata.EMPTY or a speed of 1.0, when that
                // command is not available.
                settingsSessionStub.sessionState =
                        new SessionState(
                                mediaSession.getPlayerState(),
                                0,
                                mediaSession.getCurrentPosition(),
                                mediaSession.getContentPosition(),
                                mediaSession.getContentPosition(),
                                0,
                                mediaSession.getRepeatMode(),
                                mediaSession.getShuffleMode(),
                                mediaSession.getCurrentMediaItem(),
                                mediaSession.getPlaylist(),
                                mediaSession.getPlaylistMetadata(),
                                0,
                                mediaSession.isCommandAvailable(18)
                                        ? mediaSession.getVolume()
                                        : Metadata.EMPTY,
                                mediaSession.isCommandAvailable(22)
                                        ? mediaSession.getPlaybackSpeed()
                                        : 1.0f,
                                1.0f,
                                mediaSession.isCommandAvailable(21)
                                        ? mediaSession.getAudioAttributes()
                                        : AudioAttributes.DEFAULT,
                                0,
                                mediaSession.isCommandAvailable(28)
                                        ? mediaSession.getDeviceInfo()
                                        : DeviceInfo.DEFAULT,
                                mediaSession.getVideoSize(),
                                mediaSession.isCommandAvailable(23)
                                        ? mediaSession.getDeviceVolume()
                                        : 0,
                                mediaSession.getSurfaceSize(),
                                mediaSession.isPlaying(),
                                1,
                                mediaSession.getCurrentWindowIndex(),
                                mediaSession.getCurrentTracks(),
                                mediaSession.getSeekForwardIncrement(),
                                mediaSession.getMaxSeekToPreviousPosition(),
                                mediaSession.getTrackSelectionParameters(),
                                mediaSession.getMediaMetadata(),
                                mediaSession.getPlayWhenReady(),
                                mediaSession.getPlaybackSuppressionReason(),
                                mediaSession.isCommandAvailable(30)
                                        ? mediaSession.getPlayerError()
                                        : Rating.DEFAULT,
                                mediaSession.getSessionActivity());
                // The playback error is applied after the snapshot is stored.
                settingsSessionStub.applyError(mediaSession.getPlaybackError());
                return;
            }
            default: {
                // Every kind not listed above lands here: the result future is read and its code
                // and extras are sent to the receiver.
                ImmediateResult resultFuture = (ImmediateResult) this.target;
                ResultReceiver receiver = (ResultReceiver) this.argument;
                SessionResult result;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // get() blocks until the future completes; the result is then checked by
                    // checkNotNull.
                    result = (SessionResult) resultFuture.get();
                    Assertions.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Logger.logWarning("MediaSessionLegacyStub", "Custom command cancelled", e);
                    // Cancellation is reported with result code 1 and a failure or interrupt with
                    // -1, so the receiver always gets an answer.
                    result = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    Logger.logWarning("MediaSessionLegacyStub", "Custom command failed", e);
                    result = new SessionResult(-1);
                }
                receiver.send(result.resultCode, result.extras);
                return;
            }
        }
    }

    /**
     * Builds a kind 27 job that runs the runnable; the ControllerInfo argument is not stored.
     */
    public DispatchTask(SessionStub sessionStub, ControllerInfo controllerInfo, Runnable runnable) {
        this.kind = 27;
        this.target = sessionStub;
        this.argument = runnable;
    }
}
