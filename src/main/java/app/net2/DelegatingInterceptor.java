/*
 * Passes the chain's own builder unchanged to proceed and returns whatever response the rest of
 * the chain produces, adding no work of its own.
 */
package app.net2;

import app.route.Interceptor;
import app.route.ReaderPageFragment;
import app.route.RouteBuilder;
import app.route.RouteResponse;

public final class DelegatingInterceptor implements Interceptor {
    @Override public final RouteResponse intercept(ReaderPageFragment chain) {
        final RouteBuilder builder = chain.builder;

        RouteResponse response = chain.proceed(builder);
        return response;
    }
}
