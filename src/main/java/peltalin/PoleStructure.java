/*
 * Plain container for pole-figure measurement data, angle ranges, sample geometry and background
 * arrays, plus a mapping between a method number and its name.
 */
package peltalin;

public class PoleStructure{
	boolean fullCircle = true;
	String methodName="";
	double theta=0.0;
	double phi=0.0;
	double startAngle=0.0;
	double stopAngle=0.0;
	double angleStep=0.0;
	double fromAngle=0.0;
	double toAngle=0.0;
	double startPhi=0.0;
	double beta=0.0;
	double phiStep=0.0;
	double delta=0.0;
	double radius=0.0;
	double thickness=0.0;
	double tilt=0.0;
	double offset=0.0;
	double bias=0.0;
	double width=(double)7.0;
	double height=(double)7.0;
	double depth=(double)7.0;
	String[] labels=null;
	double[][] errors=null;
	double[][] data=null;
	double[][] weights=null;
	double[][] backgrounds=null;
	String comment="";
	double[] combined=null;
	boolean scaled=true;
	boolean inverted=false;
	int dataMode=0;
	int combineMode=0;
	String[] headers = null;
	String objectName = "";
	public PoleStructure(){
	}
	
	/**
	 * Only 0, 1 and 2 change methodName; any other number leaves it as it was.
	 */
	public final void setMethodName(int methodNumber){
		String[] mn = {"Schulz reflection method","Decker transmission method","Schulz transmission method"};
		switch(methodNumber){
			case(0):{
				methodName = mn[0];
				break;
			}
			case(1):{
				methodName = mn[1];
				break;
			}
			case(2):{
				methodName = mn[2];
				break;
			}
		}
	}
	
	/**
	 * Inverse of setMethodName: 1 and 2 come back for the two transmission names, and an empty or
	 * unknown name gives 0.
	 */
	public final int getMethodIndex(){
		int index = 0;
		if(methodName.equals("Schulz reflection method")) index = 0;
		if(methodName.equals("Schulz transmission method")) index = 2;
		if(methodName.equals("Decker transmission method")) index = 1;
		return index;
	}

	public static void main(String[] args){
		new PoleStructure();
	}
}
