/*
 * Fixed set of navigation targets, each pairing a view tag string with an action string (a
 * custom-scheme link, a web address or a placeholder), set once per constant and read through two
 * getters.
 */
package app.deeplink;

import org.jetbrains.annotations.NotNull;

public enum DeepLinkTarget {

    FINES("tag_fines_view", "motorapp://app/finelist"),
    ADD_INN("tag_add_inn_view", "motorapp://app/profile/add_inn"),
    ADD_DL("tag_add_dl_view", "motorapp://app/profile/add_dl"),
    REGISTRATION_OSAGO("tag_registration_osago_view", "https://osago.motorapp.example"),

    /**
     * These four constants carry identical tag and action values, so neither string alone tells
     * them apart; compare the constants themselves.
     */
    SERVICES(
        "root_item_in_viewobject",
        "root_item_in_viewobject_without_deeplink"
    ),
    NEW_PROFILE(
        "root_item_in_viewobject",
        "root_item_in_viewobject_without_deeplink"
    ),
    INSURANCE(
        "root_item_in_viewobject",
        "root_item_in_viewobject_without_deeplink"
    ),
    FINANCE(
        "root_item_in_viewobject",
        "root_item_in_viewobject_without_deeplink"
    );

    @NotNull
    private final String viewTag;

    @NotNull
    private final String action;

    DeepLinkTarget(final String viewTag, final String action) {
        this.viewTag = viewTag;
        this.action = action;
    }

    @NotNull
    public String getAction() {
        return action;
    }

    @NotNull
    public String getViewTag() {
        return viewTag;
    }
}
