package ru.syredex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.syredex.android.R;

/**
 * The pay buttons with their states: the buttons themselves (SUCCESS), a progress while the ways of
 * paying load (LOADING), or the error that stopped them (ERROR) with its code, a retry and a way to
 * the support.
 */
public class ProgressPayButton extends FrameLayout {

    public enum Type { SUCCESS, LOADING, ERROR }

    /** What the states' buttons do; each has nothing to do unless the screen says so. */
    public interface Listener {
        default void onButtonClick() {
        }

        default void onErrorClick() {
        }

        default void onRetryClick() {
        }

        default void onSupportClick() {
        }
    }

    private final PayButtonsView payButtonsView;
    private final ProgressBar progress;
    private final LinearLayout errorView;
    private final TextView errorText;
    private final TextView errorCodeText;
    @Nullable
    private Listener listener;
    @Nullable
    private String errorMessage;
    @Nullable
    private Integer errorCode;
    private Type type = Type.SUCCESS;

    public ProgressPayButton(Context context) {
        this(context, null);
    }

    public ProgressPayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        payButtonsView = new PayButtonsView(context);
        addView(payButtonsView);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorText = new TextView(context);
        errorCodeText = new TextView(context);
        Button retry = new Button(context);
        retry.setText(R.string.pay_button_retry);
        retry.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetryClick();
                listener.onErrorClick();
            }
        });
        Button support = new Button(context);
        support.setText(R.string.pay_button_support);
        support.setOnClickListener(v -> {
            if (listener != null) listener.onSupportClick();
        });
        errorView.addView(errorText);
        errorView.addView(errorCodeText);
        errorView.addView(retry);
        errorView.addView(support);
        addView(errorView);
        setType(Type.SUCCESS);
    }

    @NonNull
    public PayButtonsView getPayButtonsView() {
        return payButtonsView;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setType(@NonNull Type type) {
        this.type = type;
        payButtonsView.setVisibility(type == Type.SUCCESS ? VISIBLE : GONE);
        progress.setVisibility(type == Type.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(type == Type.ERROR ? VISIBLE : GONE);
        if (type == Type.ERROR) {
            showError();
        }
    }

    @NonNull
    public Type getType() {
        return type;
    }

    /** The message of the next error shown. */
    public void setErrorMessage(@Nullable String message) {
        errorMessage = message;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    /** The code of the error shown beside its message; null shows none. */
    public void setErrorCode(@Nullable Integer code) {
        errorCode = code;
        errorCodeText.setText(code == null ? "" : String.valueOf(code));
        errorCodeText.setVisibility(code == null ? GONE : VISIBLE);
    }

    @Nullable
    public Integer getErrorCode() {
        return errorCode;
    }

    /** Shows the error state with the message set. */
    public void showError() {
        errorText.setText(errorMessage == null ? "" : errorMessage);
        if (type != Type.ERROR) {
            setType(Type.ERROR);
        }
    }

    /** Back to the buttons with no error and no ways of paying. */
    public void reset() {
        errorMessage = null;
        setErrorCode(null);
        payButtonsView.reset();
        setType(Type.SUCCESS);
    }
}
