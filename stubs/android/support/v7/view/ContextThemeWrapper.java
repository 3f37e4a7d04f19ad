// Stand-in for the old support library's android.support.v7.view.ContextThemeWrapper, which jzvd's JZUtils looks through to its base context.
package android.support.v7.view;

/**
 * Only the no-argument constructor exists here, unlike the library class, which also takes a
 * context and a theme.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
