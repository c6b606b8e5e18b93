/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * A 4x4 matrix, kept row-major as get and set give it.
 */
public class Transform {
    private final float[] matrix = { 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f,
            1f, 0f, 0f, 0f, 0f, 1f };

    /**
     * Copies the matrix, row after row, into the given array.
     */
    public void get(final float[] matrix) {
        System.arraycopy(this.matrix, 0, matrix, 0, 16);
    }

    /**
     * Takes the 16 floats of the given array, row after row.
     */
    public void set(final float[] matrix) {
        System.arraycopy(matrix, 0, this.matrix, 0, 16);
    }
}
