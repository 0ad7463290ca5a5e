/*
 * Fills HomeFragment's injected fields. The DaggerFragment part is filled first through the
 * supertype injector, then the posting dialog and the channel DAO from their providers. create()
 * is the static entry point that takes all three dependencies.
 */
package com.valdevik.fishmannew.module.main;

import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.library.data.dao.ChannelDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<DaggerFragment> supertypeInjector;
  private final Provider<EditNowDialog> mEditNowDialogProvider;
  private final Provider<ChannelDao>    channelDaoProvider;

  public HomeFragment_MembersInjector(MembersInjector<DaggerFragment> supertypeInjector,
      Provider<EditNowDialog> mEditNowDialogProvider, Provider<ChannelDao> channelDaoProvider) {
    // These asserts run only when Java assertions are enabled, so a null dependency is otherwise
    // stored silently.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEditNowDialogProvider != null;
    this.mEditNowDialogProvider = mEditNowDialogProvider;
    assert channelDaoProvider != null;
    this.channelDaoProvider = channelDaoProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The explicit null check throws with a message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so a provider that builds on every get() gives each
    // fragment its own dialog.
    instance.mEditNowDialog = mEditNowDialogProvider.get();
    instance.channelDao = channelDaoProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<DaggerFragment> supertypeInjector,
      Provider<EditNowDialog> mEditNowDialogProvider, Provider<ChannelDao> channelDaoProvider) {
    return new HomeFragment_MembersInjector(
        supertypeInjector, mEditNowDialogProvider, channelDaoProvider);
  }
}
