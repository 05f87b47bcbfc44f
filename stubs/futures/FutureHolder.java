// Stand-in for the futures library's settable future (DispatchTask kind 18 reads its result).
package futures;

public final class FutureHolder extends AsyncFuture {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
