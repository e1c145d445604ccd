/*
 * Standalone UI helpers: theme colour lookup for fragments and views, the route table
 * registration, a CSS-style rgba string for packed colour ints, and the bounding box of a flat
 * point array. The only state touched is Router.routes, which registerRoutes extends. The helpers
 * do not depend on each other or on call order.
 */
package route

import android.graphics.Color
import android.graphics.RectF
import android.view.View
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.customer.service.v3.CustomerServiceV3Activity
import com.fenlator.main.BrowserActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.SplashActivity
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.mvc.benefit.home.BenefitHomeFragment
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.category.filter.FilterFragment
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.discover.playlist.detail.PlaylistDetailFragment
import com.fenlator.mvc.discover.playlist.square.PlaylistSquareFragment
import com.fenlator.mvc.discover.ranking.RankingPage
import com.fenlator.mvc.discover.recommend.song.RecommendSongFragment
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.drama.subject.SubjectFragment
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.media.guess.GuessFragment
import com.fenlator.mvc.member.home.MemberHomeFragment
import com.fenlator.mvc.mine.home.CouponListFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.local.LocalMusicFragment
import com.fenlator.mvc.mine.message.MineInteractionMessageFragment
import com.fenlator.mvc.mine.message.MineStationMessageFragment
import com.fenlator.mvc.notice.NoticeDetailFragment
import com.fenlator.mvc.notice.NoticeFragment
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.search.SearchFragment
import com.fenlator.offline.OfflineCacheFragment
import java.util.Locale
import app.route.Router
import app.route.meta.RouteMeta

/**
 * Returns Color.TRANSPARENT when the fragment has no context (not attached) and also when the
 * attribute does not resolve to a colour.
 */
fun Fragment.resolveThemeColor(@AttrRes attr: Int): Int {
    val context = context ?: return Color.TRANSPARENT
    return MaterialColors.getColor(context, attr, Color.TRANSPARENT)
}

/**
 * Same fallback as the Fragment version, using the view's own context and theme.
 */
fun View.resolveThemeColor(@AttrRes attr: Int): Int {
    val context = context ?: return Color.TRANSPARENT
    return MaterialColors.getColor(context, attr, Color.TRANSPARENT)
}

/**
 * 注册路由表
 */
fun registerRoutes() {
    // Adds one entry per route string, pairing it with the KClass it opens and a boolean flag, so
    // activity and fragment targets share a single table.
    val routes = Router.routes
    routes.add(RouteMeta("app://music/ai/companion", AiCompanionActivity::class, true))
    routes.add(RouteMeta("app://music/customer/service/v3", CustomerServiceV3Activity::class, false))
    routes.add(RouteMeta("app://music/pay/browser", BrowserActivity::class, false))
    routes.add(RouteMeta("app://music/settings", SettingsActivity::class, false))
    routes.add(RouteMeta("app://music/splash", SplashActivity::class, false))

    routes.add(RouteMeta("app://music/buy/vip", BuyActivity::class, false))
    routes.add(RouteMeta("app://music/goods-frog-coin", WaquV2BuyCoinActivity::class, false))

    routes.add(RouteMeta("app://music/playing", PlayingActivity::class, false))

    // The login group pairs the container activity with three separate routes, each mapping to its
    // own class.
    routes.add(RouteMeta("app://music/login", LoginContainerActivity::class, false))
    routes.add(RouteMeta("app://music/login/phone", PhoneLoginFragment::class, false))
    routes.add(RouteMeta("app://music/login/qrcode", QrCodeLoginFragment::class, false))
    routes.add(RouteMeta("app://music/login/reset_password", ResetPasswordFragment::class, false))

    routes.add(RouteMeta("app://music/activity/center", ActivityCenterFragment::class, false))

    routes.add(RouteMeta("app://music/benefit", BenefitHomeFragment::class, false))

    routes.add(RouteMeta("app://music/category/child", CategoryChildFragment::class, false))
    routes.add(RouteMeta("app://music/category", CategoryFragment::class, false))
    routes.add(RouteMeta("app://music/media/category/filter", FilterFragment::class, false))

    // Several entries in this group and others pass true as the third argument, while most routes
    // pass false.
    routes.add(RouteMeta("app://music/waqu/v2/comic/detail", WaquV2ComicDetailActivity::class, true))
    routes.add(RouteMeta("app://music/comic/player", ComicPlayerFragment::class, true))

    routes.add(RouteMeta("app://music/playlist/detail", PlaylistDetailFragment::class, false))
    routes.add(RouteMeta("app://music/playlist/square", PlaylistSquareFragment::class, false))
    routes.add(RouteMeta("app://music/ranking", RankingPage::class, false))

    routes.add(RouteMeta("app://music/recommend_song", RecommendSongFragment::class, true))

    routes.add(RouteMeta("app://music/drama/detail", DramaDetailFragment::class, true))
    routes.add(RouteMeta("app://music/waqu/v2/drama/detail", WaquV2DramaDetailActivity::class, true))
    routes.add(RouteMeta("app://music/drama/subject", SubjectFragment::class, false))

    routes.add(RouteMeta("app://music/feed", FeedV3Fragment::class, false))
    routes.add(RouteMeta("app://music/media/guess", GuessFragment::class, false))

    routes.add(RouteMeta("app://music/member", MemberHomeFragment::class, false))
    routes.add(RouteMeta("app://music/coupon/list", CouponListFragment::class, false))

    routes.add(RouteMeta("app://music/mine", MineFragment::class, false))
    // The history route string maps to MineHomeFragment.
    routes.add(RouteMeta("app://music/mine/history", MineHomeFragment::class, false))
    routes.add(RouteMeta("app://music/local_music", LocalMusicFragment::class, false))
    routes.add(RouteMeta("app://music/mine/message/interaction", MineInteractionMessageFragment::class, false))
    routes.add(RouteMeta("app://music/mine/message/station", MineStationMessageFragment::class, false))

    routes.add(RouteMeta("app://music/system/notice/detail", NoticeDetailFragment::class, false))
    routes.add(RouteMeta("app://music/system/notice", NoticeFragment::class, false))

    routes.add(RouteMeta("app://music/waqu/v2/novel/detail", WaquV2NovelDetailActivity::class, true))
    routes.add(RouteMeta("app://music/novel/player", NovelPlayerFragment::class, true))

    routes.add(RouteMeta("app://music/search", SearchFragment::class, false))

    routes.add(RouteMeta("app://music/offline/cache", OfflineCacheFragment::class, false))
}

/**
 * Alpha is scaled to 0..1 with three decimals, e.g. 0x80FF0000 gives "rgba(255,0,0,0.502)";
 * Locale.US keeps the decimal point a dot in every locale.
 */
fun Int.toRgbaString(): String {
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    val alpha = Color.alpha(this).toDouble() / 255
    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, alpha)
}

/**
 * Treats the array as x,y pairs at even/odd indices; a trailing unpaired value is ignored.
 */
fun FloatArray.boundsOf(): RectF {
    val rect = RectF(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
    for (i in 1 until this.size step 2) {
        // Rounds to one decimal place before comparing, e.g. 1.26 becomes round(12.6)=13, then
        // 13/10 = 1.3.
        val x = Math.round(this[i - 1] * 10f) / 10f
        val y = Math.round(this[i] * 10f) / 10f

        // E.g. [1.26, 2.0, -0.44, 5.0] yields left -0.4, top 2.0, right 1.3, bottom 5.0.
        rect.left = if (x < rect.left) x else rect.left
        rect.top = if (y < rect.top) y else rect.top
        rect.right = if (x > rect.right) x else rect.right
        rect.bottom = if (y > rect.bottom) y else rect.bottom
    }
    // For an empty or one-element array nothing was updated, so sort() swaps the infinities,
    // giving (-inf, -inf, +inf, +inf).
    rect.sort()
    return rect
}
