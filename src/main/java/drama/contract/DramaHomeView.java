/*
 * View contract for a drama home screen: the presenter pushes banners, categories, rankings, a
 * drama list and a paged drama result to it through these calls.
 */
package drama.contract;

import app.list.BaseMvpView;

import com.fenlator.mvp.model.bean.Banner;
import com.fenlator.mvp.model.bean.DramaBean;
import com.fenlator.mvp.model.bean.DramaPageBean;
import com.fenlator.mvp.model.bean.RankItemBean;
import com.fenlator.mvp.model.bean.RecCatListBean;

import java.util.List;

public interface DramaHomeView extends BaseMvpView {
    void showBanners(List<Banner> banners);
    void showCategories(List<RecCatListBean> categories);
    void showRankings(List<RankItemBean> rankings);
    void showDramaList(List<DramaBean> dramaList);
    void showDramaPage(DramaPageBean page);
}
