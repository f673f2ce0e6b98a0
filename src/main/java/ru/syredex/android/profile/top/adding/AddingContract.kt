package ru.syredex.android.profile.top.adding

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.profile.menu.DocumentType

/** Starts the adding of a document of a type; the result is whether the document was added. */
class AddingContract : ActivityResultContract<AddingContract.Input, Boolean>() {

    class Input(val type: DocumentType)

    override fun createIntent(context: Context, input: Input): Intent = AddingActivity.createIntent(context, input.type)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getBooleanExtra(AddingActivity.EXTRA_DOCUMENT_ADDED, false) == true
}
