package nl.taldatro.appframework.gson.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Date parsed = null;
		if(json != null) {
			String jsonAsString = json.getAsString();
			try {
				// Looks like we're dealing with ISO8601 format:
				parsed = ISO8601Utils.parse(jsonAsString, new ParsePosition(0));
			} catch(ParseException iso8601ex) {
				// No... So should we try if a plain date?
				try {
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					parsed = sdf.parse(jsonAsString);
				} catch (ParseException pex) {
					// Nah, probably not. Print stacktrace and move on.
					iso8601ex.printStackTrace();
					pex.printStackTrace();
				}
			}
		}
		// Null when both formats fail; no exception reaches Gson.
		return parsed;
	}

}
