// Stand-in for the User Messaging Platform's ConsentRequestParameters and its Builder (not available here).
package consentparams;

/** Consent request parameters; the no-argument form is the builder. */
public final class RequestParams {
    public boolean tagForUnderAgeOfConsent;

    public RequestParams() {
    }

    public RequestParams(RequestParams builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }
}
