/*
 * Scores two rows or columns of a 0/1 matrix as shared 1s over mismatches. It uses a (both 1), b
 * (first only) and c (second only). Unlike the other binary scores here, it has no upper bound.
 */
package br.evdalin.ft.mra.coefficient;

import br.evdalin.ft.mra.IMatrix;

public class KulczynskiFirstType extends AbstractBinarySimilarityCoefficients{
		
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
			// Example: a=3, b=1, c=1 gives 1.5; identical columns have b+c=0, giving Infinity when
			// a>0 and NaN when a=0.
			return (double)a/(b+c);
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
			return (double)a/(b+c);
		}

		@Override
		public String getName() {
			return "Kulczynski First Coefficient";
		}
		
		@Override
		public int hashCode() {
			// Constant hash, distinct from the other coefficient classes shown.
			return 13;
		}
}
