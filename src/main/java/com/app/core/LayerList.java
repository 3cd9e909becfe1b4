package com.app.core;

import java.util.ArrayList;

/**
 * The layers above the scenes, in drawing order; input goes to them from the top down.
 */
public final class LayerList {
	public final ArrayList<Layer> layers = new ArrayList<Layer>();
	public int count;

	public final void add(Layer layer) {
		layers.add(layer);
		count = layers.size();
	}
}
