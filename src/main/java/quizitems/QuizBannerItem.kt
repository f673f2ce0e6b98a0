package quizitems

/** The banner that opens a quiz, with its text. */
data class QuizBannerItem(val title: String)
