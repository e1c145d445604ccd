// Stand-in for AppUpdate (com.azhon.appupdate), a library that no registry serves. Own code,
// written from the app's callers: only the members they use. The file provider authority that
// installs the downloaded apk; set when a download starts.
package com.azhon.appupdate.config;

public final class Constant {
    public static String AUTHORITIES;

    private Constant() {
    }
}
