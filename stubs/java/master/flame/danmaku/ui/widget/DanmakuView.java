// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library that no registry serves. Own
// code, written from the app's callers: only the members they use. A view that scrolls the comments across itself as its clock runs.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DanmakuView extends View {
    /** Time a comment takes to cross the view at speed factor 1, in ms. */
    private static final long DURATION = 3800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Set<BaseDanmaku> shownOnce = new HashSet<>();
    private IDanmakus danmakus = new Danmakus();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused = true;
    private boolean drawingCache;
    private long baseTime;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config != null ? config : DanmakuContext.create();
        IDanmakus loaded = parser != null ? parser.getDanmakus() : null;
        danmakus = new Danmakus();
        if (loaded != null) {
            for (BaseDanmaku item : new ArrayList<>(loaded.getCollection())) addDanmaku(item);
        }
        prepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Stored but never read in this stub, which always draws the text directly, unlike the
        // library, which caches drawn comments when this is enabled.
        drawingCache = enable;
    }

    public void addDanmaku(BaseDanmaku item) {
        int rows = Math.max(1, maxLines());
        item.line = nextLine++ % rows;
        danmakus.addItem(item);
        invalidate();
    }

    public long getCurrentTime() {
        if (!paused) timer.currMillisecond = SystemClock.uptimeMillis() - baseTime;
        return timer.currMillisecond;
    }

    public void start() {
        start(0L);
    }

    public void start(long position) {
        seekTo(position);
        resume();
    }

    public void seekTo(Long ms) {
        timer.currMillisecond = ms != null ? ms : 0L;
        baseTime = SystemClock.uptimeMillis() - timer.currMillisecond;
        invalidate();
    }

    public void pause() {
        getCurrentTime();
        paused = true;
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        baseTime = SystemClock.uptimeMillis() - timer.currMillisecond;
        postInvalidateOnAnimation();
    }

    public boolean isPaused() {
        return paused;
    }

    public void stop() {
        pause();
        timer.currMillisecond = 0L;
    }

    public void release() {
        stop();
        danmakus = new Danmakus();
        shownOnce.clear();
        prepared = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        // The flag is ignored and comments already on screen vanish too, whereas the library lets
        // them finish crossing when it is false.
        danmakus = new Danmakus();
        shownOnce.clear();
        invalidate();
    }

    private int maxLines() {
        Integer lines = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        return lines != null ? lines : 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getCurrentTime();
        long duration = (long) (DURATION * config.scrollSpeedFactor);
        List<BaseDanmaku> items = new ArrayList<>(danmakus.getCollection());
        for (BaseDanmaku item : items) {
            long age = now - item.getTime();
            if (age < 0 || age > duration) continue;
            paint.setTextSize(item.textSize * config.scaleTextSize);
            paint.setColor(item.textColor);
            // Every non-zero style draws the same small black shadow and ignores the style's
            // sizes, unlike the library, which draws shadow, stroke or projection at the given
            // sizes.
            if (config.danmakuStyle != 0) paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            float textWidth = paint.measureText(String.valueOf(item.text)) + 2 * item.padding;
            float x = getWidth() - (getWidth() + textWidth) * age / (float) duration;
            float y = (item.line + 1) * (paint.getTextSize() + 2 * item.padding + config.danmakuMargin);
            canvas.drawText(String.valueOf(item.text), x + item.padding, y, paint);
            if (shownOnce.add(item) && callback != null) callback.danmakuShown(item);
        }
        if (callback != null) callback.updateTimer(timer);
        if (!paused) postInvalidateOnAnimation();
    }
}
