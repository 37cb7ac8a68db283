package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Parcel;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

/* AppCompat's AlertController, which AppCompat keeps package-private
import androidx.appcompat.app.AlertController.RecycleListView;
*/

/* BottomSheetBehavior's private accessibility command (see perform below)
import app.actions.ActionSink;
*/
import app.ads.AdLog;
import app.ads.JsonHelper;
import app.ads.JsonWritable;
import app.binder.BinderProxy;
import app.client.ClientHandle;
/* Checks is gms Preconditions, CompatActivity is AppCompatActivity; the others are AppCompat's
   AlertDialog internals, which AppCompat keeps package-private (AlertDialog.Builder holds them)
import app.common.Checks;
import app.compat.AppAlertDialog;
import app.compat.CompatActivity;
import app.compat.DialogBuilderParams;
import app.compat.DialogController;
import app.compat.ItemAdapter;
import app.compat.ItemClickListener;
import app.compat.MultiChoiceAdapter;
import app.compat.MultiChoiceClickListener;
*/
import app.container.AppContainer;
/* Projections.RECORD_COLUMNS is AppDatabase's column list, JsonConverter is Gson; DecimalMath and
   MenuKeyListener belong to library internals below that are not compiled
import app.db.Projections;
import app.json.JsonConverter;
import app.numbers.DecimalMath;
import app.popup.MenuKeyListener;
*/
import app.support.LogEventBuilder;
/* TagListCodec is AppUtils.parseList / toJson
import app.tags.TagListCodec;
*/
/* gms Tasks' Continuation and Task
import app.tasks.Continuation;
import app.tasks.TaskResult;
*/
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.internal.ads.Am;
import com.google.android.gms.internal.ads.Bs;
import com.google.android.gms.internal.ads.C_2;
import com.google.android.gms.internal.ads.Ht;
import com.google.android.gms.internal.ads.O3_2;
import com.google.android.gms.internal.ads.Oq;
import com.google.android.gms.internal.ads.Or;
import com.google.android.gms.internal.ads.Ow;
import com.google.android.gms.internal.ads.Y5;
import com.google.android.gms.internal.ads.Z5;
import com.google.android.gms.internal.ads.aG;
import com.google.android.gms.internal.ads.b4_2;
import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.e4_2;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.w2;
import com.google.android.gms.internal.ads.xs;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.n2_2;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.p2_2;
import com.google.android.gms.internal.play_billing.q2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

public final class AlertDialogBuilder implements Ow, Continuation, aG, JsonWritable {
    public Object payload;
    public int count;

    public AlertDialogBuilder(int count, Object payload) {
        this.count = count;
        this.payload = payload;
    }

    // High 64 bits of the 128-bit product, rounded to odd.
    /* A library's double-to-text writer: its DecimalMath tables are not public; not compiled.
    public static long multiplyRoundOdd(long g1, long g0, long cp) {
        long x1 = DecimalMath.multiplyHigh(g0, cp);
        long y0 = DecimalMath.multiplyHigh(g1, cp);
        long z = (g1 * cp >>> 1) + x1;
        // The left term is the high 64 bits; the right term is 1 when any of the low 63 bits of z
        // is non-zero. ORing it in keeps a sticky odd bit, so a truncated product never looks
        // exact.
        return y0 + (z >>> 63) | (z & 0x7fffffffffffffffL) + Long.MAX_VALUE >>> 63;
    }
    */

    // Picks the shortest decimal inside the rounding interval of a binary double.
    /* A library's double-to-text writer: its DecimalMath tables are not public; not compiled.
    public void writeScaled(int exponent, long significand, int decimalOffset) {
        // An even significand makes the interval ends inclusive and an odd one makes them
        // exclusive. lowBit is added on both sides of each bound test for that reason.
        int lowBit = (int) significand & 1;
        long scaled = significand << 2;
        long upper = scaled + 2L;
        long lower;
        long exponentProduct;
        // Only a significand of exactly 2^52 with a normal exponent has a lower neighbour half as
        // far away. That case takes the narrower lower bound and an adjusted exponent product.
        if ((significand != 4503599627370496L) | (exponent == -1074)) {
            lower = scaled - 2L;
            exponentProduct = exponent * 661971961083L;
        } else {
            lower = scaled - 1L;
            exponentProduct = exponent * 661971961083L + -274743187321L;
        }
        int k = (int) (exponentProduct >> 41);
        int shift = exponent + (int) (-k * 913124641741L >> 38) + 2;
        long[] table = DecimalMath.scaleTable;
        // Each table row is two longs, high word first. k is offset by 324 so that negative
        // decimal exponents map to non-negative rows.
        int index = k + 324 << 1;
        long g1 = table[index];
        long g0 = table[index | 1];
        long vb = multiplyRoundOdd(g1, g0, scaled << shift);
        long vbLower = multiplyRoundOdd(g1, g0, lower << shift);
        long vbUpper = multiplyRoundOdd(g1, g0, upper << shift);
        long digits = vb >> 2;
        // First try a candidate with one digit fewer, a multiple of ten. It is taken only when
        // exactly one of down or up lies inside the interval.
        if (digits >= 100L) {
            long down = DecimalMath.multiplyHigh(digits, 1844674407370955168L) * 10L;
            long up = down + 10L;
            long bit = lowBit;
            boolean downInside = vbLower + bit <= down << 2;
            if (downInside != ((up << 2) + bit <= vbUpper)) {
                writeDouble(k, downInside ? down : up);
                return;
            }
        }
        long next = digits + 1L;
        long bit = lowBit;
        boolean digitsInside = vbLower + bit <= digits << 2;
        // If exactly one of digits and digits+1 is inside, that one is the answer.
        if (digitsInside != ((next << 2) + bit <= vbUpper)) {
            writeDouble(k + decimalOffset, digitsInside ? digits : next);
            return;
        }
        // Both or neither are inside, so take the one nearer to vb. An exact tie goes to the even
        // candidate.
        long difference = vb - (digits + next << 1);
        writeDouble(k + decimalOffset,
                difference >= 0L && (difference != 0L || (digits & 1L) != 0L) ? next : digits);
    }
    */

    public String hashLinesToBase64(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0, size = list.size(); i2 < size; i2++) {
            String str = (String) list.get(i2);
            sb.append(str.toLowerCase(Locale.US));
            sb.append('\n');
        }
        // split drops trailing empty strings. A list made only of empty strings therefore yields
        // no lines and an empty result. Entries containing newlines become several lines.
        String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        // Flags 10 are NO_WRAP plus URL_SAFE, so the output has no line breaks.
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 10);
        PriorityQueue priorityQueue = new PriorityQueue(count, new w2(3));
        for (int lineIndex = 0; lineIndex < split.length; lineIndex++) {
            String line = split[lineIndex];
            String[] tokens = xs.I(line, false);
            if (tokens.length != 0) {
                int tokenCount = tokens.length;
                int limit = this.count;
                // Lines shorter than six tokens are hashed whole as a single shingle.
                if (tokenCount < 6) {
                    Bs.L(limit, Bs.P(tokenCount, tokens), Bs.s(tokens, 0, tokenCount), tokenCount, priorityQueue);
                } else {
                    long hash = Bs.P(6, tokens);
                    Bs.L(limit, hash, Bs.s(tokens, 0, 6), 6, priorityQueue);
                    int start = 1;
                    // Slides a six-token window. The loop stops while start+5 is still a valid
                    // index.
                    while (start < tokens.length - 5) {
                        int dropped = xs.d(tokens[start - 1]);
                        int added = xs.d(tokens[start + 5]);
                        String shingle = Bs.s(tokens, start, 6);
                        long power = Bs.c(5, 16785407L);
                        // Rolling hash: remove the dropped word, shift, then add the new word.
                        long shifted = (hash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L)
                                % 1073807359L * 16785407L % 1073807359L;
                        hash = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L;
                        Bs.L(limit, hash, shingle, tokens.length, priorityQueue);
                        start++;
                    }
                }
            }
        }
        // A PriorityQueue iterator walks the heap layout, not sorted order. Output order follows
        // that layout.
        Iterator it = priorityQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Z5 z5 = (Z5) it.next();
            try {
                base64OutputStream.write(((Y5) this.payload).p1(z5.b));
            } catch (IOException e2) {
                AdLog.error("Error while writing hash to byteStream", e2);
                // Stops writing further hashes after the first write error. The stream is still
                // closed and whatever was written is returned.
                break;
            }
        }
        try {
            base64OutputStream.close();
        } catch (IOException e3) {
            AdLog.error("HashManager: Unable to convert to Base64.", e3);
        }
        String str2 = "";
        try {
            byteArrayOutputStream.close();
            str2 = byteArrayOutputStream.toString();
        } catch (IOException e4) {
            AdLog.error("HashManager: Unable to convert to Base64.", e4);
        } catch (Throwable th) {
            throw th;
        }
        return str2;
    }

    public void queryBillingOverride(o2_2 completer) {
        BillingClientImpl client = (BillingClientImpl) this.payload;
        int requestType = this.count;
        client.getClass();
        try {
            if (client.service == null) {
                // Throwing null raises a NullPointerException. That is caught below, so a missing
                // service takes the failure path.
                throw null;
            }
            com.google.android.gms.internal.play_billing.h_2 service = client.service;
            String packageName = client.context.getPackageName();
            // Request types 2, 3, 6 and 7 select their named operations. Every other value becomes
            // QUERY_SKU_DETAILS_ASYNC.
            String operation = requestType != 2
                    ? requestType != 3
                    ? requestType != 6 ? requestType != 7 ? "QUERY_SKU_DETAILS_ASYNC" : "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION"
                    : "ACKNOWLEDGE_PURCHASE" : "LAUNCH_BILLING_FLOW";
            BillingOverrideCallback callback = new BillingOverrideCallback(completer);
            BinderProxy proxy = (com.google.android.gms.internal.play_billing.f_2) service;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeString(packageName);
            parcel.writeString(operation);
            int binderMarker = com.google.android.gms.internal.play_billing.e_2.a;
            parcel.writeStrongBinder(callback);
            try {
                // Flag 1 is FLAG_ONEWAY. No reply parcel is used, and the result arrives through
                // the callback binder.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Exception e) {
            client.logFailure(107, 28, BillingResults.overrideFailure);
            n0_2.f("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            Integer result = 0;
            completer.d = true;
            q2_2 future = completer.b;
            if (future != null) {
                p2_2 state = future.r;
                state.getClass();
                if (n2_2.v.w(state, null, result)) {
                    n2_2.d(state);
                    completer.a = null;
                    completer.b = null;
                    completer.c = null;
                }
            }
        }
    }

    public long getLong(int index) {
        // Bounds are checked against count, not the array length. Slots past count are spare
        // capacity.
        if (index >= 0 && index < this.count) {
            return ((long[]) this.payload)[index];
        }
        throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.count);
    }

    // Reads a variable-length integer whose length is marked by the leading one bit.
    public long readVarint(C_2 input) {
        Am scratch = (Am) this.payload;
        byte[] data = scratch.a;
        int index = 0;
        input.F(data, 0, 1, false);
        int first = scratch.a[0] & 0xff;
        // A zero first byte has no marker bit, so no length can be read and Long.MIN_VALUE is
        // returned.
        if (first != 0) {
            int mask = 128;
            int extraBytes = 0;
            int length;
            // The position of the highest set bit gives the total length. For example, 0x40 means
            // two bytes and 0x80 means one.
            while (true) {
                length = extraBytes + 1;
                if ((first & mask) != 0) {
                    break;
                }
                mask >>= 1;
                extraBytes = length;
            }
            // Clears the marker bit. For example, bytes 0x41 0x23 decode to 0x0123 = 291 with
            // length 2.
            long value = first & ~mask;
            input.F(scratch.a, 1, extraBytes, false);
            while (index < extraBytes) {
                index++;
                value = (scratch.a[index] & 0xff) + (value << 8);
            }
            // count accumulates the bytes consumed across calls.
            count += length;
            return value;
        }
        return Long.MIN_VALUE;
    }

    public void addLong(long value) {
        Object array = this.payload;
        // When full, capacity doubles.
        if (this.count == ((long[]) array).length) {
            this.payload = Arrays.copyOf((long[]) array, this.count * 2);
        }
        Object target = this.payload;
        int index = this.count;
        ((long[]) target)[index] = value;
        this.count = index + 1;
    }

    public void addAllLongs(long[] values) {
        int length = this.count + values.length;
        Object array = this.payload;
        // Grows to whichever is larger: double the capacity or the exact size needed.
        if (length > ((long[]) array).length) {
            this.payload = Arrays.copyOf((long[]) array, Math.max(((long[]) array).length * 2, length));
        }
        System.arraycopy(values, 0, this.payload, this.count, values.length);
        this.count = length;
    }

    @Override
    public int a() {
        // The codec list is loaded on first use and cached. count selects the MediaCodecList kind.
        if (payload == null) {
            payload = new MediaCodecList(count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) payload).length;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean c(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }

    /* BottomSheetBehavior's accessibility command, which Material keeps private; not compiled.
    @Override
    public boolean perform(View view) {
        ((BottomSheetBehavior) payload).F(count);
        return true;
    }
    */

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        // Produces {"params": {"firstline": {"code": count}, ...map entries}}.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("code").value(count);
        writer.endObject();
        JsonHelper.writeMap(writer, (Map) payload);
        writer.endObject();
    }

    @Override
    public boolean f(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    public void appendByte(int i) {
        // Pre-increments, so count always indexes the last byte written. Starting from 0, index 0
        // is never written.
        int i2 = this.count + 1;
        this.count = i2;
        ((byte[]) this.payload)[i2] = (byte) i;
    }

    /* A library's double-to-text writer: its DecimalMath tables are not public; not compiled.
    public void appendDigits8(int value) {
        // Holds the value as a fixed-point fraction in the low 28 bits. Each pass multiplies by
        // ten and emits the integer part, so exactly eight digits come out, including leading
        // zeros.
        int fraction = (int) (DecimalMath.multiplyHigh((long) (value + 1) << 28, 193428131138340668L) >>> 20) - 1;
        for (int digit = 0; digit < 8; digit++) {
            int scaled = fraction * 10;
            appendDigit(scaled >>> 28);
            fraction = scaled & 0xfffffff;
        }
    }
    */

    @Override
    public Object then(Task task) {
        // Only a successful task logs an event. The Boolean result tells whether it did.
        if (task.isSuccessful()) {
            Ht logger = (Ht) task.getResult();
            byte[] bytes = ((e4_2) ((b4_2) payload).b()).d();
            logger.getClass();
            LogEventBuilder event = new LogEventBuilder(logger, bytes);
            event.eventCode = count;
            event.log();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void appendDigit(int i) {
        int i2 = this.count + 1;
        this.count = i2;
        ((byte[]) this.payload)[i2] = (byte) (i + 48);
    }

    /* AlertDialog.Builder.create() with AlertController.AlertParams.apply inlined: AppCompat keeps
       AlertController, its params and AlertDialog's constructor package-private or protected;
       the app builds its dialogs with AlertDialog.Builder, whose create() does this.
    public AppAlertDialog buildDialog() {
        AppAlertDialog m_Dialog = new AppAlertDialog((Context) ((DialogBuilderParams) this.payload).context, count);
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        DialogController dialogController = m_Dialog.controller;
        View view = dialogBuilderParams.customTitleView;
        // A custom title view replaces both the title text and the icon.
        if (view != null) {
            dialogController.customTitleView = view;
        } else {
            CharSequence charSequence = dialogBuilderParams.title;
            if (charSequence != null) {
                dialogController.title = charSequence;
                TextView textView = dialogController.titleView;
                if (textView != null) textView.setText(charSequence);
            }
            Drawable drawable = dialogBuilderParams.icon;
            if (drawable != null) {
                dialogController.icon = drawable;
                dialogController.iconId = 0;
                ImageView view2 = dialogController.iconView;
                if (view2 != null) {
                    view2.setVisibility(0);
                    dialogController.iconView.setImageDrawable(drawable);
                }
            }
            // Applied after the drawable, so a non-zero icon id overrides a drawable icon.
            int i = dialogBuilderParams.iconId;
            if (i != 0) {
                dialogController.icon = null;
                dialogController.iconId = i;
                ImageView view3 = dialogController.iconView;
                if (view3 != null) {
                    if (i != 0) {
                        view3.setVisibility(0);
                        dialogController.iconView.setImageResource(dialogController.iconId);
                    } else {
                        view3.setVisibility(8);
                    }
                }
            }
        }
        CharSequence charSequence2 = dialogBuilderParams.message;
        if (charSequence2 != null) {
            dialogController.message = charSequence2;
            TextView textView2 = dialogController.messageView;
            if (textView2 != null) textView2.setText(charSequence2);
        }
        CharSequence charSequence3 = dialogBuilderParams.positiveButtonText;
        // Ids -1, -2 and -3 are the positive, negative and neutral button constants of
        // DialogInterface.
        if (charSequence3 != null) dialogController.setButton(-1, charSequence3, dialogBuilderParams.positiveButtonListener);
        CharSequence charSequence4 = dialogBuilderParams.negativeButtonText;
        if (charSequence4 != null) dialogController.setButton(-2, charSequence4, dialogBuilderParams.negativeButtonListener);
        CharSequence charSequence5 = dialogBuilderParams.neutralButtonText;
        if (charSequence5 != null) dialogController.setButton(-3, charSequence5, dialogBuilderParams.neutralButtonListener);

        if (dialogBuilderParams.items != null || dialogBuilderParams.adapter != null) {
            RecycleListView listView = (RecycleListView) dialogBuilderParams.inflater.inflate(dialogController.listLayout, null);
            ListAdapter listAdapter;
            // Multi-choice always builds its own adapter. A supplied adapter is used only for
            // plain or single-choice lists.
            if (!dialogBuilderParams.isMultiChoice) {
                int i2 = dialogBuilderParams.isSingleChoice ? dialogController.singleChoiceItemLayout : dialogController.listItemLayout;
                listAdapter = dialogBuilderParams.adapter;
                if (listAdapter == null) {
                    listAdapter = new ItemAdapter(dialogBuilderParams.context, i2, android.R.id.text1, dialogBuilderParams.items);
                }
            } else {
                listAdapter = new MultiChoiceAdapter(dialogBuilderParams, dialogBuilderParams.context, dialogController.multiChoiceItemLayout, dialogBuilderParams.items, listView);
            }
            dialogController.adapter = listAdapter;
            dialogController.checkedItem = dialogBuilderParams.checkedItem;
            // A plain click listener takes precedence over the checkbox listener.
            if (dialogBuilderParams.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(dialogBuilderParams, dialogController));
            } else if (dialogBuilderParams.onCheckboxClickListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickListener(dialogBuilderParams, listView, dialogController));
            }
            if (dialogBuilderParams.isSingleChoice) {
                listView.setChoiceMode(1);
            } else if (dialogBuilderParams.isMultiChoice) {
                listView.setChoiceMode(2);
            }
            dialogController.listView = listView;
        }
        View view2 = dialogBuilderParams.view;
        if (view2 != null) {
            dialogController.view = view2;
            dialogController.viewSpacingSpecified = false;
        }
        // Every built dialog is cancelable and drops any cancel or dismiss listener.
        m_Dialog.setCancelable(true);
        m_Dialog.setCanceledOnTouchOutside(true);
        m_Dialog.setOnCancelListener(null);
        m_Dialog.setOnDismissListener(null);
        MenuKeyListener n2 = ((DialogBuilderParams) this.payload).onKeyListener;
        if (n2 != null) m_Dialog.setOnKeyListener(n2);
        return m_Dialog;
    }
    */

    public int getInitialWindowSize() {
        // Bit 7 of count is set only when set() stored id 7. Without it, the default of 65535 is
        // returned.
        if ((count & 0x80) != 0) {
            return ((int[]) payload)[7];
        }
        return 65535;
    }

    /* A library's double-to-text writer: its DecimalMath tables are not public; not compiled.
    public void trimTrailingZeros(int i) {
        if (i != 0) {
            appendDigits8(i);
        }
        // Steps back over trailing '0' bytes. The bytes are not cleared, only count moves.
        while (true) {
            int index = this.count;
            if (((byte[]) this.payload)[index] != 48) {
                break;
            } else {
                this.count = index - 1;
            }
        }
        // If trimming reached the point, move forward again so the '0' still stored after it is
        // kept, as in "1.0".
        if (((byte[]) this.payload)[this.count] == 46) {
            this.count++;
        }
    }
    */

    public void deleteFilter() {
        Context context = (AppCompatActivity) this.payload;
        // The LIKE match on the id is only a coarse filter; for example, id 1 also matches 12.
        // Each entry is therefore checked for an exact first element below.
        context.getContentResolver().delete(DataProvider.filtersUri, "_id = " + count, null);
        /* Deleting a filter removes its row only. The lines below clear an id out of FilterTags
           lists, which only saved filters hold (the Records they query have no such column), and a
           FilterTags entry starts with a tag id, not a filter id: run for a filter they would fail,
           or drop the tags of other filters.
        Cursor cursor = context.getContentResolver()
                .query(DataProvider.RECORDS_URI, Projections.RECORD_COLUMNS, "FilterTags LIKE '%" + count + "%'", null, null);
        while (cursor.moveToNext()) {
            String tags = cursor.getString(cursor.getColumnIndexOrThrow("FilterTags"));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            ArrayList list = TagListCodec.decode(tags);
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String entry = (String) iterator.next();
                if (((Integer[]) new JsonConverter(0).fromJson(Integer[].class, entry))[0].intValue() == count) {
                    iterator.remove();
                }
            }
            String encoded = TagListCodec.encode(list);
            ContentValues values = new ContentValues();
            values.put("_id", Integer.valueOf(id));
            values.put("FilterTags", encoded);
            context.getContentResolver().update(DataProvider.RECORDS_URI, values, "_id = " + id, null);
        }
        */
        Toast.makeText(context, R.string.removed, 0).show();
    }

    @Override
    public void o(Object ad) {
        String adEventName = (String) ad;

        cr listener = (cr) this.payload;

        Oq adPlayerConfig = listener.a;
        // With the flag set, the event is stored locally with a timestamp. Otherwise it is passed
        // to the reporting manager.
        if (adPlayerConfig.i0) {
            String str = listener.b.b;
            fs attributeReporter = listener.d;
            attributeReporter.getClass();
            AppContainer.INSTANCE.formatter.getClass();
            long timestamp = System.currentTimeMillis();
            O3_2 report = new O3_2(timestamp, str, adEventName, count);
            dn dataStore = attributeReporter.a;
            dataStore.getClass();
            dataStore.c(new vj(dataStore, 26, report));
        } else {
            is reportingManager = listener.c;
            Or attributionRegistrationData = listener.e;
            reportingManager.b(adEventName, adPlayerConfig.x0, attributionRegistrationData);
        }
    }

    public void set(int id, int value) {
        if (id >= 0) {
            int[] values = (int[]) this.payload;
            if (id < values.length) {
                // count records which ids were set, one bit per id. Negative or out-of-range ids
                // are ignored.
                count = 1 << id | count;
                values[id] = value;
            }
        }
    }

    /* AppCompat's AlertDialog.Builder, on AlertController.AlertParams, which AppCompat keeps
       package-private; the app builds its dialogs with AlertDialog.Builder, so this is not compiled.
    public void setMessage(int i) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        dialogBuilderParams.message = dialogBuilderParams.context.getText(i);
    }
    */

    /* AppCompat's AlertDialog.Builder, on AlertController.AlertParams, which AppCompat keeps
       package-private; the app builds its dialogs with AlertDialog.Builder, so this is not compiled.
    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        dialogBuilderParams.negativeButtonText = dialogBuilderParams.context.getText(i);
        dialogBuilderParams.negativeButtonListener = onClickListener;
    }
    */

    /* AppCompat's AlertDialog.Builder, on AlertController.AlertParams, which AppCompat keeps
       package-private; the app builds its dialogs with AlertDialog.Builder, so this is not compiled.
    public void setNeutralButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        dialogBuilderParams.neutralButtonText = dialogBuilderParams.context.getText(i);
        dialogBuilderParams.neutralButtonListener = onClickListener;
    }
    */

    @Override
    public void u(Throwable t) {
        AppContainer.INSTANCE.analytics.logException("BufferingUrlPinger.attributionReportingManager", t);
    }

    /* AppCompat's AlertDialog.Builder, on AlertController.AlertParams, which AppCompat keeps
       package-private; the app builds its dialogs with AlertDialog.Builder, so this is not compiled.
    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        dialogBuilderParams.positiveButtonText = dialogBuilderParams.context.getText(i);
        dialogBuilderParams.positiveButtonListener = onClickListener;
    }
    */

    /* AppCompat's AlertDialog.Builder, on AlertController.AlertParams, which AppCompat keeps
       package-private; the app builds its dialogs with AlertDialog.Builder, so this is not compiled.
    public void setTitle(int i) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.payload;
        dialogBuilderParams.title = dialogBuilderParams.context.getText(i);
    }
    */

    /* Returned AppCompat's dialog under the merged name; the app shows its dialogs with
       AlertDialog.Builder, so this is not compiled.
    public AppAlertDialog showDialog() {
        AppAlertDialog m_Dialog = buildDialog();
        m_Dialog.show();
        return m_Dialog;
    }
    */

    @Override
    public MediaCodecInfo y(int index) {
        if (payload == null) {
            payload = new MediaCodecList(count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) payload)[index];
    }

    /* A library's double-to-text writer: its DecimalMath tables are not public; not compiled.
    public void writeDouble(int exponent, long significand) {
        // Estimates the decimal digit count from the bit length. The next test corrects it by one
        // when significand reaches the next power of ten.
        int length = (int) ((64 - Long.numberOfLeadingZeros(significand)) * 661971961083L >> 41);
        long[] powers = DecimalMath.powersOfTen;
        if (significand >= powers[length]) {
            length++;
        }
        // Pads to 17 digits. high keeps the first nine, low the last eight, leading the first
        // digit and middle the eight after it.
        long normalized = significand * powers[17 - length];
        int pointPosition = exponent + length;
        long high = DecimalMath.multiplyHigh(normalized, 193428131138340668L) >>> 20;
        int low = (int) (normalized - 100000000L * high);
        int leading = (int) (1441151881L * high >>> 57);
        int middle = (int) (high - 100000000 * leading);
        int digit = 1;
        // A point position of 1 to 7 prints a plain number. For example, significand 12345 with
        // exponent -2 gives length 5, position 3 and "123.45".
        if (pointPosition > 0 && pointPosition <= 7) {
            appendDigit(leading);
            int fraction = (int) (DecimalMath.multiplyHigh((long) (middle + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (; digit < pointPosition; digit++) {
                int scaled = fraction * 10;
                appendDigit(scaled >>> 28);
                fraction = scaled & 0xfffffff;
            }
            appendByte(46);
            for (; digit <= 8; digit++) {
                int scaled = fraction * 10;
                appendDigit(scaled >>> 28);
                fraction = scaled & 0xfffffff;
            }
            trimTrailingZeros(low);
            return;
        }
        // Positions -2 to 0 print "0." followed by zeros. For example, position -1 gives "0.0" and
        // then the digits.
        if (-3 < pointPosition && pointPosition <= 0) {
            appendDigit(0);
            appendByte(46);
            for (; pointPosition < 0; pointPosition++) {
                appendDigit(0);
            }
            appendDigit(leading);
            appendDigits8(middle);
            trimTrailingZeros(low);
            return;
        }
        // Any other position uses one digit before the point and an E exponent, with '-' for
        // negative exponents.
        appendDigit(leading);
        appendByte(46);
        appendDigits8(middle);
        trimTrailingZeros(low);
        int decimalExponent = pointPosition - 1;
        appendByte(69);
        if (decimalExponent < 0) {
            appendByte(45);
            decimalExponent = -decimalExponent;
        }
        if (decimalExponent < 10) {
            appendDigit(decimalExponent);
            return;
        }
        if (decimalExponent >= 100) {
            // Takes the hundreds digit, exact for exponents below 1000. For example, 308 gives 3
            // and leaves 8, which prints as "308".
            int hundreds = decimalExponent * 1311 >>> 17;
            appendDigit(hundreds);
            decimalExponent -= hundreds * 100;
        }
        int tens = decimalExponent * 103 >>> 10;
        appendDigit(tens);
        appendDigit(decimalExponent - tens * 10);
    }
    */

    public AlertDialogBuilder(Object payload, int count) {
        this.payload = payload;
        this.count = count;
    }

    /**
     * Kind 8 makes a growable long list with capacity count and size 0. Other kinds keep count as
     * the queue capacity.
     */
    public AlertDialogBuilder(int count, int kind) {
        switch (kind) {
            case 8:
                payload = new long[count];
                return;
            default:
                payload = new Y5(2);
                this.count = count;
                return;
        }
    }

    public AlertDialogBuilder(ClientHandle client, int count) {
        Preconditions.checkNotNull(client);
        this.payload = client;
        this.count = count;
    }

    /**
     * The byte parameter only distinguishes this overload. count stays 0.
     */
    public AlertDialogBuilder(int kind, byte marker) {
        switch (kind) {
            case 5:
                payload = new int[10];
                return;
            case 6:
                payload = new Am(8);
                return;
            default:
                payload = new byte[24];
                return;
        }
    }

    /* AlertDialog's theme lookup and AlertParams are AppCompat's own (package-private); the app
       builds its dialogs with AlertDialog.Builder, which resolves the dialog theme and wraps the
       context in it.
    public AlertDialogBuilder(Context context) {
        // count keeps the resolved theme, which buildDialog passes on to the dialog.
        int theme = AppAlertDialog.resolveTheme(context, 0);
        payload = new DialogBuilderParams(new ContextThemeWrapper(context, AppAlertDialog.resolveTheme(context, theme)));
        count = theme;
    }
    */

    public AlertDialogBuilder() {}
}
