package org.loon.framework.android.game.media.sound;

/**
 * Stand-in for the LGame engine's AssetsSound (the engine is not served by any registry). There is
 * no audio device here: it keeps the asset name and the player's state, and plays nothing.
 */
public class AssetsSound {
	private String name;
	private boolean playing;
	private boolean looping;
	private boolean released;
	private int volume = 10;

	public AssetsSound(String name) {
		this.name = name;
	}

	public void play() {
		playing = !released;
	}

	public void play(String name) {
		this.name = name;
		play();
	}

	public void loop() {
		looping = true;
	}

	public void stop() {
		playing = false;
	}

	public void release() {
		stop();
		released = true;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public boolean isPlaying() {
		return playing;
	}
}
