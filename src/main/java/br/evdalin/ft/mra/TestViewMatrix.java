/*
 * Fills a 10x10 matrix, shuffles it and prints both states, then splits the shuffled row order
 * into two halves. It wraps each half in a ViewMatrix over all columns, sorts it with
 * ClassicalMDSPolar and prints it before and after.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.ClassicalMDSPolar;
import br.evdalin.ft.mra.reordering.IMatrixReorderingAlgorithm;

import java.util.Arrays;

public class TestViewMatrix {
	
	public static void main(String args[])
	{		
		ReorderableMatrix m = new ReorderableMatrix(10, 10);
		
		for(int i = 0;i<10;i++)
			for(int j = 0;j<10;j++)
				m.setValue(i, j, (i*10)+j);
		
		m.print();
		m.shuffle();
		
		System.out.println();
		
		m.print();
		
		System.out.println();
		
		IMatrixReorderingAlgorithm alg = new ClassicalMDSPolar();
		
		int[] selectedColumnIndexes = m.getColumnOrder();
		int[] rowOrder = m.getRowOrder();
		// Takes positions 0..4 of the row order here and 5..9 below; both views hold the same
		// column array, so any in-place column swap through one view also shows in the other.
		int[] selectedRowIndexes1 = Arrays.copyOfRange(rowOrder, 0, (rowOrder.length/2));
		IReorderableMatrix vm1 = new ViewMatrix(m, selectedRowIndexes1, selectedColumnIndexes);
		
		System.out.println("Submatrix 1");
		vm1.print();
		System.out.println();
		
	    vm1 = alg.sort(vm1);
		
		System.out.println("Reordered submatrix 1");
		vm1.print();
		System.out.println();
		
		int[] selectedRowIndexes2 = Arrays.copyOfRange(rowOrder, ((rowOrder.length/2)), rowOrder.length);
		IReorderableMatrix vm2 = new ViewMatrix(m, selectedRowIndexes2, selectedColumnIndexes);
		
		System.out.println("Submatrix 2");
		vm2.print();
		System.out.println();

		
		vm2 = alg.sort(vm2);
		
		System.out.println("Reordered submatrix 2");
		vm2.print();
		System.out.println();
	}

}
