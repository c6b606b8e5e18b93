/*
 * Stand-in for the phone's M3G (JSR 184), which no registry serves: only the members the game
 * calls. It keeps what it is given and draws no 3D.
 */
package javax.microedition.m3g;

/**
 * A shape: vertices, faces and their appearance.
 */
public class Mesh extends Node {
    private final VertexBuffer vertices;

    private final IndexBuffer submesh;

    private final Appearance appearance;

    /**
     * A mesh of one submesh.
     */
    public Mesh(final VertexBuffer vertices, final IndexBuffer submesh,
            final Appearance appearance) {
        this.vertices = vertices;
        this.submesh = submesh;
        this.appearance = appearance;
    }

    /**
     * @return the appearance of a submesh; this mesh has submesh 0 only
     */
    public Appearance getAppearance(final int index) {
        return this.appearance;
    }
}
