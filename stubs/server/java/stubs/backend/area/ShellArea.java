package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The main screen's drawer menu and the update check: MineApi.getMenuList and
 * AppReleaseApi.fetchUpgrade.
 */
public final class ShellArea implements Area {

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/member/menu/list?siteId=&placement=&platform=&appVersion=&channel= : the menu of
        // that placement from the seed (an unknown placement has no items).
        routes.get("/v3/member/menu/list", req -> {
            String placement = req.param("placement");
            if (placement == null || placement.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "placement is required");
            JsonObject menus = state.seed().getAsJsonObject("menus");
            JsonArray items = menus != null && menus.has(placement) ? menus.getAsJsonArray(placement).deepCopy() : new JsonArray();
            JsonObject data = new JsonObject();
            data.addProperty("siteId", req.param("siteId"));
            data.addProperty("placement", placement);
            data.addProperty("themeKey", "default");
            data.addProperty("layoutKey", "grid");
            data.addProperty("version", 1);
            data.add("items", items);
            return Reply.ok(data);
        });

        // GET /v3/app/releases/upgrade : the newest available release of the seed; canUpdate when it
        // is newer than the caller's version (the AppVersion header, else 3192).
        routes.get("/v3/app/releases/upgrade", req -> {
            String header = req.header("AppVersion");
            long current = header != null && header.matches("\\d+") ? Long.parseLong(header) : 3192L;
            JsonObject newest = null;
            for (JsonElement e : state.seedList("releases")) {
                JsonObject release = e.getAsJsonObject();
                if (!release.get("isAvailable").getAsBoolean()) continue;
                if (newest == null || release.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong()) newest = release;
            }
            JsonObject data = new JsonObject();
            data.addProperty("canUpdate", newest != null && newest.get("versionCode").getAsLong() > current);
            data.add("info", newest == null ? null : newest.deepCopy());
            data.addProperty("currentVersionCode", current);
            return Reply.ok(data);
        });

        // GET /config/{page}.html : a static page the in-app browser opens (the legal pages of the
        // config); its title is the page's name.
        routes.get("/config/{page}", req -> {
            String page = req.pathParam("page");
            if (!page.matches("[A-Za-z0-9_-]+\\.html")) return Reply.fail(404, 404, "no such page: " + page);
            String title = page.substring(0, page.length() - ".html".length());
            return new Reply(200, "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>", "text/html; charset=utf-8", null);
        });
    }
}
