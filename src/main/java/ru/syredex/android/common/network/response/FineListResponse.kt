package ru.syredex.android.common.network.response

/** The fines found on one of the user's documents (or on all of them), newest first. */
class FineListResponse(val fines: List<FineResponse.Fine>)
