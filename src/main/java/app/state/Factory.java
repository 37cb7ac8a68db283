/*
 * Declares a factory that builds a Database from a ChipSelector configuration object.
 */
package app.state;

public interface Factory {
    Database create(ChipSelector databaseConfiguration);
}
