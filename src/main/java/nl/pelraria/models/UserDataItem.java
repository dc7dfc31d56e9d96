/*
 * Gson-mapped user profile with helpers for display checks: whether the subscription is paid
 * through android, the subscription start and end dates as dd-MM-yyyy strings, and whether a
 * username is on the highlighted or hidden list. The nested UserSubscriptionData holds the raw
 * dates and payment method, and its getters are reachable only from this package.
 */
package nl.pelraria.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserDataItem implements Serializable {
    private static final String DEVICE_KEY_TOKEN = "device_token";

    @SerializedName("username")
    private String userName;

    @SerializedName("is_premium")
    private boolean isPremium;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("highlighted_usernames")
    private List<String> highlightedUserNames;

    @SerializedName("hidden_usernames")
    private List<String> hiddenUserNames;

    @SerializedName("created_at")
    private String createdAt;

    private String email;

    private int id;

    private UserSubscriptionData subscription;

    private List<HashMap<String, String>> devices;

    public String getUserName() {
        return userName;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public List<String> getHighlightedUserNames() {
        return highlightedUserNames;
    }

    public List<String> getHiddenUserNames() {
        return hiddenUserNames;
    }

    /**
     * True only when the subscription and its payment method are both present and the method
     * equals "android" exactly, with case counting.
     */
    public boolean isAppSubscription() {
        return subscription != null && subscription.getPaymentMethod() != null && subscription.getPaymentMethod().equals("android");
    }

    public String getStartDate() {
        if (subscription != null && subscription.getStartDate() != null) {
            // A new formatter is built on each call, using the device locale, and gives
            // zero-padded day and month with a four-digit year; a missing subscription or date
            // yields "?".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            return simpleDateFormat.format(subscription.getStartDate());
        } else {
            return "?";
        }
    }

    public String getEndDate() {
        if (subscription != null && subscription.getEndDate() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            return simpleDateFormat.format(subscription.getEndDate());
        } else {
            return "?";
        }
    }

    /**
     * Linear scan with exact, case-sensitive equals; a null list counts as not listed, and the
     * loop stops at the first match.
     */
    public boolean isUserInHighlightList(String username) {
        if (highlightedUserNames == null) {
            return false;
        }
        boolean isInList = false;
        for (String user : highlightedUserNames) {
            if (user.equals(username)) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    /**
     * Same lookup against the hidden list; for example a list holding "bob" checked with "Bob"
     * returns false.
     */
    public boolean isUserInBlockedList(String username) {
        if (hiddenUserNames == null) {
            return false;
        }
        boolean isInList = false;
        for (String user : hiddenUserNames) {
            if (user.equals(username)) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    /**
     * Raw dates stay inside this package; other code reads the formatted strings from getStartDate
     * and getEndDate.
     */
    public static class UserSubscriptionData implements Serializable {
        @SerializedName("start_date")
        private Date startDate;

        @SerializedName("end_date")
        private Date endDate;

        @SerializedName("payment_method")
        private String paymentMethod;

        Date getStartDate() {
            return startDate;
        }

        Date getEndDate() {
            return endDate;
        }

        String getPaymentMethod() {
            return paymentMethod;
        }
    }
}
