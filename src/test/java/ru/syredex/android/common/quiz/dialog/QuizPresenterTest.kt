/*
 * Drives the quiz dialog presenter over a three-question config, with fake data sources and a
 * recording view, while its analytics go to the test backend. Checks single and multiple choice,
 * the jump to the question an answer names, the numbering, the button state, closing after the
 * last question, and the tracked answer events.
 */
package ru.syredex.android.common.quiz.dialog

import analytics.analyticsManager
import analytics.awaitTrackedActions
import android.os.Bundle
import android.os.Looper
import api.ApiFixture
import app.question.dialog.QuestionDialogView
import app.question.dialog.QuestionDialogViewState
import app.quiz.config.QuizConfigProvider
import coroutines.AppCoroutineDispatcherProvider
import crash.CrashlyticsManager
import debts.GetDebtsCountUseCase
import listitems.CheckboxItem
import listitems.RadioItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.quiz.entities.AnswerType
import ru.syredex.android.common.quiz.entities.AnswerVariant
import ru.syredex.android.common.quiz.entities.Question
import ru.syredex.android.common.quiz.entities.QuizConfig
import strings.ResourcesStringProvider
import taxdocuments.GetTaxDocumentsUseCase

@RunWith(RobolectricTestRunner::class)
class QuizPresenterTest {

    /**
     * This backend receives the tracked actions and is closed in tearDown.
     */
    private val fixture = ApiFixture()

    /**
     * Answer a1 names question "why", so choosing it skips "skipped"; a2 names no next question.
     * Each answer event carries count_act_debts, which comes from the debts count below.
     */
    private val quiz = QuizConfig(
        additionalDataForSending = listOf("count_act_debts"),
        questions = listOf(
            Question(
                listOf(AnswerVariant("a1", "Not my car", "why"), AnswerVariant("a2", "Paid already", null)),
                AnswerType.SINGLE_VARIANT, "which", "Which is it?"
            ),
            Question(listOf(AnswerVariant("b1", "Sold", null)), AnswerType.SINGLE_VARIANT, "skipped", "Skipped?"),
            Question(
                listOf(AnswerVariant("c1", "Camera", null), AnswerVariant("c2", "Date", null), AnswerVariant("c3", "Sum", null)),
                AnswerType.MULTI_VARIANT, "why", "What is wrong?"
            ),
        ),
        title = "Not my fine", trackEventForClose = "quiz_close", trackEventForNextClick = "quiz_next",
        trackEventForOpen = "quiz_open",
    )

    /** The dialog as the user sees it: the last value of each call. */
    private class Screen : QuestionDialogView {
        var shownQuestion = ""
        var button = ""
        var enabled = false
        var shownItems: List<*> = emptyList<Any>()
        var closed = false
        override fun setButtonText(text: String) { button = text }
        override fun setQuestion(question: String) { shownQuestion = question }
        override fun setTitle(title: String) {}
        override fun closeDialog() { closed = true }
        override fun showSuccess() {}
        override fun setEnableButton(enable: Boolean) { enabled = enable }
        override fun setItems(items: List<*>) { shownItems = items }
    }

    private val screen = Screen()
    /**
     * Every source is a fake, so only the analytics reach the backend.
     */
    private val presenter = QuizPresenter(
        AppCoroutineDispatcherProvider(),
        ResourcesStringProvider(RuntimeEnvironment.getApplication()),
        fixture.analyticsManager(),
        object : QuizConfigProvider {
            // The config is returned only under the name passed to initArgs; any other name gets
            // null.
            override suspend fun loadQuizConfig(name: String) = quiz.takeIf { name == "not_my_fine" }
        },
        CrashlyticsManager(),
        object : GetTaxDocumentsUseCase {
            override suspend fun execute() = GetTaxDocumentsUseCase.TaxDocuments(emptyList(), emptyList(), emptyList())
        },
        object : GetDebtsCountUseCase {
            // 3 is the value that the answer event reports as count_act_debts.
            override suspend fun execute() = GetDebtsCountUseCase.DebtsCountInfo(3, 1)
        },
    ).apply {
        // Must match the only name the fake config provider answers to.
        initArgs(QuizDialogArgs("not_my_fine"))
        setViewState(QuestionDialogViewState())
        attachView(screen)
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Idles after each item, so the presenter's work is done before the screen is read.
     */
    private fun click(item: Any) {
        presenter.onItemClick(item, Bundle.EMPTY)
        idle()
    }

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a single choice keeps one answer and leads to the question it names`() {
        // Lets the config load and the first question show.
        idle()
        // Questions are numbered from 1 in the order they are shown.
        assertEquals("1. Which is it?", screen.shownQuestion)
        // The button stays off until an answer is chosen.
        assertEquals(false, screen.enabled)

        click(RadioItem("Paid already", selected = true))
        // Choosing "Not my car" after "Paid already" drops the earlier choice.
        click(RadioItem("Not my car", selected = true))
        // The rows keep the config's order, whichever one was tapped last.
        assertEquals(listOf(RadioItem("Not my car", false), RadioItem("Paid already", false)).map { it.text }, screen.shownItems.map { (it as RadioItem).text })
        assertEquals(listOf(true, false), screen.shownItems.map { (it as RadioItem).selected })

        // a1 names "why", so the next question is the third in the config, shown as number 2.
        presenter.onNextClicked()
        idle()
        assertEquals("2. What is wrong?", screen.shownQuestion)
        assertEquals(false, screen.enabled)

        // Waits for two tracked actions at the backend and takes the one named after the question
        // id.
        val event = fixture.awaitTrackedActions(2).single { it["event"] == "which" }
        // The answer is sent by its id, not by its text.
        assertEquals(mapOf("question" to "which", "answer" to "a1"), (event["params"] as Map<*, *>)["params"])
        // The 3 from the debts count is read back from JSON as a Double.
        assertEquals(3.0, (event["params"] as Map<*, *>)["count_act_debts"])
    }

    @Test
    fun `a multiple choice sends every answer still checked and ends the quiz on the last question`() {
        idle()
        // Answers a1 first to get to the multiple-choice question.
        click(RadioItem("Not my car", selected = true))
        presenter.onNextClicked()
        idle()

        click(CheckboxItem("Camera", selected = true))
        click(CheckboxItem("Sum", selected = true))
        // Unchecking "Camera" takes it out again, leaving only "Sum" checked.
        click(CheckboxItem("Camera", selected = false))
        // The rows are in config order: Camera, Date, Sum.
        assertEquals(listOf(false, false, true), screen.shownItems.map { (it as CheckboxItem).selected })
        // One checked box is enough to enable the button.
        assertEquals(true, screen.enabled)

        presenter.onNextClicked()
        idle()
        // "Sum" names no next question, so the dialog closes instead of showing another one.
        assertEquals(true, screen.closed)
        val event = fixture.awaitTrackedActions(3).single { it["event"] == "why" }
        // Only c3 is still checked, so it is the one answer sent.
        assertEquals(listOf("c3"), ((event["params"] as Map<*, *>)["params"] as Map<*, *>)["answers"])
    }
}
