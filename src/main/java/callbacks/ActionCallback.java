package callbacks;

import android.view.View;

/** Told of a tap on a view that a widget offers to its host. */
public interface ActionCallback {
    void onViewClick(View view);
}
