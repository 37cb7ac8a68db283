package app.supplier;

/** Supplies values. */
public interface ValueSupplier {

  /** Gets a result. */
  Object get();
}
