/*
 * Builds UserViewModel objects by keeping six Providers, one per constructor dependency, and
 * resolving them only when get runs. get pulls one value from each provider and passes them to
 * newInstance, which invokes the UserViewModel constructor. create is a static alternative to the
 * constructor. No state beyond the final provider fields is held.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.usecase.GetIntercomHashUseCase;
import com.norvoza.domain.features.user.usecase.GetNewPasswordUseCase;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.features.user.usecase.SetPreferredLanguageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get call returns a new UserViewModel, since newInstance always uses new and nothing is
 * cached here.
 */
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<GetNewPasswordUseCase> getNewPasswordUseCaseProvider;

  private final Provider<SetPreferredLanguageUseCase> setPreferredLanguageUseCaseProvider;

  private final Provider<GetIntercomHashUseCase> getIntercomHashUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public UserViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetNewPasswordUseCase> getNewPasswordUseCaseProvider,
      Provider<SetPreferredLanguageUseCase> setPreferredLanguageUseCaseProvider,
      Provider<GetIntercomHashUseCase> getIntercomHashUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.getNewPasswordUseCaseProvider = getNewPasswordUseCaseProvider;
    this.setPreferredLanguageUseCaseProvider = setPreferredLanguageUseCaseProvider;
    this.getIntercomHashUseCaseProvider = getIntercomHashUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public UserViewModel get() {
    // Provider values are fetched in constructor parameter order every time; if one provider
    // throws, no view model is built.
    return newInstance(preferencesProvider.get(), getUserCountryUseCaseProvider.get(), getNewPasswordUseCaseProvider.get(), setPreferredLanguageUseCaseProvider.get(), getIntercomHashUseCaseProvider.get(), resourcesProvider.get());
  }

  /**
   * Same effect as the public constructor; returns a new factory on each call.
   */
  public static UserViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetNewPasswordUseCase> getNewPasswordUseCaseProvider,
      Provider<SetPreferredLanguageUseCase> setPreferredLanguageUseCaseProvider,
      Provider<GetIntercomHashUseCase> getIntercomHashUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new UserViewModel_Factory(preferencesProvider, getUserCountryUseCaseProvider, getNewPasswordUseCaseProvider, setPreferredLanguageUseCaseProvider, getIntercomHashUseCaseProvider, resourcesProvider);
  }

  /**
   * Usable on its own with pre-built dependencies, and get delegates here so the argument order
   * for the UserViewModel constructor lives in one spot. A change to that constructor must be
   * mirrored here, in get, in create and in the constructor.
   */
  public static UserViewModel newInstance(Preferences preferences,
      GetUserCountryUseCase getUserCountryUseCase, GetNewPasswordUseCase getNewPasswordUseCase,
      SetPreferredLanguageUseCase setPreferredLanguageUseCase,
      GetIntercomHashUseCase getIntercomHashUseCase, ResourcesProvider resourcesProvider) {
    return new UserViewModel(preferences, getUserCountryUseCase, getNewPasswordUseCase, setPreferredLanguageUseCase, getIntercomHashUseCase, resourcesProvider);
  }
}
