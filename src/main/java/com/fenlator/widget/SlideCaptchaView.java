/*
 * Setting images calls reset, which picks a random slot and starts ImageLoadTask; when the image
 * arrives it is scaled to width by height and the piece is cut from the slot. Pressing the knob
 * starts a drag that moves knob and piece together through dragOffset. On release the view shows
 * the verifying text, checks the offset on the main thread and reports the outcome a second later.
 * A failure springs the knob back to 0, and a success locks out touches until reset.
 */
package com.fenlator.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.fenlator.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Slide puzzle: a piece cut from the image at a random spot, moved sideways by a knob on a track
 * below. Releasing within 5 px of the piece's position passes.
 */
public class SlideCaptchaView extends View {
    /**
     * Fixed pixel sizes read once in the constructor; onMeasure uses width and height whatever the
     * parent allows.
     */
    public final int width;
    public final int height;
    public final int pieceSize;
    public final int sliderSize;
    public final int cornerRadius;

    // 主状态控制
    public boolean dragging = false;
    /**
     * Once true, onTouchEvent swallows every event until reset clears it.
     */
    public boolean verified = false;
    public boolean failed = false;
    /**
     * True from release until the result runs, about a second; no new drag can start meanwhile.
     */
    public boolean verifying = false;
    public int trackColor = 0xFF52CCBA;
    public int successColor = 0xFF52CCBA;
    public int successTextColor = 0xFF52C41A;
    public int textColor = 0xFF999999;
    public int arrowColor = 0xFF999999;
    /**
     * resolveThemeColors returns at once when this is true but does not set it, so each of its
     * calls reads the theme again unless another caller sets it.
     */
    public boolean themeResolved = false;
    public String defaultText = "拖动滑块完成拼图";
    public String verifyingText = "验证中...";
    public String successText = "验证通过";
    public String failText = "验证失败";
    public String currentText;

    // 拖动相关
    public float touchDownX;
    /**
     * Top-left of the slot in view pixels, chosen by reset; pieceX is also the offset verify aims
     * at and the target getValidateData reports.
     */
    public float pieceX, pieceY;
    /**
     * Left edge of both knob and drawn piece, held between 0 and width - sliderSize while
     * dragging.
     */
    public float dragOffset;
    /**
     * Replaced by each finished image load; piece is a pieceSize square cut from background at the
     * slot.
     */
    public Bitmap background, piece;

    // 动画和回调
    public ValueAnimator animator;
    /**
     * Must be set and non-empty before reset: reset turns it into an array, and the load task
     * picks an entry by its size.
     */
    public List<String> imageUrls;
    public OnCaptchaListener listener;

    // 主线程 Handler 与随机数
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SecureRandom random = new SecureRandom();

    // 画笔对象（复用）
    public final Paint trackPaint;
    public final Paint sliderPaint;
    public final Paint knobPaint;
    public final Paint textPaint;
    public final Paint bitmapPaint;

    public interface OnCaptchaListener {
        void onSuccess();

        void onFailure();
    }

    public static final int DEFAULT_FLAG = 0;

    public SlideCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);

        // 主题色（视图侧兜底解析）
        resolveThemeColors(context);

        // 属性解析（全部使用 dimension，支持 dp/sp/px）
        if (attrs != null) {
            // Indices into the styleable array; the fallbacks are a 300 x 200 dp image, a 50 dp
            // piece and knob and a 5 dp corner.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideCaptchaView);
            width = array.getDimensionPixelSize(2, dpToPx(300f));
            height = array.getDimensionPixelSize(1, dpToPx(200f));
            pieceSize = array.getDimensionPixelSize(0, dpToPx(50f));
            sliderSize = array.getDimensionPixelSize(4, dpToPx(50f));
            cornerRadius = array.getDimensionPixelSize(5, dpToPx(5f));
            // 文案支持 refs/string 或直接字符串
            String text = array.getString(3);
            if (!TextUtils.isEmpty(text)) {
                defaultText = text;
            }
            array.recycle();
        } else {
            // Here sizes are truncated rather than rounded: at density 2.625, 300 dp gives 787 px,
            // where dpToPx gives 788.
            float density = context.getResources().getDisplayMetrics().density;
            width = (int) (300 * density);
            height = (int) (200 * density);
            pieceSize = (int) (50 * density);
            sliderSize = (int) (50 * density);
            cornerRadius = (int) (5 * density);
        }

        // 初始化文案与默认状态
        currentText = defaultText;

        new Paint(Paint.ANTI_ALIAS_FLAG).setColor(0xFFF0F0F0);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFFF7F9FA);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(dpToPx(1f));
        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderPaint.setColor(trackColor);
        sliderPaint.setStyle(Paint.Style.FILL);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(0xFFFFFFFF);
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setShadowLayer(dpToPx(2f), 0, dpToPx(4f), 0x1A000000);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(dpToPx(14f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * Returns a new ARGB_4444 bitmap: a rounded rectangle is painted as a mask, then SRC_IN keeps
     * source pixels by the mask's alpha, so the corners turn transparent.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, float radius) {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bm;
    }

    public final void resolveThemeColors(Context context) {
        if (themeResolved) return;
        // 1) token fallback
        int tokenAccent = ContextCompat.getColor(context, 2131100918);
        // Starts from the colour resource and lets the theme attribute override it when it
        // resolves.
        int accent = tokenAccent;
        // 2) 主题属性覆盖
        TypedValue tv = new TypedValue();
        android.content.res.Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(2130968937, tv, true)) {
            // A resolved reference is looked up as a colour resource; otherwise the attribute's
            // raw data is taken as the colour.
            if (tv.resourceId != 0) accent = ContextCompat.getColor(context, tv.resourceId);
            else accent = tv.data;
        }
        trackColor = accent;
        successColor = accent;
        successTextColor = accent;
        // 其余颜色走 token
        textColor = ContextCompat.getColor(context, 2131101038);
        arrowColor = accent;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 在窗口附着时再次尝试获取主题色
        resolveThemeColors(getContext());
        if (sliderPaint != null) {
            sliderPaint.setColor(trackColor);
        }
        invalidate();
    }

    public final int dpToPx(float dp) {
        final float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 14 dp at density 2.75 is
        // 38.5, giving 39.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Starts a new round: stops any spring-back, clears every state flag and the offset, picks a
     * new slot and loads a fresh image.
     */
    public final void reset() {
        if (animator != null) animator.cancel();
        dragging = false;
        verified = false;
        failed = false;
        verifying = false;
        dragOffset = 0;
        currentText = defaultText;

        // The slot keeps at least 10 dp from the top and left and 20 dp plus its size from the far
        // edges; with width 300, pieceSize 50 and density 1, maxX is 230 and pieceX falls in
        // 10..229.
        int maxX = width - pieceSize - dpToPx(20f);
        int maxY = height - pieceSize - dpToPx(20f);

        // nextInt throws on a bound of zero or less, which happens when the image is not more than
        // pieceSize plus 30 dp across or down.
        pieceX = random.nextInt(maxX - dpToPx(10f)) + dpToPx(10f);
        pieceY = random.nextInt(maxY - dpToPx(10f)) + dpToPx(10f);

        new ImageLoadTask(getContext().getAssets()).execute(imageUrls.toArray(new String[0]));
    }

    /**
     * Reports the outcome as JSON with the offset and slot x truncated to ints, such as
     * {"success":true,"position":118,"target":120,...}, and a token made of the current millis, a
     * dash and a number from 0 to 999.
     */
    @SuppressLint("DefaultLocale")
    public String getValidateData() {
        return String.format(
                "{\"success\":%s,\"position\":%d,\"target\":%d,\"token\":\"%s\"}",
                verified,
                (int) dragOffset,
                (int) pieceX,
                System.currentTimeMillis() + "-" + random.nextInt(1000)
        );
    }

    /**
     * Paints back to front: rounded image, darkened and outlined slot, the piece at dragOffset,
     * track, highlight, knob, icon and status text.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景图和拼图
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 设置裁剪模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(null);

        if (background != null) {
            Bitmap roundedBitmap = roundBitmap(background, dpToPx(10f));
            canvas.drawBitmap(roundedBitmap, 0, 0, paint);
        }

        // 在原拼图位置绘制半透明阴影
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.parseColor("#7F000000"));
        RectF pieceRect = new RectF(pieceX, pieceY, pieceX + pieceSize, pieceY + pieceSize);
        canvas.drawRoundRect(pieceRect, dpToPx(5f), dpToPx(5f), shadowPaint);

        // 绘制拼图边框
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(0.5f));
        canvas.drawRoundRect(pieceRect, dpToPx(5f), dpToPx(5f), borderPaint);

        // 绘制拼图主体
        if (piece != null) {
            // The piece shares the slot's y and moves only in x, so it covers the slot exactly
            // when dragOffset equals pieceX.
            canvas.drawBitmap(piece, dragOffset, pieceY, bitmapPaint);
            // 在拼图块上绘制圆角边框
            Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            piecePaint.setColor(Color.WHITE);
            piecePaint.setStyle(Paint.Style.STROKE);
            piecePaint.setStrokeWidth(dpToPx(0.5f));

            // This local Canvas shadows the piece field and draws a white outline into the piece
            // bitmap itself, which is mutable because it was made with createBitmap(width, height,
            // config).
            Canvas piece = new Canvas(SlideCaptchaView.this.piece);
            Rect bounds = piece.getClipBounds();
            RectF rect = new RectF(bounds);
            piece.drawRoundRect(rect, dpToPx(5f), dpToPx(5f), piecePaint);
        }

        // 绘制滑块轨道
        float trackY = height + dpToPx(6f);
        // The track sits 6 dp below the image; onTouchEvent computes the same trackY for its hit
        // test, so the two must change together.
        RectF track = new RectF(0, trackY, width, trackY + sliderSize);
        canvas.drawRoundRect(track, sliderSize / 2f, sliderSize / 2f, trackPaint);
        // trackPaint switches to a 1 dp stroke for the border and goes back to fill afterwards, so
        // the next frame fills the track again.
        trackPaint.setColor(0xFFE4E7EB);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(dpToPx(1f));
        canvas.drawRoundRect(track, sliderSize / 2f, sliderSize / 2f, trackPaint);
        trackPaint.setColor(0xFFF7F9FA);
        trackPaint.setStyle(Paint.Style.FILL);

        // 已滑过区域高亮
        if (dragOffset > 0) {
            // The highlight runs from the track's start to the knob's right edge, so it grows with
            // the drag.
            sliderPaint.setColor(
                    verified ? successColor :
                            failed ? 0xFFFF4D4F :
                                    trackColor
            );
            RectF sliderTrack = new RectF(0, trackY, dragOffset + sliderSize, trackY + sliderSize);
            canvas.drawRoundRect(sliderTrack, sliderSize / 2f, sliderSize / 2f, sliderPaint);
        }

        // 滑块按钮
        RectF knob = new RectF(dragOffset, trackY, dragOffset + sliderSize, trackY + sliderSize);
        if (verified)
            knobPaint.setColor(successColor);
        else if (failed)
            knobPaint.setColor(0xFFFF4D4F);
        else
            knobPaint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(knob, sliderSize / 2f, sliderSize / 2f, knobPaint);

        // 按钮上的图标
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = dragOffset + sliderSize / 2f;
        float cy = trackY + sliderSize / 2f;
        if (verified) {
            p.setColor(Color.WHITE);
            // 对勾
            Path path = new Path();
            path.moveTo(cx - dpToPx(5f), cy);
            path.lineTo(cx - dpToPx(1.5f), cy + dpToPx(3.5f));
            path.lineTo(cx + dpToPx(5f), cy - dpToPx(3f));
            path.close();
            canvas.drawPath(path, p);
        } else if (failed) {
            p.setColor(Color.WHITE);
            // 叉叉
            float size = dpToPx(4f);
            canvas.drawLine(cx - size, cy - size, cx + size, cy + size, p);
            canvas.drawLine(cx + size, cy - size, cx - size, cy + size, p);
        } else {
            // 右箭头
            p.setColor(arrowColor);
            Path path = new Path();
            path.moveTo(cx - dpToPx(3f), cy - dpToPx(4f));
            path.lineTo(cx + dpToPx(2f), cy);
            path.lineTo(cx - dpToPx(3f), cy + dpToPx(4f));
            path.close();
            canvas.drawPath(path, p);
        }

        // 状态文本
        textPaint.setColor(verified ? successTextColor : (failed ? 0xFFFF4D4F : textColor));
        // Centres the text on cy: ascent is negative, so with ascent -13 and descent 3 the
        // baseline sits 5 px below cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(currentText, width / 2f, baseline, textPaint);
    }

    /**
     * Ignores the parent's measure specs; the height adds the track and 12 dp, 6 dp above the
     * track and 6 dp below it.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = height + sliderSize + dpToPx(12f); // 图片、滑轨与间距
        setMeasuredDimension(width, desiredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (verified) return true;
        float x = e.getX(), y = e.getY();
        float trackY = height + dpToPx(6f);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (verifying) break;
                // A drag starts only when the press lands inside the knob's square on the track.
                if (x >= dragOffset && x <= dragOffset + sliderSize && y >= trackY && y <= trackY + sliderSize) {
                    if (animator != null) animator.cancel();
                    dragging = true;
                    failed = false;
                    touchDownX = x;
                    // The offset returns to 0 as the drag starts, so pressing a knob that is still
                    // springing back makes it jump to the start.
                    dragOffset = 0f;
                    currentText = defaultText;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Follows the finger relative to the press point, clamped to the track: with
                    // width 300 and sliderSize 50, a move of 280 stops at 250 and any move left
                    // stops at 0.
                    dragOffset = Math.max(0, Math.min(x - touchDownX, width - sliderSize));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is checked just like a release.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (!verifying) {
                        verifying = true;
                        currentText = verifyingText;
                        invalidate();
                        // verify runs after 500 ms and posts its result after another 500 ms, so
                        // the outcome shows about a second after release.
                        mainHandler.postDelayed(SlideCaptchaView.this::verify, 500);
                    }
                }
                break;
        }
        // Consuming every event, even a press off the knob, keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    /**
     * The pass test is taken when verify runs, from the offset at that moment; no touch can change
     * it meanwhile, since the drag has ended and verifying blocks new presses.
     */
    private void verify() {
        // The window runs from 5 px before the piece's left edge to 5 px past it:
        // pieceX 120 accepts 115..125.
        boolean result = dragOffset >= pieceX - 5 && dragOffset <= pieceX + 5;
        mainHandler.postDelayed(() -> {
            if (result) {
                verified = true;
                currentText = successText;
                if (listener != null) {
                    listener.onSuccess();
                }
                invalidate();
            } else {
                failed = true;
                verified = false;
                currentText = failText;
                if (listener != null) {
                    listener.onFailure();
                }
                // 回弹动画
                animator = ValueAnimator.ofFloat(dragOffset, 0);
                // The spring-back eases from the release offset to 0 over 500 ms, redrawing on
                // each frame.
                animator.setDuration(500);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(animation -> {
                    dragOffset = (float) animation.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
            // Cleared on both outcomes: after a failure a new drag can begin, and after a success
            // verified already blocks touches.
            verifying = false;
        }, 500);
    }

    // region Public API
    public void setOnCaptchaListener(OnCaptchaListener listener) {
        this.listener = listener;
    }

    public void setImageUrl(String imageUrl) {
        setImageUrl(new LinkedList<String>() {{
            add(imageUrl);
        }});
    }

    public void setImageUrl(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        reset();
    }
    // endregion

    @SuppressLint("StaticFieldLeak")
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        public final AssetManager assets;

        public ImageLoadTask(AssetManager assets) {

            this.assets = assets;
        }

        @Override
        public final Bitmap doInBackground(String... urls) {
            // Picks one entry at random; the bound is the outer list's size, which matches urls
            // while the list is unchanged since execute.
            Random random = new Random();
            String url = urls[random.nextInt(imageUrls.size())];
            // Any name containing http is fetched over the network with 5 s connect and read
            // timeouts; any other name is opened as an asset path.
            if (url.contains("http") || url.contains("https")) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.SECONDS);
                builder.readTimeout(5, TimeUnit.SECONDS);

                OkHttpClient client = builder.build();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();

                // Try-with-resources closes the response; a status other than 200 or an
                // IOException ends in null.
                try (Response response = client.newCall(request).execute()) {
                    if (response.code() == 200) {
                        return BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (IOException ignored) {
                }
            } else {
                try {
                    InputStream stream = assets.open(url);
                    try (stream) {
                        return BitmapFactory.decodeStream(stream);
                    }
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; a failed load reuses the previous image, so the new slot is
            // cut from it, and with no previous image nothing changes.
            if (bitmap == null) bitmap = background;
            if (bitmap != null) {
                // Scaling to width by height turns the slot's view coordinates into bitmap
                // coordinates; reset keeps pieceX + pieceSize below width - 20 dp, so the cut
                // stays inside.
                background = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (background != null) {
                    Bitmap p = Bitmap.createBitmap(background, (int) pieceX, (int) pieceY, pieceSize, pieceSize);
                    // The piece is copied into a fresh ARGB_8888 bitmap that onDraw can outline;
                    // the temporary cut and rounded copies are recycled right after.
                    piece = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(piece);
                    Bitmap s = roundBitmap(p, dpToPx(5f));
                    canvas.drawBitmap(s, 0, 0, null);
                    p.recycle();
                    s.recycle();
                }
                invalidate();
            }
        }
    }

    // The drag state under the names the reset task uses. The knob's position is dragOffset; it
    // starts at the track's left end.
    public boolean isTouching() { return dragging; }
    /**
     * These setters change state without invalidating, so a caller must redraw the view to show
     * the change.
     */
    public void setTouching(boolean value) { dragging = value; }
    public boolean isVerifying() { return verifying; }
    public void setVerifying(boolean value) { verifying = value; }
    public boolean isVerified() { return verified; }
    public void setVerified(boolean value) { verified = value; }
    public boolean isFailed() { return failed; }
    public void setFailed(boolean value) { failed = value; }
    /**
     * The offset and slider accessors all read and write dragOffset, so they move knob and piece
     * together.
     */
    public float getOffsetX() { return dragOffset; }
    public void setOffsetX(float value) { dragOffset = value; }
    public float getSliderX() { return dragOffset; }
    public void setSliderX(float value) { dragOffset = value; }
    public float getInitialSliderX() { return 0f; }

    // The slider's colour as the posted check sets it: the track shows success or failure.
    public int failureColor = 0xFFFF4D4F;
    /**
     * trackColor is the highlight colour while no result is shown, and resolveThemeColors
     * overwrites it when the view attaches to a window.
     */
    public int getCurrentColor() { return trackColor; }
    public void setCurrentColor(int value) { trackColor = value; }
    /** How far off the slider may be and still pass, in px: the margin verify() allows. */
    public float getTolerance() { return 5f; }
}
