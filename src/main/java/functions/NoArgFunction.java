package functions;

/**
 * The name under which some deferred actions implement kotlin's Function0
 * (kotlin.jvm.functions); nothing beyond it.
 */
public interface NoArgFunction<R> extends kotlin.jvm.functions.Function0<R> {
}
