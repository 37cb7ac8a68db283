package app.gallery;

// A tapped row of the records list, known by the id of its record; it has no name or icon.
public final class RecordItem implements ActionEvent {
    public int id;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public void setIcon(String icon) {
    }

    @Override
    public byte[] getIconBlob() {
        return null;
    }

    @Override
    public void setIconBlob(byte[] iconBlob) {
    }
}
