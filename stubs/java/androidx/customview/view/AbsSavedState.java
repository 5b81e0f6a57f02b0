// Stand-in for AndroidX customview's AbsSavedState (not available here): the platform AbsSavedState under the AndroidX name.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that keeps its parent's state. Subclasses write getSuperState() first in
 * writeToParcel, because the Parcel constructor reads it first.
 */
public abstract class AbsSavedState extends android.view.AbsSavedState {

    protected AbsSavedState(Parcelable superState) {
        super(superState);
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
