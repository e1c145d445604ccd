package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.popup.core.PopupConfig;
import model.CommentItem;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.R;
import com.fenlator.mvc.comment.popup.CommentMorePopup;

/**
 * Click listener dispatched by kind: 0 opens the "more" popup of a comment row of
 * CommentAdapter2, 9 saves a pay QR code to the album, and the (context, view, url) form opens an
 * image of a customer-service message.
 */
public final class ImageShareListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;
    public final Object payload;

    public ImageShareListener(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    /** Opens [url] in the app that shows images; the view is the tapped image. */
    public ImageShareListener(Context context, View view, String url) {
        this(context, 1, url);
    }

    /**
     * The delete control of a history row. The history list's row actions (HistoryFragment.ClickProxy)
     * have no delete, so the tap only needs the binder; item and position are not kept.
     */
    public ImageShareListener(app.adapter.HistoryBinder binder, com.fenlator.mvc.home.bean.HomeInfoBean item, int position) {
        this(binder, 3, null);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CommentAdapter2 adapter = (CommentAdapter2) owner;
                CommentItem item = (CommentItem) payload;
                // The tapped comment is the one a later delete result refers to.
                adapter.selectedComment = item;
                // When a popup is already up, the tap does nothing.
                if (adapter.morePopup == null) {
                    adapter.morePopup = new CommentMorePopup(view.getContext());
                    PopupConfig config = new PopupConfig();
                    config.autoDismiss = Boolean.TRUE;
                    config.dismissOnOutsideTouch = Boolean.TRUE;
                    config.hasShadow = Boolean.TRUE;
                    config.fullScreenImmersive = Boolean.TRUE;
                    config.enableDrag = true;
                    config.attachToDecor = true;
                    config.keepOpen = true;
                    config.focusable = true;
                    config.adjustForKeyboard = Boolean.TRUE;
                    adapter.morePopup.popupInfo = config;
                    adapter.morePopup.show();
                    adapter.morePopup.setOnPopupClickListener(new PopupClickHandler(adapter, item, 1));
                }
                return;
            }
            case 1: {
                Context context = (Context) owner;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) payload)));
                return;
            }
            case 3: {
                java.util.Objects.requireNonNull(((app.adapter.HistoryBinder) owner).getListener());
                return;
            }
            default: {
                // The QR code bitmap goes to the album as it is shown.
                capture.ViewCapture.save2Album((Bitmap) owner, Bitmap.CompressFormat.PNG);
                ToastUtils.showShort(R.string.mine_ewm_save_img_tip);
            }
        }
    }
}
