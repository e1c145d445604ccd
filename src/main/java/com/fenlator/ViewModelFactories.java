/*
 * Creates view models for twenty classes on demand. The constructor builds one SwitchingProvider
 * per view model, each holding the shared AppComponent, this factory and a fixed index from 0 to
 * 19; a() then pairs each view model's fully qualified class name with its provider. When a
 * provider's get() runs, it switches on its index, calls the matching constructor with services
 * taken from the AppComponent, and for five types sets a field afterwards through an inject
 * helper. Every get() call builds a new view-model object, because each case uses new. The
 * constructor index, the key string in a() and the case label in get() must stay matched by hand.
 */
package com.fenlator;

import androidx.lifecycle.L_2;
import androidx.work.impl.E_2;

import com.fenlator.main.home.viewmodel.MainViewModel;
import com.fenlator.mvc.account.login.phone.PhoneLoginViewModel;
import com.fenlator.mvc.account.login.qrcode.QrcodeLoginViewModel;
import com.fenlator.mvc.account.login.reset.ResetPasswordViewModel;
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingViewModel;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.apprelease.AppReleaseViewModel;
import com.fenlator.mvc.comic.home.viewmodel.ComicViewModel;
import com.fenlator.mvc.discover.home.viewmodel.DiscoverViewModel;
import com.fenlator.mvc.discover.playlist.detail.viewmodel.PlaylistViewModel;
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel;
import com.fenlator.mvc.drama.home.viewmodel.DanMuViewModel;
import com.fenlator.mvc.drama.home.viewmodel.DramaViewModel;
import com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel;
import com.fenlator.mvc.media.guess.viewmodel.GuessViewModel;
import com.fenlator.mvc.mine.collect.song.CollectSongViewModel;
import com.fenlator.mvc.mine.home.viewmodel.MineViewModel;
import com.fenlator.mvc.mine.message.viewmodel.MessageViewModel;
import com.fenlator.mvc.novel.home.viewmodel.NovelViewModel;
import com.fenlator.mvc.splash.home.viewmodel.SplashViewModel;
import com.fenlator.ui.popup.viewmodel.BuyViewModel;

public final class ViewModelFactories extends BaseViewModelFactory {
  /**
   * Shared with every SwitchingProvider; it supplies userServiceProvider, likeSongServiceProvider,
   * appModule.dependency and fmController() to the cases in get().
   */
  public final AppComponent component;

  /**
   * Read only by case 11, where it is passed to the MineViewModel constructor.
   */
  public final L_2 lifecycleOwner;

  public ViewModelFactories(
      AppComponent component,
      TypeArgumentList taskProviderArg,
      L_2 lifecycleOwnerParam) {
    this.component = component;
    this.lifecycleOwner = lifecycleOwnerParam;
    // The index chosen here selects the case in SwitchingProvider.get(), so the field typed for
    // AppReleaseViewModel must get 0, the BuyViewModel field 1, and so on. Passing this before the
    // constructor finishes works because the providers only store the reference and read
    // lifecycleOwner and component inside get().
    this.appReleaseViewModelProvider = new SwitchingProvider<>(component,  this, 0);
    this.buyViewModelProvider = new SwitchingProvider<>(component,  this, 1);
    this.collectSongViewModelProvider = new SwitchingProvider<>(component,  this, 2);
    this.comicViewModelProvider = new SwitchingProvider<>(component,  this, 3);
    this.danMuViewModelProvider = new SwitchingProvider<>(component,  this, 4);
    this.discoverViewModelProvider = new SwitchingProvider<>(component,  this, 5);
    this.dramaDetailViewModelProvider = new SwitchingProvider<>(component,  this, 6);
    this.dramaViewModelProvider = new SwitchingProvider<>(component,  this, 7);
    this.guessViewModelProvider = new SwitchingProvider<>(component,  this, 8);
    this.mainViewModelProvider = new SwitchingProvider<>(component,  this, 9);
    this.messageViewModelProvider = new SwitchingProvider<>(component,  this, 10);
    this.mineViewModelProvider = new SwitchingProvider<>(component,  this, 11);
    this.novelViewModelProvider = new SwitchingProvider<>(component,  this, 12);
    this.phoneLoginViewModelProvider = new SwitchingProvider<>(component,  this, 13);
    this.playlistViewModelProvider = new SwitchingProvider<>(component,  this, 14);
    this.qrcodeLoginViewModelProvider = new SwitchingProvider<>(component,  this, 15);
    this.resetPasswordViewModelProvider = new SwitchingProvider<>(component,  this, 16);
    this.splashViewModelProvider = new SwitchingProvider<>(component,  this, 17);
    this.subjectViewModelProvider = new SwitchingProvider<>(component,  this, 18);
    this.waquV2AccountBindingViewModelProvider = new SwitchingProvider<>(component,  this, 19);
  }

  /**
   * Each call makes a new map object from the twenty provider fields; the providers themselves are
   * created once, so repeated calls pair the same keys with the same provider instances.
   */
  @Override
  public final com.google.common.collect.z_2 a() {
    E_2.f(20, "expectedSize");
    // The 20 given here and to E_2.f equals the number of b calls below; adding or removing a view
    // model means changing both numbers.
    com.google.common.collect.z_2.a_2 bindingMap = new com.google.common.collect.z_2.a_2<>(20);
    // Keys are class names written as strings, so renaming or moving a view-model class needs its
    // key edited here by hand; the compiler does not check them.
    bindingMap.b("com.fenlator.mvc.apprelease.AppReleaseViewModel", appReleaseViewModelProvider);
    bindingMap.b("com.fenlator.ui.popup.viewmodel.BuyViewModel", buyViewModelProvider);
    bindingMap.b("com.fenlator.mvc.mine.collect.song.CollectSongViewModel", collectSongViewModelProvider);
    bindingMap.b("com.fenlator.mvc.comic.home.viewmodel.ComicViewModel", comicViewModelProvider);
    bindingMap.b("com.fenlator.mvc.drama.home.viewmodel.DanMuViewModel", danMuViewModelProvider);
    bindingMap.b("com.fenlator.mvc.discover.home.viewmodel.DiscoverViewModel", discoverViewModelProvider);
    bindingMap.b("com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", dramaDetailViewModelProvider);
    bindingMap.b("com.fenlator.mvc.drama.home.viewmodel.DramaViewModel", dramaViewModelProvider);
    bindingMap.b("com.fenlator.mvc.media.guess.viewmodel.GuessViewModel", guessViewModelProvider);
    // MainViewModel sits under com.fenlator.main, not com.fenlator.mvc, so the key follows the import
    // rather than the pattern of its neighbours.
    bindingMap.b("com.fenlator.main.home.viewmodel.MainViewModel", mainViewModelProvider);
    bindingMap.b("com.fenlator.mvc.mine.message.viewmodel.MessageViewModel", messageViewModelProvider);
    bindingMap.b("com.fenlator.mvc.mine.home.viewmodel.MineViewModel", mineViewModelProvider);
    bindingMap.b("com.fenlator.mvc.novel.home.viewmodel.NovelViewModel", novelViewModelProvider);
    bindingMap.b("com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", phoneLoginViewModelProvider);
    bindingMap.b("com.fenlator.mvc.discover.playlist.detail.viewmodel.PlaylistViewModel", playlistViewModelProvider);
    bindingMap.b("com.fenlator.mvc.account.login.qrcode.QrcodeLoginViewModel", qrcodeLoginViewModelProvider);
    bindingMap.b("com.fenlator.mvc.account.login.reset.ResetPasswordViewModel", resetPasswordViewModelProvider);
    bindingMap.b("com.fenlator.mvc.splash.home.viewmodel.SplashViewModel", splashViewModelProvider);
    bindingMap.b("com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel", subjectViewModelProvider);
    bindingMap.b("com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingViewModel", waquV2AccountBindingViewModelProvider);
    return bindingMap.a();
  }

  /**
   * Each provider field is final and set once in the constructor; its type argument is only a
   * promise that the case selected by its index returns that class.
   */
  public final SwitchingProvider<AppReleaseViewModel> appReleaseViewModelProvider;

  public final SwitchingProvider<BuyViewModel> buyViewModelProvider;

  public final SwitchingProvider<CollectSongViewModel> collectSongViewModelProvider;

  public final SwitchingProvider<ComicViewModel> comicViewModelProvider;

  public final SwitchingProvider<DanMuViewModel> danMuViewModelProvider;

  public final SwitchingProvider<DiscoverViewModel> discoverViewModelProvider;

  public final SwitchingProvider<DramaDetailViewModel> dramaDetailViewModelProvider;

  public final SwitchingProvider<DramaViewModel> dramaViewModelProvider;

  public final SwitchingProvider<GuessViewModel> guessViewModelProvider;

  public final SwitchingProvider<MainViewModel> mainViewModelProvider;

  public final SwitchingProvider<MessageViewModel> messageViewModelProvider;

  public final SwitchingProvider<MineViewModel> mineViewModelProvider;

  public final SwitchingProvider<NovelViewModel> novelViewModelProvider;

  public final SwitchingProvider<PhoneLoginViewModel> phoneLoginViewModelProvider;

  public final SwitchingProvider<PlaylistViewModel> playlistViewModelProvider;

  public final SwitchingProvider<QrcodeLoginViewModel> qrcodeLoginViewModelProvider;

  public final SwitchingProvider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  public final SwitchingProvider<SplashViewModel> splashViewModelProvider;

  public final SwitchingProvider<SubjectViewModel> subjectViewModelProvider;

  public final SwitchingProvider<WaquV2AccountBindingViewModel> waquV2AccountBindingViewModelProvider;

  /**
   * One class serves all twenty view-model types by switching on index. T is enforced only by the
   * unchecked casts in get(), and generic erasure means a wrong index would not fail here but
   * would surface as a ClassCastException where the caller uses the result as its expected type.
   */
  public static final class SwitchingProvider<T> implements W8.a_2<T> {
    public final AppComponent component;

    public final ViewModelFactories viewModelFactory;

    /**
     * Valid values are 0 through 19; any other value reaches the default branch and throws
     * AssertionError.
     */
    public final int index;

    public SwitchingProvider(AppComponent component, ViewModelFactories viewModelFactory, int index) {
      this.component = component;
      this.viewModelFactory = viewModelFactory;
      this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Cases 0, 16 and 19 call no-argument constructors and set nothing afterwards; most other
      // cases pass userServiceProvider.get() to the constructor.
      switch (index) {
        case 0: // com.fenlator.mvc.apprelease.AppReleaseViewModel 
        return (T) new AppReleaseViewModel();

        // userServiceProvider.get() runs before the dependency check, so it is invoked even when
        // this case then throws.
        case 1: // com.fenlator.ui.popup.viewmodel.BuyViewModel 
        {
          UserService userService = component.userServiceProvider.get();
          // The dependency is cast to AppDependency; if it is null, NullPointerException is thrown
          // here rather than handing null to the BuyViewModel constructor.
          AppDependency dependency = (AppDependency) component.appModule.dependency;
          if (dependency == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new BuyViewModel(userService, dependency);
        }

        case 2: // com.fenlator.mvc.mine.collect.song.CollectSongViewModel 
        // Cases 2, 4, 6, 14 and 17 set a field through an inject helper after the constructor
        // returns, so code inside those constructors cannot yet see that field.
        return (T) injectCollectSongViewModel(new CollectSongViewModel());

        case 3: // com.fenlator.mvc.comic.home.viewmodel.ComicViewModel 
        return (T) new ComicViewModel(component.userServiceProvider.get());

        case 4: // com.fenlator.mvc.drama.home.viewmodel.DanMuViewModel 
        return (T) injectDanMuViewModel(new DanMuViewModel(component.userServiceProvider.get()));

        case 5: // com.fenlator.mvc.discover.home.viewmodel.DiscoverViewModel 
        return (T) new DiscoverViewModel(component.userServiceProvider.get());

        case 6: // com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel 
        return (T) injectDramaDetailViewModel(new DramaDetailViewModel(component.userServiceProvider.get()));

        case 7: // com.fenlator.mvc.drama.home.viewmodel.DramaViewModel 
        return (T) new DramaViewModel(component.userServiceProvider.get());

        case 8: // com.fenlator.mvc.media.guess.viewmodel.GuessViewModel 
        return (T) new GuessViewModel(component.userServiceProvider.get());

        case 9: // com.fenlator.main.home.viewmodel.MainViewModel 
        return (T) new MainViewModel(component.userServiceProvider.get());

        case 10: // com.fenlator.mvc.mine.message.viewmodel.MessageViewModel 
        return (T) new MessageViewModel(component.userServiceProvider.get());

        // The only case that takes the factory's lifecycleOwner; it applies the same null check on
        // the dependency as case 1, and the user service is fetched first here too.
        case 11: // com.fenlator.mvc.mine.home.viewmodel.MineViewModel 
        {
          UserService userService = component.userServiceProvider.get();
          L_2 lifecycleOwner = viewModelFactory.lifecycleOwner;
          AppDependency dependency = (AppDependency) component.appModule.dependency;
          if (dependency == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new MineViewModel(userService, lifecycleOwner, dependency);
        }

        case 12: // com.fenlator.mvc.novel.home.viewmodel.NovelViewModel 
        return (T) new NovelViewModel(component.userServiceProvider.get());

        case 13: // com.fenlator.mvc.account.login.phone.PhoneLoginViewModel 
        return (T) new PhoneLoginViewModel(component.userServiceProvider.get());

        case 14: // com.fenlator.mvc.discover.playlist.detail.viewmodel.PlaylistViewModel 
        return (T) injectPlaylistViewModel(new PlaylistViewModel());

        case 15: // com.fenlator.mvc.account.login.qrcode.QrcodeLoginViewModel 
        return (T) new QrcodeLoginViewModel(component.userServiceProvider.get());

        case 16: // com.fenlator.mvc.account.login.reset.ResetPasswordViewModel 
        return (T) new ResetPasswordViewModel();

        case 17: // com.fenlator.mvc.splash.home.viewmodel.SplashViewModel 
        return (T) injectSplashViewModel(new SplashViewModel());

        case 18: // com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel 
        return (T) new SubjectViewModel(component.userServiceProvider.get());

        case 19: // com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingViewModel 
        return (T) new WaquV2AccountBindingViewModel();

        // Reached only by an index outside 0 to 19; the index is put into the AssertionError so
        // the bad value is visible.
        default: throw new AssertionError(index);
      }
    }

    /**
     * The inject helpers reach services through viewModelFactory.component, which is the same
     * AppComponent instance as this provider's own component field, since the constructor passes
     * one value to both.
     */
    private CollectSongViewModel injectCollectSongViewModel(
        CollectSongViewModel instance) {
      instance.userService = viewModelFactory.component.userServiceProvider.get();
      return instance;
    }

    /**
     * This type gets the user service in its constructor and also playerController afterwards; the
     * controller comes from the fmController() method rather than from a provider field.
     */
    private DanMuViewModel injectDanMuViewModel(DanMuViewModel instance) {
      instance.playerController = viewModelFactory.component.fmController();
      return instance;
    }

    /**
     * DramaDetailViewModel and PlaylistViewModel (below) both take likeSongService from the same
     * likeSongServiceProvider.
     */
    private DramaDetailViewModel injectDramaDetailViewModel(
        DramaDetailViewModel instance) {
      instance.likeSongService = viewModelFactory.component.likeSongServiceProvider.get();
      return instance;
    }

    private PlaylistViewModel injectPlaylistViewModel(PlaylistViewModel instance) {
      instance.likeSongService = viewModelFactory.component.likeSongServiceProvider.get();
      return instance;
    }

    /**
     * The accountService field is filled from userServiceProvider, the same provider the other
     * cases use for their user service.
     */
    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      instance.accountService = viewModelFactory.component.userServiceProvider.get();
      return instance;
    }
  }
}
