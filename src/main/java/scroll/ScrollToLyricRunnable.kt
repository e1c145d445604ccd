package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.databinding.PopupComicCommentBinding
import com.fenlator.mvc.media.comment.MediaCommentPopup

/**
 * Posted to a list to bring a row into view once it has been laid out. Kind 3: the comment list of
 * a MediaCommentPopup, with the row at [position] scrolled to the top. Kind 2: the feed page
 * (FeedChildFragment), which jumps to the row at [position].
 */
class ScrollToLyricRunnable(private val position: Int, private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        if (kind == 2) {
            (target as com.fenlator.mvc.feed.home.fragment.FeedChildFragment).scrollToItem(position, false)
        }
        if (kind == 3) {
            val list = ((target as MediaCommentPopup).binding as PopupComicCommentBinding).commentList
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: list.scrollToPosition(position)
        }
    }
}
