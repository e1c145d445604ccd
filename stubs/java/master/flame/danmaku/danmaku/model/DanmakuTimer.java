// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library that no registry serves. Own
// code, written from the app's callers: only the members they use. The play time of a danmaku view, in ms.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
