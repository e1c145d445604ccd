package com.fenlator;

import com.fenlator.customer.service.v3.CustomerServiceV3ActivityComponent;
import com.fenlator.main.MainScreenActivityInjector;
import com.fenlator.main.MineMenuJob;
import com.fenlator.main.SettingsComponent;
import com.fenlator.main.playing.PlayingActivityInjector;
import com.fenlator.mvc.account.login.waqu.ResetPasswordInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

// Marker classes added by Hilt
public abstract class BaseActivity implements
        com.fenlator.common.CommonActivityInjector,
        CustomerServiceV3ActivityComponent,
        com.fenlator.main.MainActivityInjector,
        SettingsComponent,
        MineMenuJob,
        MainScreenActivityInjector,
        com.fenlator.main.account.DeletionConfirmComponent,
        com.fenlator.main.account.MemberInfoCallback,
        com.fenlator.main.account.AccountEventMarker,
        com.fenlator.main.account.SystemSetCallback,
        com.fenlator.main.goods.BuyActivityInjector,
        com.fenlator.main.goods.BuyVipComponent,
        com.fenlator.main.goods.waqu.WaquBuyCoinComponent,
        com.fenlator.main.more.MoreDramaActivityComponent,
        com.fenlator.main.more.MoreRankingActivityComponent,
        PlayingActivityInjector,
        com.fenlator.mvc.account.login.LoginActivityInjector,
        com.fenlator.mvc.account.login.waqu.AccountBindingInjector,
        ResetPasswordInjector,
        com.fenlator.mvc.comic.detail.waqu.ComicDetailActivityInjector,
        com.fenlator.mvc.drama.detail.waqu.ActivityInjector,
        com.fenlator.mvc.mine.message.waqu.InnerMessageInjector,
        com.fenlator.mvc.novel.detail.waqu.NovelDetailActivityInjector,
        com.fenlator.mvc.search.waqu.WaquSearchComponent,
        com.fenlator.mvc.search.waqu.SearchActivityInjector,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
