package com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween;

import a.a.e;

import com.badlogic.gdx.math.i;

public class Vector2Accessor implements e<i>
{
    /**
     * Each known type writes two values and returns 2. Unknown types return -1.
     */
    @Override
    public int a(i target, int tweenType, float[] returnValues)
	{
        switch (tweenType)
		{
            case 0:
                returnValues[0] = target.g();
                returnValues[1] = target.h();
                return 2;
			// Reports c() plus e(). E.g. c() 10 and e() 4 report 14.
			case 1:
                returnValues[0] = target.c() + target.e();
                returnValues[1] = target.d() + target.f();
                return 2;
			case 2:
                returnValues[0] = target.c();
                returnValues[1] = target.d();
                return 2;
           default: return -1;
        }
    }

	@Override
	public void b(i target, int tweenType, float[] newValues)
	{
        switch (tweenType)
		{
            case 0:
                target.c(newValues[0], newValues[1]);
                break;
            case 1:
                // Takes off the e() and f() offset that type 1 adds when reading. E.g. with e() 4,
                // a value of 20 passes 16, so the two sides round-trip.
                target.b(newValues[0] - target.e(), newValues[1] - target.f());
                break;
			case 2:
                target.b(newValues[0], newValues[1]);
                break;
            default: assert false; break;
        }
    }
}
