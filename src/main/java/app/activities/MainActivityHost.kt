package app.activities

/** The app's main activity, as the activity tracker hands it out. */
interface MainActivityHost
