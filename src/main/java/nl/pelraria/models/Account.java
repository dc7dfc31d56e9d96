package nl.pelraria.models;

import java.io.Serializable;

/**
 * The signed-in user's API token and name, kept by Hawk.
 */
public class Account implements Serializable {

    private String token;

    private String username;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
