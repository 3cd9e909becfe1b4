package com.app.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * State shared by the game state, its scenes and widgets: the batch, the cameras, the touch in
 * world coordinates, the virtual screen and the scene manager, under each name its callers use.
 */
public class Graphics {
	/** Virtual screen the layouts are written for. */
	public static final float WIDTH = 800, HEIGHT = 480;

	public static SpriteBatch batch;
	public static Camera camera, screenCamera;

	/** Last touch in world coordinates; touchPoint is the same point. */
	public static final Vector3 touch = new Vector3();
	public static final Vector3 touchPoint = touch;
	public static int pointer;

	/** Half the virtual screen; the layouts measure from these. */
	public static float halfWidth = WIDTH / 2, halfHeight = HEIGHT / 2;
	public static float screenWidth = halfWidth, screenHeight = halfHeight;
	public static float viewWidth = halfWidth, viewHeight = halfHeight;
	public static final Rectangle screen = new Rectangle(0, 0, WIDTH, HEIGHT);

	/** The scene manager, under every name the scenes use. */
	public static GameState state, sceneManager, screenManager, screens, app;
}
