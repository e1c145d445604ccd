package drama.contract;

import app.list.BaseRepository;
import app.network.ApiCall;

import com.fenlator.mvp.model.bean.Banner;
import com.fenlator.mvp.model.bean.DramaPageBean;
import com.fenlator.mvp.model.bean.HttpResult;
import com.fenlator.mvp.model.bean.RankPageBean;
import com.fenlator.mvp.model.bean.RecCatListBean;

import java.util.List;

/**
 * Every call returns an ApiCall wrapping the HttpResult envelope rather than raw data.
 */
public interface DramaRepository extends BaseRepository {
    ApiCall<HttpResult<List<Banner>>> getBanners();
    ApiCall<HttpResult<List<RecCatListBean>>> getCategories();
    ApiCall<HttpResult<RankPageBean>> getRankPage();
    ApiCall<HttpResult<DramaPageBean>> getDramaPage();
    /**
     * Only this call takes paging arguments. getDramaPage takes none.
     */
    ApiCall<HttpResult<DramaPageBean>> loadDramaPage(int page, int pageSize);
}
