// Stands in for androidx.camera's resolution selector (CameraX, not served here).
package androidx.camera.core.resolutionselector

import android.util.Size

/** The size that a use case asks for, and what may be taken instead. */
class ResolutionStrategy(val boundSize: Size, val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_NONE = 0
    }
}

class ResolutionSelector private constructor(val resolutionStrategy: ResolutionStrategy?) {
    class Builder {
        private var strategy: ResolutionStrategy? = null

        fun setResolutionStrategy(strategy: ResolutionStrategy) = apply { this.strategy = strategy }

        fun build() = ResolutionSelector(strategy)
    }
}
