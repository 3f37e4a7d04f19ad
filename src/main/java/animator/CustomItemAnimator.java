package animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the gallery and creation lists: rows are animated as the default animator does.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
}
