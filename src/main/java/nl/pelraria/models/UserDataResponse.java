/*
 * Response wrapper holding the UserDataItem payload in its user field.
 */
package nl.pelraria.models;

public class UserDataResponse {

    private UserDataItem user;

    public UserDataItem getUser() {
        return user;
    }

    public void setUser(UserDataItem user) {
        this.user = user;
    }
}
