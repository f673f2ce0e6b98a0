/*
 * Supplies ViewPager2 pages for sign-in, one per entry in items and in that order. The phone item
 * maps to a registration fragment and the email item to an email sign-in fragment, and each
 * SignInItem also carries a title string resource.
 */
package ru.syredex.android.taxes.sydavan.signin

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import email.EmailSignInFragment
import mvp.BaseMvpFragment
import sydavan.registration.SydavanRegistrationFragment
import ru.syredex.android.R

class SydavanSignInAdapter(
    fragment: Fragment,
    private val items: List<SignInItem>
) : FragmentStateAdapter(fragment) {

    sealed class SignInItem(val textRes: Int) {
        object PhoneSignInItem : SignInItem(R.string.phone_title)
        object EmailSignInItem : SignInItem(R.string.email_title)
    }

    private fun createFragmentFor(item: SignInItem): BaseMvpFragment {
        return when (item) {
            is SignInItem.PhoneSignInItem -> SydavanRegistrationFragment()
            is SignInItem.EmailSignInItem -> EmailSignInFragment()
        }
    }

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): BaseMvpFragment {
        return createFragmentFor(items[position])
    }
}
