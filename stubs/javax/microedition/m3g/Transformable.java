/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * An object with a transformation of its own.
 */
public abstract class Transformable {
    private final float[] matrix = new float[16];

    Transformable() {
        new Transform().get(this.matrix);
    }

    /**
     * Copies this object's transformation into the given one.
     */
    public void getTransform(final Transform transform) {
        transform.set(this.matrix);
    }

    /**
     * Copies the given transformation into this object.
     */
    public void setTransform(final Transform transform) {
        transform.get(this.matrix);
    }
}
