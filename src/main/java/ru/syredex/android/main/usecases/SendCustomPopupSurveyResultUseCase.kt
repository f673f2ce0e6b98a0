/*
 * Declares an empty use case with a nested, empty result type.
 */
package ru.syredex.android.main.usecases

class SendCustomPopupSurveyResultUseCase {

    class SurveyResult
}
