/*
 * Data source for the drama home screen: banners, categories, a ranking page, a default drama
 * page, and a page load by number and size.
 */
package drama.contract;

import app.list.BaseRepository;
import io.reactivex.Observable;

import com.fenlator.mvp.model.bean.Banner;
import com.fenlator.mvp.model.bean.DramaPageBean;
import com.fenlator.mvp.model.bean.HttpResult;
import com.fenlator.mvp.model.bean.RankPageBean;
import com.fenlator.mvp.model.bean.RecCatListBean;

import java.util.List;

/**
 * Every call returns an Observable of the HttpResult envelope rather than raw data.
 */
public interface DramaRepository extends BaseRepository {
    Observable<HttpResult<List<Banner>>> getBanners();
    Observable<HttpResult<List<RecCatListBean>>> getCategories();
    Observable<HttpResult<RankPageBean>> getRankPage();
    /**
     * Takes no paging arguments, unlike loadDramaPage below, where the caller picks the page and
     * its size.
     */
    Observable<HttpResult<DramaPageBean>> getDramaPage();
    Observable<HttpResult<DramaPageBean>> loadDramaPage(int page, int pageSize);
}
