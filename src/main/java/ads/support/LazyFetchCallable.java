/*
 * Callable that runs a FetchTask's fetcher on its argument and wraps the output in a FetchResult.
 */
package ads.support;

import java.util.concurrent.Callable;

public final class LazyFetchCallable implements Callable {
    public final FetchTask input;

    public LazyFetchCallable(FetchTask task) {
        this.input = task;
    }

    @Override
    public final Object call() {
        FetchTask task = this.input;
        return new FetchResult(task.fetcher.fetch(task.argument));
    }
}
