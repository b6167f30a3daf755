package com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Rectangle;

public class RectangleAccessor implements TweenAccessor<Rectangle>
{
    /**
     * Type 0 reads x and y, type 1 reads width and height. Each returns 2, and unknown types return -1.
     */
    @Override
    public int getValues(Rectangle target, int tweenType, float[] returnValues)
	{
        switch (tweenType)
		{
            case 0:
				returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            case 1:
				returnValues[0] = target.width;
                returnValues[1] = target.height;
                return 2;
            default: return -1;
        }
    }

	@Override
	public void setValues(Rectangle target, int tweenType, float[] newValues)
	{
        // Type 0 writes back through setPosition() and type 1 through setSize(), matching the pairs read above.
        switch (tweenType)
		{
            case 0:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case 1:
                target.setSize(newValues[0], newValues[1]);
                break;
            default: assert false; break;
        }
    }
}
