package base;

import moxy.MvpAppCompatActivity;

/**
 * The app's activities: AppCompat activities that can hold Moxy presenters. Written in Java: the
 * Kotlin compiler run by Maven here can't resolve AppCompatActivity's nested supertypes.
 */
public abstract class BaseActivity extends MvpAppCompatActivity {
}
