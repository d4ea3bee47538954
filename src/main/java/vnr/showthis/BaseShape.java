/*
 * Holds the common state of a shape in the ShowThis view and decides how it is drawn and how big
 * it is. The shape keeps an anchor location, a colour, a direction to grow from, the name of the
 * node it measures (measure) and a maximum size in pixels. draw picks one of five direction hooks
 * that subclasses override, and flips the direction for negative values on shapes that allow it.
 * length is the drawn extent: setValue sets it from the model history against the largest value,
 * and setTimeValue sets it from a step index. toVector and fromVector turn a shape into a
 * six-element Vector and back for MyIO.
 */
package vnr.showthis;

import diagram.MyCursor;
import diagram.Node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

import vnr.Model;

public abstract class BaseShape{
  /**
   * Set to 1 in the static block when MyCursor reports a Mac.
   */
  public static int macAdjustment=0;
  // these names can be i18n - but keys shouldn't be
  public static final String LEFT=("left");
  public static final String RIGHT=("right");
  public static final String TOP=("top");
  public static final String BOTTOM=("bottom");
  public static final String MIDDLE=("middle");
  public static final String RED=("red");
  public static final String GREEN=("green");
  public static final String BLUE=("blue");
  public static final String PINK=("pink");
  public static final String TINY=("tiny");
  public static final String VERY_SMALL=("very small");
  public static final String SMALL=("small");
  public static final String NOT_SO_SMALL=("not so small");
  public static final String THE_MIDDLE=("the middle");
  public static final String NOT_SO_BIG=("not so big");
  public static final String BIG=("big");
  public static final String VERY_BIG=("very big");
  public static final String HUGE=("huge");

  protected Point location;
  protected Color colour=Color.BLACK;
  protected String maxSize;
  protected String measure;
  private String growFrom;
  
  /**
   * Hit areas that the draw hooks set; contains checks them, and both stay null until the shape is
   * first drawn.
   */
  Rectangle body;
    Polygon head;
    /**
     * Current drawn extent in pixels; draw does nothing when it is 0.
     */
    int length=20;
  
  	static HashMap<String,Color> colourMap=new HashMap<String,Color>();
  
  	String colourName;
  	
    /**
     * Maximum extent in pixels, looked up from sizeMap or set directly by setSize.
     */
    private int size;
    
    private boolean canGoNegative;
    
    /**
     * Set by setValue when the current value is below zero and the shape can go negative; draw
     * then reverses the direction.
     */
    private boolean negative;

    /**
     * Only five of the size names have pixel values, from TINY = 50 up to HUGE = 250 in steps of
     * 50.
     */
    private static HashMap<String,Integer> sizeMap=
        new HashMap<String,Integer>();

  	static{
  	  colourMap.put(GREEN,Color.GREEN);
  	  colourMap.put(BLUE,Color.BLUE);
  	  colourMap.put(PINK,Color.PINK);
  	  colourMap.put(RED,Color.RED);
  	  sizeMap.put(TINY,new Integer(50));
	  sizeMap.put(SMALL,new Integer(100));
  	  sizeMap.put(THE_MIDDLE,new Integer(150));
  	  sizeMap.put(BIG,new Integer(200));
  	  sizeMap.put(HUGE,new Integer(250));
  	  if(MyCursor.platform==MyCursor.MAC){
  	    macAdjustment=1;
  	  }
  	}

    public BaseShape(){
    }

    public Color getColour(){
      return colour;
    }
    
    public void setColour(String string){
      colourName=string;
      // A name not in colourMap leaves colour null while colourName keeps the name.
      colour=colourMap.get(string);
    }
    
    public String getMaxSizeName(){
      return maxSize;
    }

	public void setLocation(Point plocation){
		// Needs the ShowThis window to exist; the point is snapped to its figure's grid.
		ShowThisFigure parent=ShowThis.getInstance().figure;
		location=parent.snapToGrid(plocation);
	}

	/**
	 * New shapes start as red, middle-sized (150 pixels), growing from the left and measuring
	 * "time".
	 */
	public BaseShape(Point plocation){
		location=plocation;
		setColour(RED);
		setMaxSize(THE_MIDDLE);
		setGrowFrom(LEFT);
		setMeasure("time");
	}

    public void draw(Graphics g){
      boolean backwards=false;
      if(length==0){return;}
      // With backwards set, each direction draws as its opposite (left as right, top as bottom);
      // middle has no opposite and draws the same either way.
      if(negative&&canGoNegative()){backwards=true;}
      if((isLeftRight())&&!backwards||(backwards&&isRightLeft())){drawLeftRight(g);}
      else if((isRightLeft())&&!backwards||(backwards&&isLeftRight())){drawRightLeft(g);}
      else if((isBottomTop())&&!backwards||(backwards&&isTopBottom())){
        drawBottomTop(g);}
      else if((isTopBottom())&&!backwards||(backwards&&isBottomTop())){drawTopBottom(g);}
      else if(isMiddle()){drawMiddle(g);}
    }
      
	protected void drawMiddle(Graphics g){
	  throw new RuntimeException(
		"method drawMiddle should be overwritten by "
		+getClass().getName());
	}
  
	protected void drawTopBottom(Graphics g){
	  throw new RuntimeException(
		"method drawTopBottom should be overwritten by "
		+getClass().getName());
	}
  
	protected void drawBottomTop(Graphics g){
	  throw new RuntimeException(
		"method drawBottomTop should be overwritten by "
		+getClass().getName());
	}
  
	protected void drawRightLeft(Graphics g){
	  throw new RuntimeException(
		"method drawRightLeft should be overwritten by "
		+getClass().getName());
	}
  
	protected void drawLeftRight(Graphics g){
	  throw new RuntimeException(
		"method drawLeftRight should be overwritten by "
		+getClass().getName());
	}
  
    public boolean isMiddle(){
      return growFrom.equals(MIDDLE);
    }

    public boolean isTopBottom(){
      return growFrom.equals(TOP);
    }

    public boolean isBottomTop(){
      return growFrom.equals(BOTTOM);
    }

    public boolean isRightLeft(){
      return growFrom.equals(RIGHT);
    }
  
	public boolean isLeftRight(){
	  return growFrom.equals(LEFT);
	}

    public boolean isNodeName(String name){
      if(measure.equals(name)){
        return true;
      }
      else{
        return false;
      }
    }

	public Point getLocation(){
		return location;
	}

	// remove from list
	public void remove(){
		ShowThisFigure parent=ShowThis.getInstance().figure;
		parent.removeShape(this);
		parent.repaint();
	}

	// used to test if a point is contained on this shape
	public boolean contains(Point myLoc){
		// Only the hit areas stored by the last draw count, so a shape never drawn contains no
		// point.
		if((body!=null)&&body.contains(myLoc)){return true;}
		if((head!=null)&&head.contains(myLoc)){return true;}
		return false;
	}
  
  public void setMeasure(String pmeasure){
    measure=pmeasure;
  }
  
  public void setGrowFrom(String pgrowFrom){
    growFrom=pgrowFrom;
  }
  
  /**
   * Scales length so the largest value of the node over the whole history fills size. For example,
   * with a current value of 2, a largest value of 4 and a size of 150, the length is 20/40*150 =
   * 75. Shapes that cannot go negative ignore negative values when finding the largest one.
   */
  public void setValue(Node node){
    Vector hist=ShowThis.getInstance().myPane.getPanel().
                getDiagram().getHistory();
    int index=ShowThis.getInstance().myPane.getPanel().
              getDiagram().getIndex(node);
    double maxSize=0;
    // The slider position is used as the index of the current model in the history.
    Model currentModel=(Model)hist.get(ShowThis.getInstance().figure.player.slider.getValue());
    for(Iterator iter=hist.iterator();iter.hasNext();){
	  Model elem=(Model)iter.next();
	  
	  if(elem.y[index]>maxSize){
	  	maxSize=elem.y[index];
	  }
	  
	  if(Math.abs(elem.y[index])>maxSize&&canGoNegative()){
	  	maxSize=Math.abs(elem.y[index]);
	  }
	  
    }
	double value=currentModel.y[index]*10;
	
	System.out.println("value = "+value);
	
    negative=false;
    
    // For a shape that can go negative, -2 becomes 20 here and negative is set, so draw reverses
    // it; other shapes draw nothing for a negative value.
    if(value<0&&canGoNegative()){
    	value*=-1;
    	negative=true;
    }
    else if(value<0){
    	// cannot currently be displayed
    	value=0;
    }
    
    maxSize*=10;
    
    // When no step has a positive value the shape is drawn at half its size, and the method
    // returns without repainting.
    if(maxSize==0){	// avoid inf, NaN
    	length=size/2;
    	return;
    }
    
    length=Double.valueOf((value/maxSize)*size).intValue();
    System.out.println("length = "+length);
    ShowThis.getInstance().repaint();
  }
  
  protected boolean canGoNegative(){
  	return canGoNegative;
  }
    
  public void setMaxSize(String sizeStr){
    maxSize=sizeStr;
    try{
      // A name with no entry in sizeMap (such as "very small") makes get return null; the failure
      // is printed and size keeps its old value.
      size=(sizeMap.get(sizeStr)).intValue();
    }
    catch(RuntimeException e){
      System.out.println("oops "+sizeStr);
      e.printStackTrace();
    }
  }
  
  public void setSize(int value){
    size=value;
    // a size read from a file sets the name of that size too
    for(String name:sizeMap.keySet()){
      if(sizeMap.get(name).intValue()==value){
        maxSize=name;
      }
    }
  }
  
  public String getColourName(){
    return colourName;
  }
  
  public String getGrowFrom(){
    return growFrom;
  }
  
  public String getMeasure(){
    return measure;
  }
  
  public boolean showGrowFrom(){
    return true;
  }
  
  public boolean showColour(){
    return true;
  }
  
  public void addGrowFromItems(JComboBox growFromCombo){
      return;
  }

  public void setTimeValue(int value){
    // noIncrements is the number of history entries minus one, which is the largest step index.
    int noIncrements=ShowThis.getInstance().myPane.getPanel().
                         getDiagram().getHistory().size()-1;
    // grows step by step to the maximum size at the last step
    length=(value+1)*size/(noIncrements+1);
    ShowThis.getInstance().repaint();
  }

    /**
     * Element order: 0 measure, 1 colour name, 2 grow-from, 3 location, 4 size, 5 class name;
     * fromVector reads these same positions.
     */
    public Vector toVector(){
      Vector returnVector=new Vector();
      returnVector.add(measure);
      returnVector.add(colourName);
      returnVector.add(growFrom);
      returnVector.add(location);
      returnVector.add(Integer.valueOf(size));
      returnVector.add(getClass().getName());
      return returnVector;
    }
  
  public static BaseShape fromVector(Vector vector){
    BaseShape returnShape=null;
    Class thisClass=null;
    Constructor constructor=null;
    String className=(String)vector.get(5);
    try{
      // The stored class name must name a class with a public constructor that takes one Point,
      // such as ArrowShape or CircleShape.
      thisClass=Class.forName(className);
      constructor=thisClass.getConstructor(new Class[]{Point.class});
      returnShape=(BaseShape)constructor.newInstance(new Object[]{(Point)vector.get(3)});
      returnShape.setMeasure((String)vector.get(0));
      returnShape.setColour((String)vector.get(1));
      returnShape.setGrowFrom((String)vector.get(2));
      returnShape.setSize(((Integer)vector.get(4)).intValue());
    }catch(Exception e){
        System.out.println(e.getMessage()+":"+e.getCause());
        e.printStackTrace();
    }

    return returnShape;
  }

    protected void setCanGoNegative(){
    	canGoNegative=true;
    }
}
