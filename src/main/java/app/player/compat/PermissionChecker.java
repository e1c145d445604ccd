package app.player.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Checks of the player's screens, as their callers name them. */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** Resolves colour resources. */
    public static final class ColorResolver {

        private ColorResolver() {
        }

        /** The colour of the resource id, as ContextCompat gives it. */
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
