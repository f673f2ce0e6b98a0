/*
 * Receives the install's deep link, or an error with its description.
 */
package io.appmetrica.analytics;

/** Stand-in for AppMetrica's callback for the deep link an install came with. */
public interface DeferredDeeplinkListener {

    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);

    enum Error {
        NOT_A_FIRST_LAUNCH("Deferred deeplinks are only handled on the first launch"),
        PARSE_ERROR("The referrer could not be parsed"),
        UNKNOWN("Unknown error"),
        NO_REFERRER("The install has no referrer");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
