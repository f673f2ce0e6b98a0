/*
 * Binds R.layout.renbe_lix, a LinearLayout holding a toolbar, a logo, two texts, a TextInputLayout
 * tilUin, an image ivOderQrScan, a ContentLoadingProgressBar, an offer text and a bottom Button.
 * Both inflate forms end in bind. bind looks up nine ids in declaration order inside a labeled
 * block and throws NullPointerException naming the first id that returns null. The object is built
 * only when all nine are found, so every public field is non-null for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.R;

/** The views of layout renbe_lix, found by their ids. */
public final class RenbeLixBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextInputLayout tilUin;

  @NonNull
  public final ImageView ivOderQrScan;

  /**
   * AndroidX ContentLoadingProgressBar, which delays show and hide calls so that very short loads
   * do not flash the bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final TextView tvOffer;

  /**
   * Typed as Button and found under R.id.bottomBar, so the layout must declare a Button there.
   */
  @NonNull
  public final Button bottomBar;

  private RenbeLixBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextInputLayout tilUin, @NonNull ImageView ivOderQrScan, @NonNull ContentLoadingProgressBar progressView, @NonNull TextView tvOffer, @NonNull Button bottomBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tilUin = tilUin;
    this.ivOderQrScan = ivOderQrScan;
    this.progressView = progressView;
    this.tvOffer = tvOffer;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenbeLixBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes are not turned into LayoutParams
    // by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenbeLixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.renbe_lix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenbeLixBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each failed lookup breaks to the throw below with id holding the id that
    // failed, giving all nine checks one exit.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tilUin;
      TextInputLayout tilUin = ViewBindings.findChildViewById(rootView, id);
      if (tilUin == null) {
        break missingId;
      }

      // The field name mirrors the id R.id.ivOderQrScan used for the lookup, so renaming one
      // without the other breaks the match.
      id = R.id.ivOderQrScan;
      ImageView ivOderQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivOderQrScan == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      Button bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The constructor then stores them in
      // final fields.
      return new RenbeLixBinding((LinearLayout) rootView, toolbar, ivLogo, tvTitle, tvSubtitle, tilUin, ivOderQrScan, progressView, tvOffer, bottomBar);
    }
    // Example: if toolbar, ivLogo and tvTitle are found but tvSubtitle is not, id is
    // R.id.tvSubtitle here. The message ends with its full resource name, and tilUin and later
    // views are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
