package com.obvovex.attackmaze.maze.logicmaze.labyrinth.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * Both play and loop calls are gated on enabled, which starts false, so they do nothing until
 * setEnabled(true). stop always runs.
 */
public class ToggleDispatcher
{
	boolean enabled;

	public ToggleDispatcher()
	{
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void playIfEnabled(Sound sound)
	{
		if (enabled)
		{
			sound.play();
		}
	}

	public void loopIfEnabled(Sound sound)
	{
		if (enabled)
		{
			sound.loop();
		}
	}

	/**
	 * Ignores enabled; sound.stop() runs even while disabled.
	 */
	public void stop(Sound sound)
	{
		sound.stop();
	}
}
