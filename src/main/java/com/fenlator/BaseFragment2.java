package com.fenlator;

import com.fenlator.customer.service.v3.ResultCallback;
import com.fenlator.main.SettingsInjector;
import com.fenlator.mvc.drama.detail.SendAction;
import com.fenlator.mvc.drama.detail.fragment.DramaDetailPageInjector;
import com.fenlator.mvc.home.v3.HomeV3Fragment_GeneratedInjector;
import com.fenlator.mvc.mine.home.LayoutFragmentInjector;
import com.fenlator.mvc.mine.home.MineFragmentInjector;
import com.fenlator.mvc.mine.home.MineHomeListInjector;

// Marker classes added by Hilt
public abstract class BaseFragment2 implements com.fenlator.common.unit.HomeOftenItemUnitListener,
        ResultCallback,
        SettingsInjector,
        com.fenlator.main.goods.fragment.FragmentInjector,
        com.fenlator.main.playlist.PlaylistFragmentInjector,
        com.fenlator.mvc.account.login.phone.PhoneLoginInjector,
        com.fenlator.mvc.account.login.qrcode.QrcodeLoginFragmentInjector,
        com.fenlator.mvc.account.login.reset.ResetPasswordComponent,
        com.fenlator.mvc.account.login.waqu.LoginFragmentComponent,
        com.fenlator.mvc.benefit.home.HomeFragmentInjector,
        com.fenlator.mvc.category.CategoryFragmentComponent,
        com.fenlator.mvc.category.CategoryDetailFragmentComponent,
        com.fenlator.mvc.category.filter.CategoryFilterFragmentInjector,
        com.fenlator.mvc.category.fragment.CategoryContentFragmentInjector,
        com.fenlator.mvc.category.fragment.CategoryTabFragmentInjector,
        com.fenlator.mvc.category.v2.CategoryV2FragmentInjector,
        com.fenlator.mvc.discover.home.HomeComponent,
        com.fenlator.mvc.discover.playlist.detail.PlaylistDetailInjector,
        com.fenlator.mvc.discover.playlist.square.PlaylistSquareComponent,
        com.fenlator.mvc.discover.playlist.square.GenericPlaylistSquareComponent,
        com.fenlator.mvc.discover.ranking.RankingFragmentInjector,
        com.fenlator.mvc.discover.recommend.song.RecommendSongFragmentInjector,
        SendAction,
        com.fenlator.mvc.drama.detail.fragment.DramaDetailFragmentInjector,
        DramaDetailPageInjector,
        com.fenlator.mvc.drama.home.DramaHomeFragmentInjector,
        com.fenlator.mvc.drama.home.DramaHomeTabInjector,
        com.fenlator.mvc.drama.subject.SubjectFragmentInjector,
        com.fenlator.mvc.feed.home.fragment.FeedFragmentInjector,
        com.fenlator.mvc.feed.v3.FeedV3Injector,
        com.fenlator.mvc.home.v2.HomeV2Component,
        com.fenlator.mvc.home.v2.HomeV2PageInjector,
        HomeV3Fragment_GeneratedInjector,
        com.fenlator.mvc.media.guess.GuessFragmentInjector,
        com.fenlator.mvc.member.home.MemberFragmentInjector,
        com.fenlator.mvc.mine.collect.song.CollectSongFragmentInjector,
        com.fenlator.mvc.mine.home.MineHomeFragmentInjector,
        com.fenlator.mvc.mine.home.MineHomePageInjector,
        com.fenlator.mvc.mine.home.HistoryFragmentComponent,
        com.fenlator.mvc.mine.home.MineHomeTabInjector,
        MineFragmentInjector,
        LayoutFragmentInjector,
        MineHomeListInjector,
        com.fenlator.mvc.mine.local.LocalMusicFragmentInjector,
        com.fenlator.mvc.notice.NoticeFragmentInjector,
        com.fenlator.mvc.search.SearchComponent,
        com.fenlator.mvc.search.medialist.MediaListFragmentInjector,
        com.fenlator.mvc.splash.home.SplashComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
