/*
 * Turns a JSON number into a Boolean, where 0 means false and 1 means true.
 */
package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntToBooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Integer intJson = json.getAsInt();

        if (intJson == 0) {
            return false;
        } else if (intJson == 1) {
            return true;
        } else {
            // Any other number, such as 2 or -1, maps to null rather than true.
            return null;
        }

    }
}
