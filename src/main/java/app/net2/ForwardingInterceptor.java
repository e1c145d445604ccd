/*
 * Hands the chain's builder, unmodified, to proceed and returns the downstream response as is,
 * behaving the same as DelegatingInterceptor.
 */
package app.net2;

import app.route.Interceptor;
import app.route.ReaderPageFragment;
import app.route.RouteBuilder;
import app.route.RouteResponse;

public final class ForwardingInterceptor implements Interceptor {
    @Override public final RouteResponse intercept(ReaderPageFragment chain) {
        final RouteBuilder builder = chain.builder;
        RouteResponse response = chain.proceed(builder);
        return response;
    }
}
