/*
 * Hands an async provider that, on provide, submits a BundleResultTask built from this object to
 * the stored executor, letting the task read the bundle later.
 */
package ads.support;

import android.os.Bundle;

public final class BundleRequestProvider implements AsyncProvider<BundleResult> {
    public final TaskExecutor taskRunner;
    public final Bundle bundle;

    @Override
    public final AsyncResult<BundleResult> provide() {
        // Each call submits a new task, so repeated calls start repeated work.
        return this.taskRunner.submit(new BundleResultTask(this));
    }

    public BundleRequestProvider(TaskExecutor taskRunner, Bundle bundle) {
        this.taskRunner = taskRunner;
        this.bundle = bundle;
    }
}
