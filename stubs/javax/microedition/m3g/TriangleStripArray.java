/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * Vertices joined into triangle strips.
 */
public class TriangleStripArray extends IndexBuffer {
    private final int[] indices;

    private final int[] stripLengths;

    /**
     * Strips of the given lengths over the given vertex indices.
     */
    public TriangleStripArray(final int[] indices, final int[] stripLengths) {
        this.indices = indices;
        this.stripLengths = stripLengths;
    }
}
