/*
 * Contract for anything that can hand back its saved state as a Bundle.
 */
package state;

import android.os.Bundle;

public interface StateSaver {

    Bundle getSavedState();
}
