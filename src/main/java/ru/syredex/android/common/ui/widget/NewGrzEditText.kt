/*
 * A compound view for entering a vehicle plate, split into a number field and a region field, that
 * checks typed text against the shapes in numberMasks. Both text watchers reduce the joined text
 * to a shape and keep the masks it starts with. From those masks they update the hints and the
 * completeness flag, and pass the next allowed characters to charListener. When a mask expects a
 * space, input moves to the region field. numberText, regionText and hasRegionSpace are shared by
 * every handler and by setGrz, which rewrites both fields and then picks the field to focus.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import grz.GrzInputView
import ru.syredex.android.R
import app.util.TextWatcherHelper

class NewGrzEditText(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), GrzInputView {

    private lateinit var etNumber: DrawHintEditText
    private lateinit var etRegion: DrawHintEditText

    private var hasRegionSpace = false

    private var numberText: String? = null
    private var regionText: String? = null

    private var matchingMasks = listOf<String>()
    override var numberMasks: List<String> = listOf()

    private var charListener: ((Set<Char>) -> Unit)? = null
    private var clearTextListener: (() -> Unit)? = null

    private var complete = false

    /**
     * Joins the number part, a space only once the region has started, and the region part; for
     * example "А123ВС" and "77" give "А123ВС 77".
     */
    val text: String get() = "${numberText.orEmpty()}${if (hasRegionSpace) " " else ""}${regionText.orEmpty()}"

    private var animator: Animator? = null

    init {
        View.inflate(context, R.layout.new_grz_edit_text_inflate, this)
        etNumber = findViewById(R.id.number)
        etRegion = findViewById(R.id.region)

        etNumber.setOnFocusChangeListener(::onNumberFocusChanged)
        etNumber.setOnTouchListener(::onNumberTouch)
        etRegion.setOnFocusChangeListener(::onRegionFocusChanged)
        etRegion.setOnTouchListener(::onRegionTouch)

        etNumber.requestFocus()

        with(TextWatcherHelper) {
            addTextChangedListener(etNumber, ::onNumberChanged)
            addTextChangedListener(etRegion, ::onRegionChanged)
        }

        etRegion.setOnKeyListener(::onRegionKey)
        // This takes the place of the focus listener set on the region field above, so gaining
        // focus there runs focusEmptyField.
        etRegion.setOnFocusChangeListener(::onRegionFocus)
    }

    private fun onNumberFocusChanged(view: View, focus: Boolean) {

    }

    // касания поглощаются, фокус переключается только программно
    private fun onNumberTouch(view: View, event: MotionEvent): Boolean = true

    private fun onRegionFocusChanged(view: View, focus: Boolean) {

    }

    /**
     * Touches on the region field are consumed too, as on the number field.
     */
    private fun onRegionTouch(view: View, event: MotionEvent): Boolean = true

    private fun onNumberChanged(view: EditText, prefix: String, suffix: String, s: String, postfix: String) {
        // rawValue is built from suffix and value from s; rawValue is what is restored when no
        // mask fits.
        val rawValue = prefix + suffix + postfix
        val value = prefix + s + postfix
        numberText = value.uppercase()

        // отбираем маски, подходящие под введённый текст
        val rawText = text.replace("[0-9]".toRegex(), "0").replace("[А-Я]".toRegex(), "А")
        // Digits are reduced to '0' and Cyrillic capitals to 'А', so "А12" becomes "А00"; a mask
        // is kept only if it starts with that shape.
        val matchingMasks = mutableListOf<String>()
        numberMasks.forEach { mask ->
            if (mask.startsWith(rawText)) matchingMasks.add(mask)
        }
        this.matchingMasks = matchingMasks
        // With no fitting mask the edit is undone through setGrz, which also refocuses; the hint,
        // complete and the char listener are left as they were.
        if (matchingMasks.isEmpty()) {
            numberText = rawValue
            setGrz(text)
            return
        }
        // With one mask left, a text one character shorter than the mask already counts; for a
        // 9-character mask, 8 typed characters are enough.
        complete = matchingMasks.size == 1 && text.length >= matchingMasks[0].length - 1
        // Takes the character each mask expects at the next position, such as '0', 'А' or ' ';
        // masks no longer than the text add nothing.
        val charSet = matchingMasks.mapNotNull { mask -> mask.getOrNull(text.length) }.toMutableSet()

        // стёрли значение
        if (value.isEmpty() && rawValue.isNotEmpty()) {
            clearTextListener?.invoke()
        }

        // начался регион
        if (charSet.contains(' ')) {
            charSet.add('0')
            hasRegionSpace = true
            etRegion.post {
                focusRegion()
            }
        }
        etNumber.setText(numberText)
        // Example: text "А12" and mask "А000АА 00" give the hint "А120АА 00", which setHint splits
        // into "А120АА" and "00".
        setHint(text + matchingMasks[0].subSequence(text.length, matchingMasks[0].length))

        charListener?.invoke(charSet)
    }

    /**
     * Works like onNumberChanged on the region part, but without the clear listener or the space
     * handling.
     */
    private fun onRegionChanged(view: EditText, prefix: String, suffix: String, s: String, postfix: String) {
        val rawValue = prefix + suffix + postfix
        val value = prefix + s + postfix
        regionText = value.uppercase()

        // отбираем маски, подходящие под введённый текст
        val rawText = text.replace("[0-9]".toRegex(), "0").replace("[А-Я]".toRegex(), "А")
        val matchingMasks = mutableListOf<String>()
        numberMasks.forEach { mask ->
            if (mask.startsWith(rawText)) matchingMasks.add(mask)
        }
        this.matchingMasks = matchingMasks
        if (matchingMasks.isEmpty()) {
            regionText = rawValue
            setGrz(text)
            return
        }
        complete = matchingMasks.size == 1 && text.length >= matchingMasks[0].length - 1
        val charSet = matchingMasks.mapNotNull { mask -> mask.getOrNull(text.length) }.toMutableSet()
        etRegion.setText(value)
        setHint(text + matchingMasks[0].subSequence(text.length, matchingMasks[0].length))

        charListener?.invoke(charSet)
    }

    private fun onRegionKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Backspace in an empty region field removes the space and the last number character, and
        // returns focus to the number field; returning false lets the field still handle the key.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            regionText = etRegion.text?.toString()
            if (regionText.isNullOrEmpty()) {
                hasRegionSpace = false
                numberText = numberText?.dropLast(1)
                etNumber.setText(numberText)
                etNumber.requestFocus()
            }
        }
        return false
    }

    override fun focusEmptyField() {
        // Length of the typed part before the first space, compared below with the number part of
        // the first matching mask.
        val numberLength = fullNumber.split(" ").getOrNull(0)?.length ?: 0
        val maskNumberLength = matchingMasks.firstOrNull()?.split(" ")?.firstOrNull()?.length ?: 0
        val focusView = if (numberLength == 0) {
            etNumber
        } else if (numberLength == maskNumberLength && hasRegionSpace) {
            etRegion
        } else {
            etNumber
        }
        // Posted so that the focus change runs after the current event or text change.
        post { focusView.requestFocus() }
    }

    override fun isComplete(): Boolean = complete

    override fun animateHintColor() {
        // Cancels a running animation before a new one starts on the same paints and colours.
        animator?.let { if (it.isRunning) it.cancel() }
        // An empty plate animates the hint colour of both fields; otherwise their text colour is
        // animated.
        animator = if (text.isEmpty()) {
            createColorAnimator(context, etNumber.hintPaint.color) { color ->
                etNumber.hintPaint.color = color
                etRegion.hintPaint.color = color
                etNumber.invalidate()
                etRegion.invalidate()
            }
        } else {
            createColorAnimator(context, etNumber.currentTextColor) { color ->
                etNumber.setTextColor(color)
                etRegion.setTextColor(color)
                etNumber.invalidate()
                etRegion.invalidate()
            }
        }
        animator?.start()
    }

    override val fullNumber: String get() = text

    override fun setCharListener(listener: (Set<Char>) -> Unit) {
        charListener = listener
    }

    override fun setClearTextListener(listener: () -> Unit) {
        clearTextListener = listener
    }

    override fun setGrz(grz: String?) {
        // A null plate clears both parts; only a value with exactly one space marks the region as
        // started.
        val split = grz?.split(" ") ?: listOf()
        numberText = split.getOrNull(0)
        regionText = split.getOrNull(1)
        hasRegionSpace = split.size == 2

        etNumber.setText(numberText)
        etRegion.setText(regionText)

        focusEmptyField()
    }

    override fun setHint(hint: String) {
        // The part before the space becomes the number hint and the part after it the region hint;
        // with no space the region hint is null.
        val split = hint.split(" ")
        etNumber.hint = split.getOrNull(0)
        etRegion.hint = split.getOrNull(1)
    }

    /** Writes the typed plate into the fields again, which puts the focus on the first empty one. */
    fun refresh() = setGrz(text)

    /** Empties both fields. */
    fun clear() = setGrz(null)

    private fun focusRegion() {
        etRegion.requestFocus()
    }

    private fun onRegionFocus(view: View, focus: Boolean) {
        // Only gaining focus redirects, so the region field keeps the focus only while
        // focusEmptyField chooses it.
        if (focus) focusEmptyField()
    }
}
