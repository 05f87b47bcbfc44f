/*
 * Checks DispatchTask, which runs one of many actions on a target and an argument, chosen by an
 * integer kind, and also checks its constructor taking a Runnable. Most tests capture outcomes in
 * the shared events list. record registers a kind 0 listener on a DefaultListenerHost that appends
 * the flag and then the event, so entries come in pairs. Robolectric shadows provide the
 * connectivity, telephony, power and Wi-Fi services, and the main Looper is idled where the code
 * posts to it.
 */
package app.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.*;
import android.telephony.TelephonyManager;
import common.Assertions;
import compat.*;
import device.DeviceInfo;
import fonts.TypefaceListener;
import futures.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import player.*;
import playback.*;
import session.*;
import source.MediaPeriodId;
import support.*;
import updates.PendingUpdate;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryDispatchTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * JUnit creates a new instance for each test, so this list starts empty in every test.
   */
  private final List<Object> events = new ArrayList<>();

  /**
   * Synchronous, so an exception from the chosen branch reaches the caller.
   */
  private static void run(Object target, Object argument, int kind) {
    new DispatchTask(target, argument, kind).run();
  }

  /**
   * Returns the host so that calls such as record(...).sendEvent can be chained.
   */
  private <T extends DefaultListenerHost> T record(T host) {
    run(host, (ListenerTarget) (flag, event) -> { events.add(flag); events.add(event); }, 0);
    return host;
  }

  /**
   * Kind 0 registers, so sendEvent(9, "e") adds 9 and "e". Kind 1 passes the typeface to the
   * listener, and kind 2 passes the item on through the loader's events consumer.
   */
  @Test
  public void kinds0To5HandOn() {
    record(new DefaultListenerHost()).sendEvent(9, "e");
    run((TypefaceListener) events::add, Typeface.MONOSPACE, 1);
    MediaItem item = new MediaItem("id", "uri");
    run(new PlaylistLoader("t", new PlaybackEvents(events::add)), item, 2);
    assertEquals(asList(9, "e", Typeface.MONOSPACE, item), events);
    PlayerImpl p = new PlayerImpl();
    PlayerHolder holder = new PlayerHolder(new PlayerBundle(p));
    // This listener reports p.currentMediaItem when called, so entry 4 being item shows that kind
    // 3 sets the current item before notifying.
    run(p.eventListeners, (ListenerTarget) (flag, e) -> events.add(p.currentMediaItem), 0);
    run(holder, item, 3);
    assertSame(item, events.get(4));
    Object reading = p.eventDispatcher.queueTracker.readingPeriod = new MediaPeriodId("r");
    record(p.eventDispatcher.listeners);
    StatsSnapshot stats = new StatsSnapshot();
    // Kind 4 sends flag 1020 with a ResultCallback carrying the stats and an event time built on
    // the reading period.
    run(holder, stats, 4);
    ResultCallback sent = (ResultCallback) events.get(6);
    assertEquals(1020, events.get(5));
    assertSame(stats, sent.stats);
    assertSame(reading, sent.eventTime.periodId);
    Pending pending = new Pending(1);
    // Kind 5 places the payload in the player's pending holder.
    run(holder, pending, 5);
    assertSame(pending, p.pendingHolder.payload);
  }

  /**
   * SerialRunner submits its work through queue::add. The first task throws, yet the second is
   * still queued and runs, so the runner moves on after a failure. Kind 6 with a null target
   * throws NullPointerException before its Runnable runs.
   */
  @Test
  public void kind6AdvancesAfterAThrow() {
    ArrayDeque<Runnable> queue = new ArrayDeque<>();
    SerialRunner runner = new SerialRunner(queue::add);
    boolean[] ran = new boolean[2];
    runner.execute(() -> { throw new IllegalStateException(); });
    runner.execute(() -> ran[0] = true);
    assertThrows(IllegalStateException.class, () -> queue.poll().run());
    queue.poll().run();
    assertTrue(ran[0]);
    assertThrows(NullPointerException.class, () -> run(null, (Runnable) () -> ran[1] = true, 6));
    assertFalse(ran[1]);
  }

  /**
   * The other thread blocks on the latch and then reads Assertions.audioManager. It sees the
   * system AudioManager only if kind 7 writes the field before opening the latch; the timed get
   * stops a latch that never opens from hanging the test.
   */
  @Test
  public void kind7StoresTheManagerBeforeOpening() throws Exception {
    Latch latch = new Latch();
    FutureTask<Object> seen = new FutureTask<>(() -> { latch.await(); return Assertions.audioManager; });
    new Thread(seen).start();
    run(ctx, latch, 7);
    assertSame(ctx.getSystemService(AudioManager.class), seen.get(5, TimeUnit.SECONDS));
  }

  /**
   * Kind 15 applies the transform to state 1, giving 2. It keeps the result on the transformer and
   * delivers it from the worker thread, hence the timed poll.
   */
  @Test
  public void kind15KeepsAndPostsTheState() throws Exception {
    WorkerThread worker = new WorkerThread("w");
    BlockingQueue<Object> delivered = new LinkedBlockingQueue<>();
    Transformer transformer = new Transformer(1, worker, delivered::add);
    run(transformer, (Transform) s -> (Integer) s + 1, 15);
    assertEquals(2, transformer.state);
    assertEquals(2, delivered.poll(5, TimeUnit.SECONDS));
  }

  /**
   * A wrapper that returns null for one service name, so the code sees that service as absent.
   */
  private Context without(String service) {
    return new ContextWrapper(ctx) {
      @Override public Object getSystemService(String name) {
        return name.equals(service) ? null : super.getSystemService(name);
      }
    };
  }

  /**
   * Kind 17 maps the active network, the optional telephony display info and the available
   * services to a code on the monitor. Row {0, 13, -7} leaves the code untouched. The same network
   * gives 10 with display info nsa and 5 without the phone service.
   */
  @Test
  public void kinds16And17MapTheNetwork() {
    ShadowConnectivityManager cm = shadowOf(ctx.getSystemService(ConnectivityManager.class));
    ShadowTelephonyManager tm = shadowOf(ctx.getSystemService(TelephonyManager.class));
    Object nsa = ShadowTelephonyManager.createTelephonyDisplayInfo(13, 3);
    Object lte = ShadowTelephonyManager.createTelephonyDisplayInfo(13, 0);
    Context noCm = without("connectivity"), noPhone = without("phone");
    // type (-1: none), subtype (-1: not connected), code (-7: unchanged), context, display info
    Object[][] rows = {{1, 0, 2}, {9, 0, 7}, {17, 0, 8}, {1, -1, 1}, {-1, 0, 1}, {0, 1, 3}, {5, 17, 4},
      {0, 18, 2}, {4, 20, 9}, {0, 0, 6}, {0, 13, -7}, {0, 13, 10, ctx, nsa}, {6, 0, 5, ctx, lte},
      {0, 13, 5, noPhone}, {1, 0, 0, noCm}};
    for (Object[] r : rows) {
      int type = (Integer) r[0];
      boolean connected = (Integer) r[1] >= 0;
      cm.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
          connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, (Integer) r[1],
          true, connected ? State.CONNECTED : State.DISCONNECTED));
      if (r.length > 4) tm.setTelephonyDisplayInfo(r[4]);
      NetworkMonitor monitor = new NetworkMonitor(Runnable::run);
      // Sentinel: a row whose expected code is -7 asserts that kind 17 wrote nothing.
      monitor.networkType = -7;
      run(new ConnectivityReceiver(1, monitor), r.length > 3 ? r[3] : ctx, 17);
      // The row's text is the assertion message, so a failing row names itself.
      assertEquals(Arrays.toString(r), r[2], monitor.networkType);
    }
    NetworkMonitor monitor = new NetworkMonitor(Runnable::run);
    // Kind 16 registers the monitor for connectivity broadcasts. The last row left a connected
    // type 1 network, which the first row already showed maps to 2.
    run(monitor, ctx, 16); // Wi-Fi, the last reading
    ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, monitor.networkType);
  }

  /**
   * Kind 18 passes on cancellation only. A holder completed with "v" leaves the delegate alone,
   * and a holder cancelled with true cancels the delegate without setting wasInterrupted.
   */
  @Test
  public void kind18CancelsOnlyWhenCancelled() {
    for (boolean cancelled : new boolean[] {false, true}) {
      FutureHolder holder = new FutureHolder(), delegate = new FutureHolder();
      if (cancelled) holder.cancel(true); else holder.set("v");
      run(holder, new DelegateFuture(delegate), 18);
      assertEquals(cancelled, delegate.isCancelled());
      assertTrue(!cancelled || !((CancelledState) delegate.result).wasInterrupted);
    }
  }

  /**
   * Scans every live thread by name and returns null when none matches.
   */
  private static Thread thread(String name) {
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals(name)) return t;
    return null;
  }

  /**
   * Kinds 19 and 21 start a named thread for a wake lock or a Wi-Fi lock. Case 0 keeps the flag
   * true and expects the lock released. Case 1 clears the flag while the test holds holder's
   * monitor and expects the lock kept, so the thread must read the flag after this block. Case 2
   * starts false and expects no thread and the lock kept.
   */
  @Test
  public void kinds19To22ReleaseOnANamedThread() throws Exception {
    PowerManager.WakeLock wake = ctx.getSystemService(PowerManager.class).newWakeLock(1, "t");
    WifiManager.WifiLock wifi = ctx.getSystemService(WifiManager.class).createWifiLock("t");
    for (Object lock : new Object[] {wake, wifi}) {
      boolean isWake = lock == wake;
      Runnable acquire = isWake ? wake::acquire : wifi::acquire, release = isWake ? wake::release : wifi::release;
      BooleanSupplier held = isWake ? wake::isHeld : wifi::isHeld;
      PlaylistLoader holder = new PlaylistLoader("t", lock);
      int kind = isWake ? 19 : 21;
      for (int c = 0; c < 3; c++) { // 0: released, 1: flag cleared after start, 2: flag never set
        acquire.run();
        assertTrue(held.getAsBoolean());
        AtomicBoolean flag = new AtomicBoolean(c < 2);
        Thread t;
        synchronized (holder) {
          run(new LockTask(holder), flag, kind);
          t = thread(isWake ? "ExoPlayer:WakeLockManager" : "ExoPlayer:WifiLockManager");
          flag.set(c == 0);
        }
        assertEquals(c < 2, t != null);
        // The join bounds the wait for the thread's release attempt before the lock is checked.
        if (t != null) t.join(5000);
        assertEquals(c > 0, held.getAsBoolean());
        // A lock left held is released so the next case starts from a single acquire.
        if (c > 0) release.run();
      }
      // Kinds 20 and 22 with a null lock must return without throwing.
      run(new PlaylistLoader("t", null), new AtomicBoolean(true), kind + 1);
    }
  }

  /**
   * Kind 23 subtracts the update's ack count from pendingOperationAcks and applies the state only
   * when the count reaches zero. A discontinuity requested earlier is remembered until then.
   */
  @Test
  public void kind23AppliesOnlyAtZeroAcks() {
    PlayerImpl p = new PlayerImpl();
    record(p.eventListeners);
    Timeline a = new Timeline(new Period("a", 0, 0)), b = new Timeline(new Period("b", 0, 7));
    p.state = new PlayerState(a, new MediaPeriodId("a"), 0, 0);
    SourceHolder first = new SourceHolder(1), second = new SourceHolder(2);
    p.sourceHolders.addAll(asList(first, second));
    p.pendingOperationAcks = 2;
    PlayerState next = new PlayerState(new ArrayTimeline(a, b), new MediaPeriodId("b"), 5, 0);
    // 2 minus 1 leaves 1, so nothing is applied or sent; only pendingDiscontinuity is set.
    run(p, new PendingUpdate(next, 1, true, 4), 23);
    assertEquals(1, p.pendingOperationAcks);
    assertTrue(p.pendingDiscontinuity);
    assertTrue(events.isEmpty());
    // 1 minus 1 reaches 0, so the state is applied and each source holder takes the period at its
    // index, a to first and b to second. The events are flag 0 with the timeline and flag 11 with
    // reason 4, carried over from the first update although this one requests none.
    run(p, new PendingUpdate(next, 1, false, 0), 23);
    assertSame(next, p.state);
    assertSame(a, first.timeline);
    assertSame(b, second.timeline);
    assertFalse(p.pendingDiscontinuity);
    assertEquals(asList(0, next.timeline, 11, 4), events);
    events.clear(); // same period at the requested position: no discontinuity
    run(p, new PendingUpdate(new PlayerState(next.timeline, new MediaPeriodId("b"), 0, 0), 0, true, 1), 23);
    assertTrue(events.isEmpty());
    PlayerState one = new PlayerState(new ArrayTimeline(a), new MediaPeriodId("a"), 0, 0);
    // A one-period timeline against two source holders is rejected with IllegalStateException.
    assertThrows(IllegalStateException.class, () -> run(p, new PendingUpdate(one, 0, false, 0), 23));
    p.maskingWindowIndex = 3;
    p.maskingWindowPositionMs = 9;
    // An empty timeline resets the masking window index to -1 and its position to 0.
    run(p, new PendingUpdate(new PlayerState(Timeline.EMPTY, new MediaPeriodId(null), 0, 0), 0, false, 0), 23);
    assertEquals(-1, p.maskingWindowIndex);
    assertEquals(0, p.maskingWindowPositionMs);
    events.clear(); // both timelines empty: no discontinuity
    run(p, new PendingUpdate(new PlayerState(Timeline.EMPTY, new MediaPeriodId("c"), 3, 0), 0, true, 1), 23);
    assertTrue(events.isEmpty());
  }

  /**
   * Records only the message code.
   */
  class Callback extends ControllerCallback {
    @Override protected void onEvent(int what, Object obj) { events.add(what); }
  }

  /**
   * Kind 25 binds the controller to the main looper. A working session interface receives the stub
   * callback, and the callback then gets code 13. A RemoteException is absorbed with no events,
   * and a null interface parks the callback in pending with no stub.
   */
  @Test
  public void kind25RegistersOrParks() {
    MediaSession.Token token = new MediaSession(ctx, "t").getSessionToken();
    SessionInterface ok = events::add;
    SessionInterface dead = c -> { throw new RemoteException(); };
    for (SessionInterface si : asList(ok, dead, null)) {
      Callback callback = new Callback();
      ControllerCompat compat = new ControllerCompat(ctx, callback, new ControllerCompat.Host(null));
      run(compat, new SessionBinder(token, si), 25);
      shadowOf(Looper.getMainLooper()).idle();
      ControllerImpl impl = (ControllerImpl) compat.registration.token;
      assertEquals(Looper.getMainLooper(), callback.handler.getLooper());
      assertEquals(si == null, impl.pending.contains(callback));
      assertEquals(si == null ? null : impl.stubs.get(callback), callback.stubCallback);
      assertEquals(si == ok ? asList(callback.stubCallback, 13) : asList(), events);
      events.clear();
    }
  }

  /**
   * Kind 26 tells the listener about the connection only until release. The Runnable constructor
   * runs the Runnable for a SessionStub target, and for a null target it throws
   * NullPointerException without running it.
   */
  @Test
  public void kinds26And27Guard() {
    Connection connection = new Connection();
    ConnectionListener listener = events::add;
    run(connection, listener, 26);
    connection.release();
    run(connection, listener, 26);
    assertEquals(asList(connection), events);
    new DispatchTask(new SessionStub(null), null, () -> events.add(27)).run();
    assertThrows(NullPointerException.class, () -> new DispatchTask(null, null, () -> events.add(0)).run());
    assertEquals(asList(connection, 27), events);
  }

  /**
   * Kind 28 connects the Media1Session through the stub: the callback is kept, the binder records
   * the session and the framework session becomes active. Each guarded snapshot field is copied
   * only when its command is available and otherwise takes its default. The three sets make every
   * such field present in one pass and absent in another, while contentBufferedPosition and
   * playbackError are always copied.
   */
  @Test
  public void kind28ConnectsAndSnapshots() {
    MediaSession framework = new MediaSession(ctx, "t");
    SessionBinder binder = new SessionBinder(framework.getSessionToken(), null);
    SessionStub stub = new SessionStub(new SessionDelegate(binder, new Session(new playback.SessionState(), new SessionImpl(framework))));
    Media1Session m = new Media1Session();
    m.contentPosition = m.deviceVolume = 7;
    m.playbackSpeed = 2f;
    m.volume = new Metadata("v", null);
    m.audioAttributes = new AudioAttributes(2, 1);
    m.deviceInfo = new DeviceInfo(1, 0, 9);
    m.playerError = new Rating(3f);
    m.playbackError = new PlayerError("x", null);
    Set<Integer> on = m.availableCommands;
    for (List<Integer> set : asList(asList(18, 22, 28), asList(21, 22, 30), asList(23, 28, 30))) {
      on.clear();
      on.addAll(set);
      run(stub, m, 28);
      session.SessionState s = stub.sessionState;
      assertSame(m.callback, stub.media1Callback);
      assertSame(m, binder.connectedSession);
      assertTrue(framework.isActive());
      assertEquals(7, s.contentBufferedPosition);
      assertSame(on.contains(18) ? m.volume : Metadata.EMPTY, s.volume);
      assertEquals(on.contains(22) ? 2f : 1f, s.playbackSpeed, 0);
      assertSame(on.contains(21) ? m.audioAttributes : AudioAttributes.DEFAULT, s.audioAttributes);
      assertSame(on.contains(28) ? m.deviceInfo : DeviceInfo.DEFAULT, s.deviceInfo);
      assertEquals(on.contains(23) ? 7 : 0, s.deviceVolume);
      assertSame(on.contains(30) ? m.playerError : Rating.DEFAULT, s.playerError);
      assertSame(m.playbackError, s.playbackError);
    }
  }

  /**
   * Kind 99 falls through to the default. A result with code 5 sends 5, a failure sends -1 and a
   * cancellation sends 1, while a null result throws NullPointerException.
   */
  @Test
  public void defaultKindSendsTheCode() {
    ResultReceiver receiver = new ResultReceiver(null) {
      @Override protected void onReceiveResult(int code, Bundle data) { events.add(code); }
    };
    run(new ImmediateResult(new SessionResult(5)), receiver, 99);
    run(ImmediateResult.failed(new Exception()), receiver, 99);
    run(ImmediateResult.failed(new CancellationException()), receiver, 99);
    assertThrows(NullPointerException.class, () -> run(new ImmediateResult(null), receiver, 99));
    assertEquals(asList(5, -1, 1), events);
  }
}
