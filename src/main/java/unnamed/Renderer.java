package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * 3D environment: the sky seen from the aircraft.
 */
public final class Renderer {

    private final World world;

    private final Camera camera;

    final SkyMesh sky;

    private Renderer(final World world, final Camera camera, final SkyMesh sky) {
        this.world = world;
        this.camera = camera;
        this.sky = sky;
    }

    /**
     * Builds the scene: the sky, a camera and a background.
     *
     * @return the environment
     * @throws IOException
     *             if the sky texture cannot be read
     */
    public static Renderer create() throws IOException {
        final SkyMesh sky = SkyMesh.createSky();
        final Camera camera = new Camera();
        camera.setPerspective(60f, 1f, 1f, 1000f);
        final Background background = new Background();
        background.setColor(0xFF80A0FF);
        final World world = new World();
        world.addChild(sky);
        world.addChild(camera);
        world.setActiveCamera(camera);
        world.setBackground(background);
        return new Renderer(world, camera, sky);
    }

    /**
     * Scrolls the sky along the flight, turns the camera to the attitude of
     * the aircraft and renders the scene.
     *
     * @param graphics
     *            the screen to render into
     * @param aircraft
     *            the aircraft the scene is seen from
     */
    public void render(final Graphics graphics, final Aircraft aircraft) {
        this.sky.followAircraft(aircraft);
        // The camera looks along its -z axis with y up, so its x, y and z columns are the right
        // wing, the top and the tail of the aircraft.
        final Vector3 f = aircraft.forward;
        final Vector3 l = aircraft.left;
        final Vector3 u = aircraft.up;
        final Transform transform = new Transform();
        transform.set(new float[] { -l.x, u.x, -f.x, 0f, -l.y, u.y, -f.y, 0f,
                -l.z, u.z, -f.z, 0f, 0f, 0f, 0f, 1f });
        this.camera.setTransform(transform);
        final Graphics3D graphics3D = Graphics3D.getInstance();
        graphics3D.bindTarget(graphics);
        try {
            graphics3D.render(this.world);
        } finally {
            graphics3D.releaseTarget();
        }
    }
}
