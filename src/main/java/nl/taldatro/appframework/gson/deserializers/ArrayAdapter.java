package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Use this model to be able to parse arrays with different kind of JSON entries
 * @param <T> TYPE
 */
public class ArrayAdapter<T> extends TypeAdapter<List<T>> {

    private Gson customGsonSetup;
    private Class<T> adapterclass;

    public ArrayAdapter(Gson setup, Class<T> adapterclass) {
        super();
        customGsonSetup = setup;
        this.adapterclass = adapterclass;
    }

    /**
     * Writing emits nothing, so these lists cannot be serialized with this adapter.
     */
    @Override
    public void write(JsonWriter writer, List<T> list) throws IOException {

    }

    @Override
    public List<T> read(JsonReader reader) throws IOException {
        List<T> list = new ArrayList<>();

        // Falls back to a default Gson, which will not use this factory or other custom adapters.
        if (customGsonSetup == null) {
            customGsonSetup = new Gson();
        }

        Gson gson = customGsonSetup;

        JsonToken nextToken = reader.peek();
        // Accepts both a single object and an array, so the field always ends up as a list.
        if (nextToken == JsonToken.BEGIN_OBJECT) {
            // A single object is wrapped in a list
            list.add(gson.fromJson(reader, adapterclass));
        } else if (nextToken == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(gson.fromJson(reader, adapterclass));
            }
            reader.endArray();
        } else {
            // Any other value is skipped and yields an empty list
            reader.skipValue();
        }

        return list;
    }
}
