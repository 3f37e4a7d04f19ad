/*
 * A single method takes the source and target positions and returns a boolean.
 */
package app.interfaces;

/**
 * Adapter whose items can be moved by dragging.
 */
public interface ItemAdapter {

    boolean moveItem(int fromPosition, int toPosition);
}
