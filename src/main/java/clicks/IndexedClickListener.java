package clicks;

import android.view.View;

import callbacks.ActionCallback;

/** Passes a tap on one of a widget's views to the host's callback; kind tells the view. */
public class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final ActionCallback callback;

    public IndexedClickListener(Object owner, int kind, ActionCallback callback) {
        this.owner = owner;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onViewClick(v);
        }
    }
}
