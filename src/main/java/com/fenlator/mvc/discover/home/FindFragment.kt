/*
 * Builds the discover home screen as one vertical list that mixes a banner carousel, section
 * headers, a drama strip, a tabbed ranking block, a category grid and a paged recommendation feed,
 * all held in `items` and shown by a MultiTypeAdapter. initView registers a binder for each item
 * type and seeds placeholder items, recording the slot positions that later presenter callbacks
 * write into. The presenter delivers data through the DramaHomeView show* methods, which update
 * their slot and notify only the affected positions. Feed pages are appended from recommendIndex
 * onward with a trailing footer; fetchData trims that tail before requesting page 1, and
 * LoadMoreScrollListener asks for later pages.
 */
package com.fenlator.mvc.discover.home

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binders.DiscoverItemBinder
import app.ui.binders.FooterItem
import app.ui.binders.ProgressItemBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.ext.ToastUtils2.toast
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.RankItemBean
import com.fenlator.mvp.model.bean.RecCatListBean
import com.fenlator.mvp.presenter.FindPresenter
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.fenlator.mvp.viewbinder.find.FindViewBinder
import com.fenlator.mvp.viewbinder.find.FindViewBinder2
import com.fenlator.mvp.viewbinder.find.PagingController
import com.fenlator.mvp.viewbinder.find.RecommendCatViewBinder
import com.fenlator.mvp.viewbinder.find.TabPageController
import com.fenlator.widget.view.MultipleStatusView
import drama.contract.DramaHomeView
import drama.contract.PagedView
import app.banner.LoginEvent
import app.model.Column
import model.MultiRankColumn
import app.model.RecordList
import app.model.SectionContainer
import app.list.BaseView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.route.Router
import javax.inject.Inject

class FindFragment : HomeBaseFragment<DramaHomeView, FindPresenter>(), DramaHomeView {
  lateinit var adapter: MultiTypeAdapter
  lateinit var mainRecyclerView: RecyclerView
  /**
   * Order matters because the index fields point into this list, so every insert or removal must
   * be paired with the matching adapter notify call.
   */
  val items: ArrayList<Any> = ArrayList()
  val banners: ArrayList<Banner> = ArrayList()
  /**
   * Read by LoadMoreScrollListener to decide whether to fetch; showDramaPage derives it from the
   * page's over flag.
   */
  var hasMore = true
  /**
   * Set true by the scroll listener when it schedules a fetch, and cleared by showDramaPage and
   * fetchData.
   */
  var loadingMore = false
  val dramas: ArrayList<DramaBean> = ArrayList()
  /**
   * Slot indexes stay -1 until initView records them.
   */
  var dramaIndex = -1
  var recCatIndex = -1
  var recommendIndex = -1
  /**
   * Keys are "position_columnId" and values the position, e.g. a rank block at position 3 with
   * column "7" gives "3_7" to 3.
   */
  val tabPositions = LinkedHashMap<String, Int>()
  /**
   * Maps rank column id to tab title and is rebuilt whenever showRankings replaces the tabs.
   */
  val columnTitles = LinkedHashMap<String, String>()

  lateinit var multiRankTabColumn : MultiRankColumn

  @Inject
  lateinit var userService: UserService

  lateinit var recommendCatViewBinder : RecommendCatViewBinder

  /**
   * Removes only the first footer and does nothing when none is present, so it can run before
   * appending a page.
   */
  fun removeFooter() {
    val index = items.indexOfFirst { it is FooterItem }
    if (index != -1) {
      items.removeAt(index)
      adapter.notifyItemRemoved(index)
    }
  }

  override fun initView(view: View) {
    super.initView(view)
    mainRecyclerView = view.findViewById(R.id.mainRecyclerView)
    Log.d("FindFragment", "3.Setting up RecyclerView")
    // Clears all decorations so that rebuilding the view cannot stack duplicates.
    while (mainRecyclerView.itemDecorationCount > 0) {
      mainRecyclerView.removeItemDecorationAt(0)
    }
    recommendCatViewBinder =  RecommendCatViewBinder(OpenDramaAction(this))

    adapter = MultiTypeAdapter().apply {
      register(BannerViewBinder.BannerItem::class.java,BannerViewBinder(BannerClickHandler(this@FindFragment), BannerSelectPublisher(this))
      )
      register(
        FindViewBinder2.DramaListItem::class.java, FindViewBinder2(
          DramaClickHandler(this@FindFragment), ShowNoticeToast(this@FindFragment),
          ShowWarningToast(this@FindFragment)
        )
      )

      register(
          MultiRankColumn::class.java,TabPageController(OpenRankingAction(this@FindFragment))
      )

      register(RecommendCatViewBinder.CatList::class.java,recommendCatViewBinder)

   // 普通 Column 点击
      register(Column::class.java as Class<Any>, DiscoverItemBinder { column ->
          when(column.title) {
            "猜你想看的文章" -> {
              // The column title selects the destination: two titles open routes with their own
              // extras and any other title shows a toast.
              Router.with(requireContext()).apply {
                path("/media/guess")
                intent.putExtra("loadsType", 1)
                intent.putExtra("columnType", 1)
                intent.putExtra("columnStr", column.title)
                navigate()
              }
            }
            "常看分类" -> {
              Router.with(requireContext()).apply {
                path("/category/child")
                intent.putExtra("id", 0L)
                intent.putExtra("tabType", "1")
                navigate()
              }
            }
            "为你推荐" -> toast(getString(R.string.tip_no_feature))
            else -> toast(getString(R.string.tip_no_feature_with_title, column.title))
          }
        })
      // On a page change, the container at recommendIndex is switched to a loading copy of its
      // record list, or an empty RecordList(0), before the presenter is asked for that page.
      register(DramaPageBean::class.java,PagingController{
        page,limit->
        (items[recommendIndex] as? SectionContainer)?.let {
          it.content = (it.content as? RecordList)?.let { record ->
            RecordList.copyAsLoading(record)
          } ?: RecordList(0)
          adapter.notifyItemChanged(recommendIndex)
        }
        (presenter as PagedView?)?.onPageChanged(page, limit)
      })
      register(DramaBean::class.java, FindViewBinder())
      register(FooterItem::class.java as Class<Any>, ProgressItemBinder())
    }

    // The seeded layout is banner 0, header 1, drama strip 2, rank block 3, header 4, category
    // grid 5, header 6, and feed rows from 7.
    items.apply {
      add(BannerViewBinder.BannerItem(ArrayList()))

      add(Column(iconRes = 0, title = "猜你想看的文章"))

      // Reading size before add makes the index equal the position of the item added next.
      dramaIndex = size
      add(FindViewBinder2.DramaListItem(ArrayList()))

      // The columnTitles map is filled from whatever tabs the AUTO-mode column starts with.
      multiRankTabColumn = MultiRankColumn(mode = MultiRankColumn.Mode.AUTO)
      multiRankTabColumn.tabs.forEach { tab: MultiRankColumn.RankTab ->
        columnTitles[tab.columnId] = tab.title
      }
      add(multiRankTabColumn)

      // 以 "位置_栏目id" 记录排行栏所在的位置
      val rankPos = size - 1
      (get(rankPos) as? MultiRankColumn)?.tabs?.forEach { tab: MultiRankColumn.RankTab ->
        tabPositions["${rankPos}_${tab.columnId}"] = rankPos
      }

      add(Column(iconRes = 0, title = "常看分类"))
      recCatIndex = size
      add(RecommendCatViewBinder.CatList(emptyList(), 0))

      add(Column(iconRes = R.drawable.ic_recommend, title = "为你推荐"))
      // Nothing is added here, so recommendIndex is the position where the first feed row will
      // land.
      recommendIndex = size

      dramas.addAll(emptyList())
    }
    adapter.items = items

    mainRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    mainRecyclerView.adapter = adapter
    mainRecyclerView.addOnScrollListener(LoadMoreScrollListener(this))
  }

  /**
   * The first load requests firstPage with pageSize.
   */
  override fun initData() {
    isRefreshing = false
    (presenter as PagedView?)?.onPageRefreshed(firstPage, pageSize)
  }

  override fun createPresenter(): FindPresenter? = FindPresenter().also{it.attachView(this)}

  /**
   * Resets paging flags, blanks the banner slot and removes the whole feed tail in one range, e.g.
   * with 18 items and recommendIndex 7 it removes 11, then requests page 1.
   */
  override fun fetchData() {
    isRefreshing = true
    hasMore = true
    loadingMore = false
    banners.clear()
    items.takeIf { it.isNotEmpty() && it[0] is BannerViewBinder.BannerItem }?.apply {
      this[0] = (BannerViewBinder.BannerItem(ArrayList()))
      adapter.notifyItemChanged(0)
    }
    dramas.clear()
    if (recommendIndex != -1 && items.size > recommendIndex) {
      val removedCount = items.size - recommendIndex
      items.subList(recommendIndex, items.size).clear()
      adapter.notifyItemRangeRemoved(recommendIndex, removedCount)
    }
    removeFooter()
    if (!isRefreshing) {
      statusView?.let { it.showEmpty() }
    }
    setRefreshing(isRefreshing)
    (presenter as PagedView?)?.onPageRefreshed(1, pageSize)
  }

  override fun onLoadMore() {
    FmApp.appProvider.eventViewModel.guessArticleVisible(null)
  }

  /**
   * Shows content and stops both refresh indicators so a failed load does not leave a spinner
   * running.
   */
  fun onLoadFailed() {
    statusView?.showContent()
    setRefreshing(false)
    stopRefreshing()
  }

  /**
   * Copies into the fragment's own banners list, which the new BannerItem wraps and onResume reads
   * for background colours.
   */
  override fun showBanners(banners: List<Banner>) {
    banners.toString()
    this.banners.clear()
    this.banners.addAll(banners)
    items.takeIf { it.isNotEmpty() && it[0] is BannerViewBinder.BannerItem }?.apply {
      this[0] = BannerViewBinder.BannerItem(this@FindFragment.banners)
      adapter.notifyItemChanged(0)
    }
    stopRefreshing()
  }

  /**
   * Each rank item becomes a tab whose content is its drama rows. The column is found by identity
   * and refreshed in place, or appended if it is missing.
   */
  override fun showRankings(items: List<RankItemBean>) {
    items.size
    val rankTabs = items.map { rankItem ->
      MultiRankColumn.RankTab(
        columnId = rankItem.columnId,
        title = rankItem.title,
        content = FindViewBinder2.DramaListItem(ArrayList(rankItem.data))
      )
    }
    rankTabs.size
    multiRankTabColumn.tabs = rankTabs

    columnTitles.clear()
    rankTabs.forEach { tab ->
      columnTitles[tab.columnId] = tab.title
    }
    val index = this.items.indexOfFirst { it === multiRankTabColumn }
    if (index != -1) {
      adapter.notifyItemChanged(index)
    }else{
      this.items.add(multiRankTabColumn)
      adapter.notifyItemInserted(this.items.size - 1)
    }
    stopRefreshing()
  }

  /**
   * Replaces the drama strip slot when its index is known.
   */
  override fun showDramaList(dramas: List<DramaBean>) {
    dramas.size
    if (dramaIndex != -1) {
      items[dramaIndex] = FindViewBinder2.DramaListItem(dramas)
      adapter.notifyItemChanged(dramaIndex)
    }
    stopRefreshing()
  }

  override fun showCategories(list: List<RecCatListBean>  ) {
    list.size
    // An empty list returns early, which keeps the previous grid.
    if (list.isEmpty()) return
    val mapped = list.map { bean ->
      val safeName = bean.name?.takeIf { it.isNotBlank() } ?: "未定义"
      // Null or blank names fall back to a default label, and each row is capped at its first 6
      // entries.
      RecommendCatViewBinder.CatList.CatRow(name = safeName, rows = bean.rows.take(6).toList())
    }
    items[recCatIndex] = (RecommendCatViewBinder.CatList(mapped, 0))
    adapter.notifyItemChanged(recCatIndex)
    stopRefreshing()
  }

  /**
   * Appends rows plus one footer and notifies rows + 1 positions, e.g. oldSize 7 with 10 rows
   * inserts 11 items at 7.
   */
  override fun showDramaPage(dramaList: DramaPageBean) {
    dramaList.total
    dramaList.rows.size
    loadingMore = false
    hasMore = !dramaList.over
    dramas.addAll(dramaList.rows)
    if(recommendIndex != -1){
      // Dropping the old footer first keeps exactly one footer, at the end.
      removeFooter()
      val oldSize = items.size  // 记录添加前的大小
      items.addAll(dramaList.rows)
      if (hasMore) items.add(FooterItem.Loading) else items.add(FooterItem.NoMore)

      adapter.notifyItemRangeInserted(oldSize, dramaList.rows.size + 1)
    }
    stopRefreshing()
  }


  /**
   * Re-applies the background colour of the banner page currently shown; the index check skips
   * pager positions outside the banner list.
   */
  override fun onResume() {
    super.onResume()
    (mainRecyclerView.findViewHolderForAdapterPosition(0) as? BannerViewBinder.BannerHolder)
      ?.let { holder ->
        val adapterPos = holder.pager.currentItem
        if (adapterPos in banners.indices) {
          banners[adapterPos].bgColor?.let { holder.updateBgColor(it) }
        }
      }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun loginEvent(event: LoginEvent) {
  }

}
