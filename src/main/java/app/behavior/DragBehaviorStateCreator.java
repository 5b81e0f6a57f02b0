package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator by kind: kind 5 makes DragBehaviorState. As a ClassLoaderCreator it passes the
 * class loader on to the state's constructor, which reads the parent state with it.
 */
public final class DragBehaviorStateCreator implements Parcelable.ClassLoaderCreator<DragBehaviorState> {
    public final int kind;

    public DragBehaviorStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public DragBehaviorState createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 5:
                return new DragBehaviorState(source, loader);
            default:
                // Only kind 5 can read a parcel; a creator built with any other kind fails on
                // first use.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    @Override
    public DragBehaviorState createFromParcel(Parcel source) {
        // The plain form passes a null loader into the same kind switch.
        return createFromParcel(source, null);
    }

    @Override
    public DragBehaviorState[] newArray(int size) {
        return new DragBehaviorState[size];
    }
}
