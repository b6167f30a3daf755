package com.obvovex.attackmaze.maze.logicmaze.labyrinth.time;

public class TimeFormatter
{
	/**
	 * One builder is reused by every call, so a returned value changes on the next format call.
	 */
	StringBuilder builder;
	final String zeroTime = "00:00";

	public TimeFormatter()
	{
		builder = new StringBuilder(20);
	}
	
	/**
	 * Gives whole seconds, e.g. 65432 ms becomes "65". Zero or negative input gives "00:00".
	 */
	public StringBuilder format(long milliseconds)
	{
		builder.setLength(0);
		if (milliseconds <= 0)
		{
			builder.append(zeroTime);
			return builder;
		}		
		// Integer division truncates, so 999 ms gives "0", not "00:00".
		long totalSeconds = milliseconds / 1000;
		appendPadded(builder, "", 3, totalSeconds, false);
		return builder;
	}
	
	/**
	 * The prefix is added only for positive input. Zero or negative input gives a plain "00:00".
	 */
	public StringBuilder formatWithPrefix(long milliseconds, String prefix)
	{
		builder.setLength(0);
		if (milliseconds <= 0)
		{
			builder.append(zeroTime);
			return builder;
		}
		builder.append(prefix);
		long totalSeconds = milliseconds / 1000;
		appendPadded(builder, "", 3, totalSeconds, false);
		return builder;
	}

	private void appendPadded(StringBuilder s, String prefix, int length, long n, boolean padWithZeros)
	{
		s.append(prefix);
		// How many digits do we need, minus one?
		// We subtract one for the last character, which is the least-significant digit of n.
		int digits = length - 1;
		// Reduce that by one for each further digit of n.
		int testDigits = digits;
		long testN = n;
		while (testDigits > 0)
		{
			if (testN <= 9) { break; }
			testDigits--;
			testN /= 10;
		}
		
		// Pad with leading zeroes up to length
		if (padWithZeros)
		{
			for (int c = 0; c < testDigits; c++) { s.append('0'); }
		}
	
		s.append(n);
	}
}
