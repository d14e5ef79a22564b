package stdlib;

/**
 * Tells the frames whether the viewers may be run
 * with Java 3D's Direct3D renderer (-Dj3d.rend=d3d). Direct3D exists only on Windows.
 */
public class DirectX {

    /** True when running on Windows. */
    public final boolean isAvailable() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
