/*
 * Carries the picker's options, a status-bar colour and a maximum photo count, as an immutable
 * Parcelable so they can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must use the same field order, colour then count. Swapping either side would silently exchange
 * the two values.
 */
package app.core.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What PickActivity is opened with: its status bar colour and how many photos may be picked.
 */
public class Config implements Parcelable {
    private final int statusBarColor;
    private final int maxCount;

    public Config(int statusBarColor, int maxCount) {
        this.statusBarColor = statusBarColor;
        this.maxCount = maxCount;
    }

    protected Config(Parcel in) {
        // Java evaluates arguments left to right, so the first readInt becomes the colour and the
        // second the count.
        this(in.readInt(), in.readInt());
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusBarColor);
        dest.writeInt(maxCount);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
