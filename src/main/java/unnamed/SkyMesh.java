/*
 * Builds a flat textured sky as an M3G mesh of 16 by 16 separate square tiles and scrolls its
 * texture to suggest motion. createSky loads the texture and lays out positions, upward normals
 * and per-tile texture coordinates. It draws each tile as its own four-vertex triangle strip.
 * followAircraft then shifts that texture's transform on each call according to the aircraft's
 * direction of flight.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * Tiled sky mesh.
 */
public final class SkyMesh extends Mesh {

    /**
     * Private, so instances come only from createSky, which followAircraft relies on to find the
     * texture in unit 0 of appearance 0.
     */
    private SkyMesh(VertexBuffer vertexBuffer, IndexBuffer indexBuffer,
            Appearance appearance) {
        super(vertexBuffer, indexBuffer, appearance);
    }

    /**
     * Scrolls the sky texture along the direction of flight.
     */
    public final void followAircraft(final Aircraft aircraft) {
        final Transformable t = this.getSkyTexture();
        final Vector3 velocity = aircraft.velocity;
        final Vector3 axis = velocity.normalized();
        final Vector3 movement = axis.scale(.01f);
        final float[] matrix = new float[16];
        final Transform transform = new Transform();
        t.getTransform(transform);
        // Transform.get fills the 4×4 matrix row by row, so elements 3 and 7 are the x and y
        // translations.
        transform.get(matrix);
        // The velocity's y shifts texture x and its x shifts texture y; for velocity (200, 0, 0)
        // the axis is (1, 0, 0), so texture y drops by 0.01 each call.
        matrix[3] -= movement.y;
        // The remainder keeps the offset within (−1, 1); each tile spans the texture from 0 to 1,
        // so a whole-unit shift looks identical.
        matrix[3] %= 1f;
        matrix[7] -= movement.x;
        matrix[7] %= 1f;
        transform.set(matrix);
        t.setTransform(transform);
    }

    public static SkyMesh createSky() throws IOException {

        // Load sky texture
        final Texture2D skyTexture = new Texture2D(new Image2D(
                Image2D.RGBA, Image.createImage("/sky.png")));
        skyTexture.setBlending(Texture2D.FUNC_DECAL);

        // Form sky grid 16x16

        short[] data = new short[16 * 16 * 12];

        // Each of the 16×16 tiles has 4 separate vertices (12 shorts) on a 16-unit pitch at height
        // -5. Row tile/16 and column tile%16 are centered at (k-8)×16, spanning -136 to 120.
        for (int i = 0, tile = 0; i < data.length; i += 12, tile++) {
            // Corner order within a tile is (+8,+8), (−8,+8), (+8,−8), (−8,−8) from its centre,
            // matching texture coordinates (0,0), (0,1), (1,0), (1,1) below.
            data[i] = data[i + 6] = (short) ((tile / 16 - 8) * 16 + 8);
            data[i + 3] = data[i + 9] = (short) ((tile / 16 - 8) * 16 - 8);
            data[i + 1] = data[i + 4] = (short) (((tile % 16) - 8) * 16 + 8);
            data[i + 7] = data[i + 10] = (short) (((tile % 16) - 8) * 16 - 8);
            data[i + 2] = data[i + 5] = data[i + 8] = data[i + 11] = -5;
        }
        // Three 2-byte components per vertex, giving 1024 vertices.
        VertexArray vertices = new VertexArray(data.length / 3, 3, 2);
        vertices.set(0, data.length / 3, data);

        // Up pointing normals.
        byte[] normalData = new byte[data.length];
        for (int i = 0; i < normalData.length; i += 12) {
            // Vertex 1
            normalData[i + 2] = 1;
            // Vertex 2
            normalData[i + 5] = 1;
            // Vertex 3
            normalData[i + 8] = 1;
            // Vertex 4
            normalData[i + 11] = 1;
        }
        // Normals use 1-byte components, each pointing along +z.
        VertexArray normals = new VertexArray(normalData.length / 3, 3, 1);
        normals.set(0, normalData.length / 3, normalData);

        // 2048 bytes is 256 tiles × 4 vertices × 2 coordinates; every tile maps the whole texture,
        // so it repeats across the grid.
        byte[] texture = new byte[2048];
        for (int i = 0; i < texture.length; i += 8) {
            // Vertex 1
            texture[i] = 0;
            texture[i + 1] = 0;
            // Vertex 2
            texture[i + 2] = 0;
            texture[i + 3] = 1;
            // Vertex 3
            texture[i + 4] = 1;
            texture[i + 5] = 0;
            // Vertex 4
            texture[i + 6] = 1;
            texture[i + 7] = 1;
        }
        VertexArray textures = new VertexArray(texture.length / 2, 2, 1);
        textures.set(0, texture.length / 2, texture);

        VertexBuffer vertexBuffer = new VertexBuffer();
        // A scale of 1 and no bias keep the positions in raw units.
        vertexBuffer.setPositions(vertices, 1, null);
        vertexBuffer.setNormals(normals);
        vertexBuffer.setTexCoords(0, textures, 1, null);

        // 4 vertices per strip, 256 strips.
        int[] stripsIndices = new int[16 * 16 * 4];
        for (int i = 0; i < stripsIndices.length; i++) {
            stripsIndices[i] = i;
        }

        int[] strips = new int[256];
        for (int i = 0; i < strips.length; i++) {
            strips[i] = 4;
        }

        final TriangleStripArray tileStrips = new TriangleStripArray(
                stripsIndices, strips);
        Appearance appearance = new Appearance();
        appearance.setTexture(0, skyTexture);
        final Material material = new Material();
        material.setColor(Material.DIFFUSE, 0xFFFFFFFF);
        // 128 is the top of the M3G shininess range.
        material.setShininess(128);
        appearance.setMaterial(material);
        return new SkyMesh(vertexBuffer, tileStrips, appearance);
    }

    private Texture2D getSkyTexture() {
        // Unit 0 of the first appearance, where createSky placed the sky texture.
        return this.getAppearance(0).getTexture(0);
    }
}
