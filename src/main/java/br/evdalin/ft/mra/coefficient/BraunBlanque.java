/*
 * Scores two rows or two columns of a 0/1 matrix by counting positions where both are 1 (a), only
 * the first (b), only the second (c) or neither (d). The score is a over the larger of a+b and
 * a+c. Cells holding any other value count nowhere.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public class BraunBlanque  extends AbstractBinarySimilarityCoefficients{
	
	@Override
	public double compareColumns(IMatrix m, int columnIndex1, int columnIndex2) {
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		double v1, v2;
		for(int i=0;i<m.getNumberOfRows();i++)
		{
			v1 = m.getValue(i,columnIndex1);
			v2 = m.getValue(i,columnIndex2);
			if(v1==1.0 && v2==1.0)
			{
				a++;
			}
			else if(v1==1.0 && v2==0.0)
			{
				b++;
			}
			else if(v1==0.0 && v2==1.0)
			{
				c++;
			}
			else if(v1==0.0 && v2==0.0)
			{
				d++;
			}
		}
		// Example: a=2, b=1, c=3 gives 2/max(3,5) = 0.4; with no 1 in either column the divisor is
		// 0 and the result is NaN.
		return (double)a/(Math.max(a + b, a + c));
	}
	
	@Override
	public double compareRows(IMatrix m, int rowIndex1, int rowIndex2) {
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		double v1, v2;
		for(int i=0;i<m.getNumberOfColumns();i++)
		{
			v1 = m.getValue(rowIndex1, i);
			v2 = m.getValue(rowIndex2, i);
			if(v1==1.0 && v2==1.0)
			{
				a++;
			}
			else if(v1==1.0 && v2==0.0)
			{
				b++;
			}
			else if(v1==0.0 && v2==1.0)
			{
				c++;
			}
			else if(v1==0.0 && v2==0.0)
			{
				d++;
			}
		}
		return (double)a/(Math.max(a + b, a + c));
	}

	@Override
	public String getName() {
		return "Braun Blaque Coefficient";
	}
	
	@Override
	public int hashCode() {
		// Constant hash shared by all instances; the other coefficients here use different
		// constants.
		return 3;
	}
}
