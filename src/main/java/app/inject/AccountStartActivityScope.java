/*
 * Abstract Dagger AndroidInjector builder whose injected type is AccountStartActivity.
 */
package app.inject;

import com.calritor.tv.AccountStartActivity;

public abstract class AccountStartActivityScope extends dagger.android.AndroidInjector.Builder<AccountStartActivity> {}
