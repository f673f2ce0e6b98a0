/*
 * Drives HasNotMyFinePresenter, built with real use cases over ApiFixture's server, through its
 * questions. The view double keeps the items last set and records button, progress and closing
 * calls in order. Each step selects an item from items and calls onNextClick, after which items
 * holds the next question's answers. Because replies arrive asynchronously, the test idles the
 * main looper with short sleeps and locks the backend whenever it touches it.
 */
package ru.syredex.android.fines.list.dialog

import analytics.analyticsManager
import android.os.Bundle
import android.os.Looper
import api.ApiFixture
import app.fines.questions.CheckBoxVO
import app.fines.questions.RadioButtonVO
import coroutines.AppCoroutineDispatcherProvider
import finedocuments.FineDocumentsUseCase
import finedocuments.GetFineAndDocumentInfoUseCase
import fines.dialog.QuestionView
import fines.dialog.QuestionViewState
import nofine.HasNotMyFineUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.ResourcesStringProvider

@RunWith(RobolectricTestRunner::class)
class HasNotMyFinePresenterTest {

    private val fixture = ApiFixture()
    /**
     * Holds the non-null entries of the latest setItems call, so the indexes below count only
     * those.
     */
    private var items: List<Any> = emptyList()
    private val calls = mutableListOf<String>()
    private val view = object : QuestionView {
        override fun setEnableSendButton(isEnable: Boolean) { calls += "next $isEnable" }
        override fun setButtonText() { calls += "send text" }
        override fun setQuestion(data: String) {}
        override fun initAdapter() {}
        override fun showProgress() { calls += "progress" }
        override fun closeDialog() { calls += "close" }
        override fun setListeners() {}
        override fun showSuccess() { calls += "success" }
        override fun setItems(questionEntities: List<Any?>) { items = questionEntities.filterNotNull() }
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Idles and sleeps 10 ms at a time until done() is true or 10 s pass; on timeout it returns
     * silently and leaves the following assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `each answer leads to the question it names, the last lists the user's documents and sends the report`() {
        // The server's threads also use the backend, so the test changes it, and later counts its
        // reports, under its lock.
        synchronized(fixture.backend) { fixture.backend.addCar("A123BC", "77") }
        val api = fixture.apiService
        val presenter = HasNotMyFinePresenter(
            AppCoroutineDispatcherProvider(), fixture.analyticsManager(), FineDocumentsUseCase(api),
            GetFineAndDocumentInfoUseCase(api), HasNotMyFineUseCase(api), ResourcesStringProvider(RuntimeEnvironment.getApplication()),
        )
        // 0L is the fine id that the questions are about.
        presenter.setArgs(HasNotMyFineArgs(0L))
        presenter.setViewState(QuestionViewState())
        presenter.attachView(view)
        // Let the documents load before the last question is built.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // The first question's third answer skips to the fourth question; Next waits for an answer.
        assertEquals(3, items.filterIsInstance<RadioButtonVO>().size)
        // items[2] is the third radio answer; the Bundle carries nothing.
        presenter.onItemSelected(items[2], Bundle.EMPTY)
        assertEquals(listOf(false, false, true), items.map { (it as RadioButtonVO).isChecked })
        presenter.onNextClick()
        // Disabled on the first question, enabled by the pick, and disabled again once the next
        // question shows with nothing picked.
        assertEquals(listOf("next false", "next true", "next false"), calls)
        assertEquals(
            setOf(HasNotMyFinePresenter.QuestionType.FIFTH),
            items.map { (it as RadioButtonVO).nextQuestionType }.toSet(),
        )

        // The first answer of the fourth question leads to the fifth, whose first answer leads to
        // the question with the documents.
        presenter.onItemSelected(items[0], Bundle.EMPTY)
        presenter.onNextClick()
        presenter.onItemSelected(items[0], Bundle.EMPTY)
        presenter.onNextClick()

        // The car, then the fixed last answer.
        val documents = items.filterIsInstance<CheckBoxVO>()
        assertEquals(2, documents.size)
        // The check box is ticked on the object itself before the presenter is told of the
        // selection.
        documents[0].isChecked = true
        presenter.onItemSelected(documents[0], Bundle.EMPTY)
        presenter.onNextClick()
        idleUntil { "close" in calls }

        // On the last question the button text changes, and the send shows progress, then success,
        // then closes.
        assertEquals(listOf("send text", "next true", "progress", "success", "close"), calls.takeLast(5))
        // Each answered question sends the report; only the last one waits for it and closes.
        idleUntil { synchronized(fixture.backend) { fixture.backend.incorrectDataReports.size } == 4 }
        assertEquals(List(4) { "no-fine" }, fixture.backend.incorrectDataReports.map { it["type"] })
    }
}
