/*
 * Packs one of seventeen deferred actions into a single Runnable: kind selects a branch in run(),
 * and the untyped target, argument and extra slots are cast to whatever that branch expects. The
 * slot types must match the kind at construction, because a mismatch surfaces only as a
 * ClassCastException when run() executes. The branches range from setting a bitmap on an image
 * view only if its tag still matches, through copying one future's outcome into another and
 * forwarding values to listener methods, to releasing an AudioTrack and starting a font load on a
 * given executor.
 */
package app.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.dispatch.DispatchTask;

import c5.w1_2;

import com.montysounds.radio.MainActivity;

import h1.c1_2;
import h1.j1_2;

import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import q3.a3_2;
import q3.c2_2;
import q3.e2_2;
import q3.e4_2;
import q3.g2_2;
import q3.k2;
import q3.n3_2;
import q3.o4_2;
import q3.p4_2;
import q3.r1_2;
import q3.s4_2;
import q3.x1_2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * For example, kind 2 reads target as the source, argument as the output and extra as the
     * function.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TaskRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                String expectedTag = (String) argument;
                Bitmap bitmap = (Bitmap) extra;
                // When the view's tag no longer equals expectedTag, for example because it was
                // reassigned after this task was created, the bitmap is dropped so it cannot
                // overwrite newer content; kind 1 applies the same rule to any ImageView.
                if (expectedTag.equals(activity.soundsArtwork.getTag())) activity.soundsArtwork.setImageBitmap(bitmap);
                break;
            }
            case 1: {
                ImageView target = (ImageView) this.target;
                String expectedTag = (String) argument;
                Bitmap bitmap = (Bitmap) extra;
                if (expectedTag.equals(target.getTag())) target.setImageBitmap(bitmap);
                break;
            }
            case 2: {
                h5.d0_2 sourceFuture = (h5.d0_2) target;
                h5.k0_2 outputFuture = (h5.k0_2) argument;
                h5.t_2 function = (h5.t_2) extra;
                Object sourceResult;
                // Reading the source has three failure paths. A CancellationException cancels the
                // output with cancel(false). An ExecutionException sends its cause to
                // outputFuture.m, or the exception itself when the cause is null. Any other
                // RuntimeException or Error is sent there unchanged.
                try {
                    sourceResult = i1.h_2.M(sourceFuture);
                } catch (CancellationException e) {
                    outputFuture.cancel(false);
                    break;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    outputFuture.m(cause != null ? cause : e);
                    break;
                } catch (RuntimeException | Error e) {
                    outputFuture.m(e);
                    break;
                }

                // The function runs only after a successful read; anything it throws, checked or
                // not, goes to outputFuture.m instead of leaving run().
                try {
                    Object transformedResult = function.apply(sourceResult);
                    outputFuture.n(transformedResult);
                } catch (Throwable t) {
                    outputFuture.m(t);
                }
                break;
            }
            case 3: {
                h5.k0_2 outputFuture = (h5.k0_2) target;
                DispatchTask dispatchTask = (DispatchTask) argument;
                s4_2 result = (s4_2) extra;
                try {
                    // When outputFuture.j is already an h5.b_2 instance nothing runs; otherwise
                    // dispatchTask runs and result goes to outputFuture.l, with any Throwable from
                    // either step sent to outputFuture.m.
                    boolean wasCanceled = outputFuture.j instanceof h5.b_2;
                    if (!wasCanceled) {
                        dispatchTask.run();
                        outputFuture.l(result);
                    }
                } catch (Throwable t) {
                    outputFuture.m(t);
                }
                break;
            }
            case 4: {
                q1.v0_2 playerImpl = (q1.v0_2) target;
                c5.j0_2 result = (c5.j0_2) argument;
                z1.b0_2 mediaItem = (z1.b0_2) extra;
                r1.d_2 listener = playerImpl.c;
                w1_2 timeline = result.f();
                m.t_2 mediaMetadata = listener.m_3;
                c1_2 eventTime = listener.p;
                // These getClass() calls serve as null checks, throwing NullPointerException
                // before any field of mediaMetadata is written.
                eventTime.getClass();
                mediaMetadata.getClass();
                mediaMetadata.b = c5.m0_2.j(timeline);
                // e and f are set only for a non-empty timeline; with an empty one they keep their
                // previous values, while b is still replaced.
                if (!timeline.isEmpty()) {
                    mediaMetadata.e = (z1.b0_2) timeline.get(0);
                    mediaItem.getClass();
                    mediaMetadata.f = mediaItem;
                }
                // d is computed only while it is null, so a value set by an earlier run is kept.
                if (((z1.b0_2) mediaMetadata.d) == null) {
                    mediaMetadata.d = m.t_2.f(eventTime, (c5.m0_2) mediaMetadata.b, (z1.b0_2) mediaMetadata.e, (j1_2) mediaMetadata.a);
                }
                mediaMetadata.p(eventTime.m0());
                break;
            }
            case 5: {
                q1.c1_2 eventSource = (q1.c1_2) target;
                Pair pair = (Pair) argument;
                Exception exception = (Exception) extra;
                ((r1.d_2) eventSource.k.j).D((Integer) pair.first, (z1.b0_2) pair.second, exception);
                break;
            }
            case 6: {
                q1.c1_2 eventSource = (q1.c1_2) target;
                Pair pair = (Pair) argument;
                z1.x_2 loadEventInfo = (z1.x_2) extra;
                ((r1.d_2) eventSource.k.j).N((Integer) pair.first, (z1.b0_2) pair.second, loadEventInfo);
                break;
            }
            case 7: {
                q1.c1_2 eventSource = (q1.c1_2) target;
                Pair pair = (Pair) argument;
                s3.h_2 loadEventInfo = (s3.h_2) extra;
                ((r1.d_2) eventSource.k.j).a((Integer) pair.first, (z1.b0_2) pair.second, loadEventInfo);
                break;
            }
            case 8: {
                androidx.lifecycle.p0_2 owner = (androidx.lifecycle.p0_2) target;
                g2_2 controller = (g2_2) argument;
                q3.h_2 keyEvent = (q3.h_2) extra;
                k1.o0_2.L(controller.l, new DispatchTask(owner, keyEvent, 24));
                break;
            }
            case 9: {
                q3.z_2 remoteSession = (q3.z_2) target;
                String mediaId = (String) argument;
                Bundle extras = (Bundle) extra;
                remoteSession.T0();
                q3.y_2 remoteHandle = remoteSession.c;
                boolean connected = remoteHandle.K0();
                p4_2 remoteTimeline =
                        !connected ? p4_2.b : remoteHandle.L0();
                o4_2 target = null;
                Iterator it = remoteTimeline.a.g_4();
                while (it.hasNext()) {
                    o4_2 candidate = (o4_2) it.next();
                    // The first entry whose a is 0 and whose b equals mediaId is taken; with no
                    // match, the command is still sent when q3.d_2.n(mediaId) is true.
                    if (candidate.a == 0 && candidate.b.equals(mediaId)) {
                        target = candidate;
                        break;
                    }
                }
                if (target != null || q3.d_2.n(mediaId)) {
                    o4_2 command = new o4_2(mediaId, extras);
                    remoteSession.T0();
                    // K0() is asked again after the second T0() instead of reusing connected; when
                    // it is false the future comes from i1.h_2.U(new s4_2(-100)) and
                    // remoteHandle.O0 is not called.
                    h5.d0_2 connectedFuture =
                            remoteHandle.K0() ? remoteHandle.O0(command, extras) : i1.h_2.U(new s4_2(-100));
                    b5.k_2 callback = new b5.k_2(mediaId, false);
                    h5.u_2 directExecutor = h5.u_2.INSTANCE;
                    connectedFuture.a(new h5.x_2(connectedFuture, callback, 0), directExecutor);
                }
                break;
            }
            case 10: {
                g2_2 controller = (g2_2) target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) argument;
                CountDownLatch countDownLatch = (CountDownLatch) this.extra;
                e2_2 listener = controller.u;
                if (listener != null) {
                    controller.t.c0(listener);
                }
                // compareAndSet lets only the first run sharing this AtomicBoolean call
                // controller.h.N() and controller.g.L0(); later runs skip both.
                if (atomicBoolean.compareAndSet(false, true)) {
                    controller.h.N();
                    controller.g.L0();
                }
                // Reached after the listener removal and the guarded calls, whether or not they
                // ran, so a thread awaiting the latch is released even on repeated runs.
                countDownLatch.countDown();
                break;
            }
            case 11: {
                c2_2 holder = (c2_2) target;
                q3.w1_2 command = (q3.w1_2) argument;
                KeyEvent keyEvent = (KeyEvent) this.extra;
                g2_2 controller = (g2_2) holder.c;
                if (controller.k(command)) {
                    controller.b(keyEvent, false, false);
                } else {
                    a3_2 impl = controller.h;
                    impl.G(1, new k2(impl, 0), command.a, true);
                }
                // holder.b is cleared after either path.
                holder.b = null;
                break;
            }
            case 12: {
                g2_2 controller = (g2_2) target;
                n3_2 command = (n3_2) argument;
                x1_2 seekParameters = (x1_2) extra;
                // Both calls are skipped when controller.l() returns true.
                if (!controller.l()) {
                    controller.x();
                    e4_2.n(controller.t, seekParameters);
                }
                break;
            }
            case 13: {
                AudioTrack audioTrack = (AudioTrack) target;
                Handler handler = (Handler) argument;
                k1.u_2 releaseListener = (k1.u_2) extra;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is posted only while the handler's looper thread is alive,
                    // because a message posted to a finished thread would never run.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new androidx.lifecycle.y_2(24, releaseListener));
                    }
                    // Under the lock s1.z_2.q the counter s1.z_2.s is decremented; the run that
                    // takes it from 1 to 0 shuts down the executor in s1.z_2.r and clears that
                    // field.
                    synchronized (s1.z_2.q) {
                        if (--s1.z_2.s == 0) {
                            ExecutorService executor = s1.z_2.r;
                            // getClass() throws NullPointerException here if the field is already
                            // null.
                            executor.getClass();
                            executor.shutdown();
                            s1.z_2.r = null;
                        }
                    }
                }
                break;
            }
            case 14: {
                t1.k_2 dispatcher = (t1.k_2) target;
                t1.l_2 deviceListener = (t1.l_2) argument;
                // Kinds 14 and 15 both pass dispatcher.a and dispatcher.b to the listener, kind 14
                // with an Exception to D and kind 15 with an s3.h_2 to a.
                deviceListener.D(dispatcher.a, dispatcher.b, (Exception) extra);
                break;
            }
            case 15: {
                t1.k_2 dispatcher = (t1.k_2) target;
                t1.l_2 deviceListener = (t1.l_2) argument;
                deviceListener.a(dispatcher.a, dispatcher.b, (s3.h_2) extra);
                break;
            }
            default:
                q0.c_2 loader = (q0.c_2) target;
                a4.a_2 callback = (a4.a_2) argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
                try {
                    // A null result is turned into a RuntimeException so that it takes the same
                    // catch path as any other failure.
                    u3.t_2 fontRequest = i1.h_2.B((Context) loader.j);
                    if (fontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    w0.h_2 fontRequestEmojiCompatConfig = (w0.h_2) fontRequest.b;
                    w0.p_2 fontLoader = (w0.p_2) fontRequestEmojiCompatConfig;
                    // The executor is assigned while holding fontLoader.m, so code synchronizing
                    // on that object sees the write.
                    synchronized (fontLoader.m) {
                        fontLoader.o = threadPoolExecutor;
                    }
                    ((w0.h_2) fontRequest.b).a(new w0.k_2(callback, threadPoolExecutor));
                } catch (Throwable t2) {
                    // On any failure the callback is told through a0 and the executor is shut
                    // down, so its threads do not outlive the failed load.
                    callback.a0(t2);
                    threadPoolExecutor.shutdown();
                }
                break;
        }
    }

    /**
     * Always builds a kind 9 task; session is not kept, and target, the media id and the Bundle
     * fill the three slots read by case 9.
     */
    public TaskRunnable(r1_2 session, q3.z_2 target, String argument, Bundle extra) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
}
