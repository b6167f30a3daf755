package com.obvovex.attackmaze.maze.logicmaze.labyrinth.sound;

import com.badlogic.gdx.b.b_2;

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

	public void showIfEnabled(b_2 acts)
	{
		if (enabled)
		{
			acts.a();
		}
	}

	public void hideIfEnabled(b_2 acts)
	{
		if (enabled)
		{
			acts.b();
		}
	}

	/**
	 * Ignores enabled; acts.c() runs even while disabled.
	 */
	public void forceReset(b_2 acts)
	{
		acts.c();
	}
}
