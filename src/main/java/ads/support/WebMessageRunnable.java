/*
 * Background task that sends a named event with string arguments to an event target, then posts a
 * completion runnable to the main thread.
 */
package ads.support;

public final class WebMessageRunnable extends BackgroundTask {
    public final WebViewComponent listener;
    public final EventTarget target;
    public final String eventName;
    public final String[] eventArgs;

    @Override
    public final void execute() {
        try {
            this.target.dispatchEvent(this.eventName, this.eventArgs);
        } finally {
            // Sits in finally so the completion runnable is posted even when dispatchEvent throws.
            MainThread.handler.post(new TaskCompletionRunnable(this, 0));
        }
    }

    public WebMessageRunnable(WebViewComponent listener, EventTarget target, String eventName, String[] eventArgs) {
        this.listener = listener;
        this.target = target;
        this.eventName = eventName;
        this.eventArgs = eventArgs;
        // Each new instance adds itself to the shared task registry as soon as it is built.
        core.Services.instance.taskRegistry.tasks.add(this);
    }
}
