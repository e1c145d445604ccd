// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), a library that no registry
// serves. Own code, written from the app's callers: only the members they use. It shows the image
// and crops the largest centred window (square when the aspect ratio is fixed).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends FrameLayout {
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the bitmap, or the error that kept it from being made. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;
        private final Uri originalUri;

        public CropResult(Bitmap bitmap, Exception error, Uri originalUri) {
            this.bitmap = bitmap;
            this.error = error;
            this.originalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private Uri imageUri;
    private boolean fixedAspectRatio;
    private boolean autoZoomEnabled = true;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        // Stored but never read in this stub, so nothing zooms, unlike the library, which zooms
        // the image in and out as the crop window changes size.
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /** Decodes the image off the main thread, shows it and tells the listener. */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        final Context context = getContext();
        WORKER.execute(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) error = new IllegalArgumentException("Not an image: " + uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = decoded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (failure == null) {
                    bitmap = result;
                    imageView.setImageBitmap(result);
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        });
    }

    /** Crops off the main thread and hands the result to the crop listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Uri uri = imageUri;
        WORKER.execute(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (source == null) throw new IllegalStateException("No image set");
                int w = source.getWidth();
                int h = source.getHeight();
                // This stub shows no crop window for the user to move: a fixed ratio gives the
                // largest centred square (a 400x300 image gives 300x300 from x 50) and otherwise
                // the whole bitmap, unlike the library, which crops the window the user set.
                if (fixedAspectRatio) {
                    int side = Math.min(w, h);
                    cropped = Bitmap.createBitmap(source, (w - side) / 2, (h - side) / 2, side, side);
                } else {
                    cropped = Bitmap.createBitmap(source, 0, 0, w, h);
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(cropped, error, uri);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) onCropImageCompleteListener.onCropImageComplete(this, result);
            });
        });
    }
}
