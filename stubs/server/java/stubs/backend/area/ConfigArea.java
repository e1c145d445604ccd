package stubs.backend.area;

import com.google.gson.JsonObject;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/** App start: the site config the splash stores (ConfigApi.fetchConfig, ShareApi.getAppConfig). */
public final class ConfigArea implements Area {

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/config/app?siteId= : the site's config from the seed; the Site-Id header when no siteId is given.
        routes.get("/v3/config/app", req -> {
            String siteId = req.param("siteId") != null ? req.param("siteId") : req.header("Site-Id");
            JsonObject site = state.site(siteId);
            if (site == null) return Reply.fail(Reply.BAD_REQUEST, "unknown site: " + siteId);
            JsonObject data = site.deepCopy();
            data.addProperty("siteId", Long.parseLong(siteId));
            return Reply.ok(data);
        });
    }
}
