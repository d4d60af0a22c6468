package it.ekr.utilities;

/** class with functions for compute the membership of a float number to an interval*/
public class Between {

	/** returns true if valuating is between lower and upper bounds with considering bounds or not*/
	public static boolean between(double lower, double valuating, double upper, 
			boolean considerLower, boolean considerUpper){
		if (valuating>lower&&valuating<upper) return true;
		if (considerLower && valuating==lower) return true;
		if (considerUpper && valuating==upper) return true;
		
		return false;
	}
	
	/** returns true if valuating is between lower and upper bounds not considering bounds*/
	public static boolean between(double lower, double valuating, double upper){
		return between(lower, valuating, upper, false, false);
	}
	
	/** returns true if valuating is between or equal to lower and upper bounds */
	public static boolean betweenOrEqual(double lower, double valuating, double upper){
		return between(lower, valuating, upper, true, true);
	}
	/** returns true if valuating is between lower and upper bounds considering only lower bounds*/
	public static boolean betweenConsiderLower(double lower, double valuating, double upper){
		return between(lower, valuating, upper, true, false);
	}
	
	/** returns true if valuating is between lower and upper bounds considering only higher bounds*/
	public static boolean betweenConsiderUpper(double lower, double valuating, double upper){
		return between(lower, valuating, upper, false, true);
	}

	/** Returns true if valuating is between lower and upper bounds with tollerance, not considering the bounds*/
	public static boolean betweenWithTollerance(double lower, double valuating, double upper, double tollerance){
		return betweenWithTollerance(lower, valuating, upper, tollerance, false, false);
	}
	
	/** Helper function which adds or subtracts the tollerance from lower and upper values*/
	public static boolean betweenWithTollerance(double lower, double valuating, double upper, double tollerance,
			boolean considerLower, boolean considerUpper
			){
		return between(lower-tollerance, valuating, upper+tollerance, considerLower, considerUpper);
	}
	
	/** Returns true if valuating is between lower and upper bounds considering both bounds*/
	public static boolean betweenOrEqualWithTollerance(double lower, double valuating, double upper, double tollerance){
		return betweenWithTollerance(lower, valuating, upper, tollerance, true, true);
	}
	
	/** Returns true if valuating is between lower and upper bounds considering only lower bounds*/
	public static boolean betweenConsiderLowerWithTollerance(double lower, double valuating, double upper, double tollerance){
		return betweenWithTollerance(lower, valuating, upper, tollerance, true, false);
	}
	
	/** Returns true if valuating is between lower and upper bounds considering only upper bounds*/
	public static boolean betweenConsiderUpperWithTollerance(double lower, double valuating, double upper, double tollerance){
		return betweenWithTollerance(lower, valuating, upper, tollerance, false, true);
	}
	
	
}
