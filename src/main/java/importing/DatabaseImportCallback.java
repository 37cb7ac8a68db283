package importing;

// The screen that starts a database import (DatabaseSetupActivity) and hears when it ends, by the
// "Finished" broadcast of ImportDatabaseWorker.
public interface DatabaseImportCallback {
}
