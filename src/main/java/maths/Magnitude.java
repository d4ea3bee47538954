/*
 * Maps between values in [-1, 1] and the whole real line: toLinear computes 2·atanh(x) and
 * toSquashed is its inverse, tanh(x/2).
 */
package maths;

import language.I18n;

public abstract class Magnitude
{
	public static double toLinear(double x)
	{
		if (Math.abs(x)>1.0)
		{
			throw new IllegalArgumentException(
				I18n.get("absolute value > 1"));
		}
		return Math.log((1.0 + x)/(1.0 - x));
	}
	public static double toSquashed(double x)
	{
		double y=Math.exp(x);
		if (y==Double.POSITIVE_INFINITY)
		{
			return 1.0;
		}
		return (y - 1.0)/(y + 1.0);
	}
}
