/*
 * Shows a bitmap clipped to rounded corners, taken from a drawable, a resource, a decoded stream
 * or an HTTP(S) URL, and paints an animated placeholder in one of five styles while a URL load is
 * pending. setDataSource(String) checks the URL, sets sourceType to 1, starts the animator and
 * enqueues a request on the shared client. The response is decoded on OkHttp's thread and posted
 * to the UI thread in a BitmapResultRunnable, together with the requestId the load began with.
 * Every new source increments requestId and cancels activeCall. Attaching and visibility changes
 * restart the animation and resume the load, and detaching cancels both.
 */
package com.fenlator.widget.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.tasks.UiActionRunnable;
import badge.UiUtils;
import com.fenlator.R;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public class ImageView extends View {

    /**
     * One client for every instance, with 15 s connect and read timeouts and HTTP/1.1 only.
     * Connection failures are not retried, so they reach onFailure directly.
     */
    public static final OkHttpClient HTTP_CLIENT;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long timeout = 15L;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(timeout, unit);
        builder.readTimeout(timeout, unit);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.retryOnConnectionFailure(false);
        HTTP_CLIENT = builder.build();
    }

    /**
     * Filtering smooths the bitmap, because onDraw scales it into bounds instead of drawing it
     * pixel for pixel.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * clipPath, iconPath and bounds are reset and reused on every draw, so onDraw allocates
     * nothing.
     */
    public final Path clipPath = new Path();
    public final Path iconPath = new Path();
    public final RectF bounds = new RectF();
    public final int backgroundColor;
    public final int accentColor;
    public final int borderColor;

    public final long animationDuration;

    public final boolean autoAnimate;
    /**
     * Default placeholder drawable. The constructor replaces it with attribute index 1 when that
     * attribute is set.
     */
    public int placeholderRes = 2131755153;
    /**
     * Eight pixel values, an x/y radius pair per corner clockwise from top-left, in the layout
     * Path.addRoundRect expects.
     */
    public float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Only 10001 changes measuring: onMeasure then derives the height from the bitmap's aspect
     * ratio.
     */
    public int aspectMode = 10000;
    /**
     * Only 20002 changes drawing: the bitmap is scaled to the full width and centred vertically.
     */
    public int showMode = 20001;
    /**
     * Values assigned in this file: 1 while a URL is the source, 2 for a drawable or stream, 3 for
     * the placeholder. Only 1 changes drawing, animation and loading here.
     */
    public int sourceType = 0;
    /**
     * Placeholder animation style, 1 to 5. onDraw maps out-of-range values to defaultStyle, or to
     * 1 if that is also out of range.
     */
    public int style = 0;
    /**
     * 2 turns the placeholder animation off, 1 forces it on, and any other value defers to
     * autoAnimate.
     */
    public int animationMode = 0;
    public final int defaultStyle;
    public Bitmap bitmap;
    public ValueAnimator animator;
    /**
     * Current animator value, kept within 0..1 and reset to 0 whenever the animation stops or is
     * refused.
     */
    public float animationProgress;
    public String dataSourceUrl;
    public RealCall activeCall;
    /**
     * Incremented by every setDataSource/setDataStream call and by each reload on attach, so every
     * load carries its own id.
     */
    public long requestId;

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setFilterBitmap(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // 1 dp is the default border width; drawRipple changes the width and then restores this
        // value.
        strokePaint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));

        Resources resources = context.getResources();
        defaultStyle = resources.getInteger(2131427341);
        autoAnimate = resources.getBoolean(2131034128);
        // The duration has a 300 ms floor: a resource value of 120 gives 300, while 800 stays 800.
        animationDuration = Math.max(300L, resources.getInteger(2131427340));
        backgroundColor = ContextCompat.getColor(context, 2131100113);
        accentColor = ContextCompat.getColor(context, 2131100112);
        borderColor = ContextCompat.getColor(context, 2131100114);

        // read attributes
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.imageView, 0, 0);

        // The corner attribute is in dp and is converted to whole pixels, then used for all four
        // corners.
        int corners = UiUtils.dpToPx(getContext(), arr.getFloat(4, 0));
        style = arr.getInt(3, 0);
        animationMode = arr.getInt(2, 0);
        placeholderRes = arr.getResourceId(1, 2131755153);
        Drawable drawable = arr.getDrawable(0);
        arr.recycle();

        cornerRadii = new float[]{corners, corners, corners, corners, corners, corners, corners, corners};

        // With no drawable attribute the placeholder is shown (sourceType 3); otherwise the
        // drawable is shown as sourceType 2.
        if (drawable == null) {
            loadPlaceholder();
        } else {
            applyDrawable(drawable, 2);
        }
    }

    /**
     * Stores expectedLeftX as the shown bitmap and totalHeight as sourceType. A null bitmap makes
     * onDraw fall back to View's default drawing, unless sourceType is 1.
     */
    public final void applyBitmap(int totalHeight, Bitmap expectedLeftX) {
        bitmap = expectedLeftX;
        sourceType = totalHeight;

        // Stopping here ends any placeholder animation and zeroes its progress before the new
        // image is laid out.
        stopAnimation();
        refreshView();
    }

    /**
     * Reuses a BitmapDrawable's own bitmap. Any other drawable is rasterised at its intrinsic size
     * into a new ARGB bitmap and then passed to applyBitmap with totalHeight as the source type.
     */
    public final void applyDrawable(Drawable drawable, int totalHeight) {
        Bitmap expectedLeftX;

        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            expectedLeftX = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Bitmap.createBitmap rejects sizes below 1, so both sides are clamped. A drawable
            // reporting -1 × -1, as a ColorDrawable does, becomes 1 × 1.
            int measuredWidth = Math.max(1, drawable.getIntrinsicWidth());
            int totalHeightZ = Math.max(1, drawable.getIntrinsicHeight());
            expectedLeftX = Bitmap.createBitmap(measuredWidth, totalHeightZ, Bitmap.Config.ARGB_8888);
            Canvas viewTop = new Canvas(expectedLeftX);
            drawable.setBounds(0, 0, measuredWidth, totalHeightZ);
            drawable.draw(viewTop);
        }

        applyBitmap(totalHeight, expectedLeftX);
    }

    /**
     * Cancel requests.
     */
    public final void cancelRequest() {
        // Once cancelled, the call's onFailure sees isCanceled() and posts no result.
        RealCall call = activeCall;
        if (call != null) {
            call.cancel();
            activeCall = null;
        }
    }

    /**
     * Draws one expanding ring centred at (centerQ1X, hasMoved). As height goes from 0 to 1, the
     * radius grows from 10% to 42% of usablePath and the alpha falls from 120 to 0. For example,
     * height 0.5 gives radius 0.26·usablePath and alpha 60.
     */
    public final void drawRipple(Canvas canvas, float centerQ1X, float hasMoved, float usablePath, float height) {
        Paint measuredTop = strokePaint;
        measuredTop.setColor(accentColor);
        measuredTop.setStrokeWidth(Math.max(2f, usablePath * 0.025f));
        measuredTop.setAlpha((int) ((1f - height) * 120));
        canvas.drawCircle(centerQ1X, hasMoved, (usablePath * (0.10f + height * 0.32f)), measuredTop);
        // strokePaint is shared with the border, so its width goes back to 1 dp.
        measuredTop.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
    }

    /**
     * Fills a small circle above-left of centre and a closed two-peaked outline below it.
     * totalHeight acts as the horizontal extent and width as the vertical one, matching onDraw's
     * (w, h) arguments. scale sets the alpha: 0.52 gives 132.
     */
    public final void drawPlayIcon(Canvas availableWidth, int totalHeight, int width, float scale) {
        final float size = Math.min(totalHeight, width);
        final float centerX = totalHeight / 2f;
        final float centerY = width / 2f;
        Paint arrowPath = fillPaint;
        arrowPath.setColor(accentColor);
        arrowPath.setAlpha((int) (scale * 255));

        // All offsets are fractions of the shorter side, so the glyph scales with the view. The
        // circle radius never drops below 2 px.
        availableWidth.drawCircle(centerX - size * 0.13f, centerY - size * 0.10f, Math.max(2f, size * 0.075f), arrowPath);
        Path viewTop = iconPath;
        viewTop.reset();
        viewTop.moveTo(centerX - size * 0.28f, centerY + size * 0.19f);
        viewTop.lineTo(centerX - size * 0.05f, centerY - size * 0.04f);
        viewTop.lineTo(centerX + size * 0.08f, centerY + size * 0.08f);
        viewTop.lineTo(centerX + size * 0.19f, centerY - size * 0.04f);
        viewTop.lineTo(centerX + size * 0.30f, centerY + size * 0.19f);
        viewTop.close();
        availableWidth.drawPath(viewTop, arrowPath);
    }

    /**
     * Async load image.
     */
    public final void loadFromUrl(final long requestId) {
        // Does nothing unless a URL is stored and the view is still in URL mode. The call is kept
        // in activeCall before it is enqueued, so cancelRequest can abort it at any time.
        String url = dataSourceUrl;
        if (url == null || sourceType != 1) {
            return;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request okRequest = builder.build();
        activeCall = new RealCall(HTTP_CLIENT, okRequest, false);
        activeCall.enqueue(new Callback() {
            /**
             * success.
             */
            @Override
            public void onResponse(Call call, Response response) {
                Bitmap loadedBitmap = null;
                // The try-with-resources closes the response and its body whether decoding
                // succeeds or not.
                try (response) {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            InputStream inputStream = responseBody.byteStream();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 with inSampleSize 2 halves each side at 2 bytes per pixel. A
                            // 1200 × 800 image decodes to 600 × 400, using 480,000 bytes.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inSampleSize = 2;
                            loadedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        }
                    }
                } catch (RuntimeException e) {
                    Log.w("BrandImageView", "Image response decode failed: " + e.getClass().getSimpleName());
                }
                // Runs even when loadedBitmap is null (HTTP error, empty body, failed decode), so
                // the UI thread always receives an outcome for an uncancelled call.
                post(new BitmapResultRunnable(ImageView.this, requestId, call, loadedBitmap));
            }

            /**
             * Error.
             *
             * @param exception err
             */
            @Override
            public void onFailure(Call call, IOException exception) {
                // Cancellation comes from a new source or from detaching, so nothing is posted for
                // it.
                if (call.isCanceled()) {
                    return;
                }

                Log.w("BrandImageView", "Image load failed: " + exception.getClass().getSimpleName());
                post(new BitmapResultRunnable(ImageView.this, requestId, call, null));
            }
        });
    }

    /**
     * refresh view.
     */
    public final void refreshView() {
        // requestLayout is needed as well as invalidate, because with aspectMode 10001 the
        // measured height depends on the bitmap. When the view is detached, the refresh is
        // deferred to a posted UiActionRunnable.
        if (isAttachedToWindow()) {
            requestLayout();
            invalidate();
        } else {
            post(new UiActionRunnable(16, this));
        }
    }

    /**
     * set the corner radius for this object.
     *
     * @param cornerRadius corners
     */
    public final void setCornerRadius(float cornerRadius) {
        // dpToPx yields a whole pixel count, which is used for both radii of all four corners.
        float viewRight = UiUtils.dpToPx(getContext(), cornerRadius);
        cornerRadii = new float[]{viewRight, viewRight, viewRight, viewRight, viewRight, viewRight, viewRight, viewRight};
        refreshView();
    }

    /**
     * set corner radius.
     *
     * @param topLeftValue top_left
     * @param topRightValue top_right
     * @param bottomRightValue bottom_right
     * @param bottomLeftValue bottom_left
     */
    public final void setCornerRadii(float topLeftValue, float topRightValue, float bottomRightValue, float bottomLeftValue) {
        int dpToPx1 = UiUtils.dpToPx(getContext(), topLeftValue);
        int dpToPx2 = UiUtils.dpToPx(getContext(), topRightValue);
        int dpToPx3 = UiUtils.dpToPx(getContext(), bottomRightValue);
        int dpToPx4 = UiUtils.dpToPx(getContext(), bottomLeftValue);

        float dpToPx = dpToPx1;
        float dpToPx5 = dpToPx2;
        float dpToPx6 = dpToPx3;
        float dpToPx7 = dpToPx4;
        // Each corner's value fills both its x and y slot, in the order top-left, top-right,
        // bottom-right, bottom-left.
        cornerRadii = new float[]{dpToPx, dpToPx, dpToPx5, dpToPx5, dpToPx6, dpToPx6, dpToPx7, dpToPx7};
        refreshView();
    }

    /** The same as setCornerRadii: top-left, top-right, bottom-right and bottom-left, in dp. */
    public final void setCornerRadius(float topLeftValue, float topRightValue, float bottomRightValue, float bottomLeftValue) {
        setCornerRadii(topLeftValue, topRightValue, bottomRightValue, bottomLeftValue);
    }

    /**
     * Shows placeholderRes as sourceType 3. If the drawable cannot be resolved, it clears the
     * bitmap instead, and onDraw then shows only the view background.
     */
    public final void loadPlaceholder() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), placeholderRes);
        if (drawable != null) {
            applyDrawable(drawable, 3);
            return;
        }

        applyBitmap(3, null);
    }

    /**
     * Animates only a pending URL load in a view that is attached and shown. The checks run in
     * order: system animators disabled (API 26 and up) or mode 2 refuse, mode 1 allows, and
     * otherwise autoAnimate decides. An animator that already exists is left running.
     */
    public final void startAnimation() {
        if (sourceType != 1 || !isAttachedToWindow() || !isShown()) {
            return;
        }

        boolean allowAnimation;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()) || animationMode == 2) {
            allowAnimation = false;
        } else if (animationMode == 1) {
            allowAnimation = true;
        } else {
            allowAnimation = autoAnimate;
        }

        if (allowAnimation && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // Loops 0→1 over animationDuration without end, storing each value and redrawing.
            animator.setDuration(animationDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(valueAnimator -> {
                animationProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            });
            animator.start();
            return;
        }

        animationProgress = 0f;
    }

    /**
     * Nulls the animator so the next startAnimation builds a fresh one. Removing the listeners
     * stops late updates from writing animationProgress.
     */
    public final void stopAnimation() {
        ValueAnimator current = animator;
        if (current != null) {
            current.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        animationProgress = 0f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resumes a URL load that was cancelled on detach. The load gets a fresh id, and only
        // starts when no call is active.
        if (sourceType == 1 && activeCall == null && dataSourceUrl != null) {
            requestId += 1;
            loadFromUrl(requestId);
        }

        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling before super returns means a pending failure callback sees the cancellation
        // and posts nothing.
        stopAnimation();
        cancelRequest();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The measured size is used; a zero-sized view draws nothing.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return;
        }

        // While loading from a URL, draw an animated placeholder.
        if (sourceType == 1) {
            bounds.set(0, 0, w, h);
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);

            int save = canvas.save();
            canvas.clipPath(clipPath);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(backgroundColor);
            fillPaint.setAlpha(255);
            canvas.drawRect(bounds, fillPaint);

            // The local copy leaves the field unchanged. For example, style 0 with defaultStyle 7
            // draws style 1.
            int style = this.style;
            if (style < 1 || style > 5) {
                style = defaultStyle >= 1 && defaultStyle <= 5 ? defaultStyle : 1;
            }

            float progress = Math.min(1f, Math.max(0f, animationProgress));
            switch (style) {
                // A translucent band rotated −18° about the centre sweeps across. Its left edge
                // goes from −h−ribbonWidth at progress 0 to w+ribbonWidth at progress 1, so it
                // enters and leaves fully off-canvas. It spans −h to 2h, so the rotation leaves no
                // gaps at the edges.
                case 2:
                    drawPlayIcon(canvas, w, h, 0.34f);
                    float ribbonWidth = Math.max(UiUtils.dpToPx(getContext(), 28), w * 0.24f);
                    float ribbonStart = (ribbonWidth * 2f + (w + h)) * progress + ((float) -h - ribbonWidth);
                    fillPaint.setColor(accentColor);
                    fillPaint.setAlpha(105);
                    int saveCount = canvas.save();
                    canvas.rotate(-18f, w / 2f, h / 2f);
                    canvas.drawRect(ribbonStart, -h, ribbonStart + ribbonWidth, h * 2f, fillPaint);
                    canvas.restoreToCount(saveCount);
                    break;
                case 3:
                    // The triangle wave goes 0→1→0 over a cycle; progress 0.25 gives 0.5. It
                    // drives the circle radius (18–30% of the shorter side), the circle alpha
                    // (45–115) and the glyph alpha scale (0.36–0.60).
                    float intensity = 1f - Math.abs(progress * 2f - 1f);
                    float iconSize = Math.min(w, h);
                    fillPaint.setColor(accentColor);
                    fillPaint.setAlpha((int) (45 + intensity * 70));
                    canvas.drawCircle(w / 2f, h / 2f, iconSize * (0.18f + intensity * 0.12f), fillPaint);
                    drawPlayIcon(canvas, w, h, 0.36f + intensity * 0.24f);
                    break;
                case 4:
                    drawPlayIcon(canvas, w, h, 0.38f);
                    float bannerHeight = Math.max(UiUtils.dpToPx(getContext(), 12), h * 0.15f);
                    // The banner's top moves from −bannerHeight to h, so the bar slides from just
                    // above the view to just below it.
                    float bannerTop = -bannerHeight + ((h + bannerHeight) * progress);
                    fillPaint.setColor(accentColor);
                    fillPaint.setAlpha(105);
                    canvas.drawRect(0, bannerTop, w, bannerTop + bannerHeight, fillPaint);
                    break;
                case 5:
                    float minSize = Math.min(w, h);
                    drawRipple(canvas, w / 2f, h / 2f, minSize, progress);
                    // The second ring is half a cycle behind the first: at progress 0.7 it is at
                    // 0.2.
                    drawRipple(canvas, w / 2f, h / 2f, minSize, (progress + 0.5f) % 1f);
                    drawPlayIcon(canvas, w, h, 0.42f);
                    break;
                default:
                    drawPlayIcon(canvas, w, h, 0.52f);
                    break;
            }

            strokePaint.setColor(borderColor);
            strokePaint.setAlpha(150);
            // radius and mad both end up as the largest corner value, so the border is drawn with
            // one uniform radius even when the corners differ.
            float radius = 0f;
            for (float value : cornerRadii) {
                radius = Math.max(radius, value);
            }
            float mad = 0f;
            for (float value : cornerRadii) {
                mad = Math.max(mad, value);
            }
            canvas.drawRoundRect(bounds, radius, mad, strokePaint);
            // Restoring removes the clip before other drawing happens on this canvas.
            canvas.restoreToCount(save);
            return;
        }

        // No image and no pending load: View's default drawing shows only the background.
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }

        int currentHeight = h;
        int top = 0;

        // The bitmap is fitted to the width and centred vertically. For w=300, h=400 and a 600×400
        // bitmap, the drawn height is 200, top is 100 and bottom is 300. A taller result gives a
        // negative top and is clipped by the canvas.
        if (showMode == 20002) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            int mergedHeight = imageWidth <= 0 ? 0 : (int) ((float) w / imageWidth * imageHeight);
            top = (h - mergedHeight) / 2;
            currentHeight = top + mergedHeight;
        }

        final int evPos = top;
        bounds.set(0, evPos, w, currentHeight);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);

        int visSave = canvas.save();
        canvas.clipPath(clipPath);
        // A null source rect draws the whole bitmap stretched into bounds. The aspect ratio is
        // kept only through showMode 20002.
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        canvas.restoreToCount(visSave);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both spec sizes are taken as they are, whatever the spec mode. With aspectMode 10001,
        // widthSize 360 and a 600×400 bitmap, the height becomes 240.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (bitmap != null && aspectMode == 10001 && bitmap.getWidth() > 0) {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            heightSize = srcWidth <= 0 ? 0 : (int) ((float) widthSize / srcWidth * srcHeight);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-visible state stops the animator, and becoming visible restarts it if
        // startAnimation's conditions hold.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setDataSource(String ninthImageUrl) {
        cancelRequest();
        requestId += 1;

        if (ninthImageUrl != null) {
            ninthImageUrl = ninthImageUrl.trim();
        }

        boolean valid = ninthImageUrl != null
                && (ninthImageUrl.startsWith("https://") || ninthImageUrl.startsWith("http://"));
        // A URL that OkHttp can't parse (an empty or invalid host) shows the placeholder too.
        valid = valid && HttpUrl.parse(ninthImageUrl) != null;

        dataSourceUrl = valid ? ninthImageUrl : null;

        if (!valid) {
            loadPlaceholder();
            return;
        }

        // Clearing the bitmap and setting sourceType 1 before startAnimation matters, because
        // startAnimation only proceeds in URL mode.
        bitmap = null;
        sourceType = 1;
        startAnimation();
        refreshView();
        loadFromUrl(requestId);
    }

    /**
     * Decodes on the caller's thread with the same half-size RGB_565 options as URL loads, and
     * leaves the stream open for the caller. If decoding fails, the placeholder is shown.
     */
    public void setDataStream(InputStream inputStream) {
        cancelRequest();
        requestId += 1;
        dataSourceUrl = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        Bitmap decodedImage = BitmapFactory.decodeStream(inputStream, null, options);

        if (decodedImage == null) {
            loadPlaceholder();
            return;
        }

        applyBitmap(2, decodedImage);
    }

    /**
     * 20002 switches onDraw to width-fitted, vertically centred drawing; any other value stretches
     * the bitmap to the view.
     */
    public void setShowMode(int stretchType) {
        showMode = stretchType;
        refreshView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDataSource(int customDrawableRes) {
        Drawable statBar;

        statBar = ContextCompat.getDrawable(getContext(), customDrawableRes);

        // A resource that yields no drawable falls back to the placeholder.
        if (statBar == null) {
            loadPlaceholder();
            return;
        }

        setDataSource(statBar);
    }

    /**
     * Stops any URL load and invalidates its id before the drawable is rasterised as sourceType 2.
     */
    public void setDataSource(Drawable config) {
        cancelRequest();
        requestId += 1;
        dataSourceUrl = null;
        applyDrawable(config, 2);
    }
}
