package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class BooleanToIntDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
        JsonPrimitive priminive = json.getAsJsonPrimitive();
        // true maps to 1 and false to 0; numbers are truncated to int.
        if (priminive.isBoolean()) {
            return (priminive.getAsBoolean()) ? 1 : 0;
        } else if (priminive.isNumber()) {
            return priminive.getAsInt();
        }
        // Strings and other primitives give null; a JSON object or array throws.
        return null;
    }
}
