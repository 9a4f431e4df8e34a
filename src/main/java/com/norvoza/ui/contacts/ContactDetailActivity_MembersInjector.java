/*
 * Sets two fields on a ContactDetailActivity that already exists: mPreferences and
 * favoritesDatabaseService. The constructor keeps one Provider for each, and injectMembers draws a
 * value from each provider and passes it to the matching static setter, which assigns the field.
 */
package com.norvoza.ui.contacts;

import com.norvoza.data.local.db.FavoritesDatabaseService;
import com.norvoza.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailActivity_MembersInjector implements MembersInjector<ContactDetailActivity> {
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider;

  public ContactDetailActivity_MembersInjector(Provider<Preferences> mPreferencesProvider,
      Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.favoritesDatabaseServiceProvider = favoritesDatabaseServiceProvider;
  }

  public static MembersInjector<ContactDetailActivity> create(
      Provider<Preferences> mPreferencesProvider,
      Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider) {
    return new ContactDetailActivity_MembersInjector(mPreferencesProvider, favoritesDatabaseServiceProvider);
  }

  @Override
  public void injectMembers(ContactDetailActivity instance) {
    // Preferences is fetched and assigned before the favorites service; each provider is asked
    // exactly once per injectMembers call.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectFavoritesDatabaseService(instance, favoritesDatabaseServiceProvider.get());
  }

  public static void injectMPreferences(ContactDetailActivity instance,
      Preferences mPreferences) {
    // The field is written directly, so it must be visible from this package; the static setters
    // also let callers set one field without going through providers.
    instance.mPreferences = mPreferences;
  }

  public static void injectFavoritesDatabaseService(ContactDetailActivity instance,
      FavoritesDatabaseService favoritesDatabaseService) {
    // The service is set without any null check, so a null from the provider is stored as it is.
    instance.favoritesDatabaseService = favoritesDatabaseService;
  }
}
