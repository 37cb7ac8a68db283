// Stand-in for the ads SDK's JSON-writable object: writeTo writes it into a JSON writer.
package app.ads;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeTo(JsonWriter writer) throws IOException;
}
