/*
 * Hosts ReceiptFragment in a container activity and defines FileType, which chooses between a
 * payment-order view and an invoice view of the receipt. createIntent packs the PDF URL, the id,
 * the debt type value and the file type value into string-keyed extras, and ReceiptPresenter reads
 * them back with the same keys. FileType travels in the intent as its value string, while its
 * Parcelable form writes the constant name instead.
 */
package ru.syredex.android.receipt

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import receiptscreen.ReceiptFragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.common.entities.DebtType

class ReceiptActivity : BaseContainerActivity() {

    private val optionEnabled = false

    enum class FileType(val value: String) : Parcelable {
        PAYMENT(value = "payment"),
        FINE(value = "pdf");

        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<FileType> = FileTypeCreator()

            // Unknown values fall back to PAYMENT
            fun fromValue(value: String): FileType {
                return entries.firstOrNull { it.value == value } ?: PAYMENT
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the constant name rather than value because createFromParcel restores it with
            // valueOf, which matches names only.
            out.writeString(name)
        }
        class FileTypeCreator : Parcelable.Creator<FileType> {
            override fun createFromParcel(parcel: Parcel): FileType {
                return FileType.valueOf(parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<FileType?> {
                return arrayOfNulls<FileType?>(size)
            }
        }
    }

    override fun getFragmentClass(): Class<out Fragment> {
        return ReceiptFragment::class.java
    }

    override fun isUsingIntentArgs(): Boolean {
        return optionEnabled
    }

    companion object {

        /**
         * fileType defaults to PAYMENT, and these extra keys must stay equal to the presenter's
         * EXTRA_ constants.
         */
        fun createIntent(context: Context, url: String, invoiceId: Long, type: DebtType, fileType: FileType=FileType.PAYMENT): Intent {
            return Intent(context, ReceiptActivity::class.java).apply {
                putExtra("extra_pdf_url", url)
                putExtra("extra_id", invoiceId)
                putExtra("extra_type", type.value)
                putExtra("extra_file_type", fileType.value)
            }
        }
    }
}
