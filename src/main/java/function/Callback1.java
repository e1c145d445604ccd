package function;

import kotlin.jvm.functions.Function1;

/** A one-argument callback (the popups' result handlers): invoke gets the delivered value. */
public interface Callback1 extends Function1<Object, Object> {
}
