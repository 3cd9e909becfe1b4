package com.app.scene;

public final class Oscillator {
	
	private ValueListener endListener;
	public Carousel panel;
	
	/** The value of the oscillator. */
	public float value;
	
	/** The speed of the oscillator. */
	public float speed = 3.0f;
	
	/** The minimum value of the oscillator. */
	public float minValue = 0;
	
	/** The maximum value of the oscillator. */
	public float maxValue = 1;
	
	/** Used to determine if the Oscillator is still in motion or has finished. */
	public boolean moving;
	
	/** Used to determine if the oscillator is currently running: its panel is shown. */
	public boolean visible;
	
	/** Indicates which direction the value of the oscillator is shifting. */ 
	private int direction = 1;
	
	/** Whether to enable the update function of the oscillator */
	public boolean enabled = true;
	
	public interface ValueListener {
	}
	
	public Oscillator(Carousel target) {
		this.panel = target;
	}
	
	/**
	 * The value moves delta * speed per call. For example, delta 0.1 at speed 3 moves it 0.3,
	 * clamped to [minValue, maxValue].
	 */
	public final void update(float delta) {
		// should the update method be called?
		if (enabled && visible && moving) {
			
			// update value by direction
			value += direction * delta * speed;
			
			// Hitting min stops everything and faces forward again. Hitting max only clears
			// moving, so visible stays true, render keeps drawing, and the next start() reverses.
			if (value < minValue) {
				// value is less than the min, flag as having reached the end of its travel
				// in this direction
				
				// reset value
				value = minValue;
				
				// reset direction and stop
				direction = 1;
				moving = false;
				visible = false;
				
				if (endListener != null) {
				}
				
			} else if (value > maxValue) {
				// needs to switch direction
				
				// un-flag motion
				moving = false;
				
				// update value
				value = maxValue;
				
				// flip direction
				direction = -1;
			}
			
			// Also runs on the clamping step, so items get the exact end value.
			panel.scaleItems(value);
		}
	}
	
	public final void render() {
		if (visible) {
			panel.draw();
		}
	}
	
	public final void start() {
		enabled = true;
		moving = true;
		visible = true;
		
		// Between the ends, the previous direction is kept.
		if (value == minValue) {
			// reset direction forward
			direction = 1;
		} else if (value == maxValue) {
			// reverse direction
			direction = -1;
		}
	}
}
