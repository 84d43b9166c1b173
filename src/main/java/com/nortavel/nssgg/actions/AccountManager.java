/*
 * Gathers the social-account operations behind a settings screen: starting sign-in for a service,
 * reading and toggling accounts held by the SnsApi store, and confirming account removal. Service
 * codes are 1, 2, 4 and 16, and account server types are compared against the same codes, which
 * lets getAccountTypeMask OR them into one mask. Removal spans several classes.
 * showRemoveAccountDialog records serviceType and shows confirmDialog, RemoveAccountClickListener
 * reads that field to call removeAccount, and RemoveAccountCallback resets the Facebook agreement
 * flag, broadcasts the change and closes progressDialog and confirmDialog. The package-private
 * fields let those listener classes reach this shared state.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.act.FacebookLoginActivity;
import com.nortavel.nssgg.act.FlickrLoginActivity;
import com.nortavel.nssgg.act.SignInDialogActivity;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.ui.ConfirmDialog;
import com.nortavel.nssgg.util.NetworkChecker;

public final class AccountManager {
    SnsApi accountStore;
    Context context;
    ConfirmDialog confirmDialog;
    /**
     * Facebook legal-terms dialog shown by startLogin; it is kept so that a later call can cancel
     * it instead of stacking a second dialog.
     */
    ConfirmDialog loginDialog;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private NetworkChecker session;
    /**
     * Last service code passed to startLogin or showRemoveAccountDialog. The removal listener and
     * callback read it after the dialog is shown, so it must be set before confirmDialog appears.
     */
    int serviceType;
    /**
     * Created by RemoveAccountClickListener while a removal runs, and cleared by dismissProgress.
     */
    ProgressDialog progressDialog;
    private View.OnClickListener confirmListener = new RemoveAccountClickListener(this);
    private View.OnClickListener cancelListener = new DialogCancelClickListener(this);
    ResultCallback removeAccountCallback = new RemoveAccountCallback(this);

    public AccountManager(Context context, SnsApi accountStore) {
        this.context = context;
        this.accountStore = accountStore;
        this.session = new NetworkChecker(this.context);
        // The "Preference" file holds the facebookLicenseAgrees flag, which startLogin reads and
        // RemoveAccountCallback resets to false.
        this.preferences = this.context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
    }

    /**
     * Builds the intent for SignInDialogActivity, carrying the service code and whether this is a
     * re-login. FLAG_ACTIVITY_NEW_TASK allows it to start from a context that is not an Activity.
     */
    static Intent createSignInIntent(Context context, int serviceType, boolean reLogin) {
        Intent intent = new Intent();
        intent.setClass(context, SignInDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isReLogin", reLogin);
        intent.putExtra("signServiceType", serviceType);
        return intent;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which leaves facebookInfo
     * null and yields false.
     */
    private boolean isFacebookInstalled() {
        PackageManager pm = this.context.getPackageManager();
        PackageInfo facebookInfo = null;
        try {
            facebookInfo = pm.getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ( facebookInfo != null ) {
            return true;
        }
        return false;
    }

    /**
     * Static re-login entry point that always passes reLogin true. It sends codes 1, 2 and 4 to
     * SignInDialogActivity and 16 to FlickrLoginActivity. It does nothing for any other code, or
     * when the network check returns false.
     */
    public static void startSignIn(Context context, int serviceType) {
        if (!new NetworkChecker(context).checkNetworkAndToast()) {
            return;
        }
        if (serviceType == 1) {
            Intent intent = createSignInIntent(context, serviceType, true);
            context.startActivity(intent);
        } else if (serviceType == 2) {
            Intent intent2 = createSignInIntent(context, serviceType, true);
            context.startActivity(intent2);
        } else if (serviceType == 4) {
            Intent intent3 = createSignInIntent(context, serviceType, true);
            context.startActivity(intent3);
        } else if (serviceType == 16) {
            Intent intent4 = new Intent(context, FlickrLoginActivity.class);
            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent4.putExtra("isReLogin", true);
            context.startActivity(intent4);
        }
    }

    /**
     * Does nothing when no dialog exists; nulling the field makes the next removal create a fresh
     * dialog.
     */
    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Returns the first stored account whose server type is 4, or null when the store returns null
     * or holds none.
     */
    public final Account findSpecialAccount() {
        Account account = null;
        Account[] accounts = this.accountStore.getAccounts();
        if (accounts != null) {
            int length = accounts.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (accounts[i].getServerType() == 4) {
                    account = accounts[i];
                    break;
                } else {
                    i++;
                }
            }
        }
        return account;
    }

    /**
     * Only the first account of the given type changes visibility. The ACTION_ACCOUNT_CHANGED
     * broadcast is sent only when such an account is found.
     */
    public final void setAccountEnabled(int serverType, boolean visible) {
        Account[] accounts = this.accountStore.getAccounts();
        if (accounts != null) {
            int length = accounts.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (accounts[i].getServerType() == serverType) {
                    this.accountStore.setVisible(accounts[i].getId(), visible);
                    Intent intent = new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
                    this.context.sendBroadcast(intent);
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Returns false both for a null account list and when no account has the type.
     */
    public final boolean hasAccount(int serverType) {
        Account[] accounts = this.accountStore.getAccounts();
        if (accounts == null) {
            return false;
        }
        for (Account account : accounts) {
            if (account.getServerType() == serverType) {
                return true;
            }
        }
        return false;
    }

    /**
     * ORs every account's server type into one mask; for example, a type-1 and a type-4 account
     * give 1 | 4 = 5, and a null list gives 0.
     */
    public final int getAccountTypeMask() {
        int flags = 0;
        Account[] accounts = this.accountStore.getAccounts();
        if (accounts != null) {
            for (Account account : accounts) {
                flags |= account.getServerType();
            }
        }
        return flags;
    }

    /**
     * Returns the visible flag of the first account of that type as its sync setting. Returns
     * false when the list is null or no account matches.
     */
    public final boolean isAccountSyncEnabled(int serverType) {
        Account[] accounts = this.accountStore.getAccounts();
        if (accounts != null) {
            int length = accounts.length;
            for (int i = 0; i < length; i++) {
                if (accounts[i].getServerType() == serverType) {
                    return accounts[i].isVisible();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Starts the first-time login flow (reLogin false) for the given service, but only after the
     * network check passes. The code is recorded in serviceType.
     */
    public final void startLogin(int serviceType) {
        if (!this.session.checkNetworkAndToast()) {
            return;
        }
        this.serviceType = serviceType;
        if (this.serviceType == 1) {
            // When the Facebook app is present, login goes straight to FacebookLoginActivity and
            // the legal-terms check is skipped.
            if (isFacebookInstalled()) {
                Intent facebookIntent = new Intent(context, FacebookLoginActivity.class);
                context.startActivity(facebookIntent);
            } else {
                // Until the user has agreed, the legal dialog is shown instead, and its agree and
                // cancel listeners continue the flow from there.
                if (!this.preferences.getBoolean("facebookLicenseAgrees", false)) {
                    if (this.loginDialog != null) {
                        this.loginDialog.cancel();
                        this.loginDialog = null;
                    }
                    this.loginDialog = new ConfirmDialog(this.context, this.context.getString(R.string.legal_facebook_title), this.context.getString(R.string.legal_facebook_message), this.context.getString(R.string.legal_facebook_version), this.context.getString(R.string.legal_facebook_confirm), new FacebookAgreeListener(this), new CancelListener(this));
                    this.loginDialog.setDetails(this.context.getString(R.string.body_remove_facebook), this.context.getString(R.string.legal_facebook_title));
                    this.loginDialog.show();
                } else {
                    // Agreement is already stored, so the in-app sign-in dialog opens directly.
                    Intent intent = createSignInIntent(this.context, this.serviceType, false);
                    this.context.startActivity(intent);
                }
            }
        } else if (this.serviceType == 2) {
            Intent intent2 = createSignInIntent(this.context, this.serviceType, false);
            this.context.startActivity(intent2);
        } else if (this.serviceType == 4) {
            Intent intent3 = createSignInIntent(this.context, this.serviceType, false);
            this.context.startActivity(intent3);
        } else if (this.serviceType == 16) {
            Intent intent4 = new Intent(this.context, FlickrLoginActivity.class);
            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(new Intent(this.context, FlickrLoginActivity.class));
        }
    }

    /**
     * Shows the remove-account confirmation. Its OK button runs RemoveAccountClickListener, which
     * removes the account for the code stored here.
     */
    public final void showRemoveAccountDialog(int serviceType) {
        this.serviceType = serviceType;
        if (this.confirmDialog != null) {
            this.confirmDialog.cancel();
            this.confirmDialog = null;
        }
        // detailsString stays null for any code other than 1, 2, 4 and 16.
        String detailsString = null;
        if (serviceType == 1) {
            detailsString = this.context.getString(R.string.body_remove_facebook);
        } else if (serviceType == 2) {
            detailsString = this.context.getString(R.string.body_remove_twitter);
        } else if (serviceType == 4) {
            detailsString = this.context.getString(R.string.body_remove_google);
        } else if (serviceType == 16) {
            detailsString = this.context.getString(R.string.body_remove_flickr);
        }
        if (this.confirmDialog != null) {
            this.confirmDialog.cancel();
            this.confirmDialog = null;
        }
        this.confirmDialog = new ConfirmDialog(this.context, this.context.getString(R.string.settings_page_remove_account), detailsString, this.context.getString(R.string.settings_page_ok), this.context.getString(R.string.settings_page_cancel), this.confirmListener, this.cancelListener);
        this.confirmDialog.show();
    }
}
