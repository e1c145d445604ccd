// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library that no registry serves. Own
// code, written from the app's callers: only the members they use. Display settings of a danmaku view.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle;
    public float[] danmakuStyleValues = new float[0];
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int danmakuMargin;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingEnabled = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** style: 0 none, 1 shadow, 2 stroke, 3 projection; values: the style's sizes. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    /** Greater than 1 scrolls more slowly. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Most rows per comment type; a missing type has no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines = maxLinesPair != null ? maxLinesPair : new HashMap<>();
        return this;
    }

    /** Comment types whose comments may not overlap (value true). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        overlappingEnabled = preventPair != null ? preventPair : new HashMap<>();
        return this;
    }

    /** Space between rows, in px. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }
}
