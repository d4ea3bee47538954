/*
 * Callback that fills dy with the gradients of y at x.
 */
package maths;

public interface Derivable
{
	void function(double x,double[] y,double[] dy);
}
