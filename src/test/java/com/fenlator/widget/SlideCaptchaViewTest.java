/*
 * Each test builds a SlideCaptchaView, sets the gap position `pieceX` directly and attaches a
 * listener that appends "passed" or "failed" to the shared `results` buffer. It then drags the
 * slider with a down, move and up touch event and runs the main looper before checking anything.
 * Each test compares `results` with one whole word, so it also checks that the listener fired
 * exactly once. `verified` and `currentText` then show whether the view settled on success or
 * failure.
 */
package com.fenlator.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;
import com.fenlator.mvc.account.login.waqu.CaptchaImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.time.Duration;

/** The login page's slide captcha reports a slide onto the gap as passed, and one that stops short as failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideCaptchaViewTest {
    /**
     * JUnit 4 creates a new test-class instance for every test, so this buffer starts empty in
     * each one.
     */
    private final StringBuilder results = new StringBuilder();

    private SlideCaptchaView captchaWithGapAt(float pieceX) {
        SlideCaptchaView view = new SlideCaptchaView(RuntimeEnvironment.getApplication(), null);
        view.pieceX = pieceX;
        view.setOnCaptchaListener(new SlideCaptchaView.OnCaptchaListener() {
            @Override
            public void onSuccess() {
                results.append("passed");
            }

            @Override
            public void onFailure() {
                results.append("failed");
            }
        });
        return view;
    }

    private void slide(SlideCaptchaView view, float distance) {
        // The drag starts at x = half the slider size and at y = height + 6 dp + half the slider
        // size. Every event keeps that y, so the view sees one straight horizontal drag of
        // `distance` pixels.
        float y = view.height + view.dpToPx(6f) + view.sliderSize / 2f;
        float x = view.sliderSize / 2f;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + distance, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + distance, y, 0));
        // Runs main-looper tasks posted up to 2 s ahead, so delayed result handling has finished
        // before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void slideOntoTheGapPasses() {
        SlideCaptchaView view = captchaWithGapAt(200f);
        // The drag ends 3 px past the gap at 200, and that still counts as a pass.
        slide(view, 203f);
        assertEquals("passed", results.toString());
        assertTrue(view.verified);
        assertEquals(view.successText, view.currentText);
    }

    @Test
    public void slideThatStopsShortFails() {
        SlideCaptchaView view = captchaWithGapAt(200f);
        // The drag stops 140 px before the gap, which fails.
        slide(view, 60f);
        assertEquals("failed", results.toString());
        assertFalse(view.verified);
        assertEquals(view.failText, view.currentText);
    }

    @Test
    public void slideAPieceWidthPastTheGapFails() {
        SlideCaptchaView view = captchaWithGapAt(200f);
        // A miss by a full piece width fails, so the accepted error is smaller than `pieceSize`.
        slide(view, 200f + view.pieceSize);
        assertEquals("failed", results.toString());
        assertFalse(view.verified);
    }

    @Test
    public void loginPageImagesPlaceTheGapInsideThePicture() {
        SlideCaptchaView view = captchaWithGapAt(0f);
        // Loading these images lets the view choose `pieceX` itself, replacing the 0 set above.
        // The next two checks keep the piece at least 10 dp from the left edge and 20 dp from the
        // right edge.
        view.setImageUrl(CaptchaImages.captchaImages);
        assertTrue(view.pieceX >= view.dpToPx(10f));
        assertTrue(view.pieceX + view.pieceSize <= view.width - view.dpToPx(20f));
        slide(view, view.pieceX + 2);
        assertEquals("passed", results.toString());
        // `position` is the truncated end of the drag and `target` the truncated gap. For example,
        // `pieceX` 150.6 gives position 152 and target 150.
        assertTrue(view.getValidateData().startsWith(
                "{\"success\":true,\"position\":" + (int) (view.pieceX + 2) + ",\"target\":" + (int) view.pieceX + ","));
    }
}
