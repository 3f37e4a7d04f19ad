/*
 * A plain data holder with one public string per ad property and no logic or defaults, so unset
 * fields stay null.
 */
package x7;

/**
 * One house ad from the server's "videocategory" answer, shown as the promo row.
 */
public class AdItem {

    public String thumbnail;
    public String title;
    public String appName;
    public String appShort;
    public String buttonText;
    public String videoUrl;
    public String packageName;
    public String appDesc;
}
