/*
 * Writes labelled values to standard output. printVector puts each coordinate on its own line
 * inside parentheses and leaves a blank line after the closing parenthesis.
 */
package evlavo.util;

public class PrintMethods {
	
	public PrintMethods(){
		
	}
	
	public static void printVector(String name, double[] vec){
		String coordinateString = "(";
		for( int i = 0; i < vec.length; i++){
			if( i< vec.length - 1 ){
				coordinateString = coordinateString + Double.toString( vec[i] ) + "\n";
			}else{
				coordinateString = coordinateString + Double.toString( vec[i] );
			}
		}
		coordinateString = coordinateString + ")\n";
		System.out.println( name + ":\n" + coordinateString );
	}
	
	public static void printString (String string){
		System.out.println( string );
	}

	/**
	 * num must be non-null, since its toString is called.
	 */
	public static void printNumber (String name, Number num){
		System.out.println( name + ":\n" + num.toString() + ":\n" );
	}
}
