/*
 * Scores two rows or columns of a 0/1 matrix as the mean of two ratios. These are shared 1s over
 * the first side's 1s, a/(a+b), and over the second side's 1s, a/(a+c). The result lies in 0..1.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public class KulczynskiSecondType extends AbstractBinarySimilarityCoefficients{
		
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
			// Example: a=2, b=2, c=0 gives 0.5*(0.5+1) = 0.75; if either side has no 1, its ratio
			// is 0/0 and the whole result is NaN.
			return 0.5*(((double)a/(a+b)) + ((double)a/(a+c)));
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
			return 0.5*(((double)a/(a+b)) + ((double)a/(a+c)));
		}

		@Override
		public String getName() {
			return "Kulczynski Second Coefficient";
		}
		
		@Override
		public int hashCode() {
			// Constant hash, distinct from the other coefficient classes shown.
			return 17;
		}
}
