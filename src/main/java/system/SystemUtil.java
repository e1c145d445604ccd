/*
 * Provides device and app helpers. The channel id comes from ChannelReader, falling back to one
 * fixed default string when no context is available, the read throws or the value is blank. The
 * device code is the ANDROID_ID setting, with an empty string on a null activity or an exception.
 * A document picker limited to images and videos is started for a result. Static fields hold the
 * contexts used by the channel lookup without an argument.
 */
package system;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import androidx.activity.ComponentActivity;



import app.ApplicationHolder;

public final class SystemUtil {

    /**
     * Copied once when the class initialises, so later changes to ApplicationHolder.activity are
     * not seen here.
     */
    @SuppressLint("StaticFieldLeak")
    public static ComponentActivity activity;
    public static Context appContext;

    static {
        activity = ApplicationHolder.activity;
    }

    public static String getChannelIdFromApp() {
        // appContext is preferred; the activity's application context is used only when it is
        // null.
        Context context = appContext;
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
        String brandChannel = "2075474356620726273";
        if (context == null) {
            Log.e("SystemUtil", "Application context is null in getChannelId, returning brand default channel");
            return brandChannel;
        }

        try {
            String channel = ChannelReader.getChannel(context);
            // Whitespace-only values count as missing, and a found value is returned trimmed, so "
            // abc " yields "abc".
            if (channel != null && !channel.trim().isEmpty()) {
                return channel.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SystemUtil", "Error getting channel: " + e.getMessage());
        }

        // Fallback to brand default channel
        return brandChannel;
    }
    /**
     * Same lookup and fallback as getChannelIdFromApp, but using the given activity and ignoring
     * the static fields.
     */
    public static String getChannelIdFromActivity(FragmentActivity activity){
        if (activity == null) {
            Log.e("SystemUtil", "Activity is null in getChannelId, returning brand default channel");
            return "2075474356620726273";
        }
        String brandChannel = "2075474356620726273";
        try {
            String channel = ChannelReader.getChannel(activity);
            if (channel != null && !channel.trim().isEmpty()) {
                return channel.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SystemUtil", "Error getting channel: " + e.getMessage());
        }

        // Fallback to brand default channel
        return brandChannel;
    }

    public static String getDeviceCode(FragmentActivity activity) {
        if (activity == null) {
            Log.e("SystemUtil", "Activity is null in getDeviceCode, returning default value");
            return "";
        }
        try {
            ContentResolver resolver = activity.getContentResolver();
            // The settings lookup can return null when the setting is absent, unlike the empty
            // string returned on the failure paths.
            String value = Settings.System.getString(resolver, Settings.Secure.ANDROID_ID);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ctx must be a ComponentActivity, otherwise this throws ClassCastException.
     */
    public static void openDocumentPicker(final Context ctx, final int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The broad type is narrowed by the EXTRA_MIME_TYPES list below, so the picker offers only
        // images and videos.
        intent.setType("*/*");
        String[] mimeTypes = {"image/*","video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Lets the receiving activity read the picked document's URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((ComponentActivity) ctx).startActivityForResult(intent, requestCode);
    }
}
