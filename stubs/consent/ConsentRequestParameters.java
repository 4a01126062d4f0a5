package consent;

/** Stand-in for the consent SDK's request parameters and their builder. */
public final class ConsentRequestParameters {
    /** Tag for users under the age of consent. */
    public boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters() {
    }

    public ConsentRequestParameters(ConsentRequestParameters builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }
}
