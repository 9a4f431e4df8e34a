/*
 * Sets mPreferences and favoritesDatabaseService on a ContactsListFragment that already exists.
 * One Provider per field is stored at construction, and injectMembers takes a value from each and
 * passes it to the matching static setter, which assigns that field.
 */
package com.norvoza.ui.contacts;

import com.norvoza.data.local.db.FavoritesDatabaseService;
import com.norvoza.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsListFragment_MembersInjector implements MembersInjector<ContactsListFragment> {
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider;

  public ContactsListFragment_MembersInjector(Provider<Preferences> mPreferencesProvider,
      Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.favoritesDatabaseServiceProvider = favoritesDatabaseServiceProvider;
  }

  public static MembersInjector<ContactsListFragment> create(
      Provider<Preferences> mPreferencesProvider,
      Provider<FavoritesDatabaseService> favoritesDatabaseServiceProvider) {
    return new ContactsListFragment_MembersInjector(mPreferencesProvider, favoritesDatabaseServiceProvider);
  }

  @Override
  public void injectMembers(ContactsListFragment instance) {
    // Each call fetches Preferences first and then the favorites service; each provider is asked
    // once per call.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectFavoritesDatabaseService(instance, favoritesDatabaseServiceProvider.get());
  }

  public static void injectMPreferences(ContactsListFragment instance, Preferences mPreferences) {
    // Direct assignment means the fragment's field must not be private; callers can also use this
    // setter alone to set just this field.
    instance.mPreferences = mPreferences;
  }

  public static void injectFavoritesDatabaseService(ContactsListFragment instance,
      FavoritesDatabaseService favoritesDatabaseService) {
    // Whatever the provider returned is stored unchanged, null included, since there is no check
    // here.
    instance.favoritesDatabaseService = favoritesDatabaseService;
  }
}
