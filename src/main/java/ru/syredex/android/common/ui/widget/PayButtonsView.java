package ru.syredex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import util.PaymentTypeNamesKt;

/**
 * The pay buttons of a debt: the main {@link RoundedButton} pays by the first offered way, a small
 * button for each other way beside it, and an optional toggle beneath them (a saved card) that the
 * screen reads. A click says whether the payment can go ahead: while loading it can't.
 */
public class PayButtonsView extends LinearLayout {

    /** A click on a way of paying; [isReady] is false while the buttons are loading. */
    public interface OnPaymentClickListener {
        void onPaymentClick(@NonNull PaymentType type, boolean isReady);
    }

    private final RoundedButton mainButton;
    private final LinearLayout otherButtons;
    private final CheckBox toggle;
    private final List<PaymentType> types = new ArrayList<>();
    @Nullable
    private OnPaymentClickListener listener;
    private boolean isLoading;
    private boolean isSubtitleVisible = true;

    public PayButtonsView(Context context) {
        this(context, null);
    }

    public PayButtonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        mainButton = new RoundedButton(context);
        mainButton.setOnClickListener(v -> click(types.isEmpty() ? PaymentType.CARD : types.get(0)));
        row.addView(mainButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        otherButtons = new LinearLayout(context);
        otherButtons.setOrientation(HORIZONTAL);
        row.addView(otherButtons);
        addView(row);
        toggle = new CheckBox(context);
        toggle.setVisibility(GONE);
        addView(toggle);
    }

    private void click(PaymentType type) {
        if (listener != null) {
            listener.onPaymentClick(type, !isLoading);
        }
    }

    /** The offered ways of paying; while [isLoading] the main button is off and a click can't pay. */
    public void setPaymentTypes(@NonNull PaymentTypesModel.PaymentTypes paymentTypes, boolean isLoading) {
        setPaymentTypes(paymentTypes, isLoading, false);
    }

    /** As above; with [showSavedOnly], only the ways that can be saved get buttons. */
    public void setPaymentTypes(@NonNull PaymentTypesModel.PaymentTypes paymentTypes, boolean isLoading, boolean showSavedOnly) {
        this.isLoading = isLoading;
        types.clear();
        for (PaymentType type : paymentTypes.getTypes()) {
            if (!showSavedOnly || paymentTypes.getSavedTypes().contains(type)) {
                types.add(type);
            }
        }
        updateState();
    }

    public List<PaymentType> getPaymentTypes() {
        return Collections.unmodifiableList(types);
    }

    /** Rebuilds the small buttons of the ways other than the main one. */
    public void updateState() {
        otherButtons.removeAllViews();
        for (int i = 1; i < types.size(); i++) {
            PaymentType type = types.get(i);
            Button button = new Button(getContext());
            button.setText(PaymentTypeNamesKt.getPaymentNameRes(type));
            button.setOnClickListener(v -> click(type));
            otherButtons.addView(button);
        }
        mainButton.setEnabled(!isLoading);
        mainButton.setSubtitleVisible(isSubtitleVisible);
    }

    /** Back to an empty main button with no other ways and no toggle. */
    public void reset() {
        types.clear();
        mainButton.setTitle("");
        mainButton.setSubtitle("");
        mainButton.setAmount("");
        mainButton.setIcon(0);
        toggle.setVisibility(GONE);
        toggle.setChecked(false);
        updateState();
    }

    public void setTitle(@NonNull String title) {
        mainButton.setTitle(title);
    }

    /** The title, upper-cased by the view where [allCaps]. */
    public void setTitle(@NonNull String title, boolean allCaps) {
        mainButton.setTitle(title);
        mainButton.setTitleAllCaps(allCaps);
    }

    public void setButtonText(@NonNull String text) {
        setTitle(text, false);
    }

    public void setButtonText(@NonNull String text, boolean allCaps) {
        setTitle(text, allCaps);
    }

    public void setTextAllCaps(boolean allCaps) {
        mainButton.setTitleAllCaps(allCaps);
    }

    public void setSubtitle(@Nullable String subtitle) {
        mainButton.setSubtitle(subtitle);
        mainButton.setSubtitleVisible(isSubtitleVisible);
    }

    public void setIsVisibleSubtitleInRoundButton(boolean isVisible) {
        isSubtitleVisible = isVisible;
        mainButton.setSubtitleVisible(isVisible);
    }

    public void setAmount(@Nullable String amount) {
        mainButton.setAmount(amount == null ? "" : amount);
    }

    public void setIcon(@DrawableRes int iconRes) {
        mainButton.setIcon(iconRes);
    }

    public void setBackgroundTint(@ColorRes int colorRes) {
        mainButton.setBackgroundTintColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRoundButtonType(@NonNull RoundedButton.ButtonType type) {
        mainButton.setType(type);
    }

    /** Shows the toggle with [text], checked where [isChecked]. */
    public void setToggleText(@NonNull String text, boolean isChecked) {
        toggle.setText(text);
        toggle.setChecked(isChecked);
        toggle.setVisibility(VISIBLE);
    }

    /** What the pay button's analytics reads: the ways of paying that it offers; null while it offers none. */
    @Nullable
    public List<PaymentType> paidButtonData() {
        return types.isEmpty() ? null : getPaymentTypes();
    }

    /** The status, details and partial payment buttons: this view draws none of them, so they have no data. */
    @Nullable
    public Object statusButtonData() {
        return null;
    }

    @Nullable
    public Object detailsButtonData() {
        return null;
    }

    @Nullable
    public Object partialButtonData() {
        return null;
    }

    public void setOnPaymentClickListener(@Nullable OnPaymentClickListener listener) {
        this.listener = listener;
    }

    /** The buttons' state as a screen keeps it while it is away: whether the main button takes clicks. */
    public boolean getMainButtonState() {
        return mainButton.isEnabled();
    }

    /** The ways of paying offered beside the main one. */
    @NonNull
    public List<PaymentType> getExtraButtonState() {
        return types.size() > 1 ? new ArrayList<>(types.subList(1, types.size())) : Collections.emptyList();
    }

    /** Whether the toggle is shown and checked. */
    public boolean getToggleState() {
        return toggle.getVisibility() == VISIBLE && toggle.isChecked();
    }

    /** The subtitle under the main button's title; empty where there is none. */
    @NonNull
    public String getSubtitleState() {
        CharSequence subtitle = mainButton.getSubtitle();
        return subtitle == null ? "" : subtitle.toString();
    }

    public RoundedButton getMainButton() {
        return mainButton;
    }
}
