/*
 * Gathers the database screen's views in one object: bind forwards to the constructor, which calls
 * findViewById on the given root once per field and stores each result in a final field. Callers
 * then read the fields directly, and rootView keeps the root that was searched. Nothing is
 * inflated or changed here, so the root must already hold the database_setup layout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

/**
 * The views of the database screen (database_setup), found once in bind: the size and progress
 * texts, the buttons (backup to a document, import from a link, share, CSV export, import from a
 * file, Dropbox connect, upload and disconnect) and the Dropbox overwrite and frequency choices.
 */
public final class DatabaseSetupBinding {
    public final View rootView;
    public final TextView databaseSizeText;
    public final TextView progressText;
    public final Button exportDatabaseButton;
    public final Button importFromLinkButton;
    public final Button shareDatabaseButton;
    public final Button exportCsvButton;
    public final Button restoreDatabaseButton;
    public final Button connectDropboxButton;
    public final Button dropboxBackupButton;
    public final Button disconnectDropboxButton;
    public final RadioGroup overwriteGroup;
    public final RadioButton overwriteRadio;
    public final RadioButton keepFilesRadio;
    public final RadioGroup frequencyGroup;
    public final RadioButton noAutoBackupRadio;
    public final RadioButton dailyRadio;
    public final RadioButton weeklyRadio;
    public final RadioButton monthlyRadio;

    /**
     * Any id missing from root's tree leaves its field null, and findViewById returns the first
     * matching view it meets, so a layout that repeats an id binds only that first view.
     */
    public DatabaseSetupBinding(View rootView) {
        this.rootView = rootView;
        databaseSizeText = rootView.findViewById(R.id.database_size_text);
        progressText = rootView.findViewById(R.id.progressBarText);
        // This field is bound to button_confirm_import, and exportCsvButton below is bound to
        // button_goto_filters, so renaming those ids in the layout means changing these lines too.
        exportDatabaseButton = rootView.findViewById(R.id.button_confirm_import);
        importFromLinkButton = rootView.findViewById(R.id.button_import_from_input_line);
        shareDatabaseButton = rootView.findViewById(R.id.button_share_db_from_database);
        exportCsvButton = rootView.findViewById(R.id.button_goto_filters);
        restoreDatabaseButton = rootView.findViewById(R.id.button_import_from_file);
        connectDropboxButton = rootView.findViewById(R.id.button_import_from_dropbox_from_database);
        dropboxBackupButton = rootView.findViewById(R.id.button_backup_to_dropbox_from_database);
        disconnectDropboxButton = rootView.findViewById(R.id.button_disconnect_dropbox);
        overwriteGroup = rootView.findViewById(R.id.radio_group_overwrite);
        overwriteRadio = rootView.findViewById(R.id.radio_overwrite);
        keepFilesRadio = rootView.findViewById(R.id.radio_keep_files);
        frequencyGroup = rootView.findViewById(R.id.radio_group_frequency);
        noAutoBackupRadio = rootView.findViewById(R.id.radio_no_auto_backup);
        dailyRadio = rootView.findViewById(R.id.radio_daily);
        weeklyRadio = rootView.findViewById(R.id.radio_weekly);
        monthlyRadio = rootView.findViewById(R.id.radio_monthly);
    }

    /**
     * Only forwards to the constructor, so every call repeats all the lookups.
     */
    public static DatabaseSetupBinding bind(View rootView) {
        return new DatabaseSetupBinding(rootView);
    }
}
