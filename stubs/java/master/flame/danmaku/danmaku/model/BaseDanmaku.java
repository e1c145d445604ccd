// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library that no registry serves. Own
// code, written from the app's callers: only the members they use. One comment that scrolls over the view from right to left, starting at its time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    /** Added while playing (as opposed to loaded with the chapter). */
    public boolean isLive;
    public byte priority;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    private long time;
    /** Row the comment runs in; given when it is added to a view. */
    public int line = -1;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
