package com.fenlator.mvc.drama.detail.fragment

import androidx.fragment.app.Fragment
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.mvc.comment.bean.CommentBean

/** The comments of a drama's detail page, with the comment input below them. */
open class DramaCommentFragment : Fragment() {
    /** Told of a comment the user deleted (and of the reply it belonged to, when there is one). */
    var onCommentDeleted: ((CommentBean, Any?) -> Unit)? = null

    /** The comment input; null while the page has no view. */
    var commentUnit: CommentContentUnit? = null
}
