// Stand-in for the media library's condition variable: open releases every thread waiting in
// await, and await returns at once while the latch is open.
package util;

public final class Latch {
    private boolean isOpen;

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }
}
