/*
 * Runnable that reports elapsed seconds to the GUI once per second until another thread clears the
 * volatile activated flag.
 */
package br.evdalin.ft.mra;

public class Contador implements Runnable{
	private GUI gui;
	private volatile boolean activated = true;
	
	public Contador(GUI gui){
		this.gui = gui;
	}
	
	public void setActivated(boolean activated){
		this.activated = activated;
	}
	
	public void run(){
		int i = 1;
		// The loop ends only after its current one-second sleep.
		while(activated){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				System.out.println("ERRO no contador...");
			}
			gui.addTime(i);
			i++;
		}
	}

}
