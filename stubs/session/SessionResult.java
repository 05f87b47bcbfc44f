// Stand-in for the session library's custom command result: a result code and extras
// (the default branch of DispatchTask sends them to a ResultReceiver).
package session;

import android.os.Bundle;

public final class SessionResult {
    public final int resultCode;
    public final Bundle extras;

    public SessionResult(int resultCode) {
        this(resultCode, Bundle.EMPTY);
    }

    public SessionResult(int resultCode, Bundle extras) {
        this.resultCode = resultCode;
        this.extras = extras;
    }
}
