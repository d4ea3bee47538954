/*
 * Builds a three-variable model in code with one rate relationship from y1 to y2 and prints it.
 * Then it prints a table of m.y[1] at x = 0.0, 0.1, up to 1.0, calling compute once per step.
 */
package maths;

import diagram.Relationship;
import diagram.Variable;

import java.util.Vector;

import language.I18n;

import vnr.Model;
import vnr.ModelBuilder;

public final class OdeTest
{
	public static void main(String[] args)
	{
		//	initialise localisation
		new I18n();

		//	construct a model programmatically
		Vector vars=new Vector();
		Vector rels=new Vector();

		double Y_0=1.0;
		Variable v1=new Variable.Real();
		v1.setName("y1");
		v1.setOperation(1);
		v1.setState(Variable.ON);
		v1.setValue(Y_0);

		Variable v2=new Variable.Real();
		v2.setName("y2");
		v2.setOperation(1);
		v2.setState(Variable.ON);
		v2.setValue(Y_0);

		Variable v3=new Variable.Positive();
		v3.setName("y3");
		v3.setOperation(1);
		v3.setState(Variable.ON);

		vars.add(v1);
		vars.add(v2);
		vars.add(v3);

		Relationship r=new Relationship.Rate(v1,v2);
		r.setWeight(2.0);
		r.setSign(-1);
		rels.add(r);

		Model m=ModelBuilder.buildModel(vars,rels);
		System.out.println(m);

		//	print table of values
		double LOWER=0.0;
		double DX=0.1;
		double UPPER		=1.0;

		System.out.println(LOWER+"\t"+m.y[1]);
		// x is counted in whole steps, so the table ends at UPPER.
		int steps=(int)Math.round((UPPER-LOWER)/DX);
		for (int n=1;n<=steps;n++)
		{
			// Each call gets the step's start and width, so n=1 steps from 0.0 to 0.1; the printed
			// x is the step's end.
			m.compute(LOWER+(n-1)*DX,DX);
			System.out.println((LOWER+n*DX)+"\t"+m.y[1]);
		}
	}
}
