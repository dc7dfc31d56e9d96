/*
 * Parses JSON into Holder through Gson set up with the project's date reader, two converters
 * between JSON booleans and numbers, and a factory for list fields. Holder's fields are boxed, so
 * a value a reader rejects comes out as null.
 */
package nl.taldatro.appframework;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import nl.taldatro.appframework.gson.deserializers.ArrayAdapterFactory;
import nl.taldatro.appframework.gson.deserializers.BooleanToIntDeserializer;
import nl.taldatro.appframework.gson.deserializers.DateDeserializer;
import nl.taldatro.appframework.gson.deserializers.IntToBooleanDeserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GsonDeserializersTest {

    static class Named {
        String name;
    }

    static class Holder {
        List<Named> items;
        Date date;
        Integer count;
        Boolean flag;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .registerTypeAdapter(Integer.class, new BooleanToIntDeserializer())
            .registerTypeAdapter(Boolean.class, new IntToBooleanDeserializer())
            .registerTypeAdapterFactory(new ArrayAdapterFactory())
            .create();

    private Holder parse(String json) {
        return gson.fromJson(json, Holder.class);
    }

    @Test
    public void oneObjectOrAnArrayBothGiveAListAndOtherValuesAnEmptyOne() {
        // A single object where a list is expected is wrapped into a one-item list.
        assertEquals("a", parse("{\"items\":{\"name\":\"a\"}}").items.get(0).name);
        assertEquals(1, parse("{\"items\":{\"name\":\"a\"}}").items.size());
        List<Named> two = parse("{\"items\":[{\"name\":\"a\"},{\"name\":\"b\"}]}").items;
        assertEquals(2, two.size());
        assertEquals("b", two.get(1).name);
        // A non-list value such as false gives an empty list and still lets count, 3, be read.
        assertTrue(parse("{\"items\":false,\"count\":3}").items.isEmpty());
        assertEquals(3, (int) parse("{\"items\":false,\"count\":3}").count);
    }

    @Test
    public void isoAndPlainDatesAreReadAndABadDateGivesNull() {
        // Both ISO forms name the same instant, because 22:05 at +01:00 is 21:05 UTC.
        assertEquals(1797109500000L, parse("{\"date\":\"2026-12-12T21:05:00Z\"}").date.getTime());
        assertEquals(1797109500000L, parse("{\"date\":\"2026-12-12T22:05:00+01:00\"}").date.getTime());
        // A date with no zone is read in the default time zone, so the expected value is the UTC
        // instant minus that zone's offset on the date. In a zone one hour ahead, that is
        // 3,600,000 ms earlier.
        long offset = TimeZone.getDefault().getOffset(1797109500000L);
        assertEquals(1797109500000L - offset, parse("{\"date\":\"2026-12-12 21:05:00\"}").date.getTime());
        assertNull(parse("{\"date\":\"gisteren\"}").date);
    }

    @Test
    public void booleansAndNumbersConvertBothWays() {
        // Booleans become 1 and 0, numbers stay as they are, and a word gives null. For flag, only
        // 1 and 0 convert; 2 gives null.
        assertEquals(1, (int) parse("{\"count\":true}").count);
        assertEquals(0, (int) parse("{\"count\":false}").count);
        assertEquals(7, (int) parse("{\"count\":7}").count);
        assertNull(parse("{\"count\":\"zeven\"}").count);
        assertTrue(parse("{\"flag\":1}").flag);
        assertEquals(false, parse("{\"flag\":0}").flag);
        assertNull(parse("{\"flag\":2}").flag);
    }
}
