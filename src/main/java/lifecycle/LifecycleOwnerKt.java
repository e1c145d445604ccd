package lifecycle;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

/**
 * The name the offline confirm listeners use for the library's {@code LifecycleOwner.lifecycleScope}
 * (androidx.lifecycle.LifecycleOwnerKt); the scope the library gives is a LifecycleCoroutineScopeImpl.
 */
public final class LifecycleOwnerKt {
    private LifecycleOwnerKt() {
    }

    public static LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner owner) {
        return (LifecycleCoroutineScopeImpl) androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
