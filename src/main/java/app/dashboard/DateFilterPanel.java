package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import prefs.AppPreferences;
import app.filter.FilterData;
import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Récupère les valeurs sélectionner pour la date (Année, mois et jour) ainsi que le filtre choisis
 * Calcule la plage de dates correspondante
 */

public final class DateFilterPanel {
    public final Activity activity;

    public ArrayList filterItems;

    public final TextView yearView;
    public final TextView monthView;
    public final TextView dayView;
    public final TextView filterView;
    public final ImageView clearView;

    public boolean hasYear;
    public boolean hasMonth;

    public String year;
    public String month;
    public String day;

    public final String yearPrefKey;
    public final String monthPrefKey;
    public final String dayPrefKey;

    public String rangeStart = "-1"; // Initialise le début de la plage de dates.
    public String rangeEnd = "-1"; // Initialise la fin de la plage de dates.

    public final FilterListener listener; // Écouteur notifié des changements de plage de dates.
    public final FilterCallback callback; // Callback recevant le filtre sélectionné.

    /**
     * Constructeur de la classe.
     *
     * @param activity      Contexte de l'activité.
     * @param view          La vue principale du fragment/activité contenant les éléments UI.
     * @param yearPrefKey   Clé pour récupérer la préférence sauvegardée pour l'année.
     * @param monthPrefKey  Clé pour récupérer la préférence sauvegardée pour le mois.
     * @param dayPrefKey    Clé pour récupérer la préférence sauvegardée pour le jour.
     * @param filterPrefKey Clé pour récupérer la préférence sauvegardée pour le filtre.
     * @param listener      Instance de FilterListener notifiée des changements de la plage de dates.
     * @param callback      Instance de FilterCallback recevant le filtre sélectionné.
     */
    public DateFilterPanel(Activity activity, View view, String yearPrefKey, String monthPrefKey, String dayPrefKey, String filterPrefKey, FilterListener listener, FilterCallback callback) {
        this.yearPrefKey = yearPrefKey;
        this.monthPrefKey = monthPrefKey;
        this.dayPrefKey = dayPrefKey;
        this.activity = activity;

        // Initialisation des éléments de sélection de date et de filtre
        yearView = view.findViewById(R.id.year_filter_item);
        monthView = view.findViewById(R.id.month_filter_item);
        dayView = view.findViewById(R.id.day_filter_item);
        filterView = view.findViewById(R.id.selected_filter_item);
        clearView = view.findViewById(R.id.clear_filter_item);

        // Récupère les valeurs sauvegardées ou initialise à -1 si elles n'existent pas
        year = AppPreferences.getString(yearPrefKey, "-1");
        month = AppPreferences.getString(monthPrefKey, "-1");
        day = AppPreferences.getString(dayPrefKey, "-1");

        // Configure l'UI pour l'année
        if (!year.equals("-1")) {
            yearView.setText(year);
            hasYear = true;
        } else {
            yearView.setText(R.string.choose_year);
        }

        // Configure l'UI pour le mois
        if (!month.equals("-1")) {
            monthView.setText(AppUtils.monthNames[Integer.parseInt(month)]);
            hasMonth = true;
        } else {
            day = "-1";
            monthView.setText(R.string.choose_month);
        }

        // Configure l'UI pour le jour
        if (!day.equals("-1")) {
            dayView.setText(day);
        } else {
            dayView.setText(R.string.choose_day);
        }

        this.listener = listener;
        this.callback = callback;

        // Initialise les écouteurs pour les entrées année/mois/jour et le bouton clear
        // Click listener pour l'année
        yearView.setOnClickListener(new FilterClickListener(this, 0));
        // Click listener pour le mois
        monthView.setOnClickListener(new FilterClickListener(this, 1));
        // Click listener pour le jour
        dayView.setOnClickListener(new FilterClickListener(this, 2));
        // Click listener pour le filtre
        filterView.setOnClickListener(new FilterClickListener(this, 3));
        // Touch listener pour le bouton "effacer le filtre"
        clearView.setOnTouchListener(new TouchHandler(this, 0));

        // Calcule la plage de dates basée sur les valeurs actuelles et notifie le listener
        updateDateRange();
        listener.onCustomPeriod(rangeStart, rangeEnd);

        // Récupère l'ID du filtre sauvegardé et le met à jour l'UI
        int savedFilterId = Integer.parseInt(AppPreferences.getString(filterPrefKey, "-1"));
        if (savedFilterId == -1) {
            callback.onFilterSelected("", savedFilterId);
            filterView.setText(R.string.past_income_filter);
        } else {
            FilterData filterData = new FilterData();
            filterData.setContext(activity);
            filterData.id = savedFilterId;
            filterData.loadById(savedFilterId);
            callback.onFilterSelected(filterData.generateSql(), savedFilterId);

            // Si aucun nom de filtre n'est trouvé, réinitialise l'UI
            if (filterData.name == null) {
                filterView.setText(R.string.past_income_filter);
                filterView.setTextColor(AppUtils.resolveThemeAttribute(activity, R.attr.default_text_2));
            } else {
                filterView.setText(filterData.name);
                filterView.setTextColor(AppUtils.resolveThemeAttribute(activity, R.attr.text_view_selected));
                clearView.setVisibility(View.VISIBLE);
            }
        }

        // Notifie le listener que les sélections ont changé
        listener.onReset();
    }

    /**
     * Supprime la sélection de filtre et réinitialise l'UI et l'état interne.
     */
    public final void clearFilter() {
        // Réinitialise le label et la couleur du texte du filtre
        int defaultColor = AppUtils.resolveThemeAttribute(activity, R.attr.default_text_2);
        filterView.setTextColor(defaultColor);
        filterView.setText(R.string.past_income_filter);

        // Notify the callback to clear filter data and update UI
        callback.onFilterSelected("", -1);
        callback.onReset();

        // Cache l'ImageView "effacer le filtre"
        clearView.setVisibility(View.INVISIBLE);
    }

    /**
     * Calcule et met à jour la plage de dates (rangeStart et rangeEnd) basée sur les valeurs actuelles d'année, mois, et jour.
     */
    public final void updateDateRange() {
        Calendar calendar = Calendar.getInstance();

        rangeStart = "-1";
        rangeEnd = "-1";

        if (!year.equals("-1")) {
            // Calcule du début et de la fin de l'année
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            rangeStart = year + "001";
            rangeEnd = year + "366";

            if (!month.equals("-1")) {
                // Calcule du début et de la fin du mois
                calendar.set(Calendar.YEAR, Integer.parseInt(year));
                calendar.set(Calendar.MONTH, Integer.parseInt(month));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                int firstDayOfMonth = calendar.get(Calendar.DAY_OF_YEAR);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                int lastDayOfMonth = calendar.get(Calendar.DAY_OF_YEAR);
                rangeStart = year + AppUtils.padToThreeDigits(firstDayOfMonth);
                rangeEnd = year + AppUtils.padToThreeDigits(lastDayOfMonth);

                if (!day.equals("-1")) {
                    // Calcule du début et de la fin du jour
                    calendar.set(Calendar.YEAR, Integer.parseInt(year));
                    calendar.set(Calendar.MONTH, Integer.parseInt(month));
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                    int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                    rangeStart = year + AppUtils.padToThreeDigits(currentDay);
                    rangeEnd = year + AppUtils.padToThreeDigits(calendar.get(Calendar.DAY_OF_YEAR));
                }
            }
        }
    }
}
