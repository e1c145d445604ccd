package app.banner

import androidx.lifecycle.MutableLiveData as B_2
import com.fenlator.mvp.model.bean.Banner
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import playevent.PlayEvent
import livedata.SingleLiveEvent

/**
 * Exposes four observable fields; only toast uses SingleLiveEvent instead of B_2.
 */
class BannerViewModel : BaseViewModel() {
    val loading = B_2<Boolean>()
    val toast = SingleLiveEvent<Boolean>()
    val banner = B_2<Banner>()
    val categoryList = B_2<PlayEvent>()
    /** Whether the find page's "guess" article row is shown (null: not known). */
    val guessArticle = B_2<Boolean?>()

    /** The same fields under the names the main page observes. */
    val startObservingFileEvents get() = loading
    val bannerEvent get() = banner
    val observeMediaPlayState get() = categoryList

    fun guessArticleVisible(visible: Boolean?) {
        guessArticle.value = visible
    }

    init {
        // These instances are created but not kept.
        SingleLiveEvent<Any>()
        B_2<Any>()
    }
}
