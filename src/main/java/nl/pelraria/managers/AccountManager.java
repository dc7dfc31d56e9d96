/*
 * Lazily created singleton that persists the Account and the UserDataItem in Hawk key-value
 * storage under two fixed keys. Both getters check contains first, so an absent key yields null.
 * Hawk must be initialised before any of these calls.
 */
package nl.pelraria.managers;

import com.orhanobut.hawk.Hawk;

import nl.pelraria.models.Account;
import nl.pelraria.models.UserDataItem;

public class AccountManager {
    private static final String KEY_USER_DATA = "UserData";
    private static final String KEY_ACCOUNT = "Account";
    private static AccountManager accountManager;

    private AccountManager() {

    }

    public static AccountManager getInstance() {
        if (accountManager == null) {
            accountManager = new AccountManager();
        }
        return accountManager;
    }

    public void saveAccount(Account account) {
        Hawk.put(KEY_ACCOUNT, account);
    }

    public UserDataItem getUserData() {
        if (Hawk.contains(KEY_USER_DATA)) {
            return Hawk.get(KEY_USER_DATA);
        }
        return null;
    }

    public void saveUserData(UserDataItem userData) {
        Hawk.put(KEY_USER_DATA, userData);
    }

    public Account getAccount() {
        if (Hawk.contains(KEY_ACCOUNT)) {
            return Hawk.get(KEY_ACCOUNT);
        }

        return null;
    }

    public void logout() {
        // Removes only the account entry; the stored UserDataItem stays in place until it is
        // overwritten.
        Hawk.delete(KEY_ACCOUNT);
    }
}
