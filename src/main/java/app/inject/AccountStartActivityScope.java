package app.inject;

import com.calritor.tv.AccountStartActivity;

/**
 * Abstract type bound to AccountStartActivity; it declares no members itself.
 */
public abstract class AccountStartActivityScope extends i3.a_2.a_3<AccountStartActivity> {}
