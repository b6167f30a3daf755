package com.obvovex.attackmaze.maze.logicmaze.labyrinth.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * Both show and hide calls are gated on enabled, which starts false, so they do nothing until
 * setEnabled(true). forceReset always runs.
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

	public void showIfEnabled(Sound acts)
	{
		if (enabled)
		{
			acts.play();
		}
	}

	public void hideIfEnabled(Sound acts)
	{
		if (enabled)
		{
			acts.loop();
		}
	}

	/**
	 * Ignores enabled; acts.c() runs even while disabled.
	 */
	public void forceReset(Sound acts)
	{
		acts.stop();
	}
}
