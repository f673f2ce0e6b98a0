package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Inn

/** The INN as the server keeps it after it was added or changed. */
class InnResponse(val inn: Inn)
