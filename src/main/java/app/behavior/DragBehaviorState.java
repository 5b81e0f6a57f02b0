/*
 * Saved view state that carries a position, a progress value and a locked flag through a Parcel
 * after the superclass state. The constructor must read fields in the order writeToParcel writes
 * them.
 */
package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class DragBehaviorState extends AbsSavedState {

    public int position;

    public float progress;

    public boolean locked;

    public static final Parcelable.Creator<DragBehaviorState> CREATOR =
            new DragBehaviorStateCreator(5);

    public DragBehaviorState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        position = source.readInt();
        progress = source.readFloat();
        // Any nonzero byte reads as true, and writeToParcel stores 1 or 0.
        locked = source.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);
        dest.writeInt(position);
        dest.writeFloat(progress);
        dest.writeByte((byte) (locked ? 1 : 0));
    }
}
