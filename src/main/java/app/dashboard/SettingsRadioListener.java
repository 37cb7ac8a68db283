package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.RadioGroup;

import app.settings.FontSizeSettings;
import app.support.DropboxController;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.Databases.DatabaseUploadWorker;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.R;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SettingsRadioListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    FontSizeSettings settings = (FontSizeSettings) target;
                    if (checkedId == R.id.font_size_10) {
                        settings.fontSize = "10";
                    } else if (checkedId == R.id.font_size_12) {
                        settings.fontSize = "12";
                    } else if (checkedId == R.id.font_size_14) {
                        settings.fontSize = "14";
                    } else if (checkedId == R.id.font_size_16) {
                        settings.fontSize = "16";
                    } else if (checkedId == R.id.font_size_18) {
                        settings.fontSize = "18";
                    }
                    return;
                }
            case 1:
                {
                    DatabaseSetupActivity activity = (DatabaseSetupActivity) target;
                    if (group.getId() == R.id.radio_group_overwrite) {
                        activity.getSharedPreferences(prefs.PreferenceNames.getPreferencesName(activity), 0).edit()
                                .putBoolean("DropboxFileOverwrite", checkedId == R.id.radio_overwrite).apply();
                    } else {
                        int frequency;
                        if (group.getId() == R.id.radio_group_frequency) {
                            switch (checkedId) {
                                case R.id.radio_daily:
                                    frequency = 1;
                                    break;
                                case R.id.radio_no_auto_backup:
                                    frequency = 0;
                                    break;
                                case R.id.radio_monthly:
                                    frequency = 30;
                                    break;
                                default:
                                    frequency = 7;
                                    break;
                            }
                        } else {
                            frequency = 7;
                        }
                        activity.getSharedPreferences(prefs.PreferenceNames.getPreferencesName(activity), 0).edit().putInt("DropboxBackupFrequency", frequency)
                                .apply();
                    }
                    if (activity.dropboxController == null) {
                        activity.dropboxController = new DropboxController(activity, 9, activity);
                    }
                    DropboxController helper = activity.dropboxController;
                    if (helper != null) {
                        Context context = (Activity) helper.activity;
                        androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("sendToDropboxTag");
                        int frequency = context.getSharedPreferences(prefs.PreferenceNames.getPreferencesName(context), 0).getInt("DropboxBackupFrequency", 7);
                        // A frequency of 0 days turns the periodic upload off
                        if (frequency != 0) {
                            TimeUnit unit = TimeUnit.DAYS;
                            // The builder keeps interval and flex within the minimums allowed for
                            // periodic work (15 and 5 minutes).
                            androidx.work.PeriodicWorkRequest.Builder builder = new androidx.work.PeriodicWorkRequest.Builder(DatabaseUploadWorker.class, frequency, unit);
                            TimeUnit delayUnit = TimeUnit.HOURS;
                            builder.setInitialDelay(1L, delayUnit);
                            androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                                    .setRequiredNetworkType(androidx.work.NetworkType.UNMETERED).build();
                            builder.setConstraints(constraints);
                            builder.addTag("sendToDropboxTag");
                            androidx.work.PeriodicWorkRequest request = builder.build();
                            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
                            workManager.enqueueUniquePeriodicWork("sendToDropbox", androidx.work.ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request);
                            /* The PeriodicWorkRequest builder and enqueueUniquePeriodicWork do inside WorkManager what these lines did with its internals.
                            E0.B_2 builder = new U0.z_2(1, DatabaseUploadWorker.class);
                            d1.q_2 spec = (d1.q_2) builder.b;
                            long periodMillis = unit.toMillis(frequency);
                            String logTag = d1.q_2.y_3;
                            // Interval and flex are clamped to the minimums allowed for periodic work
                            if (periodMillis < 900000L) {
                                U0.x_2.d()
                                        .g(logTag,
                                        "Interval duration lesser than minimum allowed value; Changed to 900000");
                            }
                            long intervalMillis;
                            if (periodMillis < 900000L) {
                                intervalMillis = 900000L;
                            } else {
                                intervalMillis = periodMillis;
                            }
                            if (periodMillis < 900000L) {
                                periodMillis = 900000L;
                            }
                            if (intervalMillis < 900000L) {
                                U0.x_2.d()
                                        .g(logTag,
                                        "Interval duration lesser than minimum allowed value; Changed to 900000");
                            }
                            spec.h = intervalMillis < 900000L ? 900000L : intervalMillis;
                            if (periodMillis < 300000L) {
                                U0.x_2.d().g(logTag, "Flex duration lesser than minimum allowed value; Changed to 300000");
                            }
                            if (periodMillis > spec.h) {
                                U0.x_2.d().g(logTag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
                            }
                            long maxFlexMillis = spec.h;
                            if (300000L > maxFlexMillis) {
                                String message = "Cannot coerce value to an empty range: maximum " + maxFlexMillis
                                        + " is less than minimum 300000.";
                                throw new IllegalArgumentException(message);
                            }
                            if (periodMillis < 300000L) {
                                periodMillis = 300000L;
                            } else if (periodMillis > maxFlexMillis) {
                                periodMillis = maxFlexMillis;
                            }
                            spec.i = periodMillis;
                            TimeUnit delayUnit = TimeUnit.HOURS;
                            ((d1.q_2) builder.b).g = delayUnit.toMillis(1L);
                            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((d1.q_2) builder.b).g) {
                                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
                            }
                            LinkedHashSet set = new LinkedHashSet<>();
                            e1.h_2 networkRequest = new e1.h_2(null);
                            Set triggers = Build.VERSION.SDK_INT >= 24 ? s4.f_2.h0(set) : s4.p_2.q;
                            U0.c_2 constraints = new U0.c_2(networkRequest, 2, false, false, false, false, -1L, -1L, triggers);
                            ((d1.q_2) builder.b).j = constraints;
                            ((LinkedHashSet) builder.c).add("sendToDropboxTag");
                            U0.F_2 request = (U0.F_2) builder.b();
                            V0.t_2 workManager = V0.t_2.a0(context);
                            List list = Collections.singletonList(request);
                            new V0.q_2(workManager, "sendToDropbox", 1, list).B();
                            */
                        }
                    }
                    return;
                }
            case 2:
                {
                    PaymentsCard card = (PaymentsCard) target;
                    if (checkedId == R.id.expenseRadio) {
                        card.payment.direction = "-";
                    } else if (checkedId == R.id.incomeRadio) {
                        card.payment.direction = "+";
                    }
                    return;
                }
            default:
                {
                    DiscountCard card = (DiscountCard) target;
                    if (checkedId == R.id.buttonAlloy) {
                        card.discount.direction = "-";
                    } else {
                        card.discount.direction = "+";
                    }
                    return;
                }
        }
    }
}
