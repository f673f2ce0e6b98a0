package fragmentresult

import android.os.Bundle

/**
 * Keeps an owner's result listeners by request key; new keys are named after [owner] (the owner's
 * class or companion), numbered in order of registration.
 */
class RequestKeyDelegate(owner: Any) : FragmentResultOwner {

    private val prefix = owner.javaClass.name
    private val listeners = linkedMapOf<String, (String, String) -> Unit>()

    override fun registeredKeys(): Collection<String> = listeners.keys.toList()

    override fun setResult(key: String, bundle: Bundle) {
        val result = bundle.get(FragmentResultOwner.RESULT_KEY)?.toString() ?: return
        listeners[key]?.invoke(key, result)
    }

    override fun register(requestKey: String?, listener: (String, String) -> Unit): FragmentResultOwner.Listener {
        val key = requestKey ?: "$prefix.result${listeners.size}"
        listeners[key] = listener
        return FragmentResultOwner.Listener(key)
    }
}
