package app.ui2;

/**
 * Listener an AnimatedTextView takes for its text animation.
 */
public interface AnimationListener {
}
