package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends first, then resumes with the exception from a dispatched task so that it is thrown after the suspension.
suspend fun suspendAndThrow(exception: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { c ->
    val ctx = c.context
    // Resuming from a dispatched task rather than inline keeps the exception from being thrown
    // before suspension.
    Dispatchers.Default.dispatch(ctx, Runnable { c.intercepted().resumeWithException(exception) })
    // The caller always suspends here; the exception arrives only through resumption.
    COROUTINE_SUSPENDED
}
