package app.gallery;

// A list entity that a list screen hands to its listener and an icon picker edits: its id, its
// name and its icon, given by a drawable name or as image bytes.
public interface ActionEvent {
    int getId();

    String getName();

    String getIcon();

    void setIcon(String icon);

    byte[] getIconBlob();

    void setIconBlob(byte[] iconBlob);
}
