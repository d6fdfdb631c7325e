/*
 * Shares one static state string among all attached observers; setState stores the value before
 * notifying each one, so update can read it through getState.
 */
package br.evdalin.ft.mra;

import java.util.ArrayList;
import java.util.List;

public class Subject {
	
	private static List<AbstractObserver> observers = new ArrayList<AbstractObserver>();
	private static String state;
	 
	public static String getState() {
	      return state;
	}
	 
	public static void setState(String state) {
	      Subject.state = state;
	      notifyAllObservers();
	}
	 
	public static void attach(AbstractObserver observer){
	      observers.add(observer);		
	}
	 
	public static void notifyAllObservers(){
	   for (AbstractObserver observer : observers) {
	      observer.update();
	   }
	}
	
}
