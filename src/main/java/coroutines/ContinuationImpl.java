package coroutines;

import kotlin.coroutines.Continuation;

/**
 * The name under which the continuation classes of some suspending calls extend kotlin's
 * ContinuationImpl (kotlin.coroutines.jvm.internal); nothing beyond it.
 */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    protected ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
