package com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween;

import a.a.e;

import com.badlogic.gdx.math.l;

public class RectangleAccessor implements e<l>
{
    /**
     * Type 0 reads c and d, type 1 reads e and f. Each returns 2, and unknown types return -1.
     */
    @Override
    public int a(l target, int tweenType, float[] returnValues)
	{
        switch (tweenType)
		{
            case 0:
				returnValues[0] = target.c;
                returnValues[1] = target.d;
                return 2;
            case 1:
				returnValues[0] = target.e;
                returnValues[1] = target.f;
                return 2;
            default: return -1;
        }
    }

	@Override
	public void b(l target, int tweenType, float[] newValues)
	{
        // Type 0 writes back through a() and type 1 through b(), matching the pairs read above.
        switch (tweenType)
		{
            case 0:
                target.a(newValues[0], newValues[1]);
                break;
            case 1:
                target.b(newValues[0], newValues[1]);
                break;
            default: assert false; break;
        }
    }
}
