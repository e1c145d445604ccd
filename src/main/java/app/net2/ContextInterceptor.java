/*
 * Ends the interceptor chain without calling proceed: it builds a response straight from the
 * chain's route builder, carrying that builder as the request and its context.
 */
package app.net2;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.route.Interceptor;
import app.route.ReaderPageFragment;
import app.route.RouteBuilder;
import app.route.RouteResponse;

public final class ContextInterceptor implements Interceptor {
    @Override public final RouteResponse intercept(ReaderPageFragment chain) {
        final RouteBuilder builder = chain.builder;
        final Context context = builder.getContext();

        RouteResponse.RouteResponseBuilder responseBuilder =
                new RouteResponse.RouteResponseBuilder();
        // A weak reference lets the context be garbage collected even while this response is still
        // held.
        responseBuilder.contextRef = new WeakReference<Context>(context);
        responseBuilder.request = builder;

        return new RouteResponse(responseBuilder);
    }
}
