// Stand-in for the User Messaging Platform's ConsentRequestParameters and its Builder (not available here).
package com.google.android.ump;

/** Consent request parameters, made by their Builder. */
public final class ConsentRequestParameters {
    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }

    /**
     * Drops the flag; UMP keeps it.
     */
    private ConsentRequestParameters(Builder builder) {
    }
}
