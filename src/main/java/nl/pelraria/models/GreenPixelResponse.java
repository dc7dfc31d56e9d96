/*
 * Gson-mapped wrapper exposing one long counter read from green_pixel_counter, with no setter.
 */
package nl.pelraria.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GreenPixelResponse implements Serializable {

    @SerializedName("green_pixel_counter")
    private long greenPixelCounter;

    public long getGreenPixelCounter() {
        return greenPixelCounter;
    }
}
