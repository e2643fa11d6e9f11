/*
 * Writes an IntercomManager into a ChatTopicPresenter: the stored Provider is asked for a value on
 * each injectMembers call, and the static injectIntercomManager performs the field write.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatTopicPresenter_MembersInjector implements MembersInjector<ChatTopicPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  public ChatTopicPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
  }

  public static MembersInjector<ChatTopicPresenter> create(
      Provider<IntercomManager> intercomManagerProvider) {
    return new ChatTopicPresenter_MembersInjector(intercomManagerProvider);
  }

  @Override
  public void injectMembers(ChatTopicPresenter instance) {
    // The manager is fetched before the instance is touched, so if get() throws, the presenter's
    // field is left as it was.
    injectIntercomManager(instance, intercomManagerProvider.get());
  }

  public static void injectIntercomManager(ChatTopicPresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }
}
