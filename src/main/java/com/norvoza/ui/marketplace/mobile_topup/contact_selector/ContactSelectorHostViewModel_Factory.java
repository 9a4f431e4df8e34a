/*
 * Builds ContactSelectorHostViewModel instances for Dagger from seven dependency providers. The
 * constructor and create only store the providers. Each get call reads every provider and passes
 * the values to newInstance, which calls the view model constructor, so each get returns a new
 * view model. Whether the dependencies themselves are shared between view models is decided by the
 * providers, not here. newInstance lets a caller that already holds all seven dependencies skip
 * the providers.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.manager.contacts.ContactsCacheManager;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactSelectorHostViewModel_Factory implements Factory<ContactSelectorHostViewModel> {
  /**
   * None of these providers is read until get runs, so building the factory does not build any
   * dependency.
   */
  private final Provider<ContactsCacheManager> contactsCacheManagerProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public ContactSelectorHostViewModel_Factory(
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.contactsCacheManagerProvider = contactsCacheManagerProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContactSelectorHostViewModel get() {
    // Providers are read in argument order on every call. A provider that throws stops
    // construction before the view model constructor is reached.
    return newInstance(contactsCacheManagerProvider.get(), frequentCallContactManagerProvider.get(), permissionsProvider.get(), libPhoneNumberManagerProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Equivalent to the public constructor. Each call makes a new factory around the same providers.
   */
  public static ContactSelectorHostViewModel_Factory create(
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new ContactSelectorHostViewModel_Factory(contactsCacheManagerProvider, frequentCallContactManagerProvider, permissionsProvider, libPhoneNumberManagerProvider, preferencesProvider, analyticsManagerProvider, resourcesProvider);
  }

  /**
   * Arguments go straight to the view model constructor with no checks here, so a null dependency
   * reaches the constructor unchanged.
   */
  public static ContactSelectorHostViewModel newInstance(
      ContactsCacheManager contactsCacheManager,
      FrequentCallContactManager frequentCallContactManager, PermissionsProvider permissionsProvider,
      LibPhoneNumberManager libPhoneNumberManager, Preferences preferences,
      AnalyticsManager analyticsManager, ResourcesProvider resourcesProvider) {
    return new ContactSelectorHostViewModel(contactsCacheManager, frequentCallContactManager, permissionsProvider, libPhoneNumberManager, preferences, analyticsManager, resourcesProvider);
  }
}
