package com.app.core;

/**
 * A scene whose hooks carry the on-prefix: layout and onShow when shown, onTouchDown, onTouchDragged
 * and onTouchUp for the pointer, onBack for the back key.
 */
public abstract class BaseScreen extends Scene {

	/** Places everything for the current screen size. */
	public void layout() {
	}

	public void onShow() {
	}

	@Override
	public final void show() {
		layout();
		onShow();
	}

	public boolean onTouchDown(int pointer) {
		return false;
	}

	public boolean onTouchDragged(int pointer) {
		return false;
	}

	public boolean onTouchUp(int pointer) {
		return false;
	}

	@Override
	public final boolean touchDown(int pointer) {
		return onTouchDown(pointer);
	}

	@Override
	public final boolean touchDragged(int pointer) {
		return onTouchDragged(pointer);
	}

	@Override
	public final boolean touchUp(int pointer) {
		return onTouchUp(pointer);
	}

	public boolean isModal() {
		return false;
	}
}
