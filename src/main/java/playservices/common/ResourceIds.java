package playservices.common;

/**
 * Holds a string resource id.
 */
public final class ResourceIds {

    public static final int common_google_play_services_unknown_issue = 2131755060;
}
