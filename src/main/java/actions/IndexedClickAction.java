package actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

/** The back button of a title bar: goes back in the screen that shows the bar. */
public class IndexedClickAction implements View.OnClickListener {
    public final View owner;
    public final int kind;
    public final Context context;

    public IndexedClickAction(View owner, int kind, Context context) {
        this.owner = owner;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof ComponentActivity) {
            ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
