package com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Polygon;

public class Vector2Accessor implements TweenAccessor<Polygon>
{
    /**
     * Each known type writes two values and returns 2. Unknown types return -1.
     */
    @Override
    public int getValues(Polygon target, int tweenType, float[] returnValues)
	{
        switch (tweenType)
		{
            case 0:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
			// Reports getX() plus getOriginX(). E.g. getX() 10 and getOriginX() 4 report 14.
			case 1:
                returnValues[0] = target.getX() + target.getOriginX();
                returnValues[1] = target.getY() + target.getOriginY();
                return 2;
			case 2:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
           default: return -1;
        }
    }

	@Override
	public void setValues(Polygon target, int tweenType, float[] newValues)
	{
        switch (tweenType)
		{
            case 0:
                target.setScale(newValues[0], newValues[1]);
                break;
            case 1:
                // Takes off the getOriginX() and getOriginY() offset that type 1 adds when reading. E.g. with getOriginX() 4,
                // a value of 20 passes 16, so the two sides round-trip.
                target.setPosition(newValues[0] - target.getOriginX(), newValues[1] - target.getOriginY());
                break;
			case 2:
                target.setPosition(newValues[0], newValues[1]);
                break;
            default: assert false; break;
        }
    }
}
