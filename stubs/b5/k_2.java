// Stand-in for the media session library's custom-command result callback: keeps the action id (a),
// whether it was a retry (b) and the last result or failure.
package b5;

public final class k_2 implements h5.c0_2<Object> {
    public final String a;
    public final boolean b;
    public volatile Object result;
    public volatile Throwable failure;

    public k_2(String customAction, boolean retry) {
        this.a = customAction;
        this.b = retry;
    }

    @Override
    public void onSuccess(Object result) {
        this.result = result;
    }

    @Override
    public void onFailure(Throwable failure) {
        this.failure = failure;
    }
}
