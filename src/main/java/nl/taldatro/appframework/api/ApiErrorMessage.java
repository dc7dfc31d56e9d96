package nl.taldatro.appframework.api;

/**
 * What went wrong with an API call: the response code, a description and the throwable.
 */
public class ApiErrorMessage {

    /**
     * Until the setters run, the code is 0 and the description and throwable are null.
     */
    private int responseCode;
    private String description;
    private Throwable throwable;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
