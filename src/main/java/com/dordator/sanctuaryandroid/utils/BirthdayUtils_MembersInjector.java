/*
 * Supplies an existing BirthdayUtils with a user repository and a common repository. Unlike the
 * presenter injectors, it calls the instance's setter methods rather than writing fields, so any
 * logic in those setters runs during injection. The user repository is set first, then the common
 * repository.
 */
package com.dordator.sanctuaryandroid.utils;

import com.dordator.sanctuaryandroid.business.repository.CommonRepository;
import com.dordator.sanctuaryandroid.business.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BirthdayUtils_MembersInjector implements MembersInjector<BirthdayUtils> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public BirthdayUtils_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<BirthdayUtils> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new BirthdayUtils_MembersInjector(userRepositoryProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(BirthdayUtils instance) {
    // If the provider or setUserRepository throws here, setCommonRepository is never called for
    // this instance.
    injectSetUserRepository(instance, userRepositoryProvider.get());
    injectSetCommonRepository(instance, commonRepositoryProvider.get());
  }

  public static void injectSetUserRepository(BirthdayUtils instance,
      UserRepository userRepository) {
    // The setter, not this class, decides what is stored, so the setter must stay visible within
    // this package.
    instance.setUserRepository(userRepository);
  }

  public static void injectSetCommonRepository(BirthdayUtils instance,
      CommonRepository commonRepository) {
    instance.setCommonRepository(commonRepository);
  }
}
