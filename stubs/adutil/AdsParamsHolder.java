// Stand-in for the ads SDK's part of a request that writes its parameters as JSON.
package adutil;

import android.util.JsonWriter;

import java.io.IOException;

public interface AdsParamsHolder {
    void writeParams(JsonWriter writer) throws IOException;
}
