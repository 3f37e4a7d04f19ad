/*
 * The type parameter lets each list report taps with its own model class.
 */
package app.interfaces;

import android.view.View;

/**
 * Click on a list item, with the item it shows.
 */
public interface ItemCallback<T> {

    void onItemClick(View view, T item);
}
