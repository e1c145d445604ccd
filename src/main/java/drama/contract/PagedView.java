/*
 * View contract that is told the page and page size when a page is refreshed or changed.
 */
package drama.contract;

import app.list.BaseView;

public interface PagedView extends BaseView<DramaHomeView> {
    void onPageRefreshed(int page, int pageSize);
    void onPageChanged(int page, int pageSize);
}
