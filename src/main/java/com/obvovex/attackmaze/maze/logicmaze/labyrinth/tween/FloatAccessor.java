/*
 * Lets the tween engine read and write a MutableFloat's single value under tween type 0, where a
 * read reports one value. Other types return -1 on read and are ignored on write unless assertions
 * are enabled.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween;

import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.primitives.MutableFloat;

public class FloatAccessor implements TweenAccessor<MutableFloat>
{
    @Override
    public int getValues(MutableFloat target, int tweenType, float[] returnValues)
	{
        switch (tweenType)
		{
            case 0:
                returnValues[0] = target.floatValue();
                return 1;
            default: return -1;
        }
    }

	@Override
	public void setValues(MutableFloat target, int tweenType, float[] newValues)
	{
        switch (tweenType)
		{
            case 0:
                target.setValue(newValues[0]);
                break;
            default: assert false; break;
        }
    }
}
