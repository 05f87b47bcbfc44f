/*
 * Checks TaskRunnable, whose run method picks its behaviour from an integer kind and reads its
 * three Object arguments differently for each kind, and also ImageLoader, SyncRunnable and
 * FieldExtractor. Each test builds the objects one kind expects and runs the task directly on the
 * test thread, so any exception reaches the test. It then inspects fields of those objects.
 * Robolectric supplies the application Context, and also a main Looper that the kind 13 test idles
 * and whose package manager the font test fills.
 */
package app.actions;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.media.AudioTrack;
import android.os.*;
import android.util.Pair;
import android.view.KeyEvent;
import app.dispatch.DispatchTask;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import q3.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryTaskTest {
  /**
   * Application context from Robolectric; the font test registers a provider under its package
   * name, and the image loader test hands it to its host.
   */
  private final Context ctx = RuntimeEnvironment.getApplication();

  /**
   * Runs synchronously on the calling thread, so an exception from the chosen branch propagates
   * straight into assertThrows.
   */
  private static void run(Object target, Object argument, Object extra, int kind) {
    new TaskRunnable(target, argument, extra, kind).run();
  }

  /**
   * Unwraps the failure cause stored in field j. The cast throws ClassCastException when j holds
   * anything else, so each call also asserts that the outcome was a failure.
   */
  private static Throwable failure(h5.k0_2<?> f) {
    return ((h5.k0_2.Failure) f.j).a;
  }

  /**
   * Kind 2 takes a source, an output and a function, and each row pairs a source with a function.
   * A failed source forwards its identical cause, and a source that never completed yields
   * IllegalStateException. A get() that throws ExecutionException with no cause forwards that
   * ExecutionException itself, and a throwing function forwards its own exception. A source
   * holding 3, passed through twice, gives 6.
   */
  @Test
  public void kind2PassesOnTheOutcome() throws Exception {
    Exception cause = new Exception(), thrown = new RuntimeException();
    h5.k0_2<Object> cancelled = new h5.k0_2<>(), failed = new h5.k0_2<>(), ok = new h5.k0_2<>();
    cancelled.cancel(true);
    failed.m(cause);
    ok.l(3);
    // get() is overridden to throw even though l(1) is called below, so the task sees a completed
    // source whose value can't be read and whose ExecutionException has a null cause.
    h5.k0_2<Object> noCause = new h5.k0_2<Object>() {
      @Override public Object get() throws ExecutionException { throw new ExecutionException(null); }
    };
    noCause.l(1);
    h5.t_2<Object, Object> twice = v -> (Integer) v * 2, boom = v -> { throw (RuntimeException) thrown; };
    Object[][] rows = {{cancelled, twice}, {failed, twice}, {new h5.k0_2<>(), twice}, {noCause, twice}, {ok, boom}, {ok, twice}};
    h5.k0_2<?>[] out = new h5.k0_2<?>[rows.length];
    // Each row gets a fresh output, stored in out at the same index so the assertions line up with
    // the rows.
    for (int i = 0; i < rows.length; i++) run(rows[i][0], out[i] = new h5.k0_2<>(), rows[i][1], 2);
    assertFalse(((h5.b_2) out[0].j).a);
    assertSame(cause, failure(out[1]));
    assertTrue(failure(out[2]) instanceof IllegalStateException);
    assertTrue(failure(out[3]) instanceof ExecutionException);
    assertSame(thrown, failure(out[4]));
    assertEquals(6, out[5].get());
  }

  /**
   * Kind 3 takes a source, a DispatchTask and a result. When the source is not cancelled, the
   * result goes into the source's field j and the DispatchTask runs. When it is cancelled nothing
   * happens, so seen holds the connection exactly once.
   */
  @Test
  public void kind3SkipsWhenCancelled() {
    s4_2 result = new s4_2(0);
    List<Object> seen = new ArrayList<>();
    session.Connection connection = new session.Connection();
    DispatchTask notify = new DispatchTask(connection, (session.ConnectionListener) seen::add, 26);
    h5.k0_2<Object> done = new h5.k0_2<>(), cancelled = new h5.k0_2<>(), failing = new h5.k0_2<>();
    run(done, notify, result, 3);
    cancelled.cancel(false);
    run(cancelled, notify, result, 3);
    // This kind 26 DispatchTask gets a String where a listener is expected; the ClassCastException
    // is captured as the failing source's failure rather than thrown out of run.
    run(failing, new DispatchTask(connection, "not a listener", 26), result, 3);
    assertSame(result, done.j);
    assertEquals(asList(connection), seen);
    assertTrue(failure(failing) instanceof ClassCastException);
  }

  @Test
  public void kind4TracksTheQueue() {
    r1.d_2 collector = new r1.d_2();
    m.t_2 tracker = collector.m_3;
    q1.v0_2 player = new q1.v0_2(collector);
    z1.b0_2 x = new z1.b0_2("x", 0), y = new z1.b0_2("y", 1), item = new z1.b0_2("z", 2);
    // Without collector.p set the call throws NullPointerException, yet tracker.b already holds
    // c5.w1_2.n, so that field is written before the step that fails.
    assertThrows(NullPointerException.class, () -> run(player, new c5.j0_2<>().a(x), item, 4));
    assertSame(c5.w1_2.n, tracker.b);
    collector.p = () -> new h1.m1_2(1);
    // With list [x, y] and item z, b becomes the list, e and d take the first entry x, f takes the
    // item, and c's keys cover all three.
    run(player, new c5.j0_2<>().a(x).a(y), item, 4);
    assertEquals(asList(x, y), tracker.b);
    assertSame(x, tracker.e);
    assertSame(item, tracker.f);
    assertSame(x, tracker.d);
    assertEquals(new HashSet<>(asList(x, y, item)), tracker.c.keySet());
    // An empty list with a null item must leave e at x and d at the y written here.
    tracker.d = y;
    run(player, new c5.j0_2<>(), null, 4);
    assertSame(x, tracker.e);
    assertSame(y, tracker.d);
  }

  /**
   * Each row gives a target, argument, payload, kind and expected event name. Every run yields an
   * event holding that name, the 4 and id from either the Pair or the dispatcher's constructor,
   * and the payload itself. remove(0) consumes the oldest event, so each row is checked against
   * its own run.
   */
  @Test
  public void kinds5To7And14To15Report() {
    r1.d_2 collector = new r1.d_2();
    z1.b0_2 id = new z1.b0_2("p", 0);
    q1.c1_2 source = new q1.c1_2(new q1.b1_2(collector));
    t1.k_2 dispatcher = new t1.k_2(4, id);
    Exception error = new Exception();
    z1.x_2 load = new z1.x_2(null, 1);
    s3.h_2 data = new s3.h_2(1);
    Pair<Integer, z1.b0_2> pair = Pair.create(4, id);
    String drm = "drmSessionManagerError", format = "downstreamFormatChanged";
    Object[][] rows = {{source, pair, error, 5, drm}, {source, pair, load, 6, "loadStarted"}, {source, pair, data, 7, format},
      {dispatcher, collector, error, 14, drm}, {dispatcher, collector, data, 15, format}};
    for (Object[] r : rows) {
      run(r[0], r[1], r[2], (Integer) r[3]);
      assertEquals(asList(r[4], 4, id, r[2]), asList(collector.events.remove(0)));
    }
  }

  /**
   * Counts N calls so the kind 10 checks can prove that two release requests release core only
   * once.
   */
  private static class Core extends a3_2 {
    int releases;
    @Override public void N() { releases++; super.N(); }
  }

  /**
   * Kind 8 stores the update on the owner. Kind 11 always clears holder.b, yet over both passes
   * only one command, 1, reaches core, and the key event is kept as lastKeyEvent.
   */
  @Test
  public void kinds8To12DriveTheController() {
    Core core = new Core();
    f2_2 binder = new f2_2();
    e4_2 wrapper = new e4_2();
    g2_2 controller = new g2_2(new Handler(Looper.getMainLooper()), wrapper, core, binder);
    androidx.lifecycle.p0_2 owner = new androidx.lifecycle.p0_2("n", null, null);
    q3.h_2 update = new q3.h_2(1);
    run(owner, controller, update, 8);
    assertSame(update, owner.latestUpdate);
    KeyEvent key = new KeyEvent(0, 85);
    for (boolean keys : new boolean[] {true, false}) {
      controller.keyEventsEnabled = keys;
      c2_2 holder = new c2_2(controller);
      holder.b = new w1_2("c");
      run(holder, holder.b, key, 11);
      assertNull(holder.b);
    }
    assertSame(key, controller.lastKeyEvent);
    assertEquals(asList(1), core.dispatchedCommands);
    x1_2 seek = new x1_2(1, 2);
    // Kind 12 stores the seek parameters on the wrapper and stamps lastActivityMs.
    run(controller, new n3_2(), seek, 12);
    assertSame(seek, wrapper.seekParameters);
    assertTrue(controller.lastActivityMs > 0);
    e2_2 listener = controller.u = new e2_2();
    wrapper.listeners.add(listener);
    AtomicBoolean released = new AtomicBoolean();
    CountDownLatch latch = new CountDownLatch(2);
    // Both kind 10 calls count the latch down. The shared released flag lets only the first one
    // release core, unbind binder and empty the wrapper's listeners.
    run(controller, released, latch, 10);
    run(controller, released, latch, 10);
    assertEquals(0, latch.getCount());
    assertEquals(1, core.releases);
    assertTrue(binder.released && wrapper.listeners.isEmpty());
    // After release, a further kind 12 call leaves the earlier seek parameters in place.
    run(controller, new n3_2(), new x1_2(3, 4), 12);
    assertSame(seek, wrapper.seekParameters);
  }

  /**
   * Uses the constructor taking a Bundle instead of a kind. T0 runs once for an unknown action id
   * and twice for "play.next", so an accepted action costs one extra call.
   */
  @Test
  public void kind9SendsOnlyAcceptedActions() {
    int[] checks = new int[1];
    z_2 remote = new z_2(null, null, null, null, null, null, null) {
      @Override public void T0() { checks[0]++; }
    };
    new TaskRunnable(new r1_2(), remote, "bad id", Bundle.EMPTY).run();
    assertEquals(1, checks[0]);
    new TaskRunnable(new r1_2(), remote, "play.next", Bundle.EMPTY).run();
    assertEquals(3, checks[0]);
  }

  /**
   * The handler of a thread that has quit and been joined cannot deliver posts; the second row
   * pairs it with a track whose flush throws.
   */
  @Test
  public void kind13ReleasesAndShutsAtZero() throws Exception {
    HandlerThread dead = new HandlerThread("dead");
    dead.start();
    Handler deadHandler = new Handler(dead.getLooper());
    dead.quit();
    dead.join();
    AudioTrack failing = new AudioTrack(3, 8000, 4, 2, 1024, 1) {
      @Override public void flush() { throw new IllegalStateException(); }
    };
    // track, handler, pending releases, listener told, executor shut
    Object[][] rows = {{new AudioTrack(3, 8000, 4, 2, 1024, 1), new Handler(Looper.getMainLooper()), 2, true, false},
      {failing, deadHandler, 1, false, true}};
    for (Object[] r : rows) {
      // The static executor and pending count are reset for each row so the rows don't affect each
      // other.
      ExecutorService executor = s1.z_2.r = Executors.newSingleThreadExecutor();
      s1.z_2.s = (Integer) r[2];
      k1.u_2 listener = new k1.u_2();
      TaskRunnable task = new TaskRunnable(r[0], r[1], listener, 13);
      // In the first row, with two pending releases, the listener is told through the main looper,
      // the count drops to 1 and the executor stays live. In the second, flush throws out of run
      // and the listener is not told. The count reaches 0, which shuts the executor and nulls
      // s1.z_2.r.
      if (r[0] == failing) assertThrows(IllegalStateException.class, task::run);
      else task.run();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(r[3], listener.released);
      assertEquals((Integer) r[2] - 1, s1.z_2.s);
      assertEquals(r[4], executor.isShutdown());
      assertEquals(r[4], s1.z_2.r == null);
      // A track whose task ran to completion has been released and reports STATE_UNINITIALIZED.
      assertTrue(r[0] == failing || ((AudioTrack) r[0]).getState() == AudioTrack.STATE_UNINITIALIZED);
    }
  }

  /**
   * Kind 16 takes the default branch, which loads on the executor and reports to the callback. a0
   * receives a RuntimeException while no provider is registered under the fonts authority, and b0
   * receives a ProviderInfo once one points at this package. The executor terminates in both
   * cases, and the timed poll waits for its background thread.
   */
  @Test
  public void defaultKindLoadsTheFont() throws Exception {
    BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
    a4.a_2 callback = new a4.a_2() {
      @Override public void a0(Throwable t) { outcome.add(t); }
      @Override public void b0(Object repo) { outcome.add(repo); }
    };
    for (boolean provider : new boolean[] {false, true}) {
      if (provider) {
        ProviderInfo info = new ProviderInfo();
        info.authority = i1.h_2.FONTS_AUTHORITY;
        info.packageName = info.name = ctx.getPackageName();
        shadowOf(ctx.getPackageManager()).addOrUpdateProvider(info);
      }
      ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
      run(new q0.c_2(ctx), callback, executor, 16);
      assertEquals(provider ? ProviderInfo.class : RuntimeException.class, outcome.poll(5, TimeUnit.SECONDS).getClass());
      assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }
  }

  /**
   * The host runs work inline through Runnable::run. On success ref takes "art" and "art" is
   * recorded; on failure ref stays null and the thrown exception is recorded instead, which gives
   * "art" then error.
   */
  @Test
  public void imageLoaderMode1() {
    Exception error = new Exception();
    List<Object> seen = new ArrayList<>();
    remote.Host host = new remote.Host(ctx, Runnable::run, null);
    for (boolean fails : new boolean[] {false, true}) {
      AtomicReference<Object> ref = new AtomicReference<>();
      remote.Request request = () -> { if (fails) throw error; return "art"; };
      new ImageLoader(ref, seen::add, request, host, seen::add).run();
      assertEquals(fails ? null : "art", ref.get());
    }
    assertEquals(asList("art", error), seen);
  }

  /**
   * The kind 0 DispatchTask registers a listener that records "first:value". SyncRunnable sets
   * enabled on every run, but the repeated true produces no event, so only the two changes are
   * heard.
   */
  @Test
  public void syncRunnableDefaultNotifiesOnChange() {
    playback.Session session = new playback.Session(new playback.SessionState(), null);
    List<Object> seen = new ArrayList<>();
    new DispatchTask(session.state.listeners, (app.dispatch.ListenerTarget) (f, e) -> seen.add(f + ":" + ((playback.SessionEvent) e).value), 0).run();
    for (boolean flag : new boolean[] {true, true, false}) {
      new SyncRunnable(new session.SessionHolder(session), flag, 2).run();
      assertEquals(flag, session.state.enabled);
    }
    assertEquals(asList("23:true", "23:false"), seen);
  }

  /**
   * Counts set bits: 6 is binary 110, giving 2, and -1 has all 32 bits set. A String input fails
   * the cast.
   */
  @Test
  public void fieldExtractorDefaultCountsBits() {
    FieldExtractor bits = new FieldExtractor(1);
    assertEquals(asList(2, 32), asList(bits.apply(6), bits.apply(-1)));
    assertThrows(ClassCastException.class, () -> bits.apply("6"));
  }
}
