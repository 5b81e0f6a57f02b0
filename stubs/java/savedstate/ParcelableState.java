// Stand-in for AndroidX's AbsSavedState (not available here): the platform AbsSavedState with the parent state in a public field.
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Saved state that keeps its parent's state. Subclasses write superState first in writeToParcel,
 * because the Parcel constructor reads it first.
 */
public abstract class ParcelableState extends AbsSavedState {
    public final Parcelable superState;

    protected ParcelableState(Parcelable superState) {
        super(superState);
        this.superState = getSuperState();
    }

    protected ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.superState = getSuperState();
    }
}
