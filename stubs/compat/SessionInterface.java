// Stand-in for the session library's remote session interface that controller stubs register with.
package compat;

import android.os.RemoteException;

public interface SessionInterface {
    void registerCallback(StubCallback callback) throws RemoteException;
}
