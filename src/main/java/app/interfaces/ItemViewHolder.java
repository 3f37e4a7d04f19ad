/*
 * One hook per row, called once the drag or swipe on it is over.
 */
package app.interfaces;

/**
 * Row that is told when a drag or swipe on it ends.
 */
public interface ItemViewHolder {

    void onItemClear();
}
