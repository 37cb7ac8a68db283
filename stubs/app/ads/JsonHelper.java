// Stand-in for the ads SDK's JSON helper: writeMap writes each entry of a map as a name and its
// value into the open object of a JSON writer.
package app.ads;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class JsonHelper {
    public static void writeMap(JsonWriter writer, Map map) throws IOException {
        if (map == null) {
            return;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            writer.name(String.valueOf(entry.getKey()));
            Object value = entry.getValue();
            if (value == null) {
                writer.nullValue();
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else if (value instanceof Number) {
                writer.value((Number) value);
            } else {
                writer.value(String.valueOf(value));
            }
        }
    }
}
