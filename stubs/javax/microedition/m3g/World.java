/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * The root of a scene.
 */
public class World extends Node {
    private final Vector children = new Vector();

    private Camera activeCamera;

    private Background background;

    /**
     * Adds a node to the scene.
     */
    public void addChild(final Node child) {
        this.children.addElement(child);
    }

    /**
     * Sets the camera the scene is rendered through.
     */
    public void setActiveCamera(final Camera camera) {
        this.activeCamera = camera;
    }

    /**
     * Sets what the view is cleared to.
     */
    public void setBackground(final Background background) {
        this.background = background;
    }

    /**
     * @return what the view is cleared to, or null
     */
    public Background getBackground() {
        return this.background;
    }
}
