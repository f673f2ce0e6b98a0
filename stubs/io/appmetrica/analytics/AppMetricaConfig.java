package io.appmetrica.analytics;

/** Stand-in for the AppMetrica SDK's configuration: the API key and the app's version. */
public final class AppMetricaConfig {
    private AppMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        public Builder withAppVersion(String appVersion) {
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig();
        }
    }
}
