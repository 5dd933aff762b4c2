package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import app.datasource.DataSourceFactory;
import app.dialog.ActionFragment;
import app.dialog.ActiveCodeDialog;
import app.dialog.FullScreenDialog;
import app.dialog.PasswordDialog;
import app.dialog.PasswordDialogFragment;
import app.dialog.PopListFragment;
import app.dialog.PortalFragment;
import app.filebrowser.ChangeIconFragment;
import app.filebrowser.AccountFileImportDialog;
import app.livetv.CyneRenFragment;
import app.livetv.LiveInfoFragment;
import app.livetv.LiveTvFragment;
import app.menu.AppMenuViewModel;
import app.portal.PortalSettingsFragment;
import app.portal.PortalsFragment;
import app.radio.RadioFragment;
import app.radio.RadioInfoFragment;
import app.settings.SettingsFragment;
import app.settings2.LiveViewModel;
import app.settings2.LoginViewModel;
import app.settings2.RadioViewModel;
import app.settings2.RecordingsViewModel;
import app.settings2.ServiceProvider;
import app.settings2.SettingsViewModel;
import app.settings2.UserViewModel;
import app.settings2.UserViewModel2;
import app.settings2.WebViewUserViewModel;
import app.settings2.ViewModelFactory;
import app.settings2.VodViewModel;
import app.vod.PersonDetailFragment;
import app.vod.TmdbFilmDetailFragment;
import app.vod.VodSearchFragment;

import com.calritor.tv.AccountStartActivity;
import com.calritor.tv.MainActivity;
import com.calritor.tv.presenters.app.AppActivity;
import com.calritor.tv.presenters.app.AppFragment;
import com.calritor.tv.presenters.live.RecordInfoDialog;
import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.presenters.live.RecallListFragment;
import com.calritor.tv.presenters.local.LocalPlayerActivity;
import com.calritor.tv.presenters.local.PlayerInfoFragment;
import com.calritor.tv.presenters.local.PvrActivity;
import com.calritor.tv.presenters.local.PvrListFragment;
import com.calritor.tv.presenters.local.PvrVideoViewModel;
import com.calritor.tv.presenters.portal.PortalContentActivity;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import com.calritor.tv.presenters.portal.PortalsActivity;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.presenters.upgrade.UpgradeActivity;
import com.calritor.tv.presenters.vod.VodActivity;
import com.calritor.tv.presenters.vod.VodPlayActivity;
import com.calritor.tv.presenters.vod.VodPlayControlsFragment;
import com.calritor.tv.presenters.webview.WebViewActivity;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.di.androidinjector.App;
import com.calritor.tv.room.network.ApiService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import network.http.HttpServerApi;

/**
 * The application's component, written by hand in the form dagger-compiler gives a generated
 * component (this build runs no annotation processor). App hands it to DaggerApplication as its
 * applicationInjector(), and DaggerApplication.onCreate lets it inject App's
 * DispatchingAndroidInjector. Through that injector each activity gets its own subcomponent
 * (ModuleOne to ModuleThirteen), and the dialogs that inject themselves through the application
 * get theirs.
 *
 * Application-wide: the application context, the settings store, one ApiService and HttpServerApi
 * for the app server, one DataRepository, and the view models for ViewModelProvider. Each activity
 * subcomponent gives its activity the view model factory and a fragment injector
 * (BaseActivity.supportFragmentInjector) over the fragments it may host.
 */
public final class AppComponent implements AndroidInjector<App> {
    private final AppModule appModule;
    private final App application;

    private Provider<Context> provideContextProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<HttpServerApi> provideHttpServerApiProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    private Map<Class<?>, Provider<?>> viewModelProviders;

    public AppComponent(AppModule appModule, App application) {
        this.appModule = appModule;
        this.application = Preconditions.checkNotNull(application);
        initialize();
    }

    private void initialize() {
        // Named in full: AndroidInjector.Factory, a member of the implemented interface, hides an import.
        dagger.internal.Factory<App> applicationInstance = InstanceFactory.create(application);
        provideContextProvider = singleton(new ViewModelFactory(appModule, applicationInstance));
        provideSharedPreferencesProvider = singleton(
                (Provider<SharedPreferences>) () -> appModule.provideSharedPreferences(provideContextProvider.get()));
        // Any id outside 0 to 5 builds the ApiService.
        provideApiServiceProvider = singleton(new ServiceProvider(-1, null));
        provideHttpServerApiProvider = singleton(new ServiceProvider(5, provideApiServiceProvider));
        dataRepositoryProvider = singleton(new DataSourceFactory(provideContextProvider,
                provideSharedPreferencesProvider, provideHttpServerApiProvider));
        viewModelProviders = MapBuilder.<Class<?>, Provider<?>>newMapBuilder(11)
                .put(LoginViewModel.class, new ServiceProvider(0, dataRepositoryProvider))
                .put(RecordingsViewModel.class, new ServiceProvider(1, provideContextProvider))
                .put(SettingsViewModel.class, new ServiceProvider(2, dataRepositoryProvider))
                // One instance app-wide: the film picked on the films screen is the one the player opens.
                .put(VodViewModel.class, singleton(new ServiceProvider(3, dataRepositoryProvider)))
                .put(WebViewUserViewModel.class, new ServiceProvider(4, dataRepositoryProvider))
                // One instance app-wide: the current user picked on one screen is the one the next screen edits.
                .put(UserViewModel2.class, singleton(new ViewModelFactory(provideContextProvider, dataRepositoryProvider)))
                .put(UserViewModel.class, (Provider<UserViewModel>) () -> new UserViewModel(dataRepositoryProvider.get()))
                .put(LiveViewModel.class, (Provider<LiveViewModel>) () -> new LiveViewModel(dataRepositoryProvider.get()))
                .put(RadioViewModel.class, (Provider<RadioViewModel>) () -> new RadioViewModel(dataRepositoryProvider.get()))
                .put(AppMenuViewModel.class, (Provider<AppMenuViewModel>) () -> new AppMenuViewModel(dataRepositoryProvider.get()))
                // One instance app-wide: the recordings PvrActivity lists are the ones LocalPlayerActivity plays.
                .put(PvrVideoViewModel.class, singleton((Provider<PvrVideoViewModel>) PvrVideoViewModel::new))
                .build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Provider<T> singleton(Provider provider) {
        return DoubleCheck.provider((Provider<T>) provider);
    }

    /**
     * The injector factory of a class whose injection only runs membersInjector.
     */
    private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(AndroidInjector<T> membersInjector) {
        return () -> (AndroidInjector.Factory<T>) instance -> membersInjector;
    }

    private static <T> Provider<AndroidInjector.Factory<?>> subcomponentFactory(AndroidInjector.Factory<T> factory) {
        return () -> factory;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Provider<AndroidInjector.Factory<?>> builder(Provider provider) {
        return provider;
    }

    /**
     * A new factory over every view model, each built on request from the application's
     * DataRepository (or context).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final ViewModelProvider.Factory viewModelFactory() {
        return new app.viewmodel.ViewModelFactory((Map) viewModelProviders);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories =
                MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(22)
                        .put(MainActivity.class, subcomponentFactory(ModuleOne::new))
                        .put(AccountStartActivity.class, builder(new DetailProvider1(this)))
                        .put(PortalsActivity.class, subcomponentFactory(ModuleThree::new))
                        .put(PortalContentActivity.class, subcomponentFactory(ModuleFour::new))
                        .put(LiveActivity.class, builder(new NavigationProvider1(this)))
                        .put(RadioActivity.class, subcomponentFactory(ModuleSix::new))
                        .put(VodActivity.class, subcomponentFactory(ModuleSeven::new))
                        .put(VodPlayActivity.class, subcomponentFactory(ModuleEight::new))
                        .put(PvrActivity.class, subcomponentFactory(ModuleNine::new))
                        .put(LocalPlayerActivity.class, builder(new PlaybackProvider1(this)))
                        .put(WebViewActivity.class, subcomponentFactory(ModuleEleven::new))
                        .put(AppActivity.class, builder(new CatalogProvider1(this)))
                        .put(UpgradeActivity.class, subcomponentFactory(ModuleThirteen::new))
                        // The dialogs that inject themselves through the application; only
                        // VodPlayControlsFragment has a member to inject.
                        .put(ActiveCodeDialog.class, injectorFactory(instance -> { }))
                        .put(FullScreenDialog.class, injectorFactory(instance -> { }))
                        .put(PasswordDialog.class, injectorFactory(instance -> { }))
                        .put(PasswordDialogFragment.class, injectorFactory(instance -> { }))
                        .put(PortalFragment.class, injectorFactory(instance -> { }))
                        .put(ActionFragment.class, injectorFactory(instance -> { }))
                        .put(PopListFragment.class, injectorFactory(instance -> { }))
                        .put(CyneRenFragment.class, injectorFactory(instance -> { }))
                        .put(VodPlayControlsFragment.class, injectorFactory((VodPlayControlsFragment instance) ->
                                instance.viewModelFactory = viewModelFactory()))
                        .build();
        return DispatchingAndroidInjector_Factory.newInstance(factories, Collections.emptyMap());
    }

    @Override
    public void inject(App instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    }

    /**
     * Builds the subcomponent of AppActivity.
     */
    public final class CatalogFactory extends AppActivityScope {
        private AppActivity seedInstance;

        @Override
        public void seedInstance(AppActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector<AppActivity> build() {
            return new ModuleTwelve(seedInstance);
        }
    }

    /**
     * Builds the subcomponent of AccountStartActivity.
     */
    public final class DetailFactory extends AccountStartActivityScope {
        private AccountStartActivity seedInstance;

        @Override
        public void seedInstance(AccountStartActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector<AccountStartActivity> build() {
            return new ModuleTwo(seedInstance);
        }
    }

    /**
     * Builds the subcomponent of LiveActivity.
     */
    public final class NavigationFactory extends LiveActivityScope {
        private LiveActivity seedInstance;

        @Override
        public void seedInstance(LiveActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector<LiveActivity> build() {
            return new ModuleFive(seedInstance);
        }
    }

    /**
     * Builds the subcomponent of LocalPlayerActivity.
     */
    public final class PlaybackFactory extends LocalPlayerActivityScope {
        private LocalPlayerActivity seedInstance;

        @Override
        public void seedInstance(LocalPlayerActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector<LocalPlayerActivity> build() {
            return new ModuleTen(seedInstance);
        }
    }

    /**
     * The subcomponent of one activity. Injecting the activity gives it a fragment injector over
     * the fragments that it may host, then its own members (injectMembers). The numbered providers
     * make the builders of the portal, settings, menu, recordings and radio fragments.
     */
    public abstract class ActivitySubcomponent<T extends BaseActivity> implements AndroidInjector<T> {
        private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorFactories = new HashMap<>();
        private DispatchingAndroidInjector<Object> fragmentInjector;

        ActivitySubcomponent() {
            put(LiveTvFragment.class, (LiveTvFragment f) -> f.viewModelFactory = viewModelFactory());
            put(LiveInfoFragment.class, (LiveInfoFragment f) -> f.viewModelFactory = viewModelFactory());
            put(RecordInfoDialog.class, (RecordInfoDialog f) -> f.viewModelFactory = viewModelFactory());
            put(RecallListFragment.class, (RecallListFragment f) -> f.viewModelFactory = viewModelFactory());
            put(AppFragment.class, (AppFragment f) -> f.viewModelFactory = viewModelFactory());
            put(PlayerInfoFragment.class, (PlayerInfoFragment f) -> f.viewModelFactory = viewModelFactory());
            put(VodPlayControlsFragment.class, (VodPlayControlsFragment f) -> f.viewModelFactory = viewModelFactory());
            put(VodSearchFragment.class, (VodSearchFragment f) -> f.viewModelFactory = viewModelFactory());
            put(PersonDetailFragment.class, (PersonDetailFragment f) -> f.viewModelFactory = viewModelFactory());
            put(TmdbFilmDetailFragment.class, (TmdbFilmDetailFragment f) -> f.viewModelFactory = viewModelFactory());
            put(RadioInfoFragment.class, (RadioInfoFragment f) -> f.viewModelFactory = viewModelFactory());
            put(AccountFileImportDialog.class, (AccountFileImportDialog f) -> f.viewModelFactory = viewModelFactory());
            put(ChangeIconFragment.class, (ChangeIconFragment f) -> {
                DaggerDialogFragment_MembersInjector.injectAndroidInjector(f, fragmentInjector);
                f.viewModelFactory = viewModelFactory();
            });
            // The settings screen and the option dialogs it opens inject themselves through the activity.
            put(SettingsFragment.class, (SettingsFragment f) -> f.viewModelFactory = viewModelFactory());
            put(PortalFragment.class, (PortalFragment f) -> { });
        }

        private <F> void put(Class<F> fragmentClass, AndroidInjector<F> membersInjector) {
            fragmentInjectorFactories.put(fragmentClass, injectorFactory(membersInjector));
        }

        /**
         * Binds the builders of PortalSettingsFragment, PortalsFragment, PortalMenuFragment and
         * PvrListFragment.
         */
        final void bindFragments(Provider<?> catalog, Provider<?> detail, Provider<?> navigation, Provider<?> playback) {
            fragmentInjectorFactories.put(PortalSettingsFragment.class, builder(catalog));
            fragmentInjectorFactories.put(PortalsFragment.class, builder(detail));
            fragmentInjectorFactories.put(PortalMenuFragment.class, builder(navigation));
            fragmentInjectorFactories.put(PvrListFragment.class, builder(playback));
        }

        /**
         * Binds the builder of RadioFragment.
         */
        final void bindRadioFragment(Provider<?> settings) {
            fragmentInjectorFactories.put(RadioFragment.class, builder(settings));
        }

        @Override
        public final void inject(T activity) {
            fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(fragmentInjectorFactories, Collections.emptyMap());
            activity.supportFragmentInjector = fragmentInjector;
            injectMembers(activity);
        }

        /**
         * Sets the activity's own injected members; most activities have a viewModelFactory.
         */
        void injectMembers(T activity) {
        }

        /**
         * Builds the subcomponent of PortalSettingsFragment.
         */
        public final class CatalogFactory extends MainPresenterScope {
            @Override
            public void seedInstance(PortalSettingsFragment instance) {
                Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector<PortalSettingsFragment> build() {
                return instance -> instance.viewModelFactory = viewModelFactory();
            }
        }

        /**
         * Builds the subcomponent of PortalsFragment.
         */
        public final class DetailFactory extends DetailPresenterScope {
            @Override
            public void seedInstance(PortalsFragment instance) {
                Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector<PortalsFragment> build() {
                return instance -> instance.viewModelFactory = viewModelFactory();
            }
        }

        /**
         * Builds the subcomponent of PortalMenuFragment.
         */
        public final class NavigationFactory extends PortalPresenterScope {
            @Override
            public void seedInstance(PortalMenuFragment instance) {
                Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector<PortalMenuFragment> build() {
                return instance -> instance.viewModelFactory = viewModelFactory();
            }
        }

        /**
         * Builds the subcomponent of PvrListFragment.
         */
        public final class PlaybackFactory extends PvrListFragmentScope {
            @Override
            public void seedInstance(PvrListFragment instance) {
                Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector<PvrListFragment> build() {
                return instance -> instance.viewModelFactory = viewModelFactory();
            }
        }

        /**
         * Builds the subcomponent of RadioFragment.
         */
        public final class SettingsFactory extends SettingsPresenterScope {
            @Override
            public void seedInstance(RadioFragment instance) {
                Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector<RadioFragment> build() {
                return instance -> instance.viewModelFactory = viewModelFactory();
            }
        }
    }

    public final class ModuleOne extends ActivitySubcomponent<MainActivity> {
        ModuleOne(MainActivity activity) {
            bindFragments(new CatalogProvider2(this), new DetailProvider2(this), new NavigationProvider2(this), new PlaybackProvider2(this));
            bindRadioFragment(new SettingsProvider1(this));
        }

        @Override
        void injectMembers(MainActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleTwo extends ActivitySubcomponent<AccountStartActivity> {
        ModuleTwo(AccountStartActivity activity) {
            bindFragments(new CatalogProvider3(this), new DetailProvider3(this), new NavigationProvider3(this), new PlaybackProvider3(this));
            bindRadioFragment(new SettingsProvider2(this));
        }

        @Override
        void injectMembers(AccountStartActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleThree extends ActivitySubcomponent<PortalsActivity> {
        ModuleThree(PortalsActivity activity) {
            bindFragments(new CatalogProvider4(this), new DetailProvider4(this), new NavigationProvider4(this), new PlaybackProvider4(this));
            bindRadioFragment(new SettingsProvider3(this));
        }

        @Override
        void injectMembers(PortalsActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleFour extends ActivitySubcomponent<PortalContentActivity> {
        ModuleFour(PortalContentActivity activity) {
            bindFragments(new CatalogProvider5(this), new DetailProvider5(this), new NavigationProvider5(this), new PlaybackProvider5(this));
            bindRadioFragment(new SettingsProvider4(this));
        }

        @Override
        void injectMembers(PortalContentActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleFive extends ActivitySubcomponent<LiveActivity> {
        ModuleFive(LiveActivity activity) {
            bindFragments(new CatalogProvider6(this), new DetailProvider6(this), new NavigationProvider6(this), new PlaybackProvider6(this));
            bindRadioFragment(new SettingsProvider5(this));
        }

        @Override
        void injectMembers(LiveActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleSix extends ActivitySubcomponent<RadioActivity> {
        ModuleSix(RadioActivity activity) {
            bindFragments(new CatalogProvider7(this), new DetailProvider7(this), new NavigationProvider7(this), new PlaybackProvider7(this));
            bindRadioFragment(new SettingsProvider6(this));
        }

        @Override
        void injectMembers(RadioActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleSeven extends ActivitySubcomponent<VodActivity> {
        ModuleSeven(VodActivity activity) {
            bindFragments(new CatalogProvider8(this), new DetailProvider8(this), new NavigationProvider8(this), new PlaybackProvider8(this));
        }

        @Override
        void injectMembers(VodActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleEight extends ActivitySubcomponent<VodPlayActivity> {
        ModuleEight(VodPlayActivity activity) {
            bindFragments(new CatalogProvider9(this), new DetailProvider9(this), new NavigationProvider9(this), new PlaybackProvider9(this));
        }

        @Override
        void injectMembers(VodPlayActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleNine extends ActivitySubcomponent<PvrActivity> {
        ModuleNine(PvrActivity activity) {
            bindFragments(new CatalogProvider10(this), new DetailProvider10(this), new NavigationProvider10(this), new PlaybackProvider10(this));
        }

        @Override
        void injectMembers(PvrActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleTen extends ActivitySubcomponent<LocalPlayerActivity> {
        ModuleTen(LocalPlayerActivity activity) {
            bindFragments(new CatalogProvider11(this), new DetailProvider11(this), new NavigationProvider11(this), new PlaybackProvider11(this));
        }

        @Override
        void injectMembers(LocalPlayerActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleEleven extends ActivitySubcomponent<WebViewActivity> {
        ModuleEleven(WebViewActivity activity) {
            bindFragments(new CatalogProvider12(this), new DetailProvider12(this), new NavigationProvider12(this), new PlaybackProvider12(this));
        }

        @Override
        void injectMembers(WebViewActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }

    public final class ModuleTwelve extends ActivitySubcomponent<AppActivity> {
        ModuleTwelve(AppActivity activity) {
            bindFragments(new CatalogProvider13(this), new DetailProvider13(this), new NavigationProvider13(this), new PlaybackProvider13(this));
        }
    }

    public final class ModuleThirteen extends ActivitySubcomponent<UpgradeActivity> {
        ModuleThirteen(UpgradeActivity activity) {
            bindFragments(new CatalogProvider14(this), new DetailProvider14(this), new NavigationProvider14(this), new PlaybackProvider14(this));
        }

        @Override
        void injectMembers(UpgradeActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }
    }
}
