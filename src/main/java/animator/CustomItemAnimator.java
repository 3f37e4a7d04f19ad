package animator;

import d1.g_2;

/**
 * Item animator of the gallery and creation lists: rows are animated as the default animator does.
 */
public class CustomItemAnimator extends g_2 {
}
