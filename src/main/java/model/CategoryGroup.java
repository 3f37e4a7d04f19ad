/*
 * Plain mutable record; callers assign its public fields directly, with no validation.
 */
package model;

/**
 * One template category from the server's "videocategory" answer.
 */
public class CategoryGroup {

    public int id;
    public String name;
    public String image;
}
