/*
 * Injects the single repository field of a CommonManager. injectMembers asks the stored provider
 * for one value per call and passes it to the static injectCommonRepository, which can also be
 * called directly with a repository.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonManager_MembersInjector implements MembersInjector<CommonManager> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public CommonManager_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<CommonManager> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new CommonManager_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(CommonManager instance) {
    injectCommonRepository(instance, commonRepositoryProvider.get());
  }

  /**
   * A null instance throws NullPointerException, and a null repository is stored without
   * complaint.
   */
  public static void injectCommonRepository(
      CommonManager instance, CommonRepository commonRepository) {
    instance.commonRepository = commonRepository;
  }
}
