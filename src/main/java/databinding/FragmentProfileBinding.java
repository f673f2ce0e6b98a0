/*
 * Binds the profile screen. Inflate builds the layout, and bind fetches each view through
 * required, which throws a NullPointerException naming any id that is not found. Bind then casts
 * each view and passes it to the private constructor. The verify notice is an included layout
 * wrapped in its own binding, and all results live in final fields behind the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import lottie.LoadingAnimationView;
import ru.syredex.android.R;

/**
 * Holds the views of R.layout.fragment_profile: the profile's rows, its notice, its loader and the
 * button that adds a document.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LayoutProfileVerifyBinding layoutVerify;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final LoadingAnimationView pbLoading;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final FloatingActionButton fabAddDocs;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LayoutProfileVerifyBinding layoutVerify, @NonNull RecyclerView rvProfile,
      @NonNull LoadingAnimationView pbLoading, @NonNull TextView tvLoading, @NonNull FloatingActionButton fabAddDocs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layoutVerify = layoutVerify;
    this.rvProfile = rvProfile;
    this.pbLoading = pbLoading;
    this.tvLoading = tvLoading;
    this.fabAddDocs = fabAddDocs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right. The root's FrameLayout cast comes first, then
    // the views are checked in the order toolbar, layoutVerify, rvProfile, pbLoading, tvLoading,
    // fabAddDocs. A found view of the wrong type fails its cast with a ClassCastException rather
    // than the missing-view error.
    return new FragmentProfileBinding((FrameLayout) rootView, (Toolbar) required(rootView, R.id.toolbar),
        LayoutProfileVerifyBinding.bind(required(rootView, R.id.layoutVerify)),
        (RecyclerView) required(rootView, R.id.rvProfile), (LoadingAnimationView) required(rootView, R.id.pbLoading),
        (TextView) required(rootView, R.id.tvLoading), (FloatingActionButton) required(rootView, R.id.fabAddDocs));
  }

  /**
   * It returns the found view as a plain View, leaving each caller to cast it to the type it
   * stores.
   */
  private static View required(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
