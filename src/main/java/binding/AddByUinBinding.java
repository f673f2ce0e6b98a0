/*
 * Inflates the UIN search layout and looks up its required child views, handing them to callers as
 * typed fields. inflate creates the view tree and passes its root to bind, which fails on the
 * first missing view. A binding is built only when every view, including the included offer
 * layout, is found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.LayoutUinOfferBinding;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** Holds the views of R.layout.add_by_uin: the search of a payment by its index (UIN). */
public final class AddByUinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextInputLayout uinLayout;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView qrScanView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LayoutUinOfferBinding offer;

  private AddByUinBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull TextInputLayout uinLayout, @NonNull ImageView infoButton, @NonNull ImageView qrScanView, @NonNull Button nextButton, @NonNull LayoutUinOfferBinding offer) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.uinLayout = uinLayout;
    this.infoButton = infoButton;
    this.qrScanView = qrScanView;
    this.nextButton = nextButton;
    this.offer = offer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddByUinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddByUinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters and still returns the root itself. Attaching inside inflate would return the
    // parent, which bind could not read as this layout.
    View root = inflater.inflate(R.layout.add_by_uin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddByUinBinding bind(@NonNull View rootView) {
    // The id is reused for each lookup, so missing reports the identifier of the view that was not
    // found.
    int id;

    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw missing(rootView, id);
    }

    id = R.id.uinLayout;
    TextInputLayout uinLayout = ViewBindings.findChildViewById(rootView, id);
    if (uinLayout == null) {
      throw missing(rootView, id);
    }

    id = R.id.infoButton;
    ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
    if (infoButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.qrScanView;
    ImageView qrScanView = ViewBindings.findChildViewById(rootView, id);
    if (qrScanView == null) {
      throw missing(rootView, id);
    }

    id = R.id.nextButton;
    Button nextButton = ViewBindings.findChildViewById(rootView, id);
    if (nextButton == null) {
      throw missing(rootView, id);
    }

    id = R.id.offer;
    View offerView = ViewBindings.findChildViewById(rootView, id);
    if (offerView == null) {
      throw missing(rootView, id);
    }
    // The offer entry is an included layout, so its own binding is built from the found view
    // instead of holding it as a plain view.
    LayoutUinOfferBinding offer = LayoutUinOfferBinding.bind(offerView);

    // getRoot promises a LinearLayout, so the root is cast here; a root of any other type throws
    // ClassCastException.
    return new AddByUinBinding((LinearLayout) rootView, subtitle, uinLayout, infoButton, qrScanView, nextButton, offer);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the id into its package:type/name form, so the message names the view,
    // for example a missing nextButton.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
