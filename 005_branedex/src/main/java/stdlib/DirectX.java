package stdlib;

/**
 * Written for the suite (missing from the repo): tells whether the Direct3D renderer of Java 3D
 * can be used, in which case the viewers are started with -Dj3d.rend=d3d. Direct3D exists on
 * Windows only.
 */
public class DirectX {

    public final boolean isAvailable() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
