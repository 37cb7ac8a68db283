/*
 * One class whose two untyped fields, source and target, take a different meaning depending on the
 * constructor used, and each method casts them to the types it needs. The roles are: an index
 * array with a span list, a token registry guarded by a lock object, a deque of in-flight calls, a
 * work database for the Preference table, a holder wrapping a bottom sheet for insets handling,
 * and a billing log context with a sender. A method called on an instance built for another role
 * fails at its cast.
 */
package app.support;

import storage.SqlQuery;

import insets.InsetsImpl;
import insets.WindowInsetsWrapper;

import http.HttpCall;

import session.ValueProvider;
import session.SessionFactory;
import session.Session;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.play_billing.N1;
import com.google.android.gms.internal.play_billing.P1_2;
import com.google.android.gms.internal.play_billing.T1_2;
import com.google.android.gms.internal.play_billing.X1_2;
import com.google.android.gms.internal.play_billing.d2_2;
import com.google.android.gms.internal.play_billing.e2_2;
import com.google.android.gms.internal.play_billing.h2;
import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import ui.ViewHelper;

public final class RecordExtras implements providers.InstanceSource, SessionFactory, loaders.TaskLoader, codec.CodecComponent, insets.InsetsListener {
	/**
	 * Holds whatever the chosen constructor stored; its type is only known from the method that
	 * reads it.
	 */
	public Object source;
	public Object target;

	/**
	 * Builds the role used by loadTask, with source as an ApiClient and target as the shared
	 * components singleton.
	 */
	public RecordExtras(final Context context) {
		availability.AvailabilityChecker checker = availability.AvailabilityChecker.INSTANCE;
		source = new services.ApiClient(context, checker);
		services.SharedComponents components;
		// Lazily creates the process-wide shared instance.
		synchronized (services.SharedComponents.class) {
			// Holding the class lock while checking and creating means concurrent constructors
			// share one instance rather than racing to create two.
			if (services.SharedComponents.instance == null) {
				services.SharedComponents.instance = new services.SharedComponents(context.getApplicationContext());
			}
			components = services.SharedComponents.instance;
		}
		target = components;
	}

	/**
	 * Casts source to an InstanceHolder whose instance is the Application, and target to a
	 * ValueProvider that yields the config, then creates a fresh Session on every call.
	 */
	@Override
	public Object buildSession() {
		return new Session(((Application) ((holder.InstanceHolder) source).instance),
				((session.SessionConfig) ((ValueProvider) target).get()));
	}

	@Override
	public tasks.PendingTask loadTask() {
		// Chains onto the fetch task and hands back a separate result task; the entry ties the
		// fetch, a callback built from this and 13, the MAIN executor and that result task
		// together.
		tasks.PendingTask fetchTask = ((services.ApiClient) source).fetch();
		callbacks.DispatchingCallback callback = new callbacks.DispatchingCallback(this, 13);
		concurrent.TaskExecutor executor = tasks.TaskRunners.MAIN;
		tasks.PendingTask resultTask = new tasks.PendingTask();
		tasks.ContinuationEntry entry = new tasks.ContinuationEntry(executor, callback, resultTask, 1);
		fetchTask.listeners.enqueue(entry);
		// Runs right after the enqueue, so the new entry is included in the listeners it
		// processes.
		fetchTask.flushListeners();
		return resultTask;
	}

	/**
	 * Marks every slot -1 but keeps the array length, and drops the span list by nulling target.
	 */
	public void resetIndices() {
		int[] positions = (int[]) source;
		if (positions != null) {
			Arrays.fill(positions, -1);
		}
		target = null;
	}

	/**
	 * Locks target, which the TokenRegistry constructor sets to a private Object, so this and the
	 * three registry methods below never overlap.
	 */
	public boolean hasEntry(WorkKey id) {
		synchronized (target) {
			return ((storage.TokenRegistry) source).tokens.containsKey(id);
		}
	}

	// Grows the index array so that the given position fits; new slots are -1.
	public void ensureCapacity(int position) {
		int[] positions = (int[]) source;
		if (positions == null) {
			source = new int[Math.max(position, 10) + 1];
			Arrays.fill((int[]) source, -1);
		} else if (position >= positions.length) {
			int length;
			for (length = positions.length; length <= position; length *= 2) {
			}
			source = new int[length];
			System.arraycopy(positions, 0, (int[]) source, 0, positions.length);
			int[] dst = (int[]) source;
			Arrays.fill(dst, positions.length, dst.length, -1);
		}
	}

	/**
	 * Uses the same monitor (this) as finishCall, so adds and removes on the deque never
	 * interleave.
	 */
	public synchronized void enqueueCall(HttpCall call) {
		((ArrayDeque) target).add(call);
	}

	/**
	 * A call finished twice, or never enqueued, is not found in the deque and raises
	 * AssertionError.
	 */
	public void finishCall(HttpCall call) {
		ArrayDeque arrayDeque = (ArrayDeque) target;
		synchronized (this) {
			if (arrayDeque.remove(call)) {
				logSizes();
			} else {
				throw new AssertionError("Call wasn't in-flight!");
			}
		}
	}

	/**
	 * Source is a FlagHolder whose value is the bottom sheet behavior, and target is a PaddingSpec
	 * holding the view's base padding. Insets are added onto that base, so repeated calls do not
	 * accumulate.
	 */
	@Override
	public WindowInsetsWrapper applyInsets(View view, WindowInsetsWrapper windowInsets) {
		Object state = this.source;
		int start = ((helpers.PaddingSpec) this.target).start;
		InsetsImpl impl = windowInsets.impl;
		graphics.EdgeInsets systemBars = impl.getInsets(7);
		graphics.EdgeInsets gestureInsets = impl.getInsets(32);
		common.FlagHolder holder = (common.FlagHolder) state;
		int insetTop = systemBars.top;
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.value;
		bottomSheetBehavior.M = insetTop;
		boolean rtl = ViewHelper.isRtl(view);
		ViewGroup.MarginLayoutParams changedParams = null;
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		boolean padBottom = bottomSheetBehavior.E;
		// The bottom inset is stored on the behavior and added to the base bottom padding only
		// when flag E is set.
		if (padBottom) {
			bottomSheetBehavior.L = windowInsets.getBottomInset();
			paddingBottom = ((helpers.PaddingSpec) this.target).bottom + bottomSheetBehavior.L;
		}
		boolean padLeft = bottomSheetBehavior.F;
		int leftInset = systemBars.left;
		int end = ((helpers.PaddingSpec) this.target).end;
		if (padLeft) {
			// In RTL the left side uses the end padding. Example: leftInset 24, start 16, end 8
			// gives 32 in RTL and 40 in LTR.
			paddingLeft = leftInset + (rtl ? end : start);
		}
		boolean padRight = bottomSheetBehavior.G;
		int rightInset = systemBars.right;
		if (padRight) {
			// Mirrors the left case, so in RTL the right side uses the start padding.
			if (rtl) {
				end = start;
			}
			paddingRight = rightInset + end;
		}
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		boolean changed = false;
		// Each margin is written only when it differs, and setLayoutParams runs only if one
		// changed, which avoids a needless layout request.
		if (bottomSheetBehavior.I && layoutParams.leftMargin != leftInset) {
			layoutParams.leftMargin = leftInset;
			changed = true;
		}
		if (bottomSheetBehavior.J && layoutParams.rightMargin != rightInset) {
			layoutParams.rightMargin = rightInset;
			changed = true;
		}
		if (bottomSheetBehavior.K && layoutParams.topMargin != (insetTop = systemBars.top)) {
			layoutParams.topMargin = insetTop;
			changed = true;
		}
		if (changed) {
			changedParams = layoutParams;
		}
		if (changedParams != null) {
			view.setLayoutParams(changedParams);
		}
		// Top padding is left as the view currently has it; only left, right and bottom are
		// recomputed.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		if (holder.flag) {
			bottomSheetBehavior.C = gestureInsets.bottom;
		}
		// The behavior is refreshed through M() only when the bottom inset or the gesture value
		// may have changed.
		if (padBottom || holder.flag) {
			bottomSheetBehavior.M();
		}
		return windowInsets;
	}

	/**
	 * Returns null both when no row matches and when the stored value is SQL NULL. The finally
	 * block closes the cursor and releases the statement even if reading throws.
	 */
	public Long getLongValue(String key) {
		SqlQuery statement = SqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		statement.bind(key, 1);
		WorkDatabase workDatabase = (WorkDatabase_Impl) source;
		workDatabase.assertNotSuspendingTransaction();
		Cursor cursor = helpers.DbUtils.query(workDatabase, statement, false);
		try {
			Long l = null;
			if (cursor.moveToFirst()) {
				l = !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
			}
			return l;
		} finally {
			cursor.close();
			statement.release();
		}
	}

	public void insertPreference(PreferenceEntry preference) {
		WorkDatabase workDatabase = (WorkDatabase_Impl) source;
		workDatabase.assertNotSuspendingTransaction();
		// If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
		// back.
		workDatabase.beginTransaction();
		try {
			((PreferenceInserter) target).insert(preference);
			workDatabase.setTransactionSuccessful();
		} finally {
			workDatabase.endTransaction();
		}
	}

	/**
	 * Only acts when the array exists and start lies inside it. Example: length 10, start 2, count
	 * 3 copies slots 2..6 to 5..9, drops the old slots 7..9 off the end, sets 2..4 to -1 and moves
	 * span items at 2 or above up by 3.
	 */
	public void insertGap(int start, int count) {
		int[] positions = (int[]) source;
		if (positions != null && start < positions.length) {
			int end = start + count;
			ensureCapacity(end);
			int[] grown = (int[]) source;
			System.arraycopy(grown, start, grown, end, grown.length - start - count);
			Arrays.fill((int[]) source, start, end, -1);
			List list = (ArrayList) target;
			if (list != null) {
				for (int index = list.size() - 1; index >= 0; index--) {
					recycler.SpanItem item = (recycler.SpanItem) ((ArrayList) target).get(index);
					int position = item.position;
					if (position >= start) {
						item.position = position + count;
					}
				}
			}
		}
	}

	/**
	 * Example: length 10, start 2, count 3 copies slots 5..9 to 2..6 and sets 7..9 to -1. Span
	 * items at 2..4 are removed and those at 5 or above move down by 3. The loop runs backwards so
	 * removing by index skips nothing.
	 */
	public void removeGap(int start, int count) {
		int[] positions = (int[]) source;
		if (positions != null && start < positions.length) {
			int end = start + count;
			ensureCapacity(end);
			int[] grown = (int[]) source;
			System.arraycopy(grown, end, grown, start, grown.length - start - count);
			int[] shifted = (int[]) source;
			Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
			List list = (ArrayList) target;
			if (list != null) {
				for (int index = list.size() - 1; index >= 0; index--) {
					recycler.SpanItem item = (recycler.SpanItem) ((ArrayList) target).get(index);
					int position = item.position;
					if (position >= start) {
						if (position < end) {
							((ArrayList) target).remove(index);
						} else {
							item.position = position - count;
						}
					}
				}
			}
		}
	}

	/**
	 * Despite its name, this removes the id's token from the registry and returns it, under the
	 * shared lock.
	 */
	public work.RunToken getWorkStatusById(WorkKey id) {
		synchronized (target) {
			return ((storage.TokenRegistry) source).removeToken(id);
		}
	}

	/**
	 * Removes every token registered under the name and returns them as a list.
	 */
	public List getWorkSpecsByName(String name) {
		synchronized (target) {
			return ((storage.TokenRegistry) source).removeTokens(name);
		}
	}

	// Reads both queue sizes; the results are not used.
	public synchronized void logSizes() {
		((ArrayDeque) source).size();
		((ArrayDeque) target).size();
	}

	/**
	 * Returns the token from obtainToken for the id, under the same lock as the other registry
	 * methods.
	 */
	public work.RunToken getWorkStatusFlow(WorkKey id) {
		synchronized (target) {
			return ((storage.TokenRegistry) source).obtainToken(id);
		}
	}

	/**
	 * Builds an entry with e2_2.t() fed the stored X1_2 source, attaches the event through e2_2.n
	 * and sends it via the target holder. A null event is ignored, and any Throwable is passed to
	 * n0_2.f so logging never propagates errors.
	 */
	public void logFirstEvent(N1 event) {
		if (event == null) {
			return;
		}
		try {
			d2_2 builder = e2_2.t();
			builder.e((X1_2) this.source);
			builder.d();
			e2_2.n((e2_2) builder.r, event);
			((common.FlagHolder) this.target).send((e2_2) builder.b());
		} catch (Throwable e) {
			n0_2.f("BillingLogger", "Unable to log.", e);
		}
	}

	/**
	 * Same flow as logFirstEvent, attaching the event through e2_2.o.
	 */
	public void logSecondEvent(P1_2 event) {
		if (event == null) {
			return;
		}
		try {
			d2_2 builder = e2_2.t();
			builder.e((X1_2) this.source);
			builder.d();
			e2_2.o((e2_2) builder.r, event);
			((common.FlagHolder) this.target).send((e2_2) builder.b());
		} catch (Throwable e) {
			n0_2.f("BillingLogger", "Unable to log.", e);
		}
	}

	/**
	 * Unlike the first two, there is no null check, so a null event reaches e2_2.p; failures are
	 * still caught.
	 */
	public void logThirdEvent(T1_2 event) {
		try {
			d2_2 builder = e2_2.t();
			builder.e((X1_2) this.source);
			builder.d();
			e2_2.p((e2_2) builder.r, event);
			e2_2 logEntry = (e2_2) builder.b();
			((common.FlagHolder) this.target).send(logEntry);
		} catch (Throwable e) {
			n0_2.f("BillingLogger", "Unable to log.", e);
		}
	}

	/**
	 * Same unchecked flow, attaching through e2_2.r.
	 */
	public void logFourthEvent(h2 event) {
		try {
			common.FlagHolder logger = (common.FlagHolder) this.target;
			d2_2 builder = e2_2.t();
			builder.e((X1_2) this.source);
			builder.d();
			e2_2.r((e2_2) builder.r, event);
			logger.send((e2_2) builder.b());
		} catch (Throwable e) {
			n0_2.f("BillingLogger", "Unable to log.", e);
		}
	}

	/**
	 * Null-checked like the first two, attaching through e2_2.s.
	 */
	public void logFifthEvent(i2_2 event) {
		if (event == null) {
			return;
		}
		try {
			d2_2 builder = e2_2.t();
			builder.e((X1_2) this.source);
			builder.d();
			e2_2.s((e2_2) builder.r, event);
			((common.FlagHolder) this.target).send((e2_2) builder.b());
		} catch (Throwable e) {
			n0_2.f("BillingLogger", "Unable to log.", e);
		}
	}

	/**
	 * Leaves both fields null; of the index methods, only ensureCapacity then creates an array.
	 */
	public RecordExtras() {
	}

	/**
	 * Stores first as source and second as target; flag is not read.
	 */
	public RecordExtras(Object first, Object second, boolean flag) {
		this.source = first;
		this.target = second;
	}

	/**
	 * Reversed order from the three-argument constructor: first becomes target and second becomes
	 * source.
	 */
	public RecordExtras(Object first, Object second) {
		this.target = first;
		this.source = second;
	}

	/**
	 * Any failure, including a factory that lacks the proto encoding, sets holder.flag and leaves
	 * holder.value unset instead of propagating. logContext becomes the source read by every log
	 * method.
	 */
	public RecordExtras(Context context, X1_2 logContext) {
		common.FlagHolder holder = new common.FlagHolder(0);
		try {
			transport.TransportHub.initialize(context);
			services.SharedComponents factorySource = transport.TransportHub.getInstance().newFactory(destinations.Destinations.DEFAULT);
			encoding.PayloadEncoding protoEncoding = new encoding.PayloadEncoding("proto");
			codec.PayloadTransformer transformer = new codec.PayloadTransformer();
			Set set = (Set) factorySource.encodings;
			if (set.contains(protoEncoding)) {
				holder.value = new services.SharedComponents((transport.DeliveryContext) factorySource.transportContext, protoEncoding,
						transformer, (transport.TransportHub) factorySource.runtime);
			} else {
				throw new IllegalArgumentException(
						String.format("%s is not supported byt this factory. Supported encodings are: %s.", protoEncoding, set));
			}
		} catch (Throwable ignored) {
			holder.flag = true;
		}
		this.target = holder;
		this.source = logContext;
	}

	/**
	 * Stores only the name and data source; the callback is not kept.
	 */
	public RecordExtras(String name, content.DataSource dataSource, availability.StatusCallback callback) {
		this.target = name;
		this.source = dataSource;
	}

	/**
	 * Pairs the registry with a fresh lock object that only this instance's methods synchronize
	 * on.
	 */
	public RecordExtras(storage.TokenRegistry registry) {
		this.source = registry;
		this.target = new Object();
	}

	/**
	 * Keeps the animation as source and leaves target null.
	 */
	public RecordExtras(Animation animation) {
		this.source = animation;
		this.target = null;
	}
}
