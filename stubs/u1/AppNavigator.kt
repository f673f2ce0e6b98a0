package u1

import android.content.ActivityNotFoundException
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Stand-in for the Cicerone-style navigation library's app navigator: carries out the router's
 * commands on an activity. Fragment screens go into the container (each forward step on the back
 * stack); activity screens are started from the activity. A result goes to the activity's
 * fragment manager as a fragment result under its key, the value under [RESULT_KEY].
 */
open class AppNavigator(
    protected val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager
) : Navigator {

    /** The keys of the fragment screens on the back stack, oldest first. */
    private val chain = ArrayList<String>()

    override fun applyCommands(commands: Array<out Command>) {
        runCatching { fragmentManager.executePendingTransactions() }
        syncChain()
        for (command in commands) {
            if (fragmentManager.isStateSaved && command !is Command.SendResult) continue
            apply(command)
            runCatching { fragmentManager.executePendingTransactions() }
        }
    }

    protected open fun apply(command: Command) {
        when (command) {
            is Command.Forward -> forward(command.screen)
            is Command.Replace -> replace(command.screen)
            is Command.BackTo -> backTo(command.screenKey)
            is Command.Back -> back()
            is Command.SendResult ->
                fragmentManager.setFragmentResult(command.key, bundleOf(RESULT_KEY to command.value))
        }
    }

    private fun forward(screen: n_2) {
        when (screen) {
            is ActivityScreen -> start(screen)
            is FragmentScreen -> {
                fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(containerId, screen.createFragment(fragmentManager.fragmentFactory), screen.screenKey)
                    .addToBackStack(screen.screenKey)
                    .commit()
                chain.add(screen.screenKey)
            }
        }
    }

    private fun replace(screen: n_2) {
        when (screen) {
            is ActivityScreen -> {
                start(screen)
                activity.finish()
            }
            is FragmentScreen -> {
                if (chain.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    chain.removeAt(chain.lastIndex)
                    forward(screen)
                } else {
                    fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(containerId, screen.createFragment(fragmentManager.fragmentFactory), screen.screenKey)
                        .commit()
                }
            }
        }
    }

    private fun backTo(screenKey: String?) {
        val index = if (screenKey == null) -1 else chain.lastIndexOf(screenKey)
        if (index < 0) {
            if (chain.isNotEmpty()) {
                fragmentManager.popBackStack(chain[0], FragmentManager.POP_BACK_STACK_INCLUSIVE)
                chain.clear()
            }
        } else {
            fragmentManager.popBackStack(chain[index], 0)
            while (chain.size > index + 1) chain.removeAt(chain.lastIndex)
        }
    }

    private fun back() {
        if (chain.isNotEmpty()) {
            fragmentManager.popBackStack()
            chain.removeAt(chain.lastIndex)
        } else {
            activity.finish()
        }
    }

    private fun start(screen: ActivityScreen) {
        val intent = screen.createIntent(activity)
        try {
            activity.startActivity(intent, screen.startActivityOptions)
        } catch (e: ActivityNotFoundException) {
            // Nothing handles the intent here: the current screen stays in front.
        }
    }

    /** Reads the back stack again, as the user's back presses may have changed it. */
    private fun syncChain() {
        chain.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            chain.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
    }

    companion object {
        const val RESULT_KEY = "result"
    }
}
