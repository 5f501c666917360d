/*
 * Holds one answer row: an id, a title, a long and a short description, and a checked flag that
 * the screens flip as answers are picked. Parcelling writes and reads the fields in one fixed
 * order, so the Parcel constructor and writeToParcel must always change together.
 */
package pfizer.com.spire.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a prescreening list, filled by Gson from the JSON assets; Parcelable so the lists
 * can travel in intents and saved state.
 */
public class Item implements Parcelable {

    private int id;
    private String title;
    private String description;
    private String shortDescription;
    private boolean checked;

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, then one byte; a
     * mismatch would shift every later field.
     */
    protected Item(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        // Any nonzero byte reads back as checked, while writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    /**
     * Android rebuilds parcelled items through a public static field with exactly this name.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
