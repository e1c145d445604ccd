package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult

/** The guess-list page from its answer (an HttpResult of a DramaPageBean); a missing page reads as an empty one. */
class DramaPageParser : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? =
        DramaPageErrorFallback.instance.apply(result as HttpResult<DramaPageBean>)
}
