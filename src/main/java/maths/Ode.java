package maths;

public final class Ode
{
	//	work out the value of the vector after a small time dx
	public static void rk4(	double x,double dx,
							double[] y,double[] dy,Derivable derivable)
	{
		double  x10=x + dx;
		double x05=x + 0.5*dx;

		// Scratch vectors, so y stays untouched until the final weighted sum.
		double[]	y10=new double[y.length];
		double[]	y05=new double[y.length];

		//	go half way using gradient at the beginning
		double[] k1=new double[y.length];
		for (int i=0;i<y.length;i++)
		{
			k1[i]=dy[i]*dx;
			y05[i]=y[i] + 0.5*k1[i];
		}

		//	feed the derivables with the new, modified y
		//		values at the halfway point
		derivable.function(x05,y05,dy);

		//	go half way again using gradient at halfway point
		double[] k2=new double[y.length];
		for (int i=0;i<y.length;i++)
		{
			k2[i]=dy[i]*dx;
			y05[i]=y[i] + 0.5*k2[i];
		}

		//	feed the derivables with the new, modified y
		//		values at the halfway point
		derivable.function(x05,y05,dy);

		//	go all the way using gradient at halfway point again
		double[] k3=new double[y.length];
		for (int i=0;i<y.length;i++)
		{
			k3[i]=dy[i]*dx;
			y10[i]=y[i] + k3[i];
		}

		//	feed the derivables with the new, modified y
		//		values at the end point
		derivable.function(x10,y10,dy);

		//	use the gradient at the end point
		double[] k4=new double[y.length];
		for (int i=0;i<y.length;i++)
		{
			k4[i]=dy[i]*dx;
			//	compute the derivative averaged over the time step
			dy[i]=(k1[i]+2.0*k2[i]+2.0*k3[i]+k4[i])/(6.0*dx);
			// Simpson-style weights 1,2,2,1 over 6, so a constant gradient g gives exactly y +
			// g*dx.
			y[i]=y[i] + (k1[i]+2.0*k2[i]+2.0*k3[i]+k4[i])/6.0;
		}
	}
}
