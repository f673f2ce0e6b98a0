/*
 * Lays out an icon (hidden until setIcon), a column of title and subtitle that takes the spare
 * width, and the amount. One GradientDrawable is the background: setType reshapes its corners and
 * setBackgroundTintColor replaces its fill, so each change keeps the other. The subtitle's
 * visibility depends on both its text and the flag passed to setSubtitleVisible.
 */
package ru.syredex.android.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * The main pay button: an icon, a title with a subtitle beneath it, and the amount at its end, on a
 * background that is rounded on the sides that its {@link ButtonType} names.
 */
public class RoundedButton extends LinearLayout {

    /** Which sides are rounded: the start (the button leads a row), the end, or both. */
    public enum ButtonType { START, END, FULL }

    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView amount;
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Starts as FULL and afterwards reports whatever setType last stored.
     */
    private ButtonType type = ButtonType.FULL;

    public RoundedButton(Context context) {
        this(context, null);
    }

    public RoundedButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converted from dp, so at density 2.0 the padding on each side is 24 px.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, dp(8), 0);
        title = new TextView(context);
        subtitle = new TextView(context);
        subtitle.setVisibility(GONE);
        texts.addView(title);
        texts.addView(subtitle);
        // Zero width with weight 1 gives the texts all the width left over, which pushes the
        // amount to the end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        amount = new TextView(context);
        addView(amount);
        // This fill is the default until setBackgroundTintColor replaces it.
        background.setColor(0xFFE53935);
        setType(ButtonType.FULL);
        setBackground(background);
    }

    public void setType(ButtonType type) {
        this.type = type;
        // All corners share one radius. START keeps the left corners rounded, END keeps the right
        // ones, and FULL rounds all four.
        float r = dp(24);
        float start = type == ButtonType.END ? 0f : r;
        float end = type == ButtonType.START ? 0f : r;
        // GradientDrawable reads x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. With START, end is 0, so the right-hand pairs come out square.
        background.setCornerRadii(new float[] {start, start, end, end, end, end, start, start});
        // Redraws with the new corners.
        invalidate();
    }

    public ButtonType getType() {
        return type;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitleAllCaps(boolean allCaps) {
        title.setAllCaps(allCaps);
    }

    /** Shows the subtitle beneath the title; an empty one hides it. */
    public void setSubtitle(@Nullable CharSequence text) {
        subtitle.setText(text);
        // null and "" both hide the subtitle.
        subtitle.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    public void setSubtitleVisible(boolean visible) {
        // Showing the subtitle needs both a true flag and text. A later setSubtitle shows
        // non-empty text whatever this flag is, which is why PayButtonsView.setSubtitle reapplies
        // its flag afterwards.
        subtitle.setVisibility(visible && subtitle.getText().length() > 0 ? VISIBLE : GONE);
    }

    public void setAmount(CharSequence text) {
        amount.setText(text);
    }

    public CharSequence getAmount() {
        return amount.getText();
    }

    /** Shows the icon; 0 hides it. */
    public void setIcon(@DrawableRes int iconRes) {
        // 0 names no drawable here and hides the icon.
        if (iconRes == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        }
    }

    public void setBackgroundTintColor(@ColorInt int color) {
        // A single-colour state list gives every state the same fill.
        background.setColor(ColorStateList.valueOf(color));
    }

    private int dp(int value) {
        // The dp value is scaled by screen density and the result truncated, so 12 dp at density
        // 2.625 is 31.5, giving 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
