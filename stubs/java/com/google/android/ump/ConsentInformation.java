// Stand-in for the User Messaging Platform's ConsentInformation (no consent server here): an update finds consent not required.
package com.google.android.ump;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

/** The app's consent state, kept in a ConsentStorage. Status values: 0 unknown, 1 not required, 2 required, 3 obtained. */
public final class ConsentInformation {
    /** Told when a consent information update has succeeded. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told when a consent information update has failed. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Holds the loaded consent form, if any. */
    public static final class FormManager {
        public final AtomicReference<Object> cachedForm = new AtomicReference<>();
    }

    public final FormManager formManager = new FormManager();
    public final ConsentStorage storage;
    public final Object lock = new Object();
    /** Whether the consent information was updated in this process. */
    public boolean infoUpdated;

    public ConsentInformation(ConsentStorage storage) {
        this.storage = storage;
    }

    /** Updates the consent information: consent is not required here, so it stores that and tells onSuccess at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Always stores not required without asking a server, and onFailure is never called,
        // unlike UMP.
        storage.preferences.edit().putInt("consent_status", 1).putInt("consent_type", 0).putString("stored_info", "{}").apply();
        storage.writeDefault("IABTCF_gdprApplies", 0);
        synchronized (lock) {
            infoUpdated = true;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Whether ads may be requested: the stored status is not required or obtained. */
    public boolean canRequestAds() {
        int status = storage.preferences.getInt("consent_status", 0);
        return status == 1 || status == 3;
    }
}
