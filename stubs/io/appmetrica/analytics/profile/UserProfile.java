package io.appmetrica.analytics.profile;

/** Stand-in for the AppMetrica SDK's user profile: a set of attribute updates. */
public final class UserProfile {
    private UserProfile() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder apply(Attribute.Update update) {
            return this;
        }

        public UserProfile build() {
            return new UserProfile();
        }
    }
}
