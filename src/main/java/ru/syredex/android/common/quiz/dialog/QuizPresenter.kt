/*
 * Drives a quiz dialog: it loads the user's tax documents, debt counts and the quiz config, then
 * shows one question at a time and records the chosen answers. initArgs must run before
 * onFirstViewAttach, which fills the lateinit state that the rendering and analytics methods read.
 * Each click updates selectedVariantIds (and selectedTaxDocuments for checkboxes that carry a
 * model object), then updateItems redraws the list with selected flags derived from
 * selectedVariantIds. onNextClicked sends an analytics event for the current answer, then either
 * finishes on the last question or clears the selection and moves on, following a single-choice
 * variant's nextQuestionId when it names an existing question.
 */
package ru.syredex.android.common.quiz.dialog

import analytics.AnalyticsManager
import android.os.Bundle
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import crash.CrashlyticsManager
import debts.GetDebtsCountUseCase
import kotlinx.coroutines.launch
import listitems.CheckboxItem
import listitems.RadioItem
import app.question.dialog.QuestionDialogView
import app.quiz.config.QuizConfigProvider
import ru.syredex.android.R
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.quiz.entities.AnswerType
import ru.syredex.android.common.quiz.entities.AnswerVariant
import ru.syredex.android.common.quiz.entities.Question
import ru.syredex.android.common.quiz.entities.QuizConfig
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import strings.StringProvider
import taxdocuments.GetTaxDocumentsUseCase
import taxdocuments.GetTaxDocumentsUseCase.TaxDocuments

internal class QuizPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val stringProvider: StringProvider,
    private val analyticsManager: AnalyticsManager,
    private val quizDataProvider: QuizConfigProvider,
    private val crashlyticsManager: CrashlyticsManager,
    private val getTaxDocumentsUseCase: GetTaxDocumentsUseCase,
    private val getDebtsCountUseCase: GetDebtsCountUseCase,
) : BaseCoroutinePresenter<QuestionDialogView>(coroutineDispatcherProvider), StringProvider by stringProvider {

    /**
     * Set only by initArgs, which must be called before onFirstViewAttach reads quizId.
     */
    private lateinit var dialogArgs: QuizDialogArgs

    /**
     * Assigned in onFirstViewAttach once loading succeeds; every method that reads the current
     * question or an analytics event name needs it set.
     */
    private lateinit var quizConfig: QuizConfig

    /**
     * Recomputed on each read from quizConfig and currentQuestionIndex, so it throws if the index
     * is outside the questions list.
     */
    private val currentQuestion: Question
        get() = quizConfig.questions[currentQuestionIndex]

    /**
     * Index into quizConfig.questions; it can start from args.questionIndex instead of 0.
     */
    private var currentQuestionIndex = 0

    /**
     * Holds a single-choice variant's nextQuestionId between onNextClicked and moveToNextQuestion,
     * which clears it after one lookup.
     */
    private var targetQuestionCode: String? = null

    private lateinit var taxDocuments: TaxDocuments

    private lateinit var debtsCountInfo: GetDebtsCountUseCase.DebtsCountInfo

    /**
     * The list last sent to the view, rebuilt on every updateItems call.
     */
    private var items: List<Any> = emptyList()

    /**
     * Порядковый номер вопроса
     */
    private var questionNumber = 1

    /**
     * В данном множестве хранятся:
     * AnswerType.SINGLE_VARIANT -> текст только последнего ответа, т.к. в данном случае может быть только один ответ
     *
     * AnswerType.MULTI_VARIANT -> тексты всех выбранных ответов
     *
     * AnswerType.TAXES_DOCS -> тексты всех выбранных паспортов/инн/снилс
     */
    private val selectedVariantIds = mutableSetOf<String>()

    /**
     * В данном множестве хранится список выбранных документов (паспорта, инн и снилс)
     */
    private val selectedTaxDocuments = mutableSetOf<Any>()

    /**
     * Documents and debt counts are loaded before the config because TAXES_DOCS items and the
     * additional analytics fields read them. If no config is found, the missing quizId is reported
     * and the dialog closes without showing a question.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            taxDocuments = getTaxDocumentsUseCase.execute()
            debtsCountInfo = getDebtsCountUseCase.execute()

            val config = loadQuizConfig()
            if (config != null) {
                quizConfig = config

                showQuestion()
                analyticsManager.sendNamedEvent(config.trackEventForOpen)
            } else {
                crashlyticsManager.reportException(
                    IllegalArgumentException("Not found quiz for quizID: ${dialogArgs.quizId}")
                )
                viewState.closeDialog()
            }
        }
    }

    private suspend fun loadQuizConfig(): QuizConfig? {
        return quizDataProvider.loadQuizConfig(dialogArgs.quizId)
    }

    fun initArgs(args: QuizDialogArgs) {
        dialogArgs = args

        // если индекс задан в аргументах - переходим на него
        args.questionIndex?.let { currentQuestionIndex = it }
    }

    fun onDismissed() {
        sendClosingAnalytics()
        viewState.closeDialog()
    }

    /**
     * A checkbox's selected flag is read as its current state: true adds its text (and model
     * object), false removes them. A radio item clears every earlier choice first, so at most one
     * text remains. updateItems then redraws and re-enables or disables the button.
     */
    fun onItemClick(item: Any, bundle: Bundle) {
        presenterScope.launch {
            when (item) {
                is CheckboxItem -> {
                    if (item.selected) {
                        selectedVariantIds.add(item.text)
                        item.modelObject?.let { selectedTaxDocuments.add(it) }
                    } else {
                        item.modelObject?.let { selectedTaxDocuments.remove(it) }
                        selectedVariantIds.remove(item.text)
                    }
                }
                is RadioItem -> {
                    selectedVariantIds.clear()
                    if (item.selected) {
                        selectedVariantIds.add(item.text)
                    }
                }
            }
            updateItems()
        }
    }

    fun onCloseClicked() {
        sendClosingAnalytics()
    }

    /**
     * Analytics go first, while the current selection still exists, because the selection is
     * cleared before moving on.
     */
    fun onNextClicked() {
        sendNextQuestionAnalytics()

        if (isLastQuestion()) {
            closeQuiz()
            viewState.closeDialog()
        } else {
            // если ответ выбирается единожды, тогда ответ - это id вопроса
            if (currentQuestion.answersType == AnswerType.SINGLE_VARIANT) {
                // Needs at least one selected text that matches a variant; otherwise last() or
                // first throws. updateItems enables the button only when selectedVariantIds is
                // non-empty.
                val variant = currentQuestion.answerVariants.first {
                    it.text == selectedVariantIds.last()
                }
                // A null or unknown nextQuestionId makes moveToNextQuestion fall back to the next
                // index.
                targetQuestionCode = variant.nextQuestionId
            }
            // перед переходом на следующий вопрос не забываем сбросить выбранные ранее ответы
            selectedVariantIds.clear()
            selectedTaxDocuments.clear()
            moveToNextQuestion()
        }
    }

    /**
     * The number shown counts the questions displayed, not the list position: jumping from index 0
     * to index 3 shows the prefix "2.".
     */
    private fun showQuestion() {
        viewState.setTitle(quizConfig.title)
        viewState.setQuestion("$questionNumber. ${currentQuestion.question}")

        val nextText = when (isLastQuestion()) {
            true -> getString(R.string.common_close)
            false -> getString(R.string.common_next_question)
        }
        viewState.setButtonText(nextText)

        updateItems()
    }

    /**
     * Selected flags are derived from selectedVariantIds by text, so items that share a text are
     * shown selected together.
     */
    private fun updateItems() {
        items = when (currentQuestion.answersType) {
            AnswerType.SINGLE_VARIANT -> currentQuestion.answerVariants.toSingleVariantItems()
            AnswerType.MULTI_VARIANT -> currentQuestion.answerVariants.toMultiVariantItems()
            AnswerType.TAXES_DOCS -> {
                val taxDocItems = buildTaxDocumentItems()
                val otherText = getString(R.string.common_other)
                // The extra "Other" checkbox carries the string "Other" as its model object, so
                // choosing it adds that string to selectedTaxDocuments, and analytics report it
                // unchanged.
                taxDocItems + listOf(CheckboxItem(otherText, selected = otherText in selectedVariantIds, modelObject = "Other"))
            }
        }

        viewState.setItems(items)
        viewState.setEnableButton(selectedVariantIds.isNotEmpty())
    }

    private fun closeQuiz() {
        viewState.showSuccess()
        viewState.closeDialog()
    }

    /**
     * Only the final entry in the list counts as last, whatever branch led to it; reaching it
     * turns the button into close and ends the quiz on the next click.
     */
    private fun isLastQuestion(): Boolean {
        return currentQuestionIndex == quizConfig.questions.size - 1
    }

    /**
     * Example: if targetQuestionCode names the question at index 4, the quiz jumps there; if it is
     * null or not found, indexOfFirst gives -1 and the index simply goes up by one.
     */
    private fun moveToNextQuestion() {
        questionNumber++

        val index = quizConfig.questions.indexOfFirst { it.id == targetQuestionCode }
        targetQuestionCode = null

        currentQuestionIndex = if (index >= 0) index else currentQuestionIndex + 1
        showQuestion()
    }

    private fun List<AnswerVariant>.toSingleVariantItems(): List<RadioItem> {
        return map { RadioItem(text = it.text, selected = it.text in selectedVariantIds) }
    }

    private fun List<AnswerVariant>.toMultiVariantItems(): List<CheckboxItem> {
        return map { CheckboxItem(text = it.text, selected = it.text in selectedVariantIds) }
    }

    /**
     * Items are ordered passports, then SNILS, then INNs; each item's display text also serves as
     * its key in selectedVariantIds.
     */
    private fun buildTaxDocumentItems(): List<CheckboxItem> = mutableListOf<CheckboxItem>().apply {
        taxDocuments.passports.forEach { passport ->
            val text = "${getString(R.string.passport_text)} ${Passport.format(passport)}"
            add(CheckboxItem(text, selected = text in selectedVariantIds, modelObject = passport))
        }
        taxDocuments.snils.forEach { snils ->
            val text = "${getString(R.string.snils_text)} № ${Snils.formatNumber(snils.number)}"
            add(CheckboxItem(text, selected = text in selectedVariantIds, modelObject = snils))
        }
        taxDocuments.inns.forEach { inn ->
            val text = "${getString(R.string.inn_text)} № ${inn.number}"
            add(CheckboxItem(text, selected = text in selectedVariantIds, modelObject = inn))
        }
    }

    /**
     * Single choice maps the last selected text back to its variant id; multi choice reports the
     * ids of selected variants in list order; tax documents are reported as type-and-id strings.
     */
    private fun sendNextQuestionAnalytics() {
        val eventData = mutableMapOf<String, Any>(
            "question" to currentQuestion.id,
        )

        when (currentQuestion.answersType) {
            AnswerType.SINGLE_VARIANT -> {
                val selectedVariant = currentQuestion.answerVariants.first {
                    it.text == selectedVariantIds.last()
                }

                eventData["answer"] = selectedVariant.id
            }
            AnswerType.MULTI_VARIANT -> {
                val idList = currentQuestion.answerVariants
                    .filter { it.text in selectedVariantIds }
                    .map { it.id }

                eventData["answers"] = idList
            }
            AnswerType.TAXES_DOCS -> {
                val idList = selectedTaxDocuments.map {
                    when (it) {
                        is Passport -> "Passport_id = ${it.id}"
                        is Snils -> "Snils_id = ${it.id}"
                        is Inn -> "Inn_id = ${it.id}"
                        else -> it
                    }
                }
                eventData["answers"] = idList
            }
        }

        // The event is named after the question id; the additional fields go at the top level, and
        // the answer data is nested under the key taken from R.string.params.
        analyticsManager.sendNamedEvent(currentQuestion.id, mutableMapOf<String, Any>().apply {
            putAdditionalFields(this)
            put(getString(R.string.params), eventData)
        })
    }

    /**
     * Reads the close event name from quizConfig, so the config must already be loaded.
     */
    private fun sendClosingAnalytics() {
        analyticsManager.sendNamedEvent(quizConfig.trackEventForClose)
    }

    /**
     * Keys in the config's list that getAdditionalValue does not recognise are reported and then
     * left out of the map.
     */
    private fun putAdditionalFields(destination: MutableMap<String, Any>) {
        quizConfig.additionalDataForSending.forEach { key ->
            getAdditionalValue(key)?.let { value ->
                destination[key] = value
            }
        }
    }

    /**
     * Reads debtsCountInfo and taxDocuments, which onFirstViewAttach sets before loading the
     * config.
     */
    private fun getAdditionalValue(key: String): Any? = when (key) {
        KEY_ACTIVE_DEBTS_COUNT -> debtsCountInfo.activeCount
        KEY_NOT_ACTIVE_DEBTS_COUNT -> debtsCountInfo.notActiveCount
        KEY_SNILS_COUNT -> taxDocuments.snils.size
        KEY_INN_COUNT -> taxDocuments.inns.size
        KEY_PASSPORT_COUNT -> taxDocuments.passports.size
        else -> {
            crashlyticsManager.reportException(IllegalArgumentException("Unknown additional key: $key"))
            null
        }
    }

    /**
     * These keys are matched against the entries in quizConfig.additionalDataForSending.
     */
    companion object {
        private const val KEY_ACTIVE_DEBTS_COUNT = "count_act_debts"
        private const val KEY_NOT_ACTIVE_DEBTS_COUNT = "count_not_act_debts"

        private const val KEY_PASSPORT_COUNT = "passport_count"
        private const val KEY_INN_COUNT = "inn_count"
        private const val KEY_SNILS_COUNT = "snils_count"
    }
}
