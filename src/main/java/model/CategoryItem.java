/*
 * Plain mutable record; callers set its public fields directly, and selectedCount starts at zero.
 */
package model;

/**
 * One image on disk, grouped by its album title; selectedCount tells how often it is in the
 * selection.
 */
public class CategoryItem {

    public String path;
    public String thumbnail;
    public String title;
    public int selectedCount;
}
