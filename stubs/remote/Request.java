// Stand-in for the remote library's request: work that a remote.Host runs and whose result its
// futures.Loader holds.
package remote;

import java.util.concurrent.Callable;

public interface Request extends Callable<Object> {
}
