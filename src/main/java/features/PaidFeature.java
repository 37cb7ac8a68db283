package features;

// A feature the paid-features screen offers: its product id and its price as the store shows it.
public final class PaidFeature {
    public String id;
    public String price;
}
