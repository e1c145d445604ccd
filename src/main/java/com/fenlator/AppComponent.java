/*
 * Every Hilt request ends in one map, bindings, from an exact class to a provider, filled by the
 * constructor. An activity's retained component (retainedComponentBuilder) builds activity
 * components. Those build fragment and view components. Each activity, fragment or view component
 * is a dynamic proxy from component(): calls declared by its delegate's entry-point interfaces go
 * to the delegate, and any other one-argument call becomes inject() on that argument. View models
 * follow a second path. internalFactoryFactory's key map asks injectableConstructor whether a
 * class qualifies. The builder stores the SavedStateHandle, and ViewModels builds the model from
 * bindings.
 */
package com.fenlator;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fenlator.common.DarkModeManager;
import com.fenlator.mvc.account.auth.AuthGate;
import com.fenlator.mvc.account.auth.AuthState;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.account.service.UserServiceImpl;
import com.fenlator.service.PlayerController;
import com.fenlator.service.PlayerHolder;
import com.fenlator.service.likesong.LikeSongProcessor;
import com.fenlator.service.report.ReportProcessor;
import com.fenlator.service.report.ReportProcessorImpl;
import com.fenlator.storage.db.MusicDatabase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The app's Hilt singleton component, written by hand (no annotation processor runs in this
 * build). It creates the app-wide objects the screens inject, and builds the per-activity,
 * per-fragment and per-view components that the Hilt_* bases obtain through Hilt's component
 * managers. Those components implement Hilt's builder and factory entry points, and every
 * injector interface the bases cast them to: each injector call fills the target's @Inject
 * fields from the objects held here, by the field's type.
 *
 * The application obtains it once (its generatedComponent()) and injects itself with
 * {@link #inject(Object)}.
 */
public final class AppComponent implements GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    com.fenlator.service.report.ReportProvider,
    com.fenlator.mvc.account.service.AccountServiceEntryPoint,
    com.fenlator.mvc.account.service.ProfileProvider {
  private static final String TAG = "AppComponent";

  /**
   * The injector interfaces the Hilt bases cast their component to, by the kind of component that
   * serves them. Interfaces that are not in the build are skipped.
   */
  private static final String[] ACTIVITY_INJECTORS = {
      "com.fenlator.customer.service.v3.CustomerServiceV3ActivityComponent",
      "com.fenlator.mvc.account.login.waqu.AccountBindingInjector",
      "com.fenlator.mvc.mine.message.waqu.InnerMessageInjector",
      "com.fenlator.main.goods.waqu.WaquBuyCoinComponent",
      "com.fenlator.main.goods.BuyVipComponent",
      "com.fenlator.main.account.SystemSetCallback",
      "com.fenlator.main.account.DeletionConfirmComponent",
      "com.fenlator.main.account.MemberInfoCallback",
      "com.fenlator.main.account.AccountEventMarker",
      "com.fenlator.main.more.MoreRankingActivityComponent",
      "com.fenlator.main.more.MoreDramaActivityComponent",
      "com.fenlator.main.MainScreenActivityInjector",
      "com.fenlator.main.MineMenuJob",
      "com.fenlator.main.SettingsComponent",
      "com.fenlator.main.playing.PlayingActivityInjector",
      "com.fenlator.mvc.account.login.CustomerServiceAiFeedback",
      "com.fenlator.common.ListenObserver",
      "com.fenlator.mvc.drama.detail.waqu.ActivityInjector",
      "com.fenlator.mvc.comic.detail.waqu.ComicDetailActivityInjector",
      "com.fenlator.mvc.novel.detail.waqu.NovelDetailInjector",
      "com.fenlator.mvc.search.waqu.SearchResultInjector",
      "com.fenlator.mvc.search.waqu.WaquSearchComponent",
      "com.fenlator.main.goods.BuyActivityInjector",
  };

  private static final String[] FRAGMENT_INJECTORS = {
      "com.fenlator.customer.service.v3.ResultCallback",
      "com.fenlator.mvc.member.home.MemberHomeFragment_GeneratedInjector",
      "com.fenlator.mvc.category.v2.CategoryV2Injector",
      "com.fenlator.mvc.category.CategoryDetailFragmentComponent",
      "com.fenlator.mvc.category.CategoryFragmentComponent",
      "com.fenlator.mvc.category.fragment.CategoryListFragmentComponent",
      "com.fenlator.mvc.splash.home.SplashComponent",
      "com.fenlator.mvc.search.SearchComponent",
      "com.fenlator.mvc.account.login.waqu.LoginFragmentComponent",
      "com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragmentComponent",
      "com.fenlator.mvc.account.login.phone.PhoneLoginInjector",
      "com.fenlator.mvc.account.login.reset.ResetPasswordComponent",
      "com.fenlator.mvc.media.guess.GuessFragment_GeneratedInjector",
      "com.fenlator.mvc.discover.playlist.detail.PlaylistDetailInjector",
      "com.fenlator.mvc.discover.playlist.square.PlaylistSquareComponent",
      "com.fenlator.mvc.discover.home.HomeComponent",
      "com.fenlator.mvc.drama.home.DramaHomeFragmentInjector",
      "com.fenlator.mvc.drama.home.DramaHomeTabInjector",
      "com.fenlator.mvc.mine.home.MineFragmentInjector",
      "com.fenlator.mvc.mine.home.LayoutFragmentInjector",
      "com.fenlator.mvc.mine.home.HistoryFragmentComponent",
      "com.fenlator.mvc.home.v2.HomeV2PageInjector",
      "com.fenlator.mvc.home.v2.HomeV2Component",
      "com.fenlator.mvc.home.v3.HomeV3Fragment_GeneratedInjector",
      "com.fenlator.mvc.feed.v3.FeedV3Injector",
      "com.fenlator.mvc.benefit.home.HomeFragmentInjector",
      "com.fenlator.mvc.notice.NoticeFragmentInjector",
      "com.fenlator.common.unit.HomeOftenItemUnitListener",
      "com.fenlator.main.goods.fragment.FragmentInjector",
      "com.fenlator.main.SettingsInjector",
      "com.fenlator.main.playlist.PlaylistInjector",
      "com.fenlator.mvc.mine.local.LocalMusicInjector",
      "com.fenlator.mvc.category.filter.FilterFragmentComponent",
      "com.fenlator.mvc.mine.home.ChapterAdapter_GeneratedInjector",
      "com.fenlator.mvc.search.medialist.MediaListFragmentInjector",
      "com.fenlator.mvc.drama.subject.SubjectFragmentInjector",
      "com.fenlator.mvc.mine.home.ResultCallback",
      "com.fenlator.mvc.drama.detail.fragment.DramaDetailFragmentInjector",
      "com.fenlator.mvc.mine.collect.song.ChapterAdapter_GeneratedInjector",
      "com.fenlator.mvc.mine.home.CustomerServiceAiFeedback_GeneratedInjector",
      "com.fenlator.mvc.mine.home.SyncPendingContinuation_GeneratedInjector",
  };

  /**
   * Both the plain view component and the view-with-fragment component take their injectors from
   * this one list.
   */
  private static final String[] VIEW_INJECTORS = {
      "com.fenlator.common.unit.UnitComponent",
      "com.fenlator.common.unit.HomeRankingViewComponent",
      "com.fenlator.common.unit.HomeThemeComponent",
      "com.fenlator.common.unit.HomeColumnUnitInjector",
      "com.fenlator.common.unit.HomeThemeUnitComponent",
      "com.fenlator.widget.PlayBarMiniInjector",
      "com.fenlator.widget.PlayBarInjector",
      "com.fenlator.mvc.mine.popup.SeekingPopup_GeneratedInjector",
  };

  public final Application application;

  /**
   * Kept as a field so that the UserService binding, accountService(), get() and the factories
   * below share one lazily built instance.
   */
  public final Provider<UserService> userServiceProvider;

  /**
   * Keys are exact classes: a field or parameter declared as a supertype, subtype, Provider<T> or
   * Lazy<T> of a bound class finds nothing here. Only the constructor and bindByName write to it,
   * so later code only reads it.
   */
  private final Map<Class<?>, Provider<?>> bindings = new HashMap<>();
  /** The handle Hilt's view-model factory hands the builder of the view model it creates next. */
  private SavedStateHandle savedStateHandle;

  public AppComponent(Application application) {
    this.application = application;
    this.userServiceProvider = singleton(UserServiceImpl::new);
    bind(Application.class, () -> application);
    bind(android.content.Context.class, () -> application);
    bind(UserService.class, userServiceProvider);
    // The provider reads the field each time it is asked, so it gives the handle the view-model
    // builder stored last, and null before any view model has been built through Hilt's map.
    bind(SavedStateHandle.class, () -> savedStateHandle);
    // When the application is not an AppContext the type stays unbound, and inject() leaves such
    // fields null with a warning.
    if (application instanceof AppContext) bind(AppContext.class, () -> (AppContext) application);
    bind(DarkModeManager.class, singleton(() -> new DarkModeManager(application)));
    bind(ReportProcessor.class, singleton(() -> new ReportProcessorImpl(userServiceProvider.get())));
    // Held in a local so that the AuthGate factory gets this same cached AuthState rather than
    // building a second one.
    Provider<AuthState> authState = singleton(() -> new AuthState(userServiceProvider.get()));
    bind(AuthState.class, authState);
    bind(AuthGate.class, singleton(() -> new AuthGate(authState.get())));
    // Wrapped in singleton, so the player is resolved once, on the first request, and then reused.
    bind(PlayerController.class, singleton(this::fmController));
    // The class is only looked up now; its instance is built on first use, by which time every
    // binding above is in the map.
    bindByName(LikeSongProcessor.class, "com.fenlator.service.likesong.LikeSongProcessorImpl");
  }

  /**
   * Binds type to the named implementation, built once with the objects this component binds; an
   * implementation that is not in the build leaves type unbound.
   */
  private <T> void bindByName(Class<T> type, String implementation) {
    Class<?> impl;
    try {
      // Passing false for initialize means the implementation's static initializers don't run
      // until it is first constructed.
      impl = Class.forName(implementation, false, AppComponent.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      return;
    }
    // A named class that is not a subtype of type is dropped the same way as a missing one,
    // leaving type unbound.
    if (!type.isAssignableFrom(impl)) {
      return;
    }
    // construct runs inside the singleton, so the reflective search happens once, at the first
    // get().
    bind(type, singleton(() -> type.cast(construct(impl))));
  }

  /**
   * A new instance of type through its public constructor whose parameters this component binds; a
   * synthetic one (as bytecode instrumentation adds, running no field initializer) is passed over.
   */
  private Object construct(Class<?> type) {
    // Constructors are tried in the order reflection returns them, and the first whose parameters
    // are all bound wins. A no-argument constructor always qualifies, because bound starts true.
    for (Constructor<?> constructor : type.getConstructors()) {
      if (constructor.isSynthetic()) {
        continue;
      }
      Class<?>[] parameters = constructor.getParameterTypes();
      Object[] arguments = new Object[parameters.length];
      boolean bound = true;
      // The loop stops at the first unbound parameter. Providers of earlier parameters have
      // already been asked by then, so their singletons exist even when this constructor is
      // rejected.
      for (int i = 0; i < parameters.length && bound; i++) {
        Provider<?> provider = bindings.get(parameters[i]);
        bound = provider != null;
        if (bound) {
          arguments[i] = provider.get();
        }
      }
      if (bound) {
        try {
          return constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("cannot create " + type.getName(), e);
        }
      }
    }
    // Reached when the class has no public non-synthetic constructor, or when each one needs a
    // type missing from bindings.
    throw new IllegalStateException("no constructor of " + type.getName() + " takes bound objects");
  }

  /** The player, over the app's database, as the app resolves it. */
  public PlayerController fmController() {
    // A direct call asks PlayerHolder again; the PlayerController binding calls this once and
    // caches the result.
    return PlayerHolder.INSTANCE.obtainPlayer(MusicDatabase.Companion.getInstance(application));
  }

  /** Fills every @Inject field of the target (and of its superclasses) that this component binds. */
  public void inject(Object target) {
    // Walks up from the runtime class, so @Inject fields declared on base classes are filled too.
    // getDeclaredFields includes private ones, which setAccessible then opens.
    for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        // Looked up by the field's declared type, so a field typed as an interface is filled only
        // when that exact interface was bound.
        Provider<?> provider = bindings.get(field.getType());
        if (provider == null) {
          Log.w(TAG, "no binding for " + field.getType().getName() + " in " + c.getName());
          continue;
        }
        try {
          field.setAccessible(true);
          // get() is called per field: singleton bindings give the same object to every target,
          // while Application, Context and SavedStateHandle give their current value.
          field.set(target, provider.get());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException("cannot inject " + c.getName() + "." + field.getName(), e);
        }
      }
    }
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The holder is ignored; each build() gives a fresh RetainedComponent with its own lifecycle.
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new RetainedComponent();
      }
    };
  }

  private <T> void bind(Class<T> type, Provider<? extends T> provider) {
    bindings.put(type, provider);
  }

  private static <T> Provider<T> singleton(Provider<T> factory) {
    return new Provider<T>() {
      // Volatile so that a thread skipping the lock still sees a fully built instance published by
      // another thread.
      private volatile T instance;

      @Override
      public T get() {
        T result = instance;
        // Double-checked: only the first caller takes the lock and runs the factory. A factory
        // that returns null is asked again on the next get(), since null means not yet built.
        if (result == null) {
          synchronized (this) {
            result = instance;
            if (result == null) {
              result = factory.get();
              instance = result;
            }
          }
        }
        return result;
      }
    };
  }

  /**
   * A component object of the given Hilt entry points and of every injector interface in the
   * list that is in the build; an injector call injects its argument, an entry point call is
   * answered by the delegate.
   */
  private Object component(Object delegate, Class<?>[] entryPoints, String[] injectors) {
    List<Class<?>> interfaces = new ArrayList<>();
    Collections.addAll(interfaces, entryPoints);
    // Added so the proxy also satisfies the GeneratedComponent type that Hilt's component managers
    // work with.
    interfaces.add(GeneratedComponent.class);
    ClassLoader loader = AppComponent.class.getClassLoader();
    for (String name : injectors) {
      try {
        // Loaded without initialization; the proxy only needs the interface type so that a Hilt
        // base's cast to it succeeds.
        interfaces.add(Class.forName(name, false, loader));
      } catch (ClassNotFoundException e) {
        // Not in this build: nothing can cast to it.
      }
    }
    InvocationHandler handler = (proxy, method, args) -> {
      // equals, hashCode and toString come through the handler too and are answered by identity in
      // objectMethod.
      if (method.getDeclaringClass() == Object.class) {
        return objectMethod(proxy, method, args);
      }
      // Entry-point calls go to the delegate: for example fragmentComponentBuilder() on an
      // activity component reaches ActivityEntryPoints.
      if (method.getDeclaringClass().isInstance(delegate)) {
        return method.invoke(delegate, args);
      }
      // Every other call is read as an injector method: its single argument, such as the activity
      // passed to an inject method, has its fields filled. Calls with no arguments or several
      // arguments do nothing.
      if (args != null && args.length == 1) {
        inject(args[0]);
      }
      return null;
    };
    // The proxy is built with the same class loader that resolved the injector names, so those
    // interfaces are visible to it.
    return Proxy.newProxyInstance(loader, interfaces.toArray(new Class<?>[0]), handler);
  }

  private static Object objectMethod(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "equals":
        return proxy == args[0];
      case "hashCode":
        return System.identityHashCode(proxy);
      default:
        // Mirrors Object's default format of class name, an at sign and the identity hash in hex.
        return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
    }
  }

  /** Survives configuration changes with the activity's retained view model. */
  private final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * One lifecycle per retained component, returned to Hilt's retained component manager.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          // The activity is not kept: the component built below is the same whichever activity
          // asked.
          return this;
        }

        @Override
        public ActivityComponent build() {
          // The cast holds because ActivityComponent is among the proxy's interfaces; each build()
          // gives a new proxy over a new ActivityEntryPoints.
          return (ActivityComponent) component(new ActivityEntryPoints(), new Class<?>[] {
              ActivityComponent.class,
              FragmentComponentManager.FragmentComponentBuilderEntryPoint.class,
              ViewComponentManager.ViewComponentBuilderEntryPoint.class,
              DefaultViewModelFactories.ActivityEntryPoint.class}, ACTIVITY_INJECTORS);
        }
      };
    }
  }

  private final class ActivityEntryPoints implements
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint {
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          return this;
        }

        @Override
        public FragmentComponent build() {
          // The fragment's proxy delegates to FragmentEntryPoints, so fragments can in turn build
          // view-with-fragment components and reach the view-model factory.
          return (FragmentComponent) component(new FragmentEntryPoints(), new Class<?>[] {
              FragmentComponent.class,
              ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.class,
              DefaultViewModelFactories.FragmentEntryPoint.class}, FRAGMENT_INJECTORS);
        }
      };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder() {
        @Override
        public ViewComponentBuilder view(View view) {
          return this;
        }

        @Override
        public ViewComponent build() {
          // The delegate is a plain Object, which declares none of the entry-point interfaces, so
          // a view component answers only Object methods and injector calls.
          return (ViewComponent) component(new Object(), new Class<?>[] {ViewComponent.class}, VIEW_INJECTORS);
        }
      };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new factory is built on each call; its key map and view-model map hold no state of their
      // own beyond this component.
      return internalFactoryFactory();
    }
  }

  private final class FragmentEntryPoints implements
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.FragmentEntryPoint {
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentComponentBuilder() {
        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
          return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
          return (ViewWithFragmentComponent) component(new Object(),
              new Class<?>[] {ViewWithFragmentComponent.class}, VIEW_INJECTORS);
        }
      };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return internalFactoryFactory();
    }
  }

  /**
   * View models whose public constructor takes only objects this component binds (MainViewModel
   * takes the UserService) are created through Hilt's map; the others come from the screen's
   * default factory.
   */
  private DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
    // The key map is computed on demand rather than stored: containsKey runs injectableConstructor
    // for the asked class.
    Map<Class<?>, Boolean> keys = new AbstractMap<Class<?>, Boolean>() {
      @Override
      public boolean containsKey(Object key) {
        return key instanceof Class && injectableConstructor((Class<?>) key) != null;
      }

      @Override
      public Boolean get(Object key) {
        // Every qualifying class maps to FALSE and any other class to null.
        return containsKey(key) ? Boolean.FALSE : null;
      }

      @Override
      public Set<Map.Entry<Class<?>, Boolean>> entrySet() {
        // entrySet is empty, so iterating, size() or isEmpty() see no keys; only get and
        // containsKey give answers.
        return Collections.emptySet();
      }
    };
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        keys, new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Stored in the component-wide field, which the SavedStateHandle binding reads when
            // the view model's constructor arguments are gathered in ViewModels.
            savedStateHandle = handle;
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelComponent build() {
            // Each build gives a new ViewModels, which creates view models from bindings alone.
            return new ViewModels();
          }
        });
  }

  /** The public constructor of a view model whose parameters this component all binds, or null. */
  private Constructor<?> injectableConstructor(Class<?> type) {
    // Keys that are not ViewModel subclasses never qualify.
    if (!ViewModel.class.isAssignableFrom(type)) {
      return null;
    }
    for (Constructor<?> constructor : type.getConstructors()) {
      Class<?>[] parameters = constructor.getParameterTypes();
      // A constructor with no parameters is excluded: for example, MainViewModel(UserService)
      // qualifies, while a view model with only a no-argument constructor falls to the screen's
      // default factory.
      boolean bound = parameters.length > 0;
      for (Class<?> parameter : parameters) {
        // Every parameter type must be an exact key of bindings; one missing type rejects that
        // constructor, and the next one is tried.
        bound &= bindings.containsKey(parameter);
      }
      if (bound) {
        return constructor;
      }
    }
    return null;
  }

  private final class ViewModels implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return new AbstractMap<Class<?>, javax.inject.Provider<ViewModel>>() {
        @Override
        public javax.inject.Provider<ViewModel> get(Object key) {
          // The constructor is searched again on every get, so this map answers for exactly the
          // classes the key map reports.
          Constructor<?> constructor = key instanceof Class ? injectableConstructor((Class<?>) key) : null;
          if (constructor == null) {
            return null;
          }
          return () -> {
            Class<?>[] parameters = constructor.getParameterTypes();
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
              // Each provider is present, since injectableConstructor admitted the constructor
              // only when all its parameter types are keys of bindings.
              arguments[i] = bindings.get(parameters[i]).get();
            }
            try {
              return (ViewModel) constructor.newInstance(arguments);
            } catch (ReflectiveOperationException e) {
              throw new IllegalStateException("cannot create " + constructor.getDeclaringClass().getName(), e);
            }
          };
        }

        @Override
        public Set<Map.Entry<Class<?>, javax.inject.Provider<ViewModel>>> entrySet() {
          // Empty for the same reason as the key map: only lookups by class are answered.
          return Collections.emptySet();
        }
      };
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here is built with assisted arguments, so the assisted map is empty.
      return Collections.emptyMap();
    }
  }

  /** No module disables Hilt's fragment getContext() fix: the set is empty, as Hilt builds it. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return java.util.Collections.emptySet();
  }

  /** The player's listening-progress reporter (ReportProvider entry point): the one bound here. */
  @Override
  public ReportProcessor create() {
    // The ReportProcessor binding is a singleton, so every call returns the same instance built
    // from the shared UserService.
    return (ReportProcessor) bindings.get(ReportProcessor.class).get();
  }

  /** The app's UserService (AccountServiceEntryPoint): the one bound here. */
  @Override
  public UserService accountService() {
    return userServiceProvider.get();
  }

  /** The app's UserService (ProfileProvider entry point): the one bound here. */
  @Override
  public UserService get() {
    return userServiceProvider.get();
  }
}
