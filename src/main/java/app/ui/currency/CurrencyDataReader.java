/*
 * Packs several unrelated roles into one class whose constructor fixes kind and so decides what
 * owner, message, domain and code hold. A kind 0 reader parses the currencies_list_iso4217 XML
 * resource into a list of maps and answers symbol and minor-unit lookups from it, parsing on the
 * first lookup. A kind 1 record forms an error chain linked through owner, which buildError,
 * toJson and toString walk. Kind 2 routes a billing failure to a log and a runnable, kind 3
 * detaches a view from its parent, and kind 4 hands out one shared looper thread under a lock on
 * owner.
 */
package app.ui.currency;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Spinner;

import com.google.android.gms.internal.ads.We;
import com.google.android.gms.internal.play_billing.n0_2;
import com.dortezo.oleg.wallets.R;

import app.core.BillingClientImpl;
import app.core.BillingResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import l2.u0_2;

import o2.A_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Shared holder whose fields are used according to kind: the currency table reader (0),
// an error chain (1), a billing override callback (2), a detached ad WebView (3) or a looper provider (4).
public class CurrencyDataReader {


    /**
     * Context for kind 0, the cause record or null for kind 1, the billing caller for kind 2,
     * overlayView.b0() for kind 3, and the lock object for kind 4.
     */
    public final Object owner;
    /**
     * The currency list for kind 0, message text for 1, a Consumer for 2, layout params for 3 and
     * the HandlerThread for 4.
     */
    public Object message;
    /**
     * The spinner or null for kind 0, domain text for 1, a Runnable for 2, the former parent
     * ViewGroup for 3 and an object built on the looper for 4.
     */
    public Object domain;
    /**
     * Error code for kind 1, the given code for 2, the former child index for 3 and the count of
     * getLooper2 calls for 4; FlagViewBinder reads it as a background colour.
     */
    public int code;
    public final int kind;


    public CurrencyDataReader(Context context) {
        kind = 0;
        message = new ArrayList<Map<String, Object>>();
        owner = context;
    }

    public CurrencyDataReader(int code, String message, String domain, CurrencyDataReader cause) {
        kind = 1;
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.owner = cause;
    }

    public CurrencyDataReader(Spinner currenciesSpinner) {
        kind = 0;
        message = new ArrayList<Map<String, Object>>();
        domain = currenciesSpinner;
        owner = currenciesSpinner.getContext();
    }



    public CurrencyDataReader() {
        kind = 4;
        message = null;
        domain = null;
        code = 0;
        // A fresh Object so getLooper2 has a private monitor to lock and notify.
        owner = new Object();
    }


    /**
     * Each CtryNm start tag opens a new map, later tags fill it, and once it holds eight keys
     * CURR_NAME is added as the ninth and the map is appended. A block missing any tag never
     * reaches eight and is replaced, not appended, at the next CtryNm.
     */
    public void loadCurrencyTable() {
        Resources res = ((Context) this.owner).getResources();
        XmlResourceParser parser = res.getXml(R.xml.currencies_list_iso4217);
        // Kept across tags so FULL_NAME joins the latest country with the name, e.g. "Chile" and
        // "Peso" give "Chile, Peso".
        String curr_Name = "", curr_Country = "";
        Map<String, Object> map = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("CtryNm")) {
                    map = new HashMap<>();
                    curr_Country = parser.nextText();
                    // todo: check here that map is not null
                    map.put("CURR_COUNTRY", curr_Country);
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("CcyNm")) {
                    curr_Name = parser.nextText();
                    map.put("FULL_NAME", curr_Country + ", " + curr_Name);
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("Drwbl")) {
                    map.put("DRAWABLE", parser.nextText());
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("Ccy")) {
                    map.put("CODE", parser.nextText());
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("CcyNbr")) {
                    map.put("CURR_NUM", parser.nextText());
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("CcySmb")) {
                    map.put("CURR_SYMBOL", parser.nextText());
                }
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("CcyMnrUnts")) {
                    // Non-numeric text throws NumberFormatException, which neither catch below
                    // handles. CURR_IN_USE starts false here and counts toward the eight keys.
                    map.put("MINOR_UNITS", Integer.parseInt(parser.nextText()));
                    map.put("CURR_IN_USE", false);
                }
                // todo: check here that map has enough and proper entries
                if (map != null && map.size() == 8) {
                    map.put("CURR_NAME", curr_Name);

                    // add the completed entry to the currency list
                    ((ArrayList<Map<String, Object>>) message).add(map);

                    map = null;
                } // if
                eventType = parser.next();
            } // while
        } catch (XmlPullParserException e) {
            Log.e("CurrenciesSpinner", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("CurrenciesSpinner", e.getMessage(), e);
        } finally {
            parser.close();
        }
    } // void


    /**
     * Only one level of cause is carried: the cause's own cause is passed as null, so deeper links
     * are dropped.
     */
    public u0_2 buildError() {
        u0_2 cause =
                ((CurrencyDataReader) owner) == null
                        ? null : new u0_2(((CurrencyDataReader) owner).code,
                        (String) ((CurrencyDataReader) owner).message,
                        (String) ((CurrencyDataReader) owner).domain,
                        null, null);
        return new u0_2(code,
                (String) message,
                (String) domain,
                cause, null);

    }

    /**
     * Timeouts log code 114 and other errors 107, both with 28 and overrideFailure; the stored
     * runnable runs after either branch.
     */
    public void onError(Throwable th) {
        if (th instanceof TimeoutException) {
            ((BillingClientImpl) this.owner).logFailure(114, 28, BillingResults.overrideFailure);
            n0_2.f("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            ((BillingClientImpl) this.owner).logFailure(107, 28, BillingResults.overrideFailure);
            n0_2.f("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) this.domain).run();
    }


    /**
     * Recurses through owner, nesting each cause under "Cause"; the chain's end writes the string
     * "null", not JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", code);
        json.put("Message", (String) message);
        json.put("Domain", (String) domain);
        if (owner == null)
            json.put("Cause", "null");
        else {
            CurrencyDataReader cause = (CurrencyDataReader) this.owner;
            json.put("Cause", cause.toJson());
        }
        return json;
    }


    @Override
    public String toString() {
        // Only kind 1 renders as JSON indented by two spaces, falling back to fixed text on
        // JSONException; other kinds use Object.toString.
        switch (this.kind) {
            case 1: {
                try {
                    String output = toJson().toString(2);
                    return output;
                } catch (JSONException e) {
                    return "Error forming toString output.";
                }
            }
            default:
                return super.toString();
        }
    }

    public CurrencyDataReader(BillingClientImpl caller, int code, Consumer consumer, Runnable runnable) {
        this.kind = 2;
        this.code = code;
        this.message = consumer;
        this.domain = runnable;
        this.owner = caller;
    }

    /**
     * Expects kind 0. Scans for the first entry whose CODE equals the argument, e.g. an entry with
     * symbol "¥" and MINOR_UNITS 0 yields {"¥", "0"}; with no match the default {" ", "2"} is
     * returned. An empty list triggers a parse on each call, so a table that yields no entries is
     * reparsed every time.
     */
    public String[] lookupCurrencyInfo(String currencyCode) {
        // Returns the symbol and the minor units of the currency with the given code,
        // loading the currency table on first use.

        // Keys of each entry:
        // "CURR_NAME", "FULL_NAME", "DRAWABLE", "CODE", "CURR_NUM", "CURR_SYMBOL", "MINOR_UNITS",
        // "CURR_COUNTRY", "CURR_IN_USE"

        String[] currencyParamsArray = new String[]{" ", "2"};
        ArrayList<Map<String, Object>> currencies = (ArrayList<Map<String, Object>>) this.message;

        Map<String, Object> currencyTmp = null;

        if (currencies.size() == 0) loadCurrencyTable();
        for (int i = 0; i <= currencies.size() - 1; i++) {
            currencyTmp = currencies.get(i);
            if (currencyTmp.get("CODE").equals(currencyCode)) {
                currencyParamsArray[0] = (String) currencyTmp.get("CURR_SYMBOL");
                currencyParamsArray[1] = Integer.toString((Integer) currencyTmp.get("MINOR_UNITS"));
                break;
            }
        } // for


        return currencyParamsArray;
    }


    public CurrencyDataReader(We overlayView) throws n2.f_2 {
        this.kind = 3;
        this.message = overlayView.getLayoutParams();

        ViewParent parent = overlayView.getParent();
        this.owner = overlayView.b0();

        if (parent == null || !(parent instanceof ViewGroup)) {
            throw new n2.f_2("Could not get the parent of the WebView for an overlay.");
        }

        ViewGroup owner = (ViewGroup) parent;
        this.domain = owner;
        // The index is read before removeView, as a removed child is no longer found by
        // indexOfChild.
        this.code = owner.indexOfChild(overlayView.M());
        owner.removeView(overlayView.M());
        overlayView.B0(true);
    }

    /**
     * Holds the lock on owner throughout. The first call starts the HandlerThread and builds
     * domain from its looper; a count of 0 with a thread already present instead wakes waiters on
     * owner. Every call raises code by one and returns the thread's looper, which
     * HandlerThread.getLooper waits for until the thread has prepared it.
     */
    public Looper getLooper2() {
        synchronized (this.owner) {
            if (this.code == 0) {
                if (this.message == null) {
                    A_2.m("Starting the looper thread.");
                    this.message = new HandlerThread("LooperProvider");
                    ((HandlerThread) this.message).start();
                    this.domain = new R2.e_2(((HandlerThread) this.message).getLooper(), 3);
                    A_2.m("Looper thread started.");
                } else {
                    A_2.m("Resuming the looper thread");
                    this.owner.notifyAll();
                }
            } else {
                H2.w_2.f("Invalid state: handlerThread should already been initialized.", (HandlerThread) this.message);
            }
            this.code++;
            return ((HandlerThread) this.message).getLooper();
        }
    }

}
