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
        List list = this.futures;
        Object obj = this.result;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ResultContributor contributor = (ResultContributor) ((Future) it.next()).get();
            if (contributor != null) {
                contributor.contributeTo(obj);
            }
        }
        return obj;
    }

    public FutureResultDispatcher(List list, Object obj) {
        this.futures = list;
        this.result = obj;
    }
}
