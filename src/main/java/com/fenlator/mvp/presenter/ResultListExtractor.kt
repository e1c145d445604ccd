/*
 * Maps a banner HttpResult to its data list and is used by BannerSource's map step.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.HttpResult

class ResultListExtractor : (HttpResult<List<Banner>>) -> List<Banner> {

    companion object {
        /**
         * The class has no fields, so one shared instance serves every refresh.
         */
        val instance = ResultListExtractor()
    }

    override fun invoke(result: HttpResult<List<Banner>>) : List<Banner>
    {
        // A null data field becomes an empty list, so this map step never emits null, which
        // RxJava's map would reject.
        return result.data ?: emptyList()
    }
}
