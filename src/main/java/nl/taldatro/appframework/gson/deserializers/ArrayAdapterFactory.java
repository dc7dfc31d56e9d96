/*
 * Supplies Gson with an ArrayAdapter for List types and returns null for all others, so Gson falls
 * back to its own adapters for them.
 */
package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class ArrayAdapterFactory implements TypeAdapterFactory {

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		TypeAdapter<T> result = null;

		try {
			if(typeToken.getRawType() == List.class) {
				// For List<Foo> the first type argument Foo becomes the element class; a raw List
				// makes the cast fail, which is caught and yields null.
				result = (TypeAdapter<T>) new ArrayAdapter(gson, (Class)((ParameterizedType)typeToken.getType()).getActualTypeArguments()[0]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
