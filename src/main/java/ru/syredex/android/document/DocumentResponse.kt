package ru.syredex.android.document

class DocumentResponse
