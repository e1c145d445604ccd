/*
 * The view loads lyric lines with timestamps, and each call to `updateTime` picks the current line
 * from the play position. Jumping backwards is handled the same way as moving forwards. A file
 * that does not exist leaves the view unloaded.
 */
package top.lanrolia.common.lrcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lyrics view follows the play position to the line being sung. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LrcViewTest {
    @Test
    public void movesToTheLineOfThePlayPosition() {
        LrcView view = new LrcView(RuntimeEnvironment.getApplication());
        assertFalse(view.isLoaded());
        // The lines start at 1.0 s, 5.5 s and 1 min 2.3 s. The last timestamp has only one
        // fractional digit.
        view.loadLrc("[00:01.00]first\n[00:05.50]second\n[01:02.3]third");
        assertTrue(view.isLoaded());

        view.updateTime(500L);
        // At 500 ms, before the first line starts, the index is -1.
        assertEquals(-1, view.getCurrentLine());
        view.updateTime(5_600L);
        assertEquals(1, view.getCurrentLine());
        view.updateTime(62_300L);
        assertEquals(2, view.getCurrentLine());
        view.updateTime(2_000L);
        assertEquals(0, view.getCurrentLine());
    }

    @Test
    public void aMissingFileLoadsNoLyrics() {
        LrcView view = new LrcView(RuntimeEnvironment.getApplication());
        view.loadLrc(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.lrc"));
        assertFalse(view.isLoaded());
    }
}
