/*
 * Reads a JSON primitive into an Integer, mapping true to 1 and false to 0 and passing numbers
 * through as ints.
 */
package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class BooleanToIntDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return (primitive.getAsBoolean()) ? 1 : 0;
        } else if (primitive.isNumber()) {
            return primitive.getAsInt();
        }
        // A string primitive yields null; a non-primitive element makes getAsJsonPrimitive throw
        // before this point.
        return null;
    }
}
