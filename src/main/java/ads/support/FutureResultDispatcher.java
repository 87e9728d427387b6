/*
 * Waits on a list of futures in order, lets each resulting contributor modify one shared result
 * object, then returns that object.
 */
package ads.support;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureResultDispatcher implements Callable {
    public final List futures;
    public final Object result;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Iterator it = this.futures.iterator();
        while (it.hasNext()) {
            // get blocks until that future finishes, and a failure in any future stops the loop
            // and skips all later contributors.
            ResultContributor contributor = (ResultContributor) ((Future) it.next()).get();
            if (contributor != null) {
                contributor.contributeTo(this.result);
            }
        }
        return this.result;
    }

    public FutureResultDispatcher(List futures, Object result) {
        this.futures = futures;
        this.result = result;
    }
}
