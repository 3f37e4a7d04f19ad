/*
 * Plain mutable record with public fields, no validation and zero or null defaults.
 */
package model;

/**
 * One made video as the media store lists it.
 */
public class VideoItem2 {

    public String path;
    public String title;
    public long duration;
    public long dateTaken;
}
