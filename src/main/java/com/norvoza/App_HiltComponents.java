/*
 * Defines the Dagger component tree that supplies dependencies to App and to the activities,
 * fragments, views, ViewModels and services named here. SingletonC is the root. Each nested module
 * whose annotation names subcomponents attaches that child to the component installing it, and
 * binds the child's Builder to a Hilt builder type so Hilt's managers can create children on
 * demand. The chain runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC
 * to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to
 * ViewWithFragmentC. A child is built from a live parent instance and sees its parent's bindings,
 * never the reverse. Each scope annotation limits a scoped binding to one instance per component
 * instance.
 */
package com.norvoza;

import com.norvoza.base.BaseActivity_GeneratedInjector;
import com.norvoza.di.DataModule;
import com.norvoza.di.DispatcherModule;
import com.norvoza.di.LocalModule;
import com.norvoza.di.ManagerModule;
import com.norvoza.di.NetworkModule;
import com.norvoza.syncAdapter.adapters.UserEntryPoint;
import com.norvoza.ui.call.InCallActivity_GeneratedInjector;
import com.norvoza.ui.call.InCallViewModel_HiltModules;
import com.norvoza.ui.call.call_summary.CallSummaryFragment_GeneratedInjector;
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity_GeneratedInjector;
import com.norvoza.ui.call.overlay.InCallOverlayHostViewModel_HiltModules;
import com.norvoza.ui.call.pstn.PstnCallActivity_GeneratedInjector;
import com.norvoza.ui.call.pstn.PstnCallViewModel_HiltModules;
import com.norvoza.ui.call_history.CallHistoryFragment_GeneratedInjector;
import com.norvoza.ui.call_history.CallHistoryHostFragment_GeneratedInjector;
import com.norvoza.ui.call_history.CallHistoryViewModel_HiltModules;
import com.norvoza.ui.call_summary.CallSummaryActivity_GeneratedInjector;
import com.norvoza.ui.call_summary.CallSummaryViewModel_HiltModules;
import com.norvoza.ui.contact_details.ContactDetailsActivity_GeneratedInjector;
import com.norvoza.ui.contact_details.ContactDetailsViewModel_HiltModules;
import com.norvoza.ui.contact_list.ContactListFragment_GeneratedInjector;
import com.norvoza.ui.contact_list.ContactListHostFragment_GeneratedInjector;
import com.norvoza.ui.contact_list.ContactListViewModel_HiltModules;
import com.norvoza.ui.country_picker.CountryPickerDialogFragment_GeneratedInjector;
import com.norvoza.ui.country_picker.CountryPickerFragment_GeneratedInjector;
import com.norvoza.ui.country_picker.CountryPickerViewModel_HiltModules;
import com.norvoza.ui.dialer.DialerFragment_GeneratedInjector;
import com.norvoza.ui.dialer.DialerHostFragment_GeneratedInjector;
import com.norvoza.ui.dialer.DialerViewModel_HiltModules;
import com.norvoza.ui.home.HomeFragment_GeneratedInjector;
import com.norvoza.ui.home.HomeHostFragment_GeneratedInjector;
import com.norvoza.ui.home.HomeViewModel_HiltModules;
import com.norvoza.ui.main.MainActivity_GeneratedInjector;
import com.norvoza.ui.main.MainViewModel_HiltModules;
import com.norvoza.ui.marketplace.MarketplaceHostActivity_GeneratedInjector;
import com.norvoza.ui.marketplace.MarketplaceHostViewModel_HiltModules;
import com.norvoza.ui.marketplace.home.MarketplaceHomeFragment_GeneratedInjector;
import com.norvoza.ui.marketplace.home.MarketplaceHomeViewModel_HiltModules;
import com.norvoza.ui.marketplace.intro.MarketplaceIntroFragment_GeneratedInjector;
import com.norvoza.ui.marketplace.intro.MarketplaceIntroViewModel_HiltModules;
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostFragment_GeneratedInjector;
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostViewModel_HiltModules;
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity_GeneratedInjector;
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostViewModel_HiltModules;
import com.norvoza.ui.marketplace.mobile_topup.intro.MobileTopUpIntroFragment_GeneratedInjector;
import com.norvoza.ui.marketplace.mobile_topup.intro.MobileTopUpIntroViewModel_HiltModules;
import com.norvoza.ui.marketplace.mobile_topup.web.MobileTopUpWebFragment_GeneratedInjector;
import com.norvoza.ui.marketplace.mobile_topup.web.MobileTopUpWebViewModel_HiltModules;
import com.norvoza.ui.menu.language.ChangeLanguageActivity_GeneratedInjector;
import com.norvoza.ui.menu.language.ChangeLanguageViewModel_HiltModules;
import com.norvoza.ui.menu.more_menu.MoreMenuFragment_GeneratedInjector;
import com.norvoza.ui.menu.more_menu.MoreMenuHostFragment_GeneratedInjector;
import com.norvoza.ui.menu.more_menu.MoreMenuViewModel_HiltModules;
import com.norvoza.ui.menu.settings.carousel.SettingsCarouselFragment_GeneratedInjector;
import com.norvoza.ui.menu.settings.carousel.SettingsCarouselViewModel_HiltModules;
import com.norvoza.ui.menu.settings.host.SettingsHostActivity_GeneratedInjector;
import com.norvoza.ui.menu.settings.host.SettingsHostViewModel_HiltModules;
import com.norvoza.ui.menu.settings.permission_request.SmartCallPermissionFragment_GeneratedInjector;
import com.norvoza.ui.menu.settings.permission_request.SmartCallPermissionViewModel_HiltModules;
import com.norvoza.ui.menu.settings.settings.SettingsFragment_GeneratedInjector;
import com.norvoza.ui.menu.settings.settings.SettingsViewModel_HiltModules;
import com.norvoza.ui.onboarding.OnboardingActivity_GeneratedInjector;
import com.norvoza.ui.onboarding.OnboardingViewModel_HiltModules;
import com.norvoza.ui.purchase.add_credits.AddCreditsFragment_GeneratedInjector;
import com.norvoza.ui.purchase.add_credits.AddCreditsViewModel_HiltModules;
import com.norvoza.ui.purchase.host.PurchaseHostActivity_GeneratedInjector;
import com.norvoza.ui.purchase.host.PurchaseHostViewModel_HiltModules;
import com.norvoza.ui.rate_finder.RateFinderFragment_GeneratedInjector;
import com.norvoza.ui.rate_finder.RateFinderHostActivity_GeneratedInjector;
import com.norvoza.ui.rate_finder.RateFinderViewModel_HiltModules;
import com.norvoza.ui.share_credit.intro.ShareCreditIntroFragment_GeneratedInjector;
import com.norvoza.ui.share_credit.intro.ShareCreditIntroViewModel_HiltModules;
import com.norvoza.ui.smart_call_intro.SmartCallIntroActivity_GeneratedInjector;
import com.norvoza.ui.smart_call_intro.SmartCallIntroViewModel_HiltModules;
import com.norvoza.ui.testing_panel.TestingPanelViewModel_HiltModules;
import com.norvoza.ui.voucher_shops.VoucherShopsActivity_GeneratedInjector;
import com.norvoza.ui.voucher_shops.VoucherShopsViewModel_HiltModules;
import com.norvoza.ui.voucher_shops.fragment.VoucherShopsFragment_GeneratedInjector;
import com.norvoza.ui.webview.activity.WebViewHostActivity_GeneratedInjector;
import com.norvoza.ui.webview.activity.WebViewHostViewModel_HiltModules;
import com.norvoza.ui.webview.fragment.WebViewFragment_GeneratedInjector;
import com.norvoza.ui.webview.fragment.WebViewViewModel_HiltModules;
import com.norvoza.viewmodels.UpdatePendingInAppPurchaseViewModel_HiltModules;
import com.norvoza.viewmodels.UserViewModel_HiltModules;
import com.norvoza.webrtc.CallEntryPoint;
import com.norvoza.webrtc.CallHandlerService_GeneratedInjector;
import com.norvoza.webrtc.pstn.PstnCallHandlerService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_RetainedActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested component and module types; the outer class itself carries no state.
 */
public final class App_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated; only the nested types are
   * used.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DataModule.class,
          DispatcherModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LocalModule.class,
          ManagerModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      UserEntryPoint,
      CallEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Attaches ActivityRetainedC as a child of the component that installs this module, which is
   * SingletonC; without it the root could not create retained-activity components.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Attaches ServiceC as a child of the root, so every service component is built from the single
   * SingletonC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager, reached through the ServiceComponentBuilderEntryPoint on the
     * root, ask for a ServiceComponentBuilder and receive ServiceC's builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Component that lives for an activity across configuration changes. It is the parent of both
   * ActivityC and ViewModelC, so a binding scoped here is shared by an activity and the ViewModels
   * created for it. Each ViewModel listed has its KeyModule installed here and its BindsModule
   * installed in ViewModelC. The two lists name the same ViewModels, so adding or removing one
   * means editing both to keep keys and bindings in step. The lifecycle, saved-state and
   * retained-activity factory modules are installed at this level too.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AddCreditsViewModel_HiltModules.KeyModule.class,
          CallHistoryViewModel_HiltModules.KeyModule.class,
          CallSummaryViewModel_HiltModules.KeyModule.class,
          ChangeLanguageViewModel_HiltModules.KeyModule.class,
          ContactDetailsViewModel_HiltModules.KeyModule.class,
          ContactListViewModel_HiltModules.KeyModule.class,
          ContactSelectorHostViewModel_HiltModules.KeyModule.class,
          CountryPickerViewModel_HiltModules.KeyModule.class,
          DialerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HiltWrapper_DefaultViewModelFactories_RetainedActivityModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InCallOverlayHostViewModel_HiltModules.KeyModule.class,
          InCallViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MarketplaceHomeViewModel_HiltModules.KeyModule.class,
          MarketplaceHostViewModel_HiltModules.KeyModule.class,
          MarketplaceIntroViewModel_HiltModules.KeyModule.class,
          MobileTopUpHostViewModel_HiltModules.KeyModule.class,
          MobileTopUpIntroViewModel_HiltModules.KeyModule.class,
          MobileTopUpWebViewModel_HiltModules.KeyModule.class,
          MoreMenuViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PstnCallViewModel_HiltModules.KeyModule.class,
          PurchaseHostViewModel_HiltModules.KeyModule.class,
          RateFinderViewModel_HiltModules.KeyModule.class,
          SettingsCarouselViewModel_HiltModules.KeyModule.class,
          SettingsHostViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareCreditIntroViewModel_HiltModules.KeyModule.class,
          SmartCallIntroViewModel_HiltModules.KeyModule.class,
          SmartCallPermissionViewModel_HiltModules.KeyModule.class,
          TestingPanelViewModel_HiltModules.KeyModule.class,
          UpdatePendingInAppPurchaseViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class,
          VoucherShopsViewModel_HiltModules.KeyModule.class,
          WebViewHostViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder that Hilt's manager calls to create one ActivityRetainedC; extending
    // ActivityRetainedComponentBuilder is what lets the @Binds alias above accept it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      InCallActivity_GeneratedInjector,
      InCallOverlayHostActivity_GeneratedInjector,
      PstnCallActivity_GeneratedInjector,
      CallSummaryActivity_GeneratedInjector,
      ContactDetailsActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MarketplaceHostActivity_GeneratedInjector,
      MobileTopUpHostActivity_GeneratedInjector,
      ChangeLanguageActivity_GeneratedInjector,
      SettingsHostActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      PurchaseHostActivity_GeneratedInjector,
      RateFinderHostActivity_GeneratedInjector,
      SmartCallIntroActivity_GeneratedInjector,
      VoucherShopsActivity_GeneratedInjector,
      WebViewHostActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder obtained through ActivityComponentManager.ActivityComponentBuilderEntryPoint on
    // ActivityRetainedC; it needs a live retained component as its parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Attaches ActivityC as a child of ActivityRetainedC, the only component that installs this
   * module.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps ActivityC.Builder to ActivityComponentBuilder, so a request for the Hilt type resolves
     * to this tree's activity component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Attaches FragmentC under ActivityC, so each fragment component can reach the bindings of its
   * host activity's component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Supplies the FragmentComponentBuilder that ActivityC hands out through
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder reached through ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Attaches ViewC under ActivityC, so a view's component is always a child of its activity's
   * component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder under the ViewComponentBuilder type.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements CallSummaryFragment_GeneratedInjector,
      CallHistoryFragment_GeneratedInjector,
      CallHistoryHostFragment_GeneratedInjector,
      ContactListFragment_GeneratedInjector,
      ContactListHostFragment_GeneratedInjector,
      CountryPickerDialogFragment_GeneratedInjector,
      CountryPickerFragment_GeneratedInjector,
      DialerFragment_GeneratedInjector,
      DialerHostFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      HomeHostFragment_GeneratedInjector,
      MarketplaceHomeFragment_GeneratedInjector,
      MarketplaceIntroFragment_GeneratedInjector,
      ContactSelectorHostFragment_GeneratedInjector,
      MobileTopUpIntroFragment_GeneratedInjector,
      MobileTopUpWebFragment_GeneratedInjector,
      MoreMenuFragment_GeneratedInjector,
      MoreMenuHostFragment_GeneratedInjector,
      SettingsCarouselFragment_GeneratedInjector,
      SmartCallPermissionFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      AddCreditsFragment_GeneratedInjector,
      RateFinderFragment_GeneratedInjector,
      ShareCreditIntroFragment_GeneratedInjector,
      VoucherShopsFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder supplied through FragmentComponentBuilderEntryPoint on ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder returned to views through ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Attaches ViewWithFragmentC under FragmentC, the only component that installs this module.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Maps the builder to ViewWithFragmentComponentBuilder for Hilt's view component manager.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent(
      modules = {
          AddCreditsViewModel_HiltModules.BindsModule.class,
          CallHistoryViewModel_HiltModules.BindsModule.class,
          CallSummaryViewModel_HiltModules.BindsModule.class,
          ChangeLanguageViewModel_HiltModules.BindsModule.class,
          ContactDetailsViewModel_HiltModules.BindsModule.class,
          ContactListViewModel_HiltModules.BindsModule.class,
          ContactSelectorHostViewModel_HiltModules.BindsModule.class,
          CountryPickerViewModel_HiltModules.BindsModule.class,
          DialerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InCallOverlayHostViewModel_HiltModules.BindsModule.class,
          InCallViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MarketplaceHomeViewModel_HiltModules.BindsModule.class,
          MarketplaceHostViewModel_HiltModules.BindsModule.class,
          MarketplaceIntroViewModel_HiltModules.BindsModule.class,
          MobileTopUpHostViewModel_HiltModules.BindsModule.class,
          MobileTopUpIntroViewModel_HiltModules.BindsModule.class,
          MobileTopUpWebViewModel_HiltModules.BindsModule.class,
          MoreMenuViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PstnCallViewModel_HiltModules.BindsModule.class,
          PurchaseHostViewModel_HiltModules.BindsModule.class,
          RateFinderViewModel_HiltModules.BindsModule.class,
          SettingsCarouselViewModel_HiltModules.BindsModule.class,
          SettingsHostViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShareCreditIntroViewModel_HiltModules.BindsModule.class,
          SmartCallIntroViewModel_HiltModules.BindsModule.class,
          SmartCallPermissionViewModel_HiltModules.BindsModule.class,
          TestingPanelViewModel_HiltModules.BindsModule.class,
          UpdatePendingInAppPurchaseViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class,
          VoucherShopsViewModel_HiltModules.BindsModule.class,
          WebViewHostViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder that the Hilt ViewModel factory calls for each new ViewModel.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Attaches ViewModelC under ActivityRetainedC, alongside ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements CallHandlerService_GeneratedInjector,
      GeneratedComponent,
      PstnCallHandlerService_GeneratedInjector,
      ServiceComponent {
    /**
     * Builder that ServiceComponentManager gets from the root through
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
