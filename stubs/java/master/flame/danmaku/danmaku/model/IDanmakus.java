// Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library that no registry serves. Own
// code, written from the app's callers: only the members they use. A set of comments.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    Collection<BaseDanmaku> getCollection();
}
