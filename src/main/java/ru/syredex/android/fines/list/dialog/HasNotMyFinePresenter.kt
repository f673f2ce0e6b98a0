/*
 * Runs a multi-step questionnaire in a dialog and reports the answers to analytics and to a
 * request use case. The view is attached first; the presenter then shows the FIRST question and
 * starts two loads in the background. Each selection goes through onItemSelected, which records
 * the next question type, the answer payload and the button state. onNextClick sends those answers
 * through submitAnswer and moves to the next question. On the SIX question it shows progress
 * instead, and the dialog closes when the request finishes, whether it succeeds or fails.
 */
package ru.syredex.android.fines.list.dialog

import android.os.Bundle
import analytics.AnalyticsManager
import result.ApiResult
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import finedocuments.FineDocumentsUseCase
import finedocuments.GetFineAndDocumentInfoUseCase
import kotlinx.coroutines.launch
import nofine.HasNotMyFineUseCase
import fines.dialog.QuestionView
import app.fines.questions.CheckBoxVO
import app.fines.questions.RadioButtonVO
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import strings.StringProvider
import util.formatPlateNumber
import util.logD
import util.logE

/**
 * Because of the StringProvider delegation, the unqualified getString and formatOneArg calls in
 * this class go to stringProvider.
 */
class HasNotMyFinePresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val analyticsManager: AnalyticsManager,
    private val getFineDocumentsUseCase: FineDocumentsUseCase,
    private val getFineAndDocumentInfoUseCase: GetFineAndDocumentInfoUseCase,
    private val hasNotMyFineUseCase: HasNotMyFineUseCase,
    private val stringProvider: StringProvider,
) : BaseCoroutinePresenter<QuestionView>(coroutineDispatcherProvider),
    StringProvider by stringProvider {

    companion object

    private var fineArgs: HasNotMyFineArgs? = null

    /**
     * Enables the Next/send button. onItemSelected sets it, and onNextClick clears it on each
     * advance, so a new question starts with the button disabled.
     */
    private var allChecked = false

    /**
     * Stays null until loadFineDocuments completes. It is read only when the SIX question is
     * built.
     */
    private var fineDocuments: FineDocumentsUseCase.FineDocumentsResult? = null
    /**
     * Holds the payload of the most recent selection. submitAnswer attaches it when it is
     * non-null.
     */
    private var answersMap: Map<String, Any>? = null

    /**
     * A 1-based step counter that is formatted into the title, so it counts the steps taken, not
     * the question type. For example, choosing the third option of FIRST jumps to FOURTH, which is
     * then shown as question 2.
     */
    private var questionNumber = 1
    /**
     * A placeholder that showCurrentQuestion overwrites on first attach. It also means
     * currentQuestion is never null before the first selection.
     */
    private var currentQuestion = buildFirstQuestion()
    private var currentType: QuestionType = QuestionType.FIRST
    /**
     * Navigation follows this value, which is copied from the selected item.
     * Question.nextQuestionType plays no part in it.
     */
    private var nextType: QuestionType = QuestionType.SECOND
    /**
     * Holds the items currently shown. A radio selection replaces it, so the checked state
     * survives until the next rebuild.
     */
    private var items = emptyList<Any>()
    /**
     * Starts as a default-constructed instance, so submitAnswer can read it before
     * loadFineAndDocumentInfo finishes.
     */
    private var fineAndDocumentInfo: GetFineAndDocumentInfoUseCase.FineAndDocumentInfo =
        GetFineAndDocumentInfoUseCase.FineAndDocumentInfo()

    /**
     * Listeners and the adapter are set up before the first setItems. The two loads are launched
     * and not awaited, so the first question appears without waiting for them.
     */
    override fun onFirstViewAttach() {
        viewState.setListeners()
        viewState.initAdapter()
        showCurrentQuestion()
        updateNextButton()
        loadFineDocuments()
        loadFineAndDocumentInfo()
        analyticsManager.sendEvent(2131952346)
    }

    private fun loadFineDocuments() {
        // Runs in presenterScope. The result is only stored here and used later, when
        // buildTransportQuestion runs.
        presenterScope.launch {
            fineDocuments = getFineDocumentsUseCase()
        }
    }

    private fun loadFineAndDocumentInfo() {
        presenterScope.launch {
            fineAndDocumentInfo = getFineAndDocumentInfoUseCase()
        }
    }

    /**
     * Rebuilds the question from scratch on every call, so all of its items start unchecked again.
     */
    private fun showCurrentQuestion() {
        currentQuestion = buildQuestion(currentType)
        items = currentQuestion.items

        viewState.setQuestion(formatOneArg(currentQuestion.title, questionNumber))
        viewState.setItems(items)

        if (currentType == QuestionType.SIX) viewState.setButtonText()
    }

    private fun updateNextButton() {
        viewState.setEnableSendButton(allChecked)
    }

    private fun buildQuestion(type: QuestionType): Question {
        return when (type) {
            QuestionType.FIRST -> buildFirstQuestion()
            QuestionType.SECOND -> buildSecondQuestion()
            QuestionType.THIRD -> buildThirdQuestion()
            QuestionType.FOURTH -> buildFourthQuestion()
            QuestionType.FIFTH -> buildFifthQuestion()
            QuestionType.SIX -> buildTransportQuestion()
        }
    }

    /**
     * The first two options lead to SECOND, and the third skips ahead to FOURTH.
     */
    private fun buildFirstQuestion(): Question {
        val items: List<Any> = listOf(
            RadioButtonVO(
                2131952901,
                getString(2131952335),
                QuestionType.SECOND,
                false
            ),
            RadioButtonVO(
                2131952902,
                getString(2131952333),
                QuestionType.SECOND,
                false
            ),
            RadioButtonVO(
                2131952903,
                getString(2131952338),
                QuestionType.FOURTH,
                false
            )
        )
        return Question(
            2131952920,
            items,
            QuestionType.SECOND,
            getString(2131952348)
        )
    }

    /**
     * The first two options lead to THIRD, and the third skips to FOURTH.
     */
    private fun buildSecondQuestion(): Question {
        val items: List<Any> = listOf(
            RadioButtonVO(
                2131952904,
                getString(2131952342),
                QuestionType.THIRD,
                false
            ),
            RadioButtonVO(
                2131952905,
                getString(2131952343),
                QuestionType.THIRD,
                false
            ),
            RadioButtonVO(
                2131952906,
                getString(2131952339),
                QuestionType.FOURTH,
                false
            )
        )
        return Question(
            2131952925,
            items,
            QuestionType.SECOND,
            getString(2131952355)
        )
    }

    /**
     * Uses checkboxes, so several options can be chosen. Every option leads to FOURTH.
     */
    private fun buildThirdQuestion(): Question {
        val items: List<Any> = listOf(
            CheckBoxVO(
                getString(2131952907),
                getString(2131952332),
                QuestionType.FOURTH,
                false
            ),
            CheckBoxVO(
                getString(2131952908),
                getString(2131952327),
                QuestionType.FOURTH,
                false
            ),
            CheckBoxVO(
                getString(2131952909),
                getString(2131952340),
                QuestionType.FOURTH,
                false
            ),
            CheckBoxVO(
                getString(2131952910),
                getString(2131952331),
                QuestionType.FOURTH,
                false
            )
        )
        return Question(
            2131952928,
            items,
            QuestionType.THIRD,
            getString(2131952357)
        )
    }

    private fun buildFourthQuestion(): Question {
        val items: List<Any> = listOf(
            RadioButtonVO(
                2131952911,
                getString(2131952336),
                QuestionType.FIFTH,
                false
            ),
            RadioButtonVO(
                2131952912,
                getString(2131952337),
                QuestionType.FIFTH,
                false
            ),
            RadioButtonVO(
                2131952913,
                getString(2131952331),
                QuestionType.FIFTH,
                false
            )
        )
        return Question(
            2131952921,
            items,
            QuestionType.FOURTH,
            getString(2131952349)
        )
    }

    private fun buildFifthQuestion(): Question {
        val items: List<Any> = listOf(
            RadioButtonVO(
                2131952914,
                getString(2131952341),
                QuestionType.SIX,
                false
            ),
            RadioButtonVO(
                2131952915,
                getString(2131952328),
                QuestionType.SIX,
                false
            ),
            RadioButtonVO(
                2131952916,
                getString(2131952331),
                QuestionType.SIX,
                false
            ),
            RadioButtonVO(
                2131952917,
                getString(2131952339),
                QuestionType.SIX,
                false
            )
        )
        return Question(
            2131952919,
            items,
            QuestionType.FIFTH,
            getString(2131952347)
        )
    }

    /**
     * Builds one checkbox per transport, then per driver licence, then per inn, taken from
     * fineDocuments. If fineDocuments is still null, only the fixed final option is added.
     */
    private fun buildTransportQuestion(): Question {
        val items = arrayListOf<Any>()
        fineDocuments?.let { args ->
            items.addAll(
                args.transports
                    .map { transport ->
                        CheckBoxVO(
                            text = transport.name
                                .ifBlank {
                                    // Used only when the transport name is blank. It formats the
                                    // plate number from the sts, or an empty string when sts or
                                    // its number is null.
                                    formatOneArg(
                                        2131952927,
                                        transport.sts?.number?.formatPlateNumber() ?: ""
                                    )
                                },
                            event = formatOneArg(
                                2131952329,
                                transport.finesCount.toString()
                            ),
                            nextQuestionType = QuestionType.SIX,
                            isChecked = false
                        )
                    }
            )
            items.addAll(
                args.driverLicenses
                    .map { entity ->
                        CheckBoxVO(
                            text = formatOneArg(
                                2131952918,
                                entity.number.formatPlateNumber()
                            ),
                            event = formatOneArg(
                                2131952330,
                                entity.finesCount.toString()
                            ),
                            nextQuestionType = QuestionType.SIX,
                            isChecked = false
                        )
                    }
            )
            items.addAll(
                args.inns
                    .map { entity ->
                        CheckBoxVO(
                            text = formatOneArg(2131952922, entity.number),
                            event = formatOneArg(2131952334, entity.finesCount.toString()),
                            nextQuestionType = QuestionType.SIX,
                            isChecked = false
                        )
                    }
            )
        }
        // Appended in every case, so this question always has at least one option.
        items.add(
            CheckBoxVO(
                text = getString(2131952924),
                event = getString(2131952339),
                nextQuestionType = QuestionType.SIX,
                isChecked = false
            )
        )
        return Question(
            2131952926,
            items,
            QuestionType.SIX,
            getString(2131952356)
        )
    }

    /**
     * Every click submits the current answers. On SIX the submit shows progress and later closes
     * the dialog, and the question does not advance. Otherwise the order is advance type, clear
     * allChecked, bump the counter, disable the button and redraw.
     */
    fun onNextClick() {
        val isLastQuestion = currentType == QuestionType.SIX
        submitAnswer(isLastQuestion)
        if (!isLastQuestion) {
            currentType = nextType
            allChecked = false
            questionNumber++
            updateNextButton()
            showCurrentQuestion()
        }
    }

    fun onCloseClick() {
        logScreenEvent()
    }

    fun setArgs(args: HasNotMyFineArgs) {
        this.fineArgs = args
    }

    /**
     * Only RadioButtonVO and CheckBoxVO change state. Any other item type just refreshes the
     * button.
     */
    fun onItemSelected(item: Any, budle: Bundle) {
        when (item) {
            is RadioButtonVO -> {
                allChecked = true
                nextType = item.nextQuestionType

                // Rebuilds the radio list and checks every item whose text equals the tapped one,
                // so the earlier choice is cleared. Items that are not RadioButtonVO are dropped
                // from the new list.
                val newItems = arrayListOf<Any>()
                items
                    .filterIsInstance<RadioButtonVO>()
                    .forEach { checkBox ->
                        newItems.add(checkBox.copy(isChecked = checkBox.text == item.text))
                    }

                val checkedItems = newItems.filterIsInstance<RadioButtonVO>().filter { it.isChecked }
                val checkedItemsEvent = checkedItems.map { it.event }

                // Trace of the split: with 0 checked events there is no "answer" and "answers" is
                // an empty list; with 1 there is an "answer" and no "answers"; with 2 or more
                // there is no "answer" and "answers" holds all of them.
                val singleAnswer = if (checkedItemsEvent.size <= 1) {
                    checkedItemsEvent.firstOrNull()
                } else {
                    null
                }
                val multipleAnswers = if (checkedItemsEvent.size != 1) {
                    checkedItemsEvent
                } else {
                    null
                }

                // The payload always carries "question", set to the current question's
                // questionEvent, plus one of the answer keys described above.
                val selectedItemsMap = mutableMapOf<String, Any>(
                    "question" to currentQuestion.questionEvent
                )
                singleAnswer?.let { selectedItemsMap["answer"] = it }
                multipleAnswers?.let { selectedItemsMap["answers"] = it }
                answersMap = selectedItemsMap

                // Stores newItems as items before handing them to the view, so the presenter and
                // the view share the same list.
                viewState.setItems(newItems.also { items = it })
            }
            is CheckBoxVO -> {
                nextType = item.nextQuestionType

                // Reads isChecked from the CheckBoxVO objects held in items. allChecked is true
                // when at least one of them reports checked.
                val checkBoxesList = items.filterIsInstance<CheckBoxVO>()

                allChecked = checkBoxesList.any { it.isChecked }

                val checkedBoxesList = checkBoxesList.filter { it.isChecked }
                val checkedBoxesEvent = checkedBoxesList.map { it.event }

                val singleAnswer = if (checkedBoxesEvent.size <= 1) {
                    checkedBoxesEvent.firstOrNull()
                } else {
                    null
                }
                val multipleAnswers = if (checkedBoxesEvent.size != 1) {
                    checkedBoxesEvent
                } else {
                    null
                }

                val selectedItemsMap = mutableMapOf<String, Any>(
                    "question" to currentQuestion.questionEvent
                )
                singleAnswer?.let { selectedItemsMap["answer"] = it }
                multipleAnswers?.let { selectedItemsMap["answers"] = it }
                answersMap = selectedItemsMap
            }
            else -> {
                // Do nothing.
            }
        }

        // Reached from every branch, so the button always matches allChecked after a selection.
        updateNextButton()
    }

    fun onBackClick() {
        logScreenEvent()
        viewState.closeDialog()
    }

    /**
     * The payload keys come from getString, and the values come from fineAndDocumentInfo, which
     * may still be the default values. The analytics event is sent synchronously, before the
     * request coroutine starts.
     */
    private fun submitAnswer(showProgress: Boolean) {
        val answers = mutableMapOf<String, Any>(
            getString(2131952353) to fineAndDocumentInfo.trafficFines,
            getString(2131952354) to fineAndDocumentInfo.drivingLicences,
            getString(2131952350) to fineAndDocumentInfo.transportTaxes,
            getString(2131952351) to fineAndDocumentInfo.money,
            getString(2131952352) to fineAndDocumentInfo.entity
        )
        // Skipped when nothing has been selected yet, because answersMap is still null then.
        answersMap?.let { answers[getString(2131952034)] = it }

        analyticsManager.sendEvent(
            2131952345,
            answers
        )
        // The request is launched on every submit. Only a submit with showProgress true changes
        // the UI.
        presenterScope.launch {
            if (showProgress) {
                viewState.showProgress()
            }

            // Success and Failure end the same way for the UI: when showProgress is true, both
            // show success and close the dialog. They differ only in what gets logged.
            when (val result = hasNotMyFineUseCase()) {
                is ApiResult.Success -> {
                    result.data
                    if (showProgress) {
                        resetViewState()
                    }
                    logD(3, "Success request incorrect-data/no-fine")
                }
                is ApiResult.Failure -> {
                    val exception = result.error
                    if (showProgress) {
                        resetViewState()
                    }
                    logE(exception)
                }
            }
        }
    }

    /**
     * Shows success before closing the dialog.
     */
    private fun resetViewState() {
        viewState.showSuccess()
        viewState.closeDialog()
    }

    private fun logScreenEvent() {
        analyticsManager.sendEvent(2131952344)
    }

    /**
     * title is a resource id that formatOneArg combines with questionNumber. questionEvent is the
     * value sent under "question" in the answer payload.
     */
    data class Question(
        val title: Int,
        val items: List<Any>,
        val nextQuestionType: QuestionType,
        val questionEvent: String
    )

    /**
     * SIX marks the last step. showCurrentQuestion changes the button text for it, and onNextClick
     * stops advancing once it is reached.
     */
    enum class QuestionType {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH,
        SIX
    }
}
