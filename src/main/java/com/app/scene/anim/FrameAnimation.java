package com.app.scene.anim;

public final class FrameAnimation<T> {

	/**
	 * FrameAnimation playing this mode will loop.
	 */
	public static final int ANIMATION_LOOPING = 0;
	
	/**
	 * FrameAnimation playing this mode will not loop.
	 */
	public static final int ANIMATION_NONLOOPING = 1;
	
	/** The frames to play. */
	public final T[] frames;
	
	/** Playback time since the start, a reset or a new duration; advances 0.01 per getKeyFrame. */
	private float stateTime;
	
	/** The index position of the current frame. */
	public int frameIndex;
	
	/** The duration each frame is active. */
	private float frameDuration;
	
	/** Whether an updating of the framerate needs to take place*/
	private boolean durationChangePending;
	
	/** Value used to recalibrate the playback speed of an {@link FrameAnimation}. */
	private float pendingFrameDuration;

	/**
	 * Creates an animation sharing the frames and frame duration of the given one.
	 */
	public FrameAnimation(FrameAnimation<T> animation) {
		// Shares the same frames array and duration. Playback state starts at zero.
		this.frameDuration = animation.frameDuration;
		this.frames = animation.frames;
	}
	
	public FrameAnimation(float frameDuration, T... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}
	
	/**
	 * Returns the current frame based on the playback mode and advances the state time.
	 * 
	 * @param playMode
	 *            determines if the animation will be looped
	 * @return the current frame determined by the state time, frame duration and the play mode
	 */
	public final T getKeyFrame(int playMode) {
		// The index is taken before time advances, so the first call returns frame 0.
		frameIndex = (int) (stateTime / frameDuration);
		// Time advances a fixed 0.01 per call, not real time. With a duration of 0.05, each frame
		// lasts 5 calls.
		stateTime += 0.01f;
        
		if (playMode == ANIMATION_NONLOOPING) {
			// Non-looping mode holds the last frame.
			frameIndex = Math.min(frames.length - 1, frameIndex);
		} else {
			// Looping mode wraps: index 7 with 5 frames gives 2.
			frameIndex %= frames.length;
		}
		
		// A new duration applies only on frame 0, so a cycle never changes speed midway. In
		// non-looping mode that means before frame 1 or after reset(). The time starts again
		// with it, so the next frame follows from the new duration.
		if (durationChangePending && frameIndex == 0) {
			frameDuration = pendingFrameDuration;
			stateTime = 0.0f;
			durationChangePending = false;
		}
		
		return frames[frameIndex];
	}
	
	/**
	 * Resets the {@link FrameAnimation}.
	 */
	public final void reset() {
		stateTime = 0.0f;
		frameIndex = 0;
	}

	/**
	 * Sets a new frame duration that takes effect once the animation is back at its first frame.
	 * 
	 * @param duration
	 *            the new duration
	 */
	public final void scheduleFrameDuration(float duration) {
		durationChangePending = true;
		pendingFrameDuration = duration;
		
		// A negative duration is stored as its magnitude.
		if (pendingFrameDuration < 0) pendingFrameDuration *= -1;
	}
	
	/**
	 * Checks to see if the {@link FrameAnimation} is finished.
	 * 
	 * @return true if the last frame has been shown for its full duration, false otherwise
	 */
	public final boolean isAnimationFinished() {
		// With 4 frames at 0.05, this becomes true once stateTime passes 0.2.
		return frameIndex == frames.length - 1 && stateTime > (frameIndex + 1) * frameDuration;
	}
}
