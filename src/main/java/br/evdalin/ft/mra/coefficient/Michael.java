/*
 * Scores two rows or columns of a 0/1 matrix from a, b, c and d counts. The formula is 4(ad-bc)
 * over (a+d)^2 + (b+c)^2, giving -1 when every position differs and 1 when every position agrees.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public class Michael extends AbstractBinarySimilarityCoefficients{
	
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
		// Example: a=2, b=1, c=1, d=3 gives 4*(6-1)/(25+4) = 20/29, about 0.69. All counts zero
		// gives 0/0, which is NaN.
		return 4*((a*d)-(b*c))/(Math.pow((a+d), 2) + Math.pow((b+c), 2));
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
		// The numerator is built in int arithmetic, but the divisor comes from Math.pow as a
		// double, so the division itself is floating-point.
		return 4*((a*d)-(b*c))/(Math.pow((a+d), 2) + Math.pow((b+c), 2));
	}

	@Override
	public String getName() {
		return "Michael Coefficient";
	}
	
	
	@Override
	public int hashCode() {
		// Constant hash, distinct from the other coefficient classes shown.
		return 19;
	}
}
