/*
 * Renders 150 frames of an aircraft flying 120 along x and 160 along y, a speed of 200. It then
 * reads the sky texture's transform to check how far the texture has scrolled and that it stays
 * within (-1, 1).
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Transform;

import org.junit.Test;
import org.microemu.app.Headless;

public class RendererTest {

    @Test
    public void eachFrameScrollsTheSkyAlongTheFlight() throws Exception {
        // lcdui needs MicroEmulator's phone.
        Headless.main(new String[0]);
        final Renderer renderer = Renderer.create();
        final Aircraft aircraft = Aircraft.create();
        aircraft.velocity = new Vector3(120f, 160f, 0f);
        final Image screen = Image.createImage(176, 208);
        for (int i = 0; i < 150; i++) {
            renderer.render(screen.getGraphics(), aircraft);
        }
        final Transform transform = new Transform();
        // The scroll is held in texture unit 0 of the sky's first appearance.
        renderer.sky.getAppearance(0).getTexture(0).getTransform(transform);
        final float[] matrix = new float[16];
        // Transform.get fills the matrix row by row, so elements 3 and 7 are the translation terms
        // checked below.
        transform.get(matrix);
        // 0.01 a frame along the flight: 1.2 along y and 0.9 along x, kept within (-1, 1).
        assertEquals(-.2f, matrix[3], 1e-3f);
        assertEquals(-.9f, matrix[7], 1e-3f);
    }
}
