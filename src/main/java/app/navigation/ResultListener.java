/*
 * Callback that receives a nullable Parcelable result; HOLDER exposes the single Holder instance,
 * which the private constructor keeps unique.
 */
package app.navigation;

import android.os.Parcelable;

import org.jetbrains.annotations.Nullable;

public interface ResultListener {
  Holder HOLDER = Holder.INSTANCE;

  void onResult(@Nullable Parcelable result);

  final class Holder {
    static final Holder INSTANCE = new Holder();

    private Holder() {
    }
  }
}
