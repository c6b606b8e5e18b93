/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * The eye the world is seen through.
 */
public class Camera extends Node {
    private final float[] perspective = new float[4];

    /**
     * Keeps a perspective projection.
     */
    public void setPerspective(final float fovy, final float aspectRatio,
            final float near, final float far) {
        this.perspective[0] = fovy;
        this.perspective[1] = aspectRatio;
        this.perspective[2] = near;
        this.perspective[3] = far;
    }
}
