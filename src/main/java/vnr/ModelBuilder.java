package vnr;

import diagram.Relationship;
import diagram.Variable;

import java.util.Vector;

import language.I18n;

/**
 * A builder class that converts diagram representations from 
 * a Vector of nodes and Vector of links into a frequently accessed data 
 * structure. A Diagram is useful for the user interface to 
 * create and draw causal model instances but it is not 
 * very useful in the ODE solver and the textual interpretation
 * of causal models. Therefore this builder is used to change
 * the Diagram data structures into a Model which is better 
 * for those methods.
**/
public final class ModelBuilder {
	/**
	 * This is a local flag, separate from Debug.DEBUG.
	 */
	private static final boolean DEBUG= false;
	
	/**
	 * Creates a Model object from vectors of Variable and Relations.
	 * A Model represents a causal model instance constructed from the nodes and links as input.
	 * The values of the model's variables and relationships are populated.
	 * @param nodes the principal values of the causal model
	 * @param links the relationships of the causal model
	 * @return the instance which concerns the causal model 
	 */
	public static Model buildModel(Vector nodes, Vector links) {
		Model model = new Model();

		// This is a builder so it interacts with all the members of the Model class.
		// It interacts with class fields and the fields of the object.

		/*
		 * Create the arrays for the variables in the model.
		 */
		int shape = nodes.size();
		// Each model keeps the names it was built with. The descriptions are static, so building a
		// model replaces them for every existing Model; they are allocated but never filled here.
		model.names = new String[shape];
		Model.descriptions = new String[shape];
		model.y = new double[shape];
		model.dy = new double[shape];
		model.sdy = new double[shape];		
		model.op = new int[shape];
		model.on = new int[shape];
		model.tops = new double[shape];
		model.bottoms = new double[shape];
		
		/*
		 * Populate the arrays from the nodes.
		 */
		for (int n = 0; n < shape; n++) {
			Variable var = (Variable) nodes.get(n);
			model.names[n] = var.getName();
			model.y[n] = var.getValue();
			// Carrying the stored primitive over lets a rebuilt model resume its accumulated
			// change.
			model.sdy[n]= var.getPrimitive();
			model.op[n] = var.getOperation();
			model.on[n] = (var.isOn() ? 1 : 0);
			model.tops[n] = var.getTop();
			model.bottoms[n] = var.getBottom();
		}

		/*
		 * Create and populate the arrays for the relationships 
		 * between the variables, using the information in the links, 
		 * plus the variable id numbers from the variables.
		 */
		int count = links.size();
		// rate links
		model.ratelinks = new int[shape][shape];
		model.rates = new double[shape][shape];
		// other links
		model.valuelinks = new int[shape][shape];
		model.values = new double[shape][shape];
		model.abovelinks = new int[shape][shape];
		// The third dimension is sized by the total number of links, the most one pair could ever
		// hold, so the indexing below cannot overflow.
		model.abovethresholds = new double[shape][shape][count];
		model.abovelevels = new int[shape][shape][count];
		model.belowlinks = new int[shape][shape];
		model.belowthresholds = new double[shape][shape][count];
		model.belowlevels = new int[shape][shape][count];

		/* 
		 * The array elements must be populated with the 
		 * coefficients defined by the product of weight and sign.
		 * The array elements may be empty, which indicates null-relationship,
		 * zero-influence, and the same as any value given by an array 
		 * declaration.
		 */
		for (int l = 0; l < count; l++) {
			Relationship link = (Relationship) links.get(l);
			// indexOf uses equals. An endpoint missing from nodes gives -1, and the indexing below
			// throws ArrayIndexOutOfBoundsException.
			int from = nodes.indexOf(link.getFrom());
			int to = nodes.indexOf(link.getTo());
			// Unknown link types are silently ignored.
			switch (link.getType()) {
			case Relationship.RATE:
				model.rates[to][from] = combine(model.rates[to][from], link.getWeight(), link.getSign(), model.op[to], model.ratelinks[to][from]);				
				model.ratelinks[to][from]++;
				break;
			case Relationship.VALUE:
				model.values[to][from] = combine(model.values[to][from], link.getWeight(), link.getSign(), model.op[to], model.valuelinks[to][from]);				
				model.valuelinks[to][from]++;
				break;
			case Relationship.ABOVE:
				// The current link count is the next free slot, so it must be incremented only
				// after both writes.
				model.abovethresholds[to][from][model.abovelinks[to][from]] = link.getThreshold();
				model.abovelevels[to][from][model.abovelinks[to][from]] = link.getLevel();
				model.abovelinks[to][from]++;
				break;
			case Relationship.BELOW:
				model.belowthresholds[to][from][model.belowlinks[to][from]] = link.getThreshold();
				model.belowlevels[to][from][model.belowlinks[to][from]] = link.getLevel();
				model.belowlinks[to][from]++;				
				break;
			}
		}

		/*
		 * For variables which perform an averaging operation, 
		 * the coefficients must be divided by the number of inputs.
		 */
		for (int i= 0; i < shape; i++) {
			// Only rate and value coefficients are averaged here; switch links are averaged when
			// computed.
			if (4 == model.op[i]) {
				// Reduce the influence of the inputs
				// by dividing by the number of inputs.
				for (int j= 0; j < shape; j++) {
					if (model.ratelinks[i][j] > 0)
						model.rates[i][j] /= model.ratelinks[i][j];
					if (model.valuelinks[i][j] > 0)
						model.values[i][j] /= model.valuelinks[i][j];
				}
			}
		}

		return model;
	}
	
	/**
	 * Combines a new value into a current one, using an operation on the current value, 
	 * a weight and the sign in the new value, 
	 * the operation being defined for the output of the relationship 
	 * and the number of links existing at this link. 
	 * This is used for building the array of coefficients in the model 
	 * from the values of the relationships in each link.
	 * The operation may take account of whether there are existing links or not.
	 * @param current the current coefficient
	 * @param weight the new variable link weight 
	 * @param sign the new variable sign 
	 * @param op the operation defined for the output variable
	 * @param links the number of links already combined into the coefficient
	 * @return the combined coefficient
	 */
	private static double combine(
		double current, 
		double weight, 
		int sign, 
		int op, 
		int links) {
		double result;
		switch (op) {
		case 1: 	// fall through 
		case 2: 	// fall through 
		case 4: 
			// Additive ops sum the signed weights of parallel links. For example, weight 2 with
			// sign -1 adds -2.
			result = current + weight * sign;
			break;
		case 3: 
			// the first link starts the product from one
			current= (0 != links ? current : 1.0d);
			result = current * weight * sign;
			break;
		default:
			String message= I18n.get("input operation");
			message= message.concat(" ("+op+")");
			throw new UnsupportedOperationException(message);
		}
		return result;
	}

}
