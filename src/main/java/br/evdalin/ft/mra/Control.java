/*
 * Static holder that lets any part of the program reach the original matrix, the currently active
 * matrix and a shared file chooser.
 */
package br.evdalin.ft.mra;

import javax.swing.JFileChooser;

public class Control {
	
	/**
	 * All three fields are null until their setter is called, so callers must handle a null
	 * result.
	 */
	private static IReorderableMatrix originalMatrix = null;
	private static IReorderableMatrix activeMatrix = null;
	private static JFileChooser fileChooser = null;
	
	public static IReorderableMatrix getOriginalMatrix(){
		return Control.originalMatrix;
	}
	
	public static void setOriginalMatrix(IReorderableMatrix m){
		Control.originalMatrix = m;
	}
	
	public static IReorderableMatrix getActiveMatrix(){
		return Control.activeMatrix;
	}
	
	public static void setActiveMatrix(IReorderableMatrix m){
		Control.activeMatrix = m;
	}
	
	public static JFileChooser getFileChooser(){
		return Control.fileChooser;
	}
	
	public static void setFileChooser(JFileChooser f){
		Control.fileChooser = f;
	}
}
