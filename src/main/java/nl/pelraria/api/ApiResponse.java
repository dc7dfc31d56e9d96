package nl.pelraria.api;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every news and user API answer: the data, and a message when something went
 * wrong.
 */
public class ApiResponse<T> {

    @SerializedName("success")
    private boolean successFull;

    private String message;

    private T data;

    public boolean isSuccessFull() {
        return successFull;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
