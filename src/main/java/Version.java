/**
 * Holds a version string in a public static field that is readable without creating an instance.
 */
public final class Version {
    public static String VERSION = "1.12";
}
