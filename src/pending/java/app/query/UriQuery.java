/*
 * Holds one string value and an integer type code, and serves that value through several
 * interfaces: as a Provider name, a metadata object, a URL base, a JSON error description, a span
 * matcher and a failure to throw. The type code is fixed at construction and selects how toString
 * behaves. The constructors set it to 1, 8 or 12, or to a value the caller gives. The value field
 * is mutable and may be null, for example after the int-only constructor or when fetching a token
 * fails.
 */
package app.query;

import ads.TokenProvider;

import category.CategorySelectListener;

import app.compat.EmojiSpanMatcher;
import compat.SpanState;

import metadata.MetadataSource;

import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.google.android.gms.internal.ads.PB;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import payment.PaymentSelectionListener;
import payment.RecordExtras;
import payment.ScheduleAdapter;

import app.state.Provider;
import app.state.Statement;

import util.Intrinsics;

public final class UriQuery
        implements Provider, MetadataSource, EmojiSpanMatcher, RecordExtras {
    public static UriQuery shared;
    public final int type;
    public String value;

    public UriQuery(int type) {
        this.type = type;
    }

    @Override
    public java.lang.Object getMetadata() {
        return this;
    }

    /**
     * Parses value as a URI and appends each map entry as a query parameter, in the map's
     * iteration order; every key and value must be a String or the cast throws. For example, base
     * /p with {a=1} gives /p?a=1.
     */
    public java.lang.String buildUrl(java.util.Map instance) {
        Uri.Builder builderBuildUpon = Uri.parse(this.value).buildUpon();
        for (Map.Entry entry : (Set<Map.Entry>) instance.entrySet()) {
            builderBuildUpon.appendQueryParameter(
                    (java.lang.String) entry.getKey(), (java.lang.String) entry.getValue());
        }
        return builderBuildUpon.build().toString();
    }

    @Override
    public java.lang.String getName() {
        return this.value;
    }

    @Override
    public void onBind(Statement statement) {}

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        java.lang.Object paymentSelectionListener = PaymentSelectionListener.instance;
        // The params object is always written, but error_description appears inside it only when
        // value is non-null.
        jsonWriter.name("params").beginObject();
        if (this.value != null) {
            jsonWriter.name("error_description").value(this.value);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean isEmojiAt(CharSequence charSequence, int start, int end, SpanState spanState) {
        // Returns false only when the span from start to end matches value; any other text returns
        // true and leaves the flags unchanged.
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.value)) {
            return true;
        }
        // Keeps the low two flag bits and sets bit 4: flags 9 becomes (9 & 3) | 4 = 5.
        spanState.flags = (spanState.flags & 3) | 4;
        return false;
    }

    @Override
    public java.lang.Object fail() {
        // Every type, listed or not, throws a CategorySelectListener carrying value, so this
        // method never returns normally.
        switch (this.type) {
            case 2:
            case 3:
            default:
                throw new CategorySelectListener(this.value);
        }
    }

    @Override
    public java.lang.String toString() {
        // Type 5 wraps value in angle brackets and type 8 returns it bare, possibly null; every
        // other type falls back to Object's default.
        switch (this.type) {
            case 5:
                return "<" + this.value + ">";
            case 8:
                return this.value;
            default:
                return super.toString();
        }
    }

    public UriQuery(java.lang.String instance, int i) {
        this.type = i;
        this.value = instance;
    }

    public UriQuery() {
        this.type = 12;
        this.value = (java.lang.String) PB.t.s();
    }

    public UriQuery(TokenProvider tokenProvider) {
        this.type = 8;
        java.lang.String formattedString;
        try {
            formattedString = tokenProvider.getToken();
        } catch (RemoteException e) {
            ScheduleAdapter.log("", e);
            formattedString = null;
        }
        this.value = formattedString;
    }

    public UriQuery(java.lang.String value) {
        this.type = 1;
        // Rejects a null query before storing it, so type-1 instances always hold a value.
        Intrinsics.checkNotNull("query", value);
        this.value = value;
    }
}
